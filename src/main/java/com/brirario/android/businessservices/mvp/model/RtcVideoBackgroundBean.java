/*
 * Carries three values for a video-call notice, a channel name, a member third id and a message
 * time, through plain getters and setters.
 */
package com.brirario.android.businessservices.mvp.model;

/**
 * Class description：后台接收到视频通话通知
 */
public class RtcVideoBackgroundBean {

    private String channelName;
    private String memberThirdId;
    /**
     * A primitive long, so it reads 0 rather than null when never set.
     */
    private long msgTime;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getMemberThirdId() {
        return memberThirdId;
    }

    public void setMemberThirdId(String memberThirdId) {
        this.memberThirdId = memberThirdId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
