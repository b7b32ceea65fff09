// Stand-in for the hyphenate IM SDK's EMConnectionListener (the real SDK is not served).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
