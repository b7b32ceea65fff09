// Stand-in helper (no SDK class): JSON over HTTP to the stub server for the IM and RTC stand-ins; base from -Dapi.base.
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StubHttp {
    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    public static Map<String, Object> post(String path, Map<String, Object> body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base", "https://api.example/") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, Map.class);
        }
    }

    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
