/*
 * Builds the HTTP stack: a logging interceptor at BODY level, an interceptor that stamps default
 * headers and a digest header on each request, and an OkHttpClient chaining the two. The signing
 * interceptor copies the outgoing request and turns its encoded path, query and body text into a
 * signature. It then forwards the signed copy down the chain.
 */
package com.galberia.di;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.galberia.util.ApiHeaders;
import com.galberia.util.NetworkUtils;

/**
 * Network Module - Provides the logging interceptor, the signing interceptor
 * and the HTTP client built from them.
 */
public class NetworkModule {

  public HttpLoggingInterceptor provideLoggingInterceptor() {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor ();
    // BODY level logs request and response lines, headers and bodies.
    loggingInterceptor.setLevel(HttpLoggingInterceptor. Level.BODY);
    return loggingInterceptor;
  }

  public Interceptor provideAuthInterceptor(Context context) {
    return new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The original is kept apart from the builder so there is an unchanged request to fall
        // back on if signing fails.
        Request originalRequest = chain.request();

        String body = NetworkUtils.bodyToString(originalRequest.body());
        // encodedQuery() is null when the URL has no query, and TextUtils.isEmpty treats null like
        // empty. So "/v1/items" stays bare, while "/v1/items" with "page=2" is signed as
        // "/v1/items?page=2".
        String queries = originalRequest.url().encodedQuery();
        final StringBuilder path = new StringBuilder(originalRequest.url().encodedPath());
        if (!TextUtils.isEmpty(queries)) {
          path.append("?");
          path.append(queries);
        }
        Request request;
        try {
          // Adds the default headers and a digest header computed from path, query and body
          NetworkUtils.addDefaultHeaders(builder, context);
          String signature = NetworkUtils.computeHmacSignature(path.toString(), body);
          request = builder.addHeader(ApiHeaders.DIGEST_HEADER, signature).build();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
          e.printStackTrace();
          // On either signing exception the original request goes out as is, with neither the
          // default headers nor the digest header.
          request = originalRequest;
        }

        return chain.proceed(request);
      }
    };
  }

  public OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
      Interceptor authInterceptor) {
    // Logging is added first, so it sees each request before the signing interceptor adds its
    // headers.
    return new OkHttpClient().newBuilder().addInterceptor(loggingInterceptor).addInterceptor(authInterceptor).build();
  }
}
