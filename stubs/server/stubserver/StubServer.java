// Stand-in for the app's backend (not served here): an HTTP server on 127.0.0.1 with an ephemeral
// port, answering the app's API paths with {code,msg,data} JSON computed from the request and
// in-memory state (users, tokens, share requests, shares, messages, reported fixes, orders,
// feedback). Codes are the app's own (Resp); every other failure is FAIL with a message.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarevik.querylocation.data.entity.Resp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Serves HTTP requests on a loopback port. The handler merges a JSON or form body and the query
 * string into one parameter object, then a switch on "METHOD path" hands it to handlers. Those
 * handlers work on in-memory users, tokens, share requests, shares, messages, location fixes and
 * orders. Tests reach the same routing through call without HTTP, and hooks such as signIn and
 * markOrderPaid change state directly. Every public method that reads or changes these maps and
 * lists is synchronized, so server threads and tests share one lock. Handlers stop early by
 * throwing Answer, which call returns as the reply; other runtime errors become FAIL.
 */
public class StubServer {
    public static final int FAIL = 400;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    /** A location request that was already answered. */
    public static final int HANDLED = 315;
    private static final long DAY = 86_400_000L;
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern SMS_CODE = Pattern.compile("\\d{4,6}");

    /** What /app/config and /app/info are built from; tests may change it at any time. */
    public static class Settings {
        /** Payment switch (AppConfig.isCharge): adding a person needs VIP when on. */
        public boolean charge = false;
        public boolean supportWechatPay = true;
        public boolean supportAlipay = true;
        /** Ads switch (AppConfig.showAd). */
        public boolean showAd = false;
        /** AppInfo.ad (canShow, accounts, config): any bean or JSONObject; null sends none. */
        public Object ad = null;
        public String contactEmail = "service@example.com";
        public String agreementUrl = "https://www.example.com/agreement.html";
        public String policyUrl = "https://www.example.com/policy.html";
        public String mobAppKey = "stub-mob-key";
        public String mobAppSecret = "stub-mob-secret";
        public String wechatAppId = "wx00000000stub";
        /** The VIP catalogue. */
        public final List<Goods> goods = new ArrayList<>(List.of(
                new Goods(1, "月度会员", 30, 60, 30), new Goods(2, "季度会员", 68, 180, 92),
                new Goods(3, "年度会员", 198, 720, 366)));
    }

    /** A VIP product: price in yuan, days of VIP it buys. */
    public record Goods(int id, String name, int nowPrice, int originPrice, int days) {
    }

    public static class User {
        public final String id;
        public final String username;
        /** Epoch ms; 0 = never VIP. */
        public long vipExpires;
        String token;

        User(String id, String username) {
            this.id = id;
            this.username = username;
        }
    }

    public static class Message {
        public final int id;
        public final String userId;
        public final int type;
        public final String title;
        public final String content;
        public final String extras;
        public final long time = System.currentTimeMillis();
        public boolean read;
        public int handled;

        Message(int id, String userId, int type, String title, String content, String extras) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.title = title;
            this.content = content;
            this.extras = extras;
        }
    }

    public static class Order {
        public final String orderId;
        public final String userId;
        public final Goods goods;
        public final int payMethod;
        public final String payId;
        /** "unpaid", "closed" or "success". */
        public String status = "unpaid";
        public int alarms;

        Order(String orderId, String userId, Goods goods, int payMethod) {
            this.orderId = orderId;
            this.userId = userId;
            this.goods = goods;
            this.payMethod = payMethod;
            this.payId = "PAY" + orderId;
        }
    }

    public record Feedback(String userId, String content, String version, String channel) {
    }

    private static class Share {
        final long id;
        final String observerId;
        final String observedId;
        String remark;

        Share(long id, String observerId, String observedId) {
            this.id = id;
            this.observerId = observerId;
            this.observedId = observedId;
        }
    }

    private static class Request {
        final String observerId;
        final String observedId;
        final Message message;
        boolean open = true;

        Request(String observerId, String observedId, Message message) {
            this.observerId = observerId;
            this.observedId = observedId;
            this.message = message;
        }
    }

    /** Carries a finished answer out of a handler. */
    private static class Answer extends RuntimeException {
        final JSONObject body;

        Answer(int code, String msg) {
            super(msg, null, false, false);
            body = answer(code, msg, null);
        }
    }

    public final Settings settings = new Settings();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Set<String> replacedTokens = new HashSet<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, List<JSONObject>> fixes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private int nextId = 10000;
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the app's base URL (system property api.base.url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- test hooks ----

    /** Signs in (creating the user on first use) as /login/app/phone does; answers the token. */
    public synchronized String signIn(String phone) {
        User user = usersByPhone.computeIfAbsent(phone, p -> new User(String.valueOf(++nextId), p));
        if (user.token != null) {
            tokens.remove(user.token);
            replacedTokens.add(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        return user.token;
    }

    /** Answers a request as the HTTP side would; path may carry a query, token may be null. */
    public synchronized JSONObject call(String method, String path, String token, Map<String, ?> params) {
        JSONObject p = new JSONObject();
        int q = path.indexOf('?');
        if (q >= 0) {
            parseForm(path.substring(q + 1), p);
            path = path.substring(0, q);
        }
        if (params != null) p.putAll(params);
        try {
            return route(method + " " + path, token, p);
        } catch (Answer a) {
            return a.body;
        } catch (RuntimeException e) {
            return answer(FAIL, "参数错误：" + e.getMessage(), null);
        }
    }

    /** The payment provider's confirmation: the order becomes "success" and its buyer VIP. */
    public synchronized void markOrderPaid(String orderId) {
        // Payment completes only through this hook; no payment provider is contacted. The buyer's
        // VIP runs from the later of now and the current expiry, plus the goods' days.
        Order order = orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().orElseThrow();
        if (!order.status.equals("unpaid")) throw new IllegalStateException("order is " + order.status);
        order.status = "success";
        User user = userById(order.userId);
        if (user != null) user.vipExpires = Math.max(user.vipExpires, System.currentTimeMillis()) + order.goods.days * DAY;
    }

    public synchronized User user(String phone) {
        return usersByPhone.get(phone);
    }

    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        JSONObject p = new JSONObject();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JSONObject answer;
        try {
            if (type != null && type.contains("json") && !body.isBlank()) p.putAll(JSON.parseObject(body));
            else parseForm(body, p);
            String query = ex.getRequestURI().getRawQuery();
            String path = ex.getRequestURI().getRawPath() + (query == null ? "" : "?" + query);
            answer = call(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("token"), p);
        } catch (RuntimeException e) {
            answer = answer(FAIL, "请求格式错误", null);
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer.getIntValue("code") == NOT_FOUND ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, JSONObject into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static JSONObject answer(int code, String msg, Object data) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    private static JSONObject ok(Object data) {
        return answer(Resp.SUCCESS, "成功", data);
    }

    private JSONObject route(String route, String token, JSONObject p) {
        switch (route) {
            case "GET /check/token/valid":
                return tokens.containsKey(token) ? ok(null) : answer(FAIL, "登录已失效", null);
            case "POST /app/config": return appConfig(p);
            case "GET /app/info": return appInfo();
            case "POST /login/app/phone": return loginByPhone(p);
            case "POST /login/app/token": // a token it does not accept is a plain login failure
                return tokens.containsKey(token) ? loginData(me(token)) : answer(FAIL, "登录已失效，请重新登录", null);
            case "GET /goods/app/list": return goods(p);
            case "POST /feedback/add": return feedback(tokens.get(token), p);
            case "GET /logout":
                tokens.remove(token);
                return ok(null);
            case "GET /user/info": return ok(userInfo(me(token)));
            case "GET /user/delete": return deleteUser(me(token));
            case "POST /friend/share/add": return shareAdd(me(token), p);
            case "POST /friend/share/locreqcallback": return shareReply(me(token), p);
            case "GET /friend/share/observed/list": return observedList(me(token));
            case "POST /friend/remark/observed": return remark(me(token), p);
            case "POST /friend/share/delete": return shareDelete(me(token), p);
            case "GET /friend/share/authorized/list": return authorizedList(me(token));
            case "POST /location/upload": return upload(me(token), p);
            case "POST /location/latest": return latest(me(token), p);
            case "POST /location/record/list": return records(me(token), p);
            case "POST /location/2/req/upload": return requestUpload(me(token), p);
            case "GET /msg/unread/count":
                return ok(unread(me(token)).size());
            case "GET /msg/unread/list": return unreadList(me(token), p);
            case "POST /msg/mark/read": return markRead(me(token), p);
            case "POST /pay/order/randompay": return createOrder(me(token), p);
            case "GET /order/cancel": return cancelOrder(me(token), p);
            case "POST /pay/order/status": return ok(order(me(token), p.getString("orderId")).status);
            case "POST /pay/exception/alarm": return payAlarm(me(token), p);
            default: return answer(NOT_FOUND, "接口不存在：" + route, null);
        }
    }

    /** The signed-in caller; a superseded token is invalid, any other unknown token expired. */
    private User me(String token) {
        User user = token == null ? null : tokens.get(token);
        if (user != null) return user;
        if (token != null && replacedTokens.contains(token)) throw new Answer(Resp.TOKEN_INVALID, "账号已在其他设备登录");
        throw new Answer(Resp.TOKEN_EXPIRED, "登录已过期，请重新登录");
    }

    private User userById(String id) {
        return usersByPhone.values().stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    private static String required(JSONObject p, String key) {
        String value = p.getString(key);
        if (value == null || value.isEmpty()) throw new Answer(FAIL, "缺少参数" + key);
        return value;
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private Message message(String userId, int type, String title, String content, String extras) {
        Message m = new Message(++nextId, userId, type, title, content, extras);
        messages.add(m);
        return m;
    }

    private JSONObject appConfig(JSONObject p) {
        JSONObject mob = new JSONObject();
        mob.put("appKey", settings.mobAppKey);
        mob.put("appSecret", settings.mobAppSecret);
        JSONObject c = new JSONObject();
        c.put("appId", required(p, "appId"));
        c.put("version", p.getInteger("version"));
        c.put("channel", p.getString("channel"));
        c.put("isCharge", settings.charge);
        c.put("showAd", settings.showAd);
        c.put("useVerifyCode", true);
        c.put("supportWechatPay", settings.supportWechatPay);
        c.put("supportAlipay", settings.supportAlipay);
        c.put("mobTechApp", mob);
        return ok(c);
    }

    private JSONObject appInfo() {
        JSONObject contact = new JSONObject();
        contact.put("email", settings.contactEmail);
        JSONObject info = new JSONObject();
        info.put("ad", settings.ad == null ? null : JSON.toJSON(settings.ad));
        info.put("contact", contact);
        info.put("agreementUrl", settings.agreementUrl);
        info.put("policyUrl", settings.policyUrl);
        return ok(info);
    }

    private JSONObject loginByPhone(JSONObject p) {
        String phone = p.getString("username");
        if (phone == null || !PHONE.matcher(phone).matches()) return answer(FAIL, "请输入正确的手机号", null);
        String code = p.getString("code");
        if (code == null || code.isEmpty()) return answer(FAIL, "请输入验证码", null);
        // The code is checked only for its shape: any four to six digits sign in, because no code
        // is sent or stored, unlike a real SMS login that checks the code sent to the phone.
        if (!SMS_CODE.matcher(code).matches()) return answer(FAIL, "验证码错误", null);
        return loginData(tokens.get(signIn(phone)));
    }

    private JSONObject loginData(User user) {
        JSONObject data = new JSONObject();
        data.put("token", user.token);
        data.put("userInfo", userInfo(user));
        return ok(data);
    }

    private static JSONObject userInfo(User user) {
        JSONObject info = new JSONObject();
        info.put("id", user.id);
        info.put("username", user.username);
        info.put("vipExpires", user.vipExpires);
        return info;
    }

    private JSONObject goods(JSONObject p) {
        String appId = required(p, "appId");
        JSONArray list = new JSONArray();
        for (int i = 0; i < settings.goods.size(); i++) {
            Goods g = settings.goods.get(i);
            JSONObject o = new JSONObject();
            o.put("id", g.id);
            o.put("goodsId", g.id);
            o.put("appId", appId);
            o.put("name", g.name);
            o.put("nowPrice", g.nowPrice);
            o.put("originPrice", g.originPrice);
            o.put("sortNo", i);
            list.add(o);
        }
        return ok(list);
    }

    private JSONObject feedback(User user, JSONObject p) {
        String content = p.getString("content");
        if (content == null || content.length() < 10) return answer(FAIL, "反馈内容不能少于10个字", null);
        feedbacks.add(new Feedback(user == null ? null : user.id, content, p.getString("version"), p.getString("channel")));
        return ok(null);
    }

    private JSONObject deleteUser(User user) {
        usersByPhone.remove(user.username);
        tokens.remove(user.token);
        shares.removeIf(s -> s.observerId.equals(user.id) || s.observedId.equals(user.id));
        requests.removeIf(r -> r.observerId.equals(user.id) || r.observedId.equals(user.id));
        messages.removeIf(m -> m.userId.equals(user.id));
        fixes.remove(user.id);
        return ok(null);
    }

    private Share share(String observerId, String observedId) {
        return shares.stream().filter(s -> s.observerId.equals(observerId) && s.observedId.equals(observedId))
                .findFirst().orElse(null);
    }

    private JSONObject shareAdd(User me, JSONObject p) {
        String phone = required(p, "username");
        if (!PHONE.matcher(phone).matches()) return answer(FAIL, "请输入正确的手机号", null);
        if (phone.equals(me.username)) return answer(FAIL, "不能添加自己", null);
        User other = usersByPhone.get(phone);
        if (other == null) return answer(FAIL, "该号码尚未注册，请邀请对方使用", null);
        if (share(me.id, other.id) != null) return answer(FAIL, "您已经可以查看对方的位置", null);
        if (settings.charge && me.vipExpires <= System.currentTimeMillis()) return answer(FAIL, "请先开通会员", null);
        JSONObject extras = new JSONObject();
        extras.put("observerId", me.id);
        extras.put("observerUsername", me.username);
        Message m = message(other.id, 1, "定位请求", mask(me.username) + "请求查看您的位置", extras.toJSONString());
        requests.add(new Request(me.id, other.id, m));
        return ok(null);
    }

    private JSONObject shareReply(User me, JSONObject p) {
        String observerId = required(p, "observerId");
        boolean agree = p.getBooleanValue("agree");
        List<Request> asked = new ArrayList<>();
        for (Request r : requests) if (r.observerId.equals(observerId) && r.observedId.equals(me.id)) asked.add(r);
        if (asked.isEmpty()) return answer(FAIL, "请求不存在", null);
        if (asked.stream().noneMatch(r -> r.open)) return answer(HANDLED, "该请求已处理", null);
        for (Request r : asked) {
            r.open = false;
            r.message.handled = agree ? 1 : 2;
        }
        if (agree) {
            if (share(observerId, me.id) == null) shares.add(new Share(++nextId, observerId, me.id));
            message(observerId, 3, "请求已同意", mask(me.username) + "同意了您的定位请求", null);
        }
        return ok(null);
    }

    private JSONObject observedList(User me) {
        JSONArray list = new JSONArray();
        for (Share s : shares) {
            if (!s.observerId.equals(me.id)) continue;
            User observed = userById(s.observedId);
            JSONObject o = new JSONObject();
            o.put("id", s.id);
            o.put("observedId", s.observedId);
            o.put("observedUsername", observed == null ? null : observed.username);
            o.put("remark", s.remark);
            o.put("location", latestFix(s.observedId));
            list.add(o);
        }
        return ok(list);
    }

    private Share ownShare(User me, JSONObject p) {
        long id = Long.parseLong(required(p, "id"));
        return shares.stream().filter(s -> s.id == id && s.observerId.equals(me.id)).findFirst()
                .orElseThrow(() -> new Answer(FAIL, "记录不存在"));
    }

    private JSONObject remark(User me, JSONObject p) {
        Share s = ownShare(me, p);
        String remark = p.getString("remark");
        if (remark != null && remark.length() > 20) return answer(FAIL, "备注不能超过20个字", null);
        s.remark = remark;
        return ok(null);
    }

    private JSONObject shareDelete(User me, JSONObject p) {
        shares.remove(ownShare(me, p));
        return ok(null);
    }

    private JSONObject authorizedList(User me) {
        JSONArray list = new JSONArray();
        for (Share s : shares) {
            User observed = s.observerId.equals(me.id) ? userById(s.observedId) : null;
            if (observed == null) continue;
            JSONObject o = new JSONObject();
            o.put("userId", observed.id);
            o.put("username", observed.username);
            o.put("vipExpires", observed.vipExpires);
            list.add(o);
        }
        return ok(list);
    }

    private JSONObject upload(User me, JSONObject p) {
        double lat = Double.parseDouble(required(p, "lat"));
        double lng = Double.parseDouble(required(p, "lng"));
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return answer(FAIL, "坐标无效", null);
        JSONObject fix = new JSONObject();
        fix.put("userId", me.id);
        fix.put("lat", lat);
        fix.put("lng", lng);
        fix.put("accuracy", p.containsKey("accuracy") ? p.getFloat("accuracy") : 0f);
        fix.put("speed", p.containsKey("speed") ? p.getFloat("speed") : 0f);
        fix.put("time", p.containsKey("time") ? p.getLong("time") : System.currentTimeMillis());
        fix.put("address", p.getString("address") == null ? "" : p.getString("address"));
        List<JSONObject> list = fixes.computeIfAbsent(me.id, k -> new ArrayList<>());
        list.add(fix);
        list.sort(Comparator.comparingLong(f -> f.getLongValue("time")));
        return ok(null);
    }

    private JSONObject latestFix(String userId) {
        List<JSONObject> list = fixes.get(userId);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The user the caller asks about, if the caller may see them (itself or an agreed share). */
    private String visible(User me, String userId) {
        if (!userId.equals(me.id) && share(me.id, userId) == null) throw new Answer(FORBIDDEN, "无权查看该用户的位置");
        return userId;
    }

    private JSONObject latest(User me, JSONObject p) {
        JSONObject fix = latestFix(visible(me, required(p, "observedId")));
        return fix == null ? answer(FAIL, "暂无位置信息", null) : ok(fix);
    }

    private JSONObject records(User me, JSONObject p) {
        String userId = visible(me, required(p, "targetUserId"));
        long start = Long.parseLong(required(p, "startTime"));
        long end = Long.parseLong(required(p, "endTime"));
        int size = p.containsKey("size") ? p.getIntValue("size") : 2000;
        if (end < start || size <= 0) return answer(FAIL, "查询范围无效", null);
        JSONArray records = new JSONArray();
        for (JSONObject f : fixes.getOrDefault(userId, List.of())) {
            long t = f.getLongValue("time");
            if (t >= start && t <= end && records.size() < size) records.add(f);
        }
        JSONObject data = new JSONObject();
        data.put("records", records);
        data.put("total", records.size());
        return ok(data);
    }

    private JSONObject requestUpload(User me, JSONObject p) {
        String userId = visible(me, required(p, "observedId"));
        JSONObject extras = new JSONObject();
        extras.put("observerId", me.id);
        message(userId, 6, "位置请求", mask(me.username) + "请求您上传位置", extras.toJSONString());
        return ok(null);
    }

    private List<Message> unread(User me) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) if (m.userId.equals(me.id) && !m.read) list.add(m);
        return list;
    }

    private JSONObject unreadList(User me, JSONObject p) {
        int size = p.containsKey("size") ? p.getIntValue("size") : 20;
        List<Message> list = unread(me);
        JSONArray records = new JSONArray();
        for (int i = list.size() - 1; i >= 0 && records.size() < size; i--) {
            Message m = list.get(i);
            JSONObject o = new JSONObject();
            o.put("id", m.id);
            o.put("type", m.type);
            o.put("title", m.title);
            o.put("content", m.content);
            o.put("extras", m.extras);
            o.put("time", m.time);
            o.put("hasRead", m.read);
            o.put("handled", m.handled);
            records.add(o);
        }
        JSONObject data = new JSONObject();
        data.put("records", records);
        data.put("total", list.size());
        return ok(data);
    }

    private JSONObject markRead(User me, JSONObject p) {
        JSONArray ids = p.getJSONArray("ids");
        if (ids == null || ids.isEmpty()) return answer(FAIL, "缺少参数ids", null);
        for (Message m : messages) if (m.userId.equals(me.id) && ids.contains(m.id)) m.read = true;
        return ok(null);
    }

    private JSONObject createOrder(User me, JSONObject p) {
        int goodsId = p.getIntValue("goodsId");
        Goods goods = settings.goods.stream().filter(g -> g.id == goodsId).findFirst().orElse(null);
        if (goods == null) return answer(FAIL, "商品不存在", null);
        int payMethod;
        if (p.getBooleanValue("supportWx") && settings.supportWechatPay) payMethod = 1;
        else if (p.getBooleanValue("supportAli") && settings.supportAlipay) payMethod = 0;
        else return answer(FAIL, "没有可用的支付方式", null);
        Order order = new Order("O" + System.currentTimeMillis() + (++nextId), me.id, goods, payMethod);
        orders.add(order);
        String body;
        if (payMethod == 1) {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", settings.wechatAppId);
            // partnerid is fixed, and prepayid is built from the order rather than issued by
            // WeChat Pay, so these fields cannot start a real payment.
            wx.put("partnerid", "stubpartner");
            wx.put("prepayid", "wx" + order.payId);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", md5(wx.toJSONString()));
            body = wx.toJSONString();
        } else {
            String fields = "out_trade_no=" + order.orderId + "&total_amount=" + goods.nowPrice + "&subject="
                    + URLEncoder.encode(goods.name, StandardCharsets.UTF_8);
            // The sign is a bare MD5 of the fields with no merchant key, not the signature a real
            // Alipay order string carries.
            body = fields + "&sign=" + md5(fields);
        }
        JSONObject data = new JSONObject();
        data.put("orderId", order.orderId);
        data.put("payMethod", payMethod);
        data.put("payId", order.payId);
        data.put("paymentBody", body);
        return ok(data);
    }

    private Order order(User me, String orderId) {
        return orders.stream().filter(o -> o.orderId.equals(orderId) && o.userId.equals(me.id)).findFirst()
                .orElseThrow(() -> new Answer(FAIL, "订单不存在"));
    }

    private JSONObject cancelOrder(User me, JSONObject p) {
        Order order = order(me, p.getString("orderId"));
        if (order.status.equals("success")) return answer(FAIL, "订单已支付，无法取消", null);
        order.status = "closed";
        return ok(null);
    }

    private JSONObject payAlarm(User me, JSONObject p) {
        String payId = required(p, "payId");
        int payMethod = p.getIntValue("payMethod");
        Order order = orders.stream().filter(o -> o.userId.equals(me.id) && o.payId.equals(payId) && o.payMethod == payMethod)
                .findFirst().orElseThrow(() -> new Answer(FAIL, "支付记录不存在"));
        order.alarms++;
        return ok(null);
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
