// Stand-in for the app's back-end (its data and business rules), used by StubServer; not the real
// service. Seeded from seed.json (class-path resource server/seed.json); changes last for its life.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class Store {
    /** Seconds between two CountMemberOnline reports of the app (OnLineService). */
    static final int ONLINE_INTERVAL = 5;
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Keys that link records and are not sent to the app. */
    static final Set<String> INTERNAL = new HashSet<>(Arrays.asList("staff", "customer", "station", "daysAgo", "pwd", "file", "closed", "profile"));
    static final String WAITING = "待接单", IN_SERVICE = "待服务", TO_REVIEW = "待审核";

    /** The seed's lists (staff, customers, stations, orders, appointments, versions, …), changed in place. */
    public final JsonObject data;
    /** Verification codes sent, by mobile. */
    public final Map<String, String> codes = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> agoraTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Store() {
        data = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        LocalDateTime now = LocalDateTime.now().withNano(0);
        int n = 0;
        for (JsonObject o : list("orders")) {
            o.addProperty("createDate", now.minusDays(o.get("daysAgo").getAsInt()).minusMinutes(++n).format(FMT));
        }
        for (JsonObject a : list("appointments")) {
            LocalDateTime created = now.minusDays(a.get("daysAgo").getAsInt()).minusMinutes(++n);
            a.addProperty("createDate", created.format(FMT));
            a.addProperty("acceptTime", created.format(FMT));
            a.addProperty("appointDate", created.plusDays(3).format(FMT));
            a.addProperty("appointmentdate", created.plusDays(3).format(FMT));
            a.addProperty("orderCustomerId", String.format("GD%s%03d", created.format(DateTimeFormatter.BASIC_ISO_DATE), n));
            a.addProperty("handleDate", TO_REVIEW.equals(str(a, "orderState")) ? "" : created.plusHours(2).format(FMT));
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject result(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        o.addProperty("result_msg", msg);
        o.add("result_data", data);
        return o;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, str(from, k));
        }
        return o;
    }

    List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    JsonObject find(String list, String key, String value) {
        for (JsonObject o : list(list)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The staff member named by the request's memberGuid. */
    JsonObject staff(JsonObject req) {
        JsonObject s = find("staff", "memberGuid", str(req, "memberGuid"));
        if (s == null || s.has("closed")) {
            throw new IllegalArgumentException("用户不存在");
        }
        return s;
    }

    List<JsonObject> mine(String list, JsonObject staff, String state) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(list)) {
            if (str(o, "staff").equals(str(staff, "memberGuid")) && (state.isEmpty() || state.equals(str(o, "orderState")))) {
                l.add(o);
            }
        }
        return l;
    }

    /** An order or appointment as the app sees it: its customer's and station's fields, then its own. */
    JsonObject view(JsonObject record) {
        JsonObject v = new JsonObject();
        for (JsonObject part : new JsonObject[]{find("customers", "memberGuid", str(record, "customer")),
                find("stations", "station", str(record, "station")), record}) {
            if (part != null) {
                for (Entry<String, JsonElement> e : part.entrySet()) {
                    if (!INTERNAL.contains(e.getKey())) {
                        v.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return v;
    }

    JsonArray views(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject o : records) {
            a.add(view(o));
        }
        return a;
    }

    String newToken() {
        return new BigInteger(128, random).toString(16);
    }

    JsonObject token(JsonObject req) {
        for (JsonObject c : list("clients")) {
            if ("client_credentials".equals(str(req, "grant_type")) && str(c, "client_id").equals(str(req, "client_id"))
                    && str(c, "client_secret").equals(str(req, "client_secret"))) {
                String token = newToken();
                tokens.add(token);
                JsonObject o = new JsonObject();
                o.addProperty("access_token", token);
                o.addProperty("token_type", "Bearer");
                return o;
            }
        }
        return null;
    }

    /** Forgets every access token issued, as a server whose tokens expired. */
    public synchronized void revokeTokens() {
        tokens.clear();
    }

    boolean authorized(String header) {
        return header != null && header.startsWith("Bearer ") && tokens.contains(header.substring(7));
    }

    JsonObject login(JsonObject req) {
        JsonObject s = find("staff", "memberMobile", str(req, "mobile"));
        if (s == null || s.has("closed") || !str(s, "pwd").equals(str(req, "pwd"))) {
            return result("fail", "手机号或密码错误", null);
        }
        JsonObject d = new JsonObject();
        d.add("member", pick(s, "memberGuid", "memberMobile", "memberName", "memberHeadImage", "memberThridId"));
        d.addProperty("agencyName", str(s, "agencyName"));
        return result("success", "登录成功", d);
    }

    JsonObject userInfo(JsonObject req) {
        return result("success", "", pick(staff(req), "memberGuid", "memberMobile", "memberName", "memberHeadImage", "memberThridId", "agencyName"));
    }

    JsonElement orderTakingConfig(JsonObject req) {
        JsonObject s = staff(req);
        String state = str(req, "serviceState");
        if (!state.equals("启用") && !state.equals("禁用")) {
            throw new IllegalArgumentException("接单状态无效");
        }
        s.addProperty("orderTakingState", state);
        return new JsonPrimitive(state.equals("启用") ? "已开启接单" : "已关闭接单");
    }

    JsonObject orderTakingState(JsonObject req) {
        // A state never set gives no result.
        return result("success", "", staff(req).get("orderTakingState"));
    }

    JsonObject countOnline(JsonObject req) {
        JsonObject s = staff(req);
        s.addProperty("onlineSeconds", s.get("onlineSeconds").getAsLong() + ONLINE_INTERVAL);
        return result("success", "", null);
    }

    /** Online hours, orders taken this month, and the mean of the stars given to finished orders. */
    JsonObject serviceInfo(JsonObject req) {
        JsonObject s = staff(req);
        String month = LocalDateTime.now().format(FMT).substring(0, 7);
        int monthCount = 0, rated = 0, stars = 0;
        for (JsonObject o : mine("orders", s, "")) {
            if (!str(o, "orderState").equals(WAITING) && str(o, "createDate").startsWith(month)) {
                monthCount++;
            }
            if (str(o, "orderState").equals("已完成") && o.has("commentStar") && o.get("commentStar").getAsInt() > 0) {
                rated++;
                stars += o.get("commentStar").getAsInt();
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("onlineHour", String.format(Locale.ROOT, "%.1f", s.get("onlineSeconds").getAsLong() / 3600.0));
        d.addProperty("monthOrderCount", monthCount);
        d.addProperty("commentStar", rated == 0 ? 0 : Math.round(stars * 10f / rated) / 10f);
        return result("success", "", d);
    }

    JsonObject waiting(JsonObject req, String list, String state) {
        return result("success", "", views(mine(list, staff(req), state)));
    }

    /** One page (pageIndex from 1) of the staff member's records in orderState ("" for all), newest first. */
    JsonObject page(JsonObject req, String list) {
        int index = req.has("pageIndex") ? req.get("pageIndex").getAsInt() : 1;
        int size = req.has("pageSize") ? req.get("pageSize").getAsInt() : 20;
        if (index < 1 || size < 1) {
            throw new IllegalArgumentException("分页参数无效");
        }
        List<JsonObject> all = mine(list, staff(req), str(req, "orderState"));
        all.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "createDate").compareTo(str(a, "createDate"));
            }
        });
        JsonObject d = new JsonObject();
        d.add("list", views(all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size))));
        d.addProperty("total", all.size());
        return result("success", "", d);
    }

    JsonObject confirmOrder(JsonObject req) {
        JsonObject o = find("orders", "orderGuid", str(req, "orderGuid"));
        if (o == null) {
            return result("fail", "订单不存在", null);
        }
        if (!str(o, "orderState").equals(WAITING) || str(o, "staff").isEmpty()) {
            return result("fail", "该订单已被处理", null);
        }
        o.addProperty("orderState", IN_SERVICE);
        return result("success", "接单成功", null);
    }

    JsonObject appointmentDetail(JsonObject req) {
        JsonObject a = find("appointments", "orderGuid", str(req, "orderGuid"));
        if (a == null) {
            return result("fail", "工单不存在", null);
        }
        // The order's own fields, then its service type's form answers, then the customer's profile.
        JsonObject v = view(a);
        for (JsonObject part : new JsonObject[]{data.getAsJsonObject("details").getAsJsonObject(str(a, "serviceContent")),
                find("customers", "memberGuid", str(a, "customer")).getAsJsonObject("profile")}) {
            for (Entry<String, JsonElement> e : part.entrySet()) {
                if (!v.has(e.getKey())) {
                    v.add(e.getKey(), e.getValue());
                }
            }
        }
        return result("success", "", v);
    }

    JsonObject handleAppointment(JsonObject req) {
        JsonObject a = find("appointments", "orderGuid", str(req, "orderGuid"));
        String state = str(req, "orderState");
        if (a == null) {
            return result("fail", "工单不存在", null);
        }
        if (!str(a, "orderState").equals(TO_REVIEW)) {
            return result("fail", "该工单已处理，请勿重复操作", null);
        }
        if (!state.equals("已受理") && !state.equals("拒绝受理")) {
            return result("fail", "处理状态无效", null);
        }
        a.addProperty("orderState", state);
        a.addProperty("suggestion", str(req, "suggesstion"));
        a.addProperty("handleDate", LocalDateTime.now().format(FMT));
        return result("success", "处理成功", null);
    }

    JsonObject signOut(JsonObject req) {
        JsonObject s = staff(req);
        if (!mine("orders", s, IN_SERVICE).isEmpty()) {
            return result("fail", "当前账户存在服务中的工单，暂不能注销", null);
        }
        s.addProperty("closed", true);
        return result("success", "注销成功", null);
    }

    JsonObject sendCode(JsonObject req) {
        String mobile = str(req, "userMobile");
        if (find("staff", "memberMobile", mobile) == null) {
            return result("fail", "该手机号未注册", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        // The code is printed to standard output and kept in codes rather than sent by SMS, so a
        // tester reads it from the console or from codes.
        System.out.println("[SMS to " + mobile + "] 验证码：" + code);
        return result("success", "验证码已发送", null);
    }

    JsonObject resetPwd(JsonObject req) {
        String mobile = str(req, "mobile");
        JsonObject s = find("staff", "memberMobile", mobile);
        if (s == null) {
            return result("fail", "该手机号未注册", null);
        }
        if (!codes.containsKey(mobile) || !codes.get(mobile).equals(str(req, "yzm"))) {
            return result("fail", "验证码错误", null);
        }
        if (str(req, "newPwd").length() < 6) {
            return result("fail", "密码长度不能少于6位", null);
        }
        s.addProperty("pwd", str(req, "newPwd"));
        codes.remove(mobile);
        return result("success", "密码重置成功", null);
    }

    /** The newest version for the platform (any case) and sort; saveAddress is under base. */
    JsonObject checkVersion(JsonObject req, String base) {
        JsonObject best = null;
        for (JsonObject v : list("versions")) {
            if (str(v, "platform").equalsIgnoreCase(str(req, "platform")) && str(v, "sort").equals(str(req, "sort"))
                    && (best == null || v.get("innerVersion").getAsInt() > best.get("innerVersion").getAsInt())) {
                best = v;
            }
        }
        if (best == null) {
            return result("fail", "暂无版本信息", null);
        }
        JsonObject d = view(best);
        d.addProperty("saveAddress", base + "files/" + str(best, "file"));
        return result("success", "", d);
    }

    /** A generated file named in the seed's files, or null. */
    byte[] file(String name) {
        JsonElement size = data.getAsJsonObject("files").get(name);
        if (size == null) {
            return null;
        }
        byte[] b = new byte[size.getAsInt()];
        for (int i = 0; i < b.length; i++) {
            // The bytes are built from the index and the name's length, not read from a real
            // package, so every download of one name gives the same content, of the size the seed
            // gives.
            b[i] = (byte) (i * 31 + name.length());
        }
        return b;
    }

    JsonObject orderInfo(JsonObject req) {
        JsonObject o = find("orders", "orderGuid", str(req, "orderGuid"));
        if (o == null) {
            return result("fail", "订单不存在", null);
        }
        JsonObject v = view(o);
        JsonObject d = pick(v, "partnerTitle", "partnerStationTitle", "logoPic");
        d.addProperty("memberHeadImage", str(v, "memberPersonalPic"));
        d.addProperty("agencyName", str(find("staff", "memberGuid", str(o, "staff")), "agencyName"));
        d.addProperty("agencyCity", str(v, "city"));
        d.addProperty("agencyArea", str(v, "area"));
        return result("success", "", d);
    }

    JsonObject agoraToken(JsonObject req) {
        String channel = str(req, "channelName");
        int uid;
        try {
            uid = Integer.parseInt(str(req, "uid"));
        } catch (NumberFormatException e) {
            return result("fail", "uid无效", null);
        }
        if (channel.isEmpty()) {
            return result("fail", "频道名不能为空", null);
        }
        String token = newToken();
        agoraTokens.put(channel + "/" + uid, token);
        return result("success", "", new JsonPrimitive(token));
    }

    /** Every IM user id: each staff member's and each customer's. */
    public synchronized Set<String> imUsers() {
        Set<String> users = new HashSet<>();
        for (JsonObject s : list("staff")) {
            users.add(str(s, "memberThridId"));
        }
        for (JsonObject c : list("customers")) {
            users.add(str(c, "memberThirdId"));
        }
        return users;
    }

    public synchronized boolean checkAgoraToken(String channel, int uid, String token) {
        return token != null && token.equals(agoraTokens.get(channel + "/" + uid));
    }

    /**
     * Assigns a 待接单 order (to the first staff member if it has none) and gives the attributes of
     * the IM message announcing it, with "to" the staff member's IM user id; null for another order.
     */
    public synchronized Map<String, String> assignOrder(String orderGuid) {
        JsonObject o = find("orders", "orderGuid", orderGuid);
        if (o == null || !str(o, "orderState").equals(WAITING)) {
            return null;
        }
        if (str(o, "staff").isEmpty()) {
            o.addProperty("staff", str(list("staff").get(0), "memberGuid"));
        }
        JsonObject s = find("staff", "memberGuid", str(o, "staff"));
        JsonObject v = view(o);
        Map<String, String> m = new HashMap<>();
        m.put("OrderTitle", str(v, "serviceContent"));
        m.put("OrderFrom", str(v, "orderFrom"));
        m.put("OrderGuid", orderGuid);
        m.put("MemberMobile", str(v, "memberMobile"));
        m.put("MemberName", str(v, "memberName"));
        m.put("AgencyName", str(s, "agencyName"));
        m.put("StationTitle", str(v, "partnerStationTitle"));
        m.put("MemberPersonalPic", str(v, "memberPersonalPic"));
        m.put("to", str(s, "memberThridId"));
        // Attributes with no value are left out of the message.
        m.values().removeIf(String::isEmpty);
        return m;
    }
}
