package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the loyalty API server the app talks to ("/api2/mobile/..."), and for the two other
 * hosts it names: the S3 upload target of a presigned URL and the message style JSON files.
 * Everything is kept in memory. Business config, store locations, store codes, rewards, messages
 * and styles come from loyalty-data.json beside this file. Every api2 call must carry the client id
 * (query or body "client") and an x-pch-digest: hex HmacSHA256, keyed with the signing key, over
 * path?query plus the body, as the app's signing interceptor computes it.
 */
public class LoyaltyServer {

    private static final String API = "/api2/mobile/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String clientId;
    private final String signingKey;
    private final JsonObject data;
    private final byte[] uploadSecret = new byte[32];
    private HttpServer server;
    private int port;

    private String maxAndroid;
    private JsonObject versionNotice;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, int[]> issuedCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> usedReceipts = new HashSet<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<String> passwordResets = new ArrayList<>();
    private int nextId = 1;

    static class User {
        int id;
        long createdAt = now();
        String password;
        JsonObject profile = new JsonObject();
        final List<Checkin> checkins = new ArrayList<>();
        final List<Redemption> redemptions = new ArrayList<>();
        final List<JsonObject> rewards = new ArrayList<>();
        final Map<Long, String> readAt = new HashMap<>();
        final Set<Long> deleted = new HashSet<>();
        String orderingToken;
    }

    static class Checkin {
        int id, locationId, points;
        long createdAt, expiresAt;
        boolean pending;
        Redemption usedBy;
    }

    static class Redemption {
        int id, redeemableId;
        String name, description, value, code;
        long createdAt, expiresAt;
    }

    /** An error answer: a status and the JSON body AppUtils.getErrorMessage reads. */
    static class ApiError extends RuntimeException {
        final int status;
        final JsonObject body = new JsonObject();

        ApiError(int status, String message) {
            super(message);
            this.status = status;
            body.addProperty("error", message);
        }

        ApiError(int status, String field, String message) {
            super(message);
            this.status = status;
            JsonArray list = new JsonArray();
            list.add(message);
            JsonObject errors = new JsonObject();
            errors.add(field, list);
            body.add("errors", errors);
        }
    }

    public LoyaltyServer(String clientId, String signingKey) {
        this.clientId = clientId;
        this.signingKey = signingKey;
        try (InputStream in = LoyaltyServer.class.getResourceAsStream("loyalty-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        maxAndroid = data.get("x_max_android").getAsString();
        versionNotice = data.getAsJsonObject("version_notes").deepCopy();
        RANDOM.nextBytes(uploadSecret);
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public int getPort() {
        return port;
    }

    // ---- settings and data for runs ----

    public synchronized void setMaxAndroid(String value) {
        maxAndroid = value;
    }

    public synchronized void setVersionNotice(String note, String notificationStyle, boolean forceUpgrade) {
        versionNotice.addProperty("note", note);
        versionNotice.addProperty("notification_style", notificationStyle);
        versionNotice.addProperty("force_upgrade", forceUpgrade);
    }

    /** Registers a user as sign-up does; returns the user id. */
    public synchronized int addUser(String email, String password, String firstName) {
        JsonObject profile = new JsonObject();
        profile.addProperty("email", email);
        profile.addProperty("password", password);
        profile.addProperty("first_name", firstName);
        return createUser(profile).id;
    }

    /** The profile kept for a user (a copy), or null for an unknown email. */
    public synchronized JsonObject getProfile(String email) {
        User user = users.get(email.toLowerCase(Locale.US));
        return user == null ? null : user.profile.deepCopy();
    }

    /** Records a check-in of the given points at a store for the user; returns its id. */
    public synchronized int addCheckin(String email, int locationId, int points) {
        return checkin(users.get(email.toLowerCase(Locale.US)), locationId, points, false).id;
    }

    /** Issues a one-use bar code worth the given points at a store, as a receipt would carry. */
    public synchronized String issueBarcode(int locationId, int points) {
        String code = randomCode(12);
        issuedCodes.put(code, new int[]{locationId, points});
        return code;
    }

    /** What was posted to the upload target under this key, or null. */
    public synchronized byte[] getUpload(String key) {
        return uploads.get(key);
    }

    /** The feedback posted so far, as received (with the user and feedback ids added). */
    public synchronized List<JsonObject> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath();
            Object answer;
            synchronized (this) {
                if (path.startsWith(API)) {
                    answer = api(ex, path.substring(API.length()), new String(body, StandardCharsets.UTF_8));
                } else {
                    answer = other(ex, path, body);
                }
            }
            if (answer instanceof byte[]) {
                send(ex, 200, (byte[]) answer);
            } else if (answer == null) {
                send(ex, 200, new byte[0]);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(ex, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, e.status, e.body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, new ApiError(500, String.valueOf(e)).body.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(HttpExchange ex, String route, String body) {
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String rawQuery = ex.getRequestURI().getRawQuery();
        String signed = ex.getRequestURI().getRawPath() + (rawQuery == null || rawQuery.isEmpty() ? "" : "?" + rawQuery) + body;
        if (!hmacHex(signingKey.getBytes(StandardCharsets.UTF_8), signed).equals(ex.getRequestHeaders().getFirst("x-pch-digest"))) {
            throw new ApiError(403, "Invalid request signature");
        }
        String client = query.containsKey("client") ? query.get("client") : str(json, "client");
        if (!clientId.equals(client)) throw new ApiError(403, "Unknown client");
        String method = ex.getRequestMethod();
        String host = baseUrl(ex);
        switch (method + " " + route) {
            case "POST users": return signUp(obj(json, "user"));
            case "POST users/login": return login(obj(json, "user"));
            case "POST users/connect_with_facebook": return connectWithFacebook(obj(json, "user"));
            case "POST users/forgot_password": return forgotPassword(obj(json, "user"));
            case "GET meta.json":
                ex.getResponseHeaders().set("x-max-android", maxAndroid);
                return withBase(data.get("meta"), host);
            case "GET version_notes": return versionNotice;
            case "DELETE users/logout": return logout(ex, query);
        }
        User user = authenticate(ex);
        switch (method + " " + route) {
            case "PUT users": return updateUser(user, obj(json, "user"));
            case "GET users/balance": return balance(user, host);
            case "GET users/account_history": return history(user);
            case "GET checkins": return checkinList(user);
            case "GET checkins/transactions": return transaction(user, query.get("transaction_id"));
            case "POST checkins/barcode": return barcodeCheckin(user, json);
            case "POST checkins/receipt_image": return receiptCheckin(user, json);
            case "POST redemptions/reward": return redeemReward(user, json);
            case "POST redemptions/banked_currency": return redeemBanked(user, json);
            case "POST redemptions/visits": return redeemVisits(user, json);
            case "GET messages": return messages(user, host);
            case "POST message_readerships":
                for (long id : ids(str(json, "user_rich_notifications"))) user.readAt.put(id, iso(now()));
                return null;
            case "PUT offers/mark_read": return markRead(user, json);
            case "GET secure_tokens/ordering": return orderingToken(user, host);
            case "POST feedbacks": return feedback(user, json);
            case "POST aws_s3_pre_signed_url": return presign(query.get("filename"), host);
        }
        Matcher m = Pattern.compile("message_readerships/(\\d+)").matcher(route);
        if (method.equals("DELETE") && m.matches()) {
            long id = Long.parseLong(m.group(1));
            if (message(id) == null || user.deleted.contains(id)) throw new ApiError(404, "Message not found");
            user.deleted.add(id);
            return null;
        }
        throw new ApiError(404, "Not found");
    }

    private Object other(HttpExchange ex, String path, byte[] body) {
        String method = ex.getRequestMethod();
        if (method.equals("POST") && path.equals("/uploads")) {
            Map<String, byte[]> form = parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            String key = text(form.get("key"));
            String policy = text(form.get("policy"));
            if (key == null || policy == null || form.get("file") == null
                    || !hmacHex(uploadSecret, policy).equals(text(form.get("x-amz-signature")))) {
                throw new ApiError(403, "Invalid upload signature");
            }
            JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!key.equals(p.get("key").getAsString()) || p.get("expires").getAsLong() < now()) {
                throw new ApiError(403, "Upload policy does not allow this key");
            }
            uploads.put(key, form.get("file"));
            String xml = "<PostResponse><Location>" + baseUrl(ex) + "/uploads/" + key + "</Location><Key>" + key + "</Key></PostResponse>";
            ex.getResponseHeaders().set("Content-Type", "application/xml");
            sendUnchecked(ex, Integer.parseInt(text(form.getOrDefault("success_action_status", "201".getBytes()))), xml.getBytes(StandardCharsets.UTF_8));
            return null;
        }
        if (method.equals("GET") && path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
            return uploads.get(path.substring(9));
        }
        Matcher style = Pattern.compile("/styles/([\\w-]+)\\.json").matcher(path);
        if (method.equals("GET") && style.matches() && data.getAsJsonObject("styles").has(style.group(1))) {
            return data.getAsJsonObject("styles").get(style.group(1));
        }
        Matcher page = Pattern.compile("/pages/([\\w-]+)").matcher(path);
        if (method.equals("GET") && page.matches() && data.getAsJsonObject("pages").has(page.group(1))) {
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            return data.getAsJsonObject("pages").get(page.group(1)).getAsString().getBytes(StandardCharsets.UTF_8);
        }
        if (method.equals("GET") && path.equals("/order")) {
            String token = parseQuery(ex.getRequestURI().getRawQuery()).get("token");
            for (User u : users.values()) {
                if (token != null && token.equals(u.orderingToken)) {
                    ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    return ("<html><body><h1>Order for " + str(u.profile, "first_name") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
            throw new ApiError(401, "Invalid ordering token");
        }
        throw new ApiError(404, "Not found");
    }

    // ---- users and sessions ----

    private User createUser(JsonObject profile) {
        String email = str(profile, "email");
        if (email == null || !email.contains("@")) throw new ApiError(422, "email", "Email is invalid");
        if (users.containsKey(email.toLowerCase(Locale.US))) throw new ApiError(422, "email", "Email has already been taken");
        User user = new User();
        user.id = nextId++;
        user.profile.addProperty("invite_code", randomCode(6));
        user.profile.addProperty("referral_code", user.profile.get("invite_code").getAsString());
        user.profile.addProperty("user_as_qrcode", randomCode(12));
        user.profile.addProperty("referral_path", "/invite/" + user.profile.get("invite_code").getAsString());
        applyProfile(user, profile);
        if (user.password == null && !profile.has("facebook_access_token")) {
            throw new ApiError(422, "password", "Password can't be blank");
        }
        for (JsonElement r : data.getAsJsonArray("rewards")) {
            JsonObject reward = r.getAsJsonObject().deepCopy();
            reward.addProperty("expiring_at", iso(now() + reward.remove("expiry_days").getAsLong() * 86400000L));
            user.rewards.add(reward);
        }
        users.put(email.toLowerCase(Locale.US), user);
        return user;
    }

    private void applyProfile(User user, JsonObject profile) {
        for (Map.Entry<String, JsonElement> e : profile.entrySet()) {
            if (e.getKey().equals("password")) {
                String password = e.getValue().getAsString();
                if (password.length() < 6) throw new ApiError(422, "password", "Password is too short (minimum is 6 characters)");
                user.password = password;
            } else if (!e.getKey().equals("user_id") && !e.getKey().equals("text")) {
                user.profile.add(e.getKey(), e.getValue());
            }
        }
        user.profile.addProperty("user_id", String.valueOf(user.id));
    }

    private JsonObject session(User user) {
        String token = randomCode(32);
        tokens.put(token, user);
        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("token", token);
        JsonObject answer = new JsonObject();
        answer.add("access_token", accessToken);
        answer.add("user", user.profile);
        return answer;
    }

    private JsonObject signUp(JsonObject profile) {
        return session(createUser(profile));
    }

    private JsonObject login(JsonObject profile) {
        String email = str(profile, "email");
        User user = email == null ? null : users.get(email.toLowerCase(Locale.US));
        if (user == null || user.password == null || !user.password.equals(str(profile, "password"))) {
            throw new ApiError(401, "base", "Incorrect email or password");
        }
        if (profile.has("gcm_token")) user.profile.add("gcm_token", profile.get("gcm_token"));
        return session(user);
    }

    private JsonObject connectWithFacebook(JsonObject profile) {
        String fbToken = str(profile, "facebook_access_token");
        if (fbToken == null || fbToken.isEmpty()) throw new ApiError(422, "facebook_access_token", "Facebook access token is missing");
        // The account the token belongs to, as Facebook's Graph "me" answers it.
        JsonObject me = facebookAccount(fbToken);
        if (me == null || str(me, "id") == null) throw new ApiError(401, "facebook_access_token", "Invalid Facebook access token");
        String fbUid = str(me, "id");
        for (User user : users.values()) {
            if (fbUid.equals(str(user.profile, "fb_uid"))) return session(user);
        }
        // Facebook may give no email: the account then gets a placeholder address.
        String email = me.has("email") ? str(me, "email") : fbUid + "@fb.galberia.com";
        User user = users.get(email.toLowerCase(Locale.US));
        if (user == null) {
            String[] name = (me.has("name") ? str(me, "name") : "").split(" ", 2);
            profile.addProperty("email", email);
            profile.addProperty("first_name", name[0]);
            if (name.length > 1) profile.addProperty("last_name", name[1]);
            profile.addProperty("facebook_signup", true);
            user = createUser(profile);
        }
        user.profile.addProperty("fb_uid", fbUid);
        user.profile.addProperty("facebook_access_token", fbToken);
        return session(user);
    }

    /** The Graph "me" object of a Facebook access token, asked of the Facebook stand-in of this process; null if unknown. */
    private static JsonObject facebookAccount(String token) {
        try {
            Object me = Class.forName("com.facebook.FacebookActivity").getMethod("accountForToken", String.class).invoke(null, token);
            return me == null ? null : JsonParser.parseString(me.toString()).getAsJsonObject();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private Object forgotPassword(JsonObject profile) {
        String email = str(profile, "email");
        if (email == null || !users.containsKey(email.toLowerCase(Locale.US))) {
            throw new ApiError(404, "email", "No account with this email");
        }
        passwordResets.add(email);
        return null;
    }

    private JsonObject updateUser(User user, JsonObject profile) {
        String email = str(profile, "email");
        String oldEmail = str(user.profile, "email").toLowerCase(Locale.US);
        if (email != null && !email.toLowerCase(Locale.US).equals(oldEmail)) {
            if (users.containsKey(email.toLowerCase(Locale.US))) throw new ApiError(422, "email", "Email has already been taken");
            users.remove(oldEmail);
            users.put(email.toLowerCase(Locale.US), user);
        }
        applyProfile(user, profile);
        JsonObject answer = new JsonObject();
        JsonObject accessToken = new JsonObject();
        for (Map.Entry<String, User> t : tokens.entrySet()) {
            if (t.getValue() == user) accessToken.addProperty("token", t.getKey());
        }
        answer.add("access_token", accessToken);
        answer.add("user", user.profile);
        return answer;
    }

    private Object logout(HttpExchange ex, Map<String, String> query) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = query.get("access_token");
        if (token == null && header != null) token = header.replaceFirst("^Bearer ", "");
        if (token == null || tokens.remove(token) == null) throw new ApiError(401, "Invalid access token");
        return null;
    }

    private User authenticate(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        User user = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
        if (user == null) throw new ApiError(401, "You need to sign in before continuing");
        return user;
    }

    // ---- check-ins, points, redemptions ----

    private Checkin checkin(User user, int locationId, int points, boolean pending) {
        Checkin c = new Checkin();
        c.id = nextId++;
        c.locationId = locationId;
        c.points = points;
        c.pending = pending;
        c.createdAt = now();
        c.expiresAt = c.createdAt + data.get("points_expiry_days").getAsLong() * 86400000L;
        user.checkins.add(c);
        return c;
    }

    private JsonObject barcodeCheckin(User user, JsonObject json) {
        String code = str(json, "bar_code");
        if (code == null || code.isEmpty()) throw new ApiError(422, "bar_code", "Bar code can't be blank");
        int[] issued = issuedCodes.remove(code);
        if (issued != null) return toJson(checkin(user, issued[0], issued[1], false));
        JsonObject storeCodes = data.getAsJsonObject("store_codes");
        if (storeCodes.has(code)) {
            return toJson(checkin(user, storeCodes.get(code).getAsInt(), data.get("points_per_checkin").getAsInt(), false));
        }
        throw new ApiError(422, "bar_code", "This code is not valid or has already been used");
    }

    private JsonObject receiptCheckin(User user, JsonObject json) {
        String url = str(json, "receipt_url");
        int at = url == null ? -1 : url.indexOf("/uploads/");
        if (at < 0 || !uploads.containsKey(url.substring(at + 9))) throw new ApiError(422, "receipt_url", "Receipt image not found");
        if (usedReceipts.contains(url.substring(at + 9))) throw new ApiError(422, "receipt_url", "This receipt has already been used");
        String location = str(json, "location_id");
        JsonObject store = location == null ? null : location(Integer.parseInt(location));
        if (store == null) throw new ApiError(422, "location_id", "Choose the store of this receipt");
        usedReceipts.add(url.substring(at + 9));
        return toJson(checkin(user, store.get("location_id").getAsInt(), data.get("points_per_checkin").getAsInt(), true));
    }

    private List<Checkin> liveCheckins(User user) {
        List<Checkin> list = new ArrayList<>();
        for (Checkin c : user.checkins) if (c.expiresAt > now()) list.add(c);
        return list;
    }

    private JsonObject pointsBalance(User user) {
        int points = 0;
        for (Checkin c : liveCheckins(user)) points += c.points;
        JsonObject meta = data.getAsJsonObject("meta");
        double threshold = meta.get("points_conversion_threshold").getAsDouble();
        double banked = Math.floor(points / threshold) * meta.get("currency_earned").getAsDouble();
        for (Redemption r : user.redemptions) if (r.redeemableId == -1) banked -= Double.parseDouble(r.value);
        JsonObject balance = new JsonObject();
        balance.addProperty("banked_currency", Math.max(0, banked));
        balance.addProperty("unbanked_points", points % threshold);
        return balance;
    }

    private JsonArray checkinList(User user) {
        JsonArray list = new JsonArray();
        for (Checkin c : liveCheckins(user)) if (c.usedBy == null) list.add(toJson(c));
        return list;
    }

    private JsonObject transaction(User user, String id) {
        for (Checkin c : user.checkins) {
            if (String.valueOf(c.id).equals(id)) {
                JsonObject answer = new JsonObject();
                answer.add("checkin", toJson(c));
                JsonArray redemptions = new JsonArray();
                if (c.usedBy != null) redemptions.add(toJson(c.usedBy));
                answer.add("redemptions", redemptions);
                return answer;
            }
        }
        throw new ApiError(404, "transaction_id", "Transaction not found");
    }

    private Redemption redeem(User user, int redeemableId, String name, String description, String value) {
        Redemption r = new Redemption();
        r.id = nextId++;
        r.redeemableId = redeemableId;
        r.name = name;
        r.description = description;
        r.value = value;
        r.code = randomCode(8);
        r.createdAt = now();
        r.expiresAt = r.createdAt + data.get("redemption_minutes").getAsLong() * 60000L;
        user.redemptions.add(r);
        return r;
    }

    /** A redemption is made at a store: the request's location_id must name one. */
    private void checkStore(JsonObject json) {
        String location = str(json, "location_id");
        if (location == null || !location.matches("\\d+") || location(Integer.parseInt(location)) == null) {
            throw new ApiError(422, "location_id", "Choose the store for this redemption");
        }
    }

    private JsonObject redeemReward(User user, JsonObject json) {
        checkStore(json);
        String id = str(json, "reward_id");
        for (JsonObject reward : user.rewards) {
            if (reward.get("reward_id").getAsString().equals(id) && parseIso(reward.get("expiring_at").getAsString()) > now()) {
                user.rewards.remove(reward);
                return toJson(redeem(user, reward.get("reward_id").getAsInt(), str(reward, "name"), str(reward, "description"), str(reward, "name")));
            }
        }
        throw new ApiError(422, "reward_id", "This reward is not available");
    }

    private JsonObject redeemBanked(User user, JsonObject json) {
        checkStore(json);
        double amount;
        try {
            amount = Double.parseDouble(str(json, "banked_currency"));
        } catch (RuntimeException e) {
            throw new ApiError(422, "banked_currency", "Amount is not a number");
        }
        if (amount <= 0 || amount > pointsBalance(user).get("banked_currency").getAsDouble()) {
            throw new ApiError(422, "banked_currency", "Not enough banked rewards");
        }
        String value = amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
        return toJson(redeem(user, -1, "$" + value + " off", "Banked rewards", value));
    }

    /** Redeems the block of visits that starts at the check-in named by reward_id. */
    private JsonObject redeemVisits(User user, JsonObject json) {
        checkStore(json);
        JsonObject meta = data.getAsJsonObject("meta");
        int needed = meta.get("visits_per_card").getAsInt();
        List<Checkin> open = new ArrayList<>();
        boolean from = false;
        for (Checkin c : liveCheckins(user)) {
            from |= String.valueOf(c.id).equals(str(json, "reward_id"));
            if (from && c.usedBy == null && open.size() < needed) open.add(c);
        }
        if (open.size() < needed) throw new ApiError(422, "visits", "Not enough visits for a reward");
        JsonObject base = meta.getAsJsonObject("base_redeemable");
        Redemption r = redeem(user, 0, str(base, "name"), str(base, "description"), meta.get("card_redemption_value").getAsString());
        for (Checkin c : open) c.usedBy = r;
        return toJson(r);
    }

    private JsonObject balance(User user, String host) {
        JsonObject answer = new JsonObject();
        JsonArray rewards = new JsonArray();
        for (JsonObject reward : user.rewards) if (parseIso(reward.get("expiring_at").getAsString()) > now()) rewards.add(reward);
        answer.add("rewards", rewards);
        JsonArray active = new JsonArray();
        for (Redemption r : user.redemptions) if (r.expiresAt > now()) active.add(toJson(r));
        answer.add("active_redemptions", active);
        answer.add("challenge_badges", new JsonArray());
        answer.add("checkins", checkinList(user));
        JsonArray messages = messages(user, host).getAsJsonArray("messages");
        answer.add("messages", messages);
        JsonArray notifications = new JsonArray();
        for (JsonElement m : messages) {
            JsonObject n = new JsonObject();
            n.add("id", m.getAsJsonObject().get("message_id"));
            n.add("read_at", m.getAsJsonObject().get("read_at"));
            notifications.add(n);
        }
        answer.add("notifications", notifications);
        answer.add("account_balance", pointsBalance(user));
        return answer;
    }

    private JsonArray history(User user) {
        List<JsonObject> events = new ArrayList<>();
        for (Checkin c : user.checkins) {
            JsonObject store = location(c.locationId);
            events.add(event(c.createdAt, "Check-in", "Visit at " + (store == null ? "a store" : str(store, "name")),
                    "+" + c.points + " points", 1, 0));
        }
        for (Redemption r : user.redemptions) events.add(event(r.createdAt, r.name, r.description, r.value, 0, 1));
        events.sort((a, b) -> Long.compare(b.get("at").getAsLong(), a.get("at").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject e : events) {
            e.remove("at");
            list.add(e);
        }
        return list;
    }

    private JsonObject event(long at, String title, String description, String value, int visits, int offers) {
        JsonObject e = new JsonObject();
        e.addProperty("at", at);
        e.addProperty("date", format("yyyy-MM-dd", at));
        e.addProperty("event_title", title);
        e.addProperty("description", description);
        e.addProperty("event_value", value);
        e.addProperty("total_visits", visits);
        e.addProperty("total_offers", offers);
        return e;
    }

    // ---- messages, offers, feedback, tokens, uploads ----

    private JsonObject message(long id) {
        for (JsonElement m : data.getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("message_id").getAsLong() == id) return m.getAsJsonObject();
        }
        return null;
    }

    private JsonObject messages(User user, String host) {
        // Message links and style files must pass the app's URL check (Android's WEB_URL pattern),
        // which takes an IP address but not the bare name "localhost".
        host = host.replace("://localhost", "://127.0.0.1");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            long id = m.get("message_id").getAsLong();
            if (user.deleted.contains(id)) continue;
            m.addProperty("style_url", host + "/styles/" + m.remove("style").getAsString() + ".json");
            m.addProperty("created_at", iso(user.createdAt));
            m.addProperty("launch_time", iso(user.createdAt));
            m.addProperty("read_at", user.readAt.get(id));
            list.add(m);
        }
        JsonObject answer = new JsonObject();
        answer.add("messages", withBase(list, host));
        return answer;
    }

    private Object markRead(User user, JsonObject json) {
        for (long id : ids(str(json, "user_notifications"))) user.readAt.put(id, iso(now()));
        for (long id : ids(str(json, "rewards"))) {
            for (JsonObject reward : user.rewards) {
                if (reward.get("reward_id").getAsLong() == id) reward.addProperty("read_at", iso(now()));
            }
        }
        return null;
    }

    private Map<String, String> orderingToken(User user, String host) {
        user.orderingToken = randomCode(24);
        Map<String, String> answer = new HashMap<>();
        answer.put("token", withBase(data.getAsJsonObject("meta").get("order_now_url"), host).getAsString() + "?token=" + user.orderingToken);
        return answer;
    }

    private Map<String, Long> feedback(User user, JsonObject json) {
        if (!json.has("rating") || json.get("rating").getAsInt() < 0 || json.get("rating").getAsInt() > 5) {
            throw new ApiError(422, "rating", "Rating must be between 0 (none) and 5");
        }
        json.addProperty("user_id", user.id);
        json.addProperty("feedback_id", nextId++);
        feedbacks.add(json);
        Map<String, Long> answer = new HashMap<>();
        answer.put("feedback_id", json.get("feedback_id").getAsLong());
        return answer;
    }

    private JsonObject presign(String fileName, String host) {
        if (fileName == null || fileName.isEmpty()) throw new ApiError(422, "filename", "File name can't be blank");
        JsonObject policy = new JsonObject();
        policy.addProperty("key", fileName);
        policy.addProperty("expires", now() + 3600000L);
        String encoded = Base64.getEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject fields = new JsonObject();
        fields.addProperty("key", fileName);
        fields.addProperty("success_action_status", "201");
        fields.addProperty("policy", encoded);
        fields.addProperty("x-amz-credential", clientId + "/" + format("yyyyMMdd", now()) + "/uploads");
        fields.addProperty("x-amz-algorithm", "HMAC-SHA256");
        fields.addProperty("x-amz-date", format("yyyyMMdd'T'HHmmss'Z'", now()));
        fields.addProperty("x-amz-signature", hmacHex(uploadSecret, encoded));
        JsonObject answer = new JsonObject();
        answer.addProperty("url", host + "/uploads");
        answer.add("url_fields", fields);
        return answer;
    }

    // ---- helpers ----

    /** The data file writes this server's own address as "{base}". */
    private static JsonElement withBase(JsonElement json, String host) {
        return JsonParser.parseString(json.toString().replace("{base}", host));
    }

    private JsonObject location(int id) {
        for (JsonElement l : data.getAsJsonObject("meta").getAsJsonArray("locations")) {
            if (l.getAsJsonObject().get("location_id").getAsInt() == id) return l.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject toJson(Checkin c) {
        JsonObject o = new JsonObject();
        o.addProperty("checkin_id", c.id);
        o.addProperty("points_earned", c.points);
        o.addProperty("pending_refresh", c.pending);
        o.addProperty("expiring_on", format("yyyy-MM-dd", c.expiresAt));
        return o;
    }

    private static JsonObject toJson(Redemption r) {
        JsonObject o = new JsonObject();
        o.addProperty("redemption_id", r.id);
        o.addProperty("redemption_status", r.expiresAt > now() ? "active" : "expired");
        o.addProperty("created_at", iso(r.createdAt));
        o.addProperty("updated_at", iso(r.createdAt));
        o.addProperty("redeemable_id", r.redeemableId);
        o.addProperty("redeemable_name", r.name);
        o.addProperty("redeemable_description", r.description);
        o.addProperty("redeemed_value", r.value);
        o.addProperty("redemption_message", "Show this code at the counter");
        o.addProperty("redemption_tracking_code", r.code);
        o.addProperty("expiring_at", iso(r.expiresAt));
        return o;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String format(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static String iso(long time) {
        return format("yyyy-MM-dd'T'HH:mm:ssZ", time);
    }

    private static long parseIso(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomCode(int length) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) s.append(letters.charAt(RANDOM.nextInt(letters.length())));
        return s.toString();
    }

    private static String hmacHex(byte[] key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static JsonObject obj(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    private static List<Long> ids(String commaList) {
        List<Long> ids = new ArrayList<>();
        if (commaList != null) {
            for (String s : commaList.split(",")) if (!s.trim().isEmpty()) ids.add(Long.parseLong(s.trim()));
        }
        return ids;
    }

    private static String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort());
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) return map;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    /** Splits a multipart/form-data body into its named parts. */
    private static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) throw new ApiError(400, "Expected a multipart form");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8).trim();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        if (ex.getResponseCode() != -1) return;
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendUnchecked(HttpExchange ex, int status, byte[] body) {
        try {
            send(ex, status, body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a string resource of the app (e.g. api_client_id) from src/main/res/values/*.xml. */
    static String appString(String name) throws IOException {
        File[] files = new File("src/main/res/values").listFiles((dir, n) -> n.endsWith(".xml"));
        Pattern p = Pattern.compile("<string name=\"" + name + "\"[^>]*>([^<]*)</string>");
        for (File f : files == null ? new File[0] : files) {
            Matcher m = p.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            if (m.find()) return m.group(1).trim();
        }
        throw new IOException("No string " + name + " in src/main/res/values");
    }

    /** Usage: LoyaltyServer [port [clientId signingKey]]; without the last two, the app's own values. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String client = args.length > 2 ? args[1] : appString("api_client_id");
        String key = args.length > 2 ? args[2] : appString("api_signing_key");
        LoyaltyServer server = new LoyaltyServer(client, key);
        server.start(port);
        System.out.println("Loyalty API stand-in on http://localhost:" + server.getPort() + "/");
    }
}
