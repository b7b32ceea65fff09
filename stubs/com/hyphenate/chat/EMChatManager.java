// Stand-in for the hyphenate IM SDK's EMChatManager (the real SDK is not served): sends through the stub server (im/send).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StubHttp;

public class EMChatManager {
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        try {
            StubHttp.post("im/send", message.toMap());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
