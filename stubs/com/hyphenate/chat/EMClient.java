// Stand-in for the hyphenate IM SDK's EMClient (the real SDK is not served): logs in and polls for
// messages and forced logouts through the stub server (im/*); listeners are called on the main thread.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMMultiDeviceListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StubHttp;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMMultiDeviceListener> multiDeviceListeners = new CopyOnWriteArrayList<>();
    volatile String user;
    private volatile String session;

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Does nothing, so nothing here must come before other calls, unlike the SDK, which must be
     * initialised first.
     */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addMultiDeviceListener(EMMultiDeviceListener listener) {
        if (!multiDeviceListeners.contains(listener)) {
            multiDeviceListeners.add(listener);
        }
    }

    public void removeMultiDeviceListener(EMMultiDeviceListener listener) {
        multiDeviceListeners.remove(listener);
    }

    /**
     * Runs the request and the callback on the calling thread before it returns, where the SDK
     * logs in asynchronously and calls back on its own thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (session != null) {
            callback.onError(EMError.USER_ALREADY_LOGIN, "User is already login");
            return;
        }
        try {
            Map<String, Object> r = StubHttp.post("im/login", StubHttp.map("user", username, "pwd", password));
            if (r.get("session") == null) {
                callback.onError(((Number) r.get("code")).intValue(), (String) r.get("error"));
                return;
            }
            user = username;
            session = (String) r.get("session");
            poll(username, session);
            callback.onSuccess();
        } catch (IOException e) {
            callback.onError(EMError.SERVER_NOT_REACHABLE, e.toString());
        }
    }

    /**
     * Calls back on the calling thread, and the session is cleared even when the request fails, so
     * a later login is not refused as already logged in.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        String s = session;
        session = null;
        try {
            if (s != null) {
                StubHttp.post("im/logout", StubHttp.map("user", user, "session", s));
            }
            callback.onSuccess();
        } catch (IOException e) {
            callback.onError(EMError.SERVER_NOT_REACHABLE, e.toString());
        }
    }

    private void poll(final String u, final String s) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (s.equals(session)) {
                    try {
                        Thread.sleep(300);
                        deliver(s, StubHttp.post("im/poll", StubHttp.map("user", u, "session", s)));
                    } catch (IOException | InterruptedException e) {
                        // 服务器暂不可达时继续轮询
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @SuppressWarnings("unchecked")
    private void deliver(String s, Map<String, Object> r) {
        if (r == null) {
            return; // 服务器停止时的空回答
        }
        final List<EMMessage> messages = new ArrayList<>();
        for (Object m : (List<Object>) r.get("messages")) {
            messages.add(new EMMessage((Map<String, Object>) m));
        }
        final int event = r.get("event") == null ? 0 : ((Number) r.get("event")).intValue();
        if (!s.equals(session) || (messages.isEmpty() && event == 0)) {
            return;
        }
        if (event != 0) {
            session = null;
        }
        // Listeners run on the main thread here, where the SDK calls them on a background thread
        // of its own.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!messages.isEmpty()) {
                    for (EMMessageListener listener : chatManager.listeners) {
                        listener.onMessageReceived(messages);
                    }
                }
                if (event != 0) {
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onDisconnected(event);
                    }
                }
            }
        });
    }
}
