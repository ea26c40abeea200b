package com.galberia.di;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;

import com.galberia.util.ApiHeaders;
import com.galberia.util.NetworkUtils;

/**
 * Network Module - Provides the logging interceptor, the signing interceptor
 * and the HTTP client built from them.
 */
public class NetworkModule {

  public okhttp3.a.a_2 provideLoggingInterceptor() {
    okhttp3.a.a_2 loggingInterceptor = new okhttp3.a.a_2 ();
    loggingInterceptor.a(okhttp3.a.a_2. a_3.BODY);
    return loggingInterceptor;
  }

  public u provideAuthInterceptor(Context context) {
    return new u() {
      @Override
      public ac a(u.a_2 chain) throws IOException {
        aa.a_2 builder = chain.a().e();
        aa originalRequest = chain.a();

        String body = NetworkUtils.bodyToString(originalRequest.d());
        String queries = originalRequest.a().k();
        final StringBuilder path = new StringBuilder(originalRequest.a().h());
        if (!TextUtils.isEmpty(queries)) {
          path.append("?");
          path.append(queries);
        }
        aa request;
        try {
          // Adds the default headers and a digest header computed from path, query and body
          NetworkUtils.addDefaultHeaders(builder, context);
          String auth = NetworkUtils.computeHmacSignature(path.toString(), body);
          request = builder.b(ApiHeaders.DIGEST_HEADER, auth).a();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
          e.printStackTrace();
          request = originalRequest;
        }

        return chain.a(request);
      }
    };
  }

  public okhttp3.x provideOkHttpClient(okhttp3.a.a_2 loggingInterceptor,
      u authInterceptor) {
    return new okhttp3.x().A().a(loggingInterceptor).a(authInterceptor).a();
  }
}
