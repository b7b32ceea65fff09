// Stand-in for the IM and RTC vendors' servers: IM accounts (server.store.imUsers(), password "000000"),
// per-user message queues, forced logouts, and RTC channels with per-participant event queues.
// The other parties' paths: im/send (a member's phone sends; from, to, text, attrs, time optional),
// im/read?user= (a phone takes its messages), im/assign?orderGuid= (dispatcher), im/remove?user= (admin),
// rtc/enter, rtc/mute, rtc/leave, rtc/poll with channel, uid (and muted) (the member's phone in a call).
// Parameters come from the query string and/or a JSON body.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImHub implements HttpHandler {
    private final StubServer server;
    private final Gson gson = new Gson();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, List<Object>> inbox = new HashMap<>();
    private final Set<String> removed = new HashSet<>();
    private final Map<String, Map<Integer, List<Object>>> channels = new HashMap<>();

    private ImHub(StubServer server) {
        this.server = server;
    }

    public static void register(HttpServer http, StubServer server) {
        ImHub hub = new ImHub(server);
        http.createContext("/im/", hub);
        http.createContext("/rtc/", hub);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange ex) throws IOException {
        Map<String, Object> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        Map<String, Object> body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        if (body != null) {
            p.putAll(body);
        }
        Object answer;
        synchronized (this) {
            answer = answer(ex.getRequestURI().getPath(), p);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object answer(String path, Map<String, Object> p) {
        String user = String.valueOf(p.get("user"));
        String channel = String.valueOf(p.get("channel"));
        Object u = p.get("uid");
        int uid = u instanceof Number ? ((Number) u).intValue() : u == null ? 0 : Integer.parseInt((String) u);
        switch (path) {
            case "/im/login":
                if (!server.store.imUsers().contains(user) || removed.contains(user)) {
                    return map("code", 204, "error", "User not found");
                }
                if (!"000000".equals(p.get("pwd"))) {
                    return map("code", 202, "error", "Username or password is wrong");
                }
                String session = UUID.randomUUID().toString();
                sessions.put(user, session);
                return map("session", session);
            case "/im/logout":
                sessions.remove(user, p.get("session"));
                return map();
            case "/im/send":
                return send(p);
            case "/im/poll":
                int event = removed.contains(user) ? 207 : p.get("session").equals(sessions.get(user)) ? 0 : 206;
                if (event != 0) {
                    return map("event", event, "messages", new ArrayList<>());
                }
            case "/im/read":
                List<Object> messages = inbox.remove(user);
                return map("messages", messages == null ? new ArrayList<>() : messages);
            case "/im/remove":
                removed.add(user);
                return map();
            case "/im/assign":
                Map<String, String> order = server.store.assignOrder(String.valueOf(p.get("orderGuid")));
                if (order == null) {
                    return null;
                }
                Map<String, Object> attrs = new HashMap<String, Object>(order);
                attrs.remove("to");
                attrs.put("ShowType", "PublicLegalServiceAssignOrder");
                return send(map("from", "admin", "to", order.get("to"), "text", "您有新的订单", "attrs", attrs));
            // No audio or video passes through this hub: a channel only holds, for each uid, the
            // joined, mute and offline events waiting for that participant, which rtc/poll hands
            // over and clears.
            case "/rtc/join":
            case "/rtc/renew":
                if (!server.store.checkAgoraToken(channel, uid, (String) p.get("token"))) {
                    return map("code", 110);
                }
                if (path.equals("/rtc/renew")) {
                    return map("code", 0);
                }
            case "/rtc/enter":
                Map<Integer, List<Object>> members = channel(channel);
                List<Object> events = new ArrayList<>();
                for (Integer other : members.keySet()) {
                    events.add(map("type", "joined", "uid", other));
                }
                tell(members, uid, map("type", "joined", "uid", uid));
                members.put(uid, events);
                return map("code", 0);
            case "/rtc/mute":
                tell(channel(channel), uid, map("type", "mute", "uid", uid, "muted", Boolean.parseBoolean(String.valueOf(p.get("muted")))));
                return map();
            case "/rtc/leave":
                if (channel(channel).remove(uid) != null) {
                    tell(channel(channel), uid, map("type", "offline", "uid", uid));
                }
                return map();
            case "/rtc/poll":
                List<Object> queue = channel(channel).get(uid);
                List<Object> copy = queue == null ? new ArrayList<>() : new ArrayList<>(queue);
                if (queue != null) {
                    queue.clear();
                }
                return map("events", copy);
            default:
                return null;
        }
    }

    private Object send(Map<String, Object> message) {
        if (message.get("time") == null) {
            message.put("time", System.currentTimeMillis());
        }
        String to = String.valueOf(message.get("to"));
        if (!inbox.containsKey(to)) {
            inbox.put(to, new ArrayList<>());
        }
        inbox.get(to).add(message);
        return message;
    }

    private Map<Integer, List<Object>> channel(String name) {
        if (!channels.containsKey(name)) {
            channels.put(name, new HashMap<Integer, List<Object>>());
        }
        return channels.get(name);
    }

    private void tell(Map<Integer, List<Object>> members, int uid, Object event) {
        for (Map.Entry<Integer, List<Object>> e : members.entrySet()) {
            if (e.getKey() != uid) {
                e.getValue().add(event);
            }
        }
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
