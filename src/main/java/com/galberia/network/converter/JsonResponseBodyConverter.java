/*
 * Reads a whole response body into a string and parses it with the Gson adapter. When the result
 * is a TextHolder, the raw JSON is stored on it as well.
 */
package com.galberia.network.converter;

import com.google.gson.TypeAdapter;
import com.galberia.api.TextHolder;
import com.galberia.util.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter {

    private final TypeAdapter<T> adapter;

    JsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }


    public T read(ResponseBody responseBody) throws IOException {
        T result;
        // The body is one-shot and is read fully into memory here, so the string built from these
        // bytes is the only copy.
        byte[] byteArray = responseBody.bytes();
        String responseString = NetworkUtils.readStream(new ByteArrayInputStream(byteArray));
        try {
            result = adapter.fromJson(responseString);
            // keep the raw JSON on responses that can hold it
            try{
                // Results of other types throw ClassCastException here, which is caught so parsing
                // still succeeds.
                TextHolder holder = (TextHolder) result;
                holder.setText(responseString);
            }catch (ClassCastException e){
                e.getMessage();
            }

        } finally {
            // Closing in finally releases the connection even when fromJson throws.
            responseBody.close();
        }
        return result;
    }

    @Override
    public Object convert(Object value) throws IOException {
        return read((ResponseBody) value);
    }
}
