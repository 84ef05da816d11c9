// Stand-in for the app's server (not available here): a small HTTP server on a free loopback port
// that serves the paths of ApiService and AccountApi from in-memory accounts. The initial
// configuration and the system messages come from backend.json beside this file. Password reset
// links are "mailed" by printing them, and kept per address.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Pattern USER_PATH = Pattern.compile("/api/v1/users/(\\d+)(/\\w+)?");

    /** The numbers that all accounts together may hold; can_add_new_numbers is false from then on. */
    public int capacity = Integer.getInteger("backend.capacity", 100);
    public final JsonObject initialConfiguration;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final JsonArray messages;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, String> mailedLinks = new HashMap<>();
    private final HttpServer server;

    public static class Account {
        public final int id;
        public final String email;
        public final List<String> numbers = new ArrayList<>();
        public final List<String> pushTokens = new ArrayList<>();
        String password;
        String timezone;
        boolean acceptedTerms;
        final String token = UUID.randomUUID().toString();

        Account(int id, String email, String password, String timezone) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.timezone = timezone;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("email", email);
            json.addProperty("token", token);
            json.addProperty("timezone", timezone);
            json.addProperty("user_type", 1);
            json.addProperty("accepted_terms", acceptedTerms);
            return json;
        }
    }

    public BackendServer() throws IOException {
        JsonObject data = new Gson().fromJson(new InputStreamReader(BackendServer.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8), JsonObject.class);
        initialConfiguration = data.getAsJsonObject("initial_configuration");
        messages = data.getAsJsonArray("messages");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, e.toString());
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Account addAccount(String email, String password, String timezone, boolean acceptedTerms) {
        Account account = new Account(accounts.size() + 1, email, password, timezone);
        account.acceptedTerms = acceptedTerms;
        accounts.add(account);
        return account;
    }

    public synchronized Account account(String email) {
        for (Account account : accounts) {
            if (account.email.equals(email)) return account;
        }
        return null;
    }

    public synchronized String mailedLink(String email) {
        return mailedLinks.get(email);
    }

    public synchronized String userJson(Account account) {
        return account.toJson().toString();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Matcher userPath = USER_PATH.matcher(path);
        if (method.equals("GET") && path.equals("/api/v1/initial_configuration")) {
            send(exchange, 200, initialConfiguration.toString());
        } else if (method.equals("GET") && path.equals("/api/v1/messages")) {
            send(exchange, 200, messages.toString());
        } else if (method.equals("GET") && path.equals("/api/v1/can_add_new_numbers")) {
            JsonObject status = new JsonObject();
            status.addProperty("can_add_new_numbers", numberCount() < capacity);
            send(exchange, 200, status.toString());
        } else if (method.equals("GET") && path.equals("/api/v1/user_numbers")) {
            Account account = byToken(exchange.getRequestHeaders().getFirst("Authorization"));
            if (account == null) {
                send(exchange, 401, "Invalid token.");
                return;
            }
            JsonArray numbers = new JsonArray();
            for (String number : account.numbers) numbers.add(numberJson(number));
            send(exchange, 200, numbers.toString());
        } else if (method.equals("POST") && path.equals("/api/v1/login")) {
            Account account = account(form.get("email"));
            if (account == null || !account.password.equals(form.get("password"))) {
                send(exchange, 401, "Wrong email or password.");
            } else {
                send(exchange, 200, account.toJson().toString());
            }
        } else if (method.equals("POST") && path.equals("/api/v1/users")) {
            if (account(form.get("email")) != null) {
                send(exchange, 422, "This email is already registered.");
            } else {
                send(exchange, 201, addAccount(form.get("email"), form.get("password"), form.get("timezone"), false).toJson().toString());
            }
        } else if (method.equals("POST") && path.equals("/api/v1/password_resets")) {
            Account account = account(form.get("email"));
            if (account == null) {
                send(exchange, 404, "No account has this email.");
                return;
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            resetCodes.put(code, account.email);
            mailedLinks.put(account.email, "https://service.example/password_reset?hash=" + code);
            System.out.println("Mail to " + account.email + ": reset your password at " + mailedLinks.get(account.email));
            send(exchange, 204, null);
        } else if (method.equals("PUT") && path.equals("/api/v1/password_resets")) {
            String email = resetCodes.remove(form.get("hash"));
            if (email == null) {
                send(exchange, 404, "Unknown reset code.");
            } else {
                account(email).password = form.get("password");
                send(exchange, 204, null);
            }
        } else if (userPath.matches()) {
            int id = Integer.parseInt(userPath.group(1));
            Account account = id >= 1 && id <= accounts.size() ? accounts.get(id - 1) : null;
            handleUser(exchange, method, userPath.group(2), account, form);
        } else {
            send(exchange, 404, "Not found.");
        }
    }

    private void handleUser(HttpExchange exchange, String method, String part, Account account, Map<String, String> form) throws IOException {
        if (account == null) {
            send(exchange, 404, "No such user.");
        } else if (part == null && method.equals("GET")) {
            send(exchange, 200, account.toJson().toString());
        } else if (part == null && method.equals("PATCH")) {
            if (form.containsKey("timezone")) account.timezone = form.get("timezone");
            if (form.containsKey("accepted_terms")) account.acceptedTerms = Boolean.parseBoolean(form.get("accepted_terms"));
            send(exchange, 200, account.toJson().toString());
        } else if ("/password".equals(part) && method.equals("PUT")) {
            if (!account.password.equals(form.get("old_password"))) {
                send(exchange, 403, "The old password is wrong.");
            } else {
                account.password = form.get("password");
                send(exchange, 200, account.toJson().toString());
            }
        } else if ("/numbers".equals(part) && method.equals("POST")) {
            String number = "+" + form.get("number");
            if (numberCount() >= capacity) {
                send(exchange, 403, "No more numbers can be added.");
            } else if (byNumber(number)) {
                send(exchange, 409, "This number is already monitored.");
            } else {
                account.numbers.add(number);
                send(exchange, 201, numberJson(number).toString());
            }
        } else if ("/push_tokens".equals(part) && method.equals("POST")) {
            account.pushTokens.add(form.get("token"));
            send(exchange, 204, null);
        } else {
            send(exchange, 404, "Not found.");
        }
    }

    private int numberCount() {
        int count = 0;
        for (Account account : accounts) count += account.numbers.size();
        return count;
    }

    private boolean byNumber(String number) {
        for (Account account : accounts) {
            if (account.numbers.contains(number)) return true;
        }
        return false;
    }

    private Account byToken(String header) {
        for (Account account : accounts) {
            if (("Token token=" + account.token).equals(header)) return account;
        }
        return null;
    }

    private static JsonObject numberJson(String number) {
        JsonObject json = new JsonObject();
        json.addProperty("number", number);
        return json;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
