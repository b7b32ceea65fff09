// Stand-in for the hyphenate IM SDK's EMMultiDeviceListener (the real SDK is not served); the stand-in never fires it.
package com.hyphenate;

import java.util.List;

public interface EMMultiDeviceListener {
    void onContactEvent(int event, String target, String ext);

    void onGroupEvent(int event, String target, List<String> usernames);
}
