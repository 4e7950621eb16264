/*
 * Stand-in for the app's backend, which can't be had here: an HTTP server on this machine serving
 * the nine calls of com.jalrotro.daiduoduo.http.Api over state loaded from a JSON data file
 * (stubs/data.json by default). Each answer is worked out from that state: lists filtered and
 * paged, amounts computed, the pay password checked, orders and payments recorded.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    public static final String DEFAULT_DATA = "stubs/data.json";
    private static final Gson GSON = new Gson();
    /** The statuses of closed orders, the list's type 1. */
    private static final List<Integer> CLOSED = List.of(4, 5, 8, 11, 14);

    private final HttpServer server;
    private JsonObject state;

    /** Starts the server on the port (0: any free one) over the data file's state. */
    public static StubServer start(int port, String dataFile) throws IOException {
        return new StubServer(port, dataFile);
    }

    private StubServer(int port, String dataFile) throws IOException {
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Replaces the state with the data file's. */
    public synchronized void load(String dataFile) throws IOException {
        state = GSON.fromJson(Files.readString(Paths.get(dataFile)), JsonObject.class);
    }

    public synchronized JsonObject state() {
        return state;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String form : new String[]{exchange.getRequestURI().getRawQuery(),
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)}) {
            for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        JsonObject answer = new JsonObject();
        try {
            synchronized (this) {
                answer.add("data", call(exchange.getRequestURI().getPath().substring(1), params));
            }
            answer.addProperty("code", 0);
        } catch (IllegalArgumentException e) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement call(String path, Map<String, String> p) {
        JsonObject user = state.getAsJsonObject("user");
        switch (path) {
            case "order/list":
                return orderList(Integer.parseInt(p.get("type")), Integer.parseInt(p.get("page")),
                        Integer.parseInt(p.get("size")));
            case "order/detail": {
                JsonObject order = order(p);
                JsonObject answer = order.deepCopy();
                JsonArray history = new JsonArray();
                for (JsonElement step : order.getAsJsonArray("history")) {
                    history.add(GSON.toJsonTree(Map.of("statusStr", step.getAsString())));
                }
                answer.add("historyList", history);
                answer.add("marketInfo", GSON.toJsonTree(Map.of("androidUrl", url() + "market?orderId=" + order.get("id").getAsString())));
                answer.add("userCardType", user.get("cardType"));
                answer.add("userCardCode", user.get("cardCode"));
                return answer;
            }
            case "order/cancelInfo":
                return map(cancelInfo(order(p)));
            case "order/isDoDaiKou": {
                // An order being withheld holds the message telling so in "daiKou".
                JsonElement withheld = order(p).get("daiKou");
                return map(GSON.toJsonTree(Map.of("status", withheld == null ? "0" : "1",
                        "message", withheld == null ? "" : withheld.getAsString())));
            }
            case "pay/userPay":
                return pay(p, "wx");
            case "pay/huichaoPay":
                return map(GSON.toJsonTree(Map.of("url", url() + "pay/huichao?payId=" + pay(p, "huichao").get("payId"))));
            case "order/submitInfo": {
                JsonObject device = find("devices", p.get("deviceId"), "设备不存在");
                JsonObject answer = new JsonObject();
                for (String key : new String[]{"equipmentName", "perPayMoney", "penaltyAmount", "performanceDay"}) {
                    answer.add(key, device.get(key));
                }
                answer.add("userCardName", user.get("cardName"));
                answer.add("userCardCode", user.get("cardCode"));
                return answer;
            }
            case "user/payPwdStatus":
                return GSON.toJsonTree(user.has("payPassword") ? "1" : "0");
            case "order/applyLoan":
                return GSON.toJsonTree(applyLoan(user, p));
            default:
                throw new IllegalArgumentException("未知接口：" + path);
        }
    }

    /** Type 0: the orders in progress, type 1: the closed ones; newest first. */
    private JsonObject orderList(int type, int page, int size) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("orders")) {
            if (CLOSED.contains(e.getAsJsonObject().get("status").getAsInt()) == (type == 1)) {
                orders.add(e.getAsJsonObject());
            }
        }
        orders.sort((a, b) -> b.get("dateTime").getAsString().compareTo(a.get("dateTime").getAsString()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, orders.size()); i++) {
            list.add(orders.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** Late money: the per-pay money times the daily late rate for each day overdue. */
    private JsonObject cancelInfo(JsonObject order) {
        BigDecimal perPay = order.get("perPayMoney").getAsBigDecimal();
        BigDecimal late = perPay.multiply(state.get("lateRate").getAsBigDecimal())
                .multiply(order.get("overdueDays").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        JsonObject answer = new JsonObject();
        answer.addProperty("perPayMoney", perPay.toPlainString());
        answer.add("penaltyAmount", order.get("penaltyAmount"));
        answer.addProperty("lateMoney", late.toPlainString());
        return answer;
    }

    /** Records a payment of the order's cancel amount. */
    private JsonObject pay(Map<String, String> p, String channel) {
        // The channel named in "upgrading" is down for its upgrade.
        if (state.has("upgrading") && state.get("upgrading").getAsString().equals(channel)) {
            throw new IllegalArgumentException("支付通道升级中暂不可用");
        }
        JsonObject amounts = cancelInfo(order(p));
        BigDecimal amount = BigDecimal.ZERO;
        for (String key : amounts.keySet()) {
            amount = amount.add(amounts.get(key).getAsBigDecimal());
        }
        if (!state.has("payments")) {
            state.add("payments", new JsonArray());
        }
        JsonArray payments = state.getAsJsonArray("payments");
        JsonObject payment = GSON.toJsonTree(Map.of("payId", payments.size() + 1, "orderId", p.get("orderId"),
                "orderType", p.get("orderType"), "channel", channel, "amount", amount.toPlainString())).getAsJsonObject();
        payments.add(payment);
        return payment;
    }

    /** Checks the pay password and creates the order, in progress; answers its id. */
    private String applyLoan(JsonObject user, Map<String, String> p) {
        JsonObject device = find("devices", p.get("deviceId"), "设备不存在");
        if (!user.has("payPassword") || !user.get("payPassword").getAsString().equals(p.get("pwd"))) {
            throw new IllegalArgumentException("交易密码错误，请重新输入");
        }
        JsonArray orders = state.getAsJsonArray("orders");
        int id = 1;
        for (JsonElement e : orders) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        JsonObject order = GSON.toJsonTree(Map.of("id", String.valueOf(id), "status", 1, "statusStr", "审核中",
                "deviceModel", p.get("equipmentName"), "memory", device.get("memory").getAsString(), "dateTime", now,
                "loanEndTime", LocalDate.now().plusDays(Long.parseLong(p.get("performanceDay"))).toString(),
                "overdueDays", 0, "renewalIsopen", "0")).getAsJsonObject();
        for (String key : new String[]{"perPayMoney", "penaltyAmount", "totalAmount", "performanceDay", "deviceId"}) {
            order.addProperty(key, p.get(key));
        }
        order.add("history", GSON.toJsonTree(List.of("订单已提交\\n" + now)));
        orders.add(order);
        return String.valueOf(id);
    }

    private JsonObject order(Map<String, String> p) {
        return find("orders", p.get("orderId"), "订单不存在");
    }

    private JsonObject find(String table, String id, String missing) {
        for (JsonElement e : state.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(missing);
    }

    private static JsonObject map(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add("map", value);
        return answer;
    }
}
