// Stand-in for the Agora RTC engine (native media code, cannot run on the JVM): no camera and no media;
// the channel is joined (token checked), watched and left through the stub server (rtc/*).
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import standin.StubHttp;

public class RtcEngine {
    private static RtcEngine engine;
    private IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private volatile int joins;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (engine == null) {
            engine = new RtcEngine();
        }
        engine.handler = handler;
        return engine;
    }

    public static synchronized void destroy() {
        if (engine != null) {
            engine.leaveChannel();
            engine = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        // The token is checked on the calling thread and a rejection comes back as a negative
        // return value, where the engine joins asynchronously and reports token errors through the
        // event handler.
        int code = call("rtc/join", "channel", channelName, "uid", optionalUid, "token", token);
        if (code != 0) {
            return code;
        }
        channel = channelName;
        uid = optionalUid;
        final int join = ++joins;
        final IRtcEngineEventHandler h = handler;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reports the uid as passed, so 0 stays 0, where the engine assigns a uid when
                // given 0 and reports that one.
                h.onJoinChannelSuccess(channelName, optionalUid, 0);
                while (join == joins) {
                    try {
                        Thread.sleep(300);
                        for (Object o : (List<?>) StubHttp.post("rtc/poll", StubHttp.map("channel", channelName, "uid", optionalUid)).get("events")) {
                            Map<?, ?> e = (Map<?, ?>) o;
                            int other = ((Number) e.get("uid")).intValue();
                            if (join != joins) {
                                return;
                            } else if ("joined".equals(e.get("type"))) {
                                h.onUserJoined(other, 0);
                            } else if ("mute".equals(e.get("type"))) {
                                h.onUserMuteVideo(other, Boolean.TRUE.equals(e.get("muted")));
                            } else {
                                h.onUserOffline(other, 0);
                            }
                        }
                    } catch (IOException | InterruptedException e) {
                        // 服务器暂不可达时继续轮询
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            joins++;
            call("rtc/leave", "channel", channel, "uid", uid);
            channel = null;
        }
        return 0;
    }

    public int renewToken(String token) {
        return call("rtc/renew", "channel", channel, "uid", uid, "token", token);
    }

    public int muteLocalVideoStream(boolean muted) {
        return channel == null ? 0 : call("rtc/mute", "channel", channel, "uid", uid, "muted", muted);
    }

    /**
     * This and the other media calls below do nothing and always return 0, as no camera, audio or
     * rendering exists here.
     */
    public int enableVideo() {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    private int call(String path, Object... keyValues) {
        try {
            Number code = (Number) StubHttp.post(path, StubHttp.map(keyValues)).get("code");
            return code == null ? 0 : -code.intValue();
        } catch (IOException e) {
            return -1;
        }
    }
}
