package geocode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for Google's geocoding web service (GET .../json?key=...&address=...), which the store
 * finder's address search calls through GeocodeHelper. It geocodes forward against places.txt
 * beside this file: a place matches when every word of the asked address is one of its words.
 * Answers {"results":[{"formatted_address","geometry":{"location":{"lat","lng"}},"types"}],
 * "status"} with status OK, or ZERO_RESULTS and no results. JDK only.
 */
public class GeocodeServer {

    private final List<String[]> places = new ArrayList<>();
    private HttpServer server;

    public GeocodeServer() {
        try (InputStream in = GeocodeServer.class.getResourceAsStream("places.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) places.add(line.split("\\|"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app in place of Google's. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String address = null;
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("address"))
                address = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        if (!ex.getRequestURI().getPath().endsWith("/json") || address == null) {
            send(ex, 400, "{\"results\":[],\"status\":\"INVALID_REQUEST\"}");
            return;
        }
        StringBuilder results = new StringBuilder();
        for (String[] place : find(address)) {
            if (results.length() > 0) results.append(',');
            results.append("{\"formatted_address\":\"").append(place[0].replace("\"", "\\\""))
                    .append("\",\"geometry\":{\"location\":{\"lat\":").append(place[1]).append(",\"lng\":").append(place[2])
                    .append("}},\"types\":[\"").append(place[3]).append("\"]}");
        }
        send(ex, 200, "{\"results\":[" + results + "],\"status\":\"" + (results.length() > 0 ? "OK" : "ZERO_RESULTS") + "\"}");
    }

    private List<String[]> find(String address) {
        List<String[]> found = new ArrayList<>();
        Set<String> asked = words(address);
        if (asked.isEmpty()) return found;
        for (String[] place : places) {
            if (words(place[0]).containsAll(asked)) found.add(place);
        }
        return found;
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>(Arrays.asList(text.toLowerCase(Locale.US).split("[^a-z0-9]+")));
        words.remove("");
        return words;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Usage: GeocodeServer [port]; then point GeocodeHelper.baseUrl at http://localhost:port/. */
    public static void main(String[] args) throws IOException {
        GeocodeServer server = new GeocodeServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Geocoding stand-in on " + server.getBaseUrl());
    }
}
