/*
 * Builds the Retrofit client used with ApiService: an OkHttp client whose interceptor adds the
 * default headers and a digest to each request, pointed at the configured server URL and using the
 * Gson-based converters.
 */
package com.galberia.network.api;

import android.content.Context;
import android.text.TextUtils;

import com.galberia.app.GalberiaApplication;
import com.galberia.config.AppConfig;
import com.galberia.network.converter.JsonConverterFactory;
import com.galberia.util.ApiHeaders;
import com.galberia.util.NetworkUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class RetrofitFactory {
    public RetrofitFactory() {
    }

    /**
     * Builds a new Retrofit and OkHttp client on each call, reading the application instance for
     * header values and AppConfig for the base URL.
     */
    public static Retrofit create() {
        final Context context = GalberiaApplication.getInstance();

        // adds the default headers and an HMAC signature of the URL and body to every request
        Interceptor headerDigestInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                Request request = chain.request();
                String body = NetworkUtils.bodyToString(request.body());
                // The encoded forms are used so the signed string matches what goes on the wire.
                // For example, path /api2/mobile/messages with query client=abc signs
                // /api2/mobile/messages?client=abc, and a request with no query signs just the
                // path.
                String urlParams = request.url().encodedQuery();
                StringBuilder url = new StringBuilder(request.url().encodedPath());
                if (!TextUtils.isEmpty(urlParams)) {
                    url.append("?").append(urlParams);
                }

                try {
                    NetworkUtils.addDefaultHeaders(builder, context);
                    String signature = NetworkUtils.computeHmacSignature(url.toString(), body);
                    request = builder.addHeader(ApiHeaders.DIGEST_HEADER, signature).build();
                } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                    e.printStackTrace();
                }

                return chain.proceed(request);
            }
        };
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // Level NONE makes the logging interceptor pass traffic through without writing anything.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they are added, so the logger sees each
        // request before the headers and digest are attached.
        OkHttpClient client = (new OkHttpClient.Builder()).addInterceptor(logging).addInterceptor(headerDigestInterceptor).build();
        return (new Retrofit.Builder()).baseUrl(AppConfig.getServerUrl())
                .addConverterFactory(JsonConverterFactory.create())
                .client(client)
                .build();
    }
}
