// Stand-in for the Agora RTC engine's VideoCanvas (native engine, cannot run on the JVM); nothing is rendered.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public VideoCanvas(View view, int renderMode, int uid) {
    }
}
