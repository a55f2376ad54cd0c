/*
 * Serves every path from one synchronized handler, so requests run one at a time against in-memory
 * maps and lists parsed from the seed resource; enrolment, registration, linking, password changes
 * and redemption change those maps until stop. Each request merges URL-encoded form pairs from the
 * query and, for POST, from the body, with body values replacing query values of the same name.
 * The handler then dispatches on the exact path. A String result is written as the body unchanged,
 * and any other result is written as Moshi JSON. A Failure becomes the error body with status 404
 * for -3 (unknown path or item) and 400 for all other numbers.
 */
package stubs;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the grocer's backend, which can't be had here: a small HTTP server on this machine that
 * keeps its data from stubs/data/seed.json (loyalty cards, e-mail accounts with their awards, the rewards
 * catalogue, messages, stores, recipes and item prices) and does the work the app asks of it: finds a card
 * by phone, enrols, links cards, checks passwords, redeems and lowers awards. Errors answer with an
 * ErrorResponse body {errorNumber, description}: -1 wrong e-mail or password, -2 e-mail in use, -4 no card
 * for that phone. Started by the tests and the README's start command; the app finds it through the
 * api_base_url string.
 */
public final class StandInServer {
    private static final Moshi MOSHI = new Moshi.Builder().build();
    private static final JsonAdapter<Object> JSON = MOSHI.adapter(Object.class);

    private final HttpServer server;
    private final Map<String, Object> data;

    private StandInServer(int port) throws IOException {
        data = seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port of the app's base URL with fresh seed data. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/stubs/seed.json")) {
            return (Map<String, Object>) JSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        Object answer;
        try {
            answer = route(exchange.getRequestURI().getPath(), params);
        } catch (Failure failure) {
            Map<String, Object> error = new HashMap<>();
            error.put("errorNumber", failure.number);
            error.put("description", failure.getMessage());
            send(exchange, failure.number == -3 ? 404 : 400, JSON.toJson(error));
            return;
        }
        send(exchange, 200, answer instanceof String ? (String) answer : JSON.toJson(answer));
    }

    private Object route(String path, Map<String, String> p) throws Failure {
        switch (path) {
            case "/loyalty/card": return card(p.get("phone"));
            case "/loyalty/card-id": return card(p.get("phone")).get("cardNumber");
            case "/loyalty/enroll": return enroll(p);
            case "/loyalty/email-opt-in": return findCard("cardNumber", p.get("cardNumber")) != null;
            case "/accounts/login": return account(p.get("email"), p.get("password"));
            case "/accounts/register": return register(p.get("email"), p.get("password"));
            case "/accounts/refresh": return accountView(findAccount(p.get("email")));
            case "/accounts/link-new-card": return linkNewCard(p);
            case "/accounts/link-card": return linkCard(p);
            case "/accounts/reset-password": return findAccount(p.get("email")) != null;
            case "/accounts/change-password": return changePassword(p);
            case "/accounts/awards": return awards(findAccount(p.get("email")));
            case "/rewards/redeem": return redeem(p);
            case "/rewards/catalogue": return catalogue(Boolean.parseBoolean(p.get("employee")));
            case "/messages": return list("messages");
            case "/stores": return list("stores");
            case "/recipes": return list("recipes");
            case "/push/enable":
            case "/push/disable": return p.get("contactId") != null && p.get("token") != null;
            case "/items": return item(p.get("upc"), p.get("store"));
            default: throw new Failure(-3, "No such path: " + path);
        }
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> customer(Map<String, Object> card) {
        return (Map<String, Object>) card.get("customer");
    }

    /** A card by the customer's phone: the 10 digits, or the last 7 of them. */
    private Map<String, Object> card(String phone) throws Failure {
        String wanted = digits(phone);
        for (Map<String, Object> card : list("cards")) {
            String number = digits((String) customer(card).get("phone"));
            if (!wanted.isEmpty() && (number.equals(wanted) || (wanted.length() == 7 && number.endsWith(wanted)))) {
                return card;
            }
        }
        throw new Failure(-4, "No loyalty card was found for that phone number.");
    }

    private Map<String, Object> findCard(String key, String value) {
        for (Map<String, Object> card : list("cards")) {
            if (value != null && value.equals(card.get(key))) {
                return card;
            }
        }
        return null;
    }

    private Map<String, Object> findAccount(String email) throws Failure {
        for (Map<String, Object> account : list("accounts")) {
            if (email != null && email.equalsIgnoreCase((String) account.get("email"))) {
                return account;
            }
        }
        throw new Failure(-1, "No account for that e-mail.");
    }

    private Object enroll(Map<String, String> p) throws Failure {
        Map<String, Object> card = findCard("cardNumber", p.get("cardNumber"));
        if (card == null) {
            card = findCard("customCardNumber", p.get("cardNumber"));
        }
        if (card == null || !digits((String) customer(card).get("phone")).equals(digits(p.get("phone")))) {
            throw new Failure(-5, "Enrollment Error: the card and phone number don't match.");
        }
        Map<String, Object> customer = customer(card);
        for (String key : new String[]{"firstName", "lastName", "email", "birthday", "postalCode"}) {
            if (p.get(key) != null) {
                customer.put(key, p.get(key));
            }
        }
        card.put("isEnrolled", true);
        card.put("cardStatus", "Active");
        return card;
    }

    private Object account(String email, String password) throws Failure {
        Map<String, Object> account = findAccount(email);
        if (!account.get("password").equals(password)) {
            throw new Failure(-1, "Wrong e-mail or password.");
        }
        return accountView(account);
    }

    /** The account as the app reads it: the user's fields and its rewards, without the password. */
    private static Map<String, Object> accountView(Map<String, Object> account) {
        Map<String, Object> view = new HashMap<>(account);
        view.remove("password");
        view.remove("awards");
        return view;
    }

    private Object register(String email, String password) throws Failure {
        for (Map<String, Object> account : list("accounts")) {
            if (email != null && email.equalsIgnoreCase((String) account.get("email"))) {
                throw new Failure(-2, "That e-mail is already in use.");
            }
        }
        Map<String, Object> account = new HashMap<>();
        account.put("userId", "A-" + UUID.randomUUID());
        account.put("email", email);
        account.put("password", password);
        account.put("firstName", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
        account.put("isEmployee", false);
        account.put("awards", new ArrayList<>());
        list("accounts").add(account);
        return accountView(account);
    }

    /** Links the card of the account holder's phone, whose last name must match. */
    private Object linkNewCard(Map<String, String> p) throws Failure {
        Map<String, Object> account = findAccount(p.get("email"));
        Map<String, Object> card = card(p.get("phone"));
        if (!String.valueOf(customer(card).get("lastName")).equalsIgnoreCase(p.get("lastName"))) {
            throw new Failure(-4, "The phone number belongs to another customer.");
        }
        return link(account, card, p.get("firstName"));
    }

    /** Links a card given by its number, or by its id from /loyalty/card-id. */
    private Object linkCard(Map<String, String> p) throws Failure {
        Map<String, Object> account = findAccount(p.get("email"));
        Map<String, Object> card = findCard("cardNumber", p.get("card"));
        if (card == null) {
            card = findCard("customCardNumber", p.get("card"));
        }
        if (card == null) {
            throw new Failure(-4, "No loyalty card has that number.");
        }
        return link(account, card, p.get("firstName"));
    }

    private static Object link(Map<String, Object> account, Map<String, Object> card, String firstName) {
        Map<String, Object> customer = customer(card);
        account.put("cardNumber", card.get("cardNumber"));
        account.put("firstName", firstName != null && !firstName.isEmpty() ? firstName : customer.get("firstName"));
        account.put("lastName", customer.get("lastName"));
        account.put("phone", customer.get("phone"));
        account.put("isEmployee", "Employee".equals(card.get("brandDemographics")));
        @SuppressWarnings("unchecked")
        Map<String, Object> balance = ((List<Map<String, Object>>) card.get("balances")).get(0);
        Map<String, Object> rewards = new HashMap<>();
        rewards.put("rewardsId", "R-" + card.get("cardNumber"));
        rewards.put("maikaiCardNo", card.get("cardNumber"));
        rewards.put("currentPoints", balance.get("amount"));
        rewards.put("awardQuantity", "0");
        rewards.put("useDigitalAwards", "1");
        account.put("rewards", rewards);
        return accountView(account);
    }

    private Object changePassword(Map<String, String> p) throws Failure {
        Map<String, Object> account = findAccount(p.get("email"));
        if (!account.get("password").equals(p.get("oldPassword"))) {
            throw new Failure(-1, "Wrong e-mail or password.");
        }
        account.put("password", p.get("newPassword"));
        return true;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> awards(Map<String, Object> account) {
        return (List<Map<String, Object>>) account.get("awards");
    }

    /** Redeems one award: the account holding the card loses the award with that PLU and its count. */
    @SuppressWarnings("unchecked")
    private Object redeem(Map<String, String> p) throws Failure {
        for (Map<String, Object> account : list("accounts")) {
            if (!String.valueOf(account.get("cardNumber")).equals(p.get("cardNumber"))) {
                continue;
            }
            for (Map<String, Object> award : awards(account)) {
                if (String.valueOf(((Number) award.get("PLU")).longValue()).equals(p.get("plu"))) {
                    awards(account).remove(award);
                    Map<String, Object> rewards = (Map<String, Object>) account.get("rewards");
                    int left = Integer.parseInt(String.valueOf(rewards.get("awardQuantity"))) - Integer.parseInt(p.get("points"));
                    rewards.put("awardQuantity", String.valueOf(Math.max(left, 0)));
                    return true;
                }
            }
            throw new Failure(-6, "That reward was already redeemed.");
        }
        throw new Failure(-4, "No account holds that card.");
    }

    private Object catalogue(boolean employee) {
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (Map<String, Object> reward : list("catalogue")) {
            if (employee || !Boolean.TRUE.equals(reward.get("employeeOnly"))) {
                rewards.add(reward);
            }
        }
        return rewards;
    }

    private Object item(String upc, String store) throws Failure {
        for (Map<String, Object> item : list("items")) {
            if (String.valueOf(item.get("UPC")).startsWith(upc == null ? "-" : upc) && item.get("Store").equals(store)) {
                return item;
            }
        }
        throw new Failure(-3, "Item not found.");
    }

    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Failure extends Exception {
        final int number;

        Failure(int number, String description) {
            super(description);
            this.number = number;
        }
    }
}
