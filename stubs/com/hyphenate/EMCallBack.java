// Stand-in for the hyphenate IM SDK's EMCallBack (the real SDK is not served).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
