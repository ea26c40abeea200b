/*
 * Serializes a request object to UTF-8 JSON with a Gson adapter and wraps the bytes as an OkHttp
 * body tagged application/json.
 */
package com.galberia.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter{
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset utf8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody write(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The bytes go into an in-memory okio Buffer, so the finished JSON can be read back whole.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the characters the OutputStreamWriter still holds, and reading the
        // buffer before this would lose the tail of the JSON.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }

    @Override
    public Object convert(Object value) throws IOException {
        return write((T) value);
    }
}
