// Stand-in for the app's back-end server (https://api.example/ in the app): a local HTTP server on
// 127.0.0.1 answering the paths of ApiService from Store's data, plus token and file download paths.
// Run: java server.StubServer PORT, then start the app with -Dapi.base=http://127.0.0.1:PORT/
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer {
    public final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }
    });
    private final Gson gson = new Gson();
    /** Each API call received, in order: its path and Authorization header, space-separated. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final StubServer server = new StubServer(http);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    server.handle(ex);
                } finally {
                    ex.close();
                }
            }
        });
        ImHub.register(http, server);
        http.setExecutor(server.pool);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server on http://127.0.0.1:" + server.getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.startsWith("/files/")) {
            byte[] file;
            synchronized (store) {
                file = store.file(path.substring("/files/".length()));
            }
            if (file == null || !method.equals("GET") && !method.equals("HEAD")) {
                send(ex, file == null ? 404 : 405, error(file == null ? "not_found" : "method_not_allowed"));
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
            if (method.equals("HEAD")) {
                ex.sendResponseHeaders(200, -1);
            } else {
                ex.sendResponseHeaders(200, file.length);
                ex.getResponseBody().write(file);
            }
            return;
        }
        if (!method.equals("POST")) {
            send(ex, 405, error("method_not_allowed"));
            return;
        }
        JsonObject req;
        try {
            req = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (JsonParseException e) {
            send(ex, 400, error("invalid_request"));
            return;
        }
        if (req == null) {
            req = new JsonObject();
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
        JsonObject reply = new JsonObject();
        requests.add(path + " " + ex.getRequestHeaders().getFirst("Authorization"));
        synchronized (store) {
            if (path.equals("/token")) {
                JsonObject token = store.token(req);
                // A refused client gets 401, as RFC 6749 asks when the request carries an
                // Authorization header (the app's token requests do).
                send(ex, token == null ? 401 : 200, token == null ? error("invalid_client") : token);
                return;
            }
            if (!store.authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
                send(ex, 401, error("invalid_token"));
                return;
            }
            try {
                JsonElement data = call(path, req, base);
                if (data == null) {
                    send(ex, 404, error("not_found"));
                    return;
                }
                reply.addProperty("return_code", "success");
                reply.addProperty("return_msg", "");
                reply.add("return_data", data);
            } catch (IllegalArgumentException e) {
                reply.addProperty("return_code", "fail");
                reply.addProperty("return_msg", e.getMessage());
            }
        }
        send(ex, 200, reply);
    }

    private JsonElement call(String path, JsonObject req, String base) {
        switch (path) {
            case "/api/UserCenter/SendVerificationCode":
                return store.sendCode(req);
            case "/api/UserCenter/GetAgoraIOToken":
                return store.agoraToken(req);
            case "/api/HomePage/CheckVersion":
                return store.checkVersion(req, base);
            case "/api/PublicLegalService/UserLogin":
                return store.login(req);
            case "/api/PublicLegalService/GetUserInfo":
                return store.userInfo(req);
            case "/api/PublicLegalService/UserResetPWD":
                return store.resetPwd(req);
            case "/api/PublicLegalService/UserSignOut":
                return store.signOut(req);
            case "/api/PublicLegalService/OrderTakingConfig":
                return store.orderTakingConfig(req);
            case "/api/PublicLegalService/GetMemberOrderTakingState":
                return store.orderTakingState(req);
            case "/api/PublicLegalService/CountMemberOnline":
                return store.countOnline(req);
            case "/api/PublicLegalService/GetMemberServiceInfo":
                return store.serviceInfo(req);
            case "/api/PublicLegalService/GetMemberServiceOrderList":
                return store.waiting(req, "orders", Store.WAITING);
            case "/api/PublicLegalService/GetMemberServiceAppointmentList":
                return store.waiting(req, "appointments", Store.TO_REVIEW);
            case "/api/PublicLegalService/GetMemberOrderList":
                return store.page(req, "orders");
            case "/api/PublicLegalService/GetMemberAppointmentList":
                return store.page(req, "appointments");
            case "/api/PublicLegalService/ConfirmOrder":
                return store.confirmOrder(req);
            case "/api/PublicLegalService/OrderInfo":
                return store.orderInfo(req);
            case "/api/PublicLegalService/GetMemberAppointmentDetail":
                return store.appointmentDetail(req);
            case "/api/PublicLegalService/HandleMemberAppointment":
                return store.handleAppointment(req);
            default:
                return null;
        }
    }

    private JsonObject error(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
    }
}
