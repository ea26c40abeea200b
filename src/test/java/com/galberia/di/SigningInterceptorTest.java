package com.galberia.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.provider.Settings;

import com.galberia.app.GalberiaApplication;
import com.galberia.component.AppComponent;
import com.galberia.config.AppConfig;
import com.galberia.store.VersionNotice;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.valsara.app.R;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A request as the component's interceptor chain sends it, seen by a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class SigningInterceptorTest {

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void requestCarriesDefaultHeadersAndDigestOverPathAndQuery() throws Exception {
        BlockingQueue<Object[]> received = new ArrayBlockingQueue<>(1);
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            received.add(new Object[]{exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders()});
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();

        GalberiaApplication app = (GalberiaApplication) RuntimeEnvironment.getApplication();
        // A device always has an Android ID (the device-id header is built from it); Robolectric has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c31d04e7b68");
        AppComponent component = app.getComponent();
        component.getPreferences().putString("GALBERIA_ADMIN_URL", "http://localhost:" + server.getAddress().getPort() + "/");
        AppConfig.initServerUrl(app, component.getPreferences());
        component.getProfileApi().getVersionNotice(new Callback<VersionNotice>() {
            @Override public void onResponse(Call<VersionNotice> call, Response<VersionNotice> response) { }
            @Override public void onFailure(Call<VersionNotice> call, Throwable t) { }
        }, "4", "Pixel");

        Object[] request = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        String signed = (String) request[0];
        Headers headers = (Headers) request[1];
        String client = app.getString(R.string.api_client_id);
        assertEquals("/api2/mobile/version_notes?client=" + client + "&version=4&os=android&model=Pixel", signed);
        assertEquals(hmacHex(app.getString(R.string.api_signing_key), signed), headers.getFirst("x-pch-digest"));
        assertEquals("en", headers.getFirst("Accept-Language"));
        assertEquals("1.0", headers.getFirst("x-app-version"));
        assertFalse(headers.getFirst("x-device-id").isEmpty());
    }

    private static String hmacHex(String key, String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(message.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
