/*
 * Serves the carrier calls from memory, one request at a time under the instance lock. Every
 * request needs an appIdVersion query starting with "ad.", and token calls need the fixed client
 * credentials in Basic form. Other calls are matched to an account by their accessToken query,
 * except device reports, which are matched by deviceId alone.
 */
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the carrier's API server, which these machines cannot reach: a small HTTP server on
 * loopback that holds users, devices, tokens, reports and push tokens, and checks what the app
 * sends (the client's Basic credentials on token calls, the appIdVersion query on every call).
 */
public class CarrierApiStandIn {
    public static final String CLIENT = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";

    /** One account: its e-mail, password and phone number. */
    public static class Account {
        public final String email;
        final String password;
        public final String phoneNumber;

        Account(String email, String password, String phoneNumber) {
            this.email = email;
            this.password = password;
            this.phoneNumber = phoneNumber;
        }
    }

    /** One stored report: whose it is (an e-mail, or a device id when sent hands-free) and its fields. */
    public static class Report {
        public final String from;
        public final Map<String, Object> fields;

        Report(String from, Map<String, Object> fields) {
            this.from = from;
            this.fields = fields;
        }
    }

    private final ObjectMapper json = new ObjectMapper();
    private final Map<String, Account> users = new HashMap<>();
    private final Map<String, Account> devices = new HashMap<>();
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    public final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());
    public final Map<String, String> pushTokens = Collections.synchronizedMap(new HashMap<String, String>());
    public final List<String> grants = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public synchronized Account addUser(String email, String password, String phoneNumber) {
        Account account = new Account(email, password, phoneNumber);
        users.put(email, account);
        return account;
    }

    /** A device the carrier knows: it may sign in and send reports by its id alone. */
    public synchronized void addDevice(String deviceId, Account account) {
        devices.put(deviceId, account);
    }

    /** Every access token issued so far stops working; refresh tokens still do. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    public CarrierApiStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String version = query.get("appIdVersion");
            if (version == null || !version.startsWith("ad.")) {
                reply(exchange, 400, error("invalid_request", "appIdVersion missing"));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = read(exchange.getRequestBody());
            synchronized (this) {
                if (method.equals("POST") && path.equals("/auth/token")) {
                    token(exchange, form(new String(body, StandardCharsets.UTF_8)));
                } else if (method.equals("POST") && path.equals("/phone/report/native")) {
                    Account account = devices.get(query.get("deviceId"));
                    if (account == null) {
                        reply(exchange, 400, error("unknown_device", "This device is not known"));
                    } else {
                        reports.add(new Report(query.get("deviceId"), fields(body)));
                        reply(exchange, 200, null);
                    }
                } else {
                    Account account = accessTokens.get(query.get("accessToken"));
                    if (account == null) {
                        reply(exchange, 401, error("invalid_token", "The access token is not valid"));
                    } else if (method.equals("GET") && path.equals("/phone/account/info")) {
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("email", account.email);
                        info.put("phoneNumber", account.phoneNumber);
                        info.put("entitlements", new ArrayList<>());
                        reply(exchange, 200, info);
                    } else if (method.equals("POST") && path.equals("/phone/report")) {
                        reports.add(new Report(account.email, fields(body)));
                        reply(exchange, 200, null);
                    } else if (method.equals("GET") && path.equals("/phone/push/register/token") && query.get("pushToken") != null) {
                        pushTokens.put(account.email, query.get("pushToken"));
                        reply(exchange, 200, null);
                    } else {
                        reply(exchange, 404, error("not_found", path));
                    }
                }
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, error("server_error", e.toString()));
        }
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        String basic = "Basic " + Base64.getEncoder().encodeToString(CLIENT.getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply(exchange, 401, error("invalid_client", "Unknown client"));
            return;
        }
        String grant = String.valueOf(form.get("grant_type"));
        grants.add(grant);
        Account account = null;
        if (grant.equals("password")) {
            Account user = users.get(form.get("username"));
            account = user != null && user.password.equals(form.get("password")) ? user : null;
        } else if (grant.equals("refresh_token")) {
            account = refreshTokens.remove(form.get("refresh_token"));
        } else if (grant.equals("device_id")) {
            account = devices.get(form.get("device_id"));
        }
        if (account == null) {
            reply(exchange, 400, error("invalid_grant", "The " + grant + " grant was refused"));
            return;
        }
        Map<String, Object> tokens = new LinkedHashMap<>();
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, account);
        refreshTokens.put(refresh, account);
        tokens.put("accessToken", access);
        tokens.put("refreshToken", refresh);
        // expiresIn is always 3600, but tokens here never lapse with time: only expireAccessTokens
        // ends access tokens, so callers must call it to act out an expiry.
        tokens.put("expiresIn", 3600);
        reply(exchange, 200, tokens);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> fields(byte[] body) throws IOException {
        return json.readValue(body, Map.class);
    }

    private static Map<String, Object> error(String code, String description) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error", code);
        error.put("description", description);
        return error;
    }

    private void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : json.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return values;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
