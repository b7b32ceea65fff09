/*
 * Holds typed references to twenty-two views of one layout, each looked up under the root by R.id
 * in the constructor and kept in a public final field. The set covers two ImageViews, six
 * LinearLayouts, two FrameLayouts, three RelativeLayouts and nine TextViews, and several names
 * share the OutgoingIncomingCall, VideoCallInprogress and VoiceCallInprogress parts.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class ActivityRtcVideoCallBinding extends ViewDataBinding {
    public final ImageView ivDeviceLogo;
    public final ImageView ivVoiceStateDeviceLogo;
    public final LinearLayout llAnswer;
    public final LinearLayout llHangup;
    public final LinearLayout llSwitchVideo;
    public final LinearLayout llSwitchVoice;
    public final LinearLayout llVideoCallInprogressStateHangup;
    public final LinearLayout llVoiceCallInprogressStateHangup;
    /**
     * The binding only stores these two containers and adds no child views to them.
     */
    public final FrameLayout localVideoViewContainer;
    public final FrameLayout remoteVideoViewContainer;
    /**
     * This class sets no visibility, text or image on any of these views; it only finds them.
     */
    public final RelativeLayout rlOutgoingIncomingCall;
    public final RelativeLayout rlVideoCallInprogress;
    public final RelativeLayout rlVoiceCallInprogress;
    public final TextView tvDeviceSubTitle;
    public final TextView tvDeviceTitle;
    public final TextView tvOutgoingIncomingCallStateNetError;
    public final TextView tvVideoCallInprogressStateCallTime;
    public final TextView tvVideoCallInprogressStateNetError;
    public final TextView tvVoiceCallInprogressStateCallTime;
    public final TextView tvVoiceCallInprogressStateNetError;
    public final TextView tvVoiceStateDeviceSubTitle;
    public final TextView tvVoiceStateDeviceTitle;

    protected ActivityRtcVideoCallBinding(Object bindingComponent, View root) {
        // The zero passed up means the base tracks no observable variables, so nothing in this
        // binding updates the views automatically.
        super(bindingComponent, root, 0);
        // findViewById searches the whole tree under root and returns null for an id it cannot
        // find; that null then stays in the final field, so a layout missing one of these ids
        // leaves that field null for every caller.
        ivDeviceLogo = root.findViewById(R.id.ivDeviceLogo);
        ivVoiceStateDeviceLogo = root.findViewById(R.id.ivVoiceStateDeviceLogo);
        llAnswer = root.findViewById(R.id.llAnswer);
        llHangup = root.findViewById(R.id.llHangup);
        llSwitchVideo = root.findViewById(R.id.llSwitchVideo);
        llSwitchVoice = root.findViewById(R.id.llSwitchVoice);
        llVideoCallInprogressStateHangup = root.findViewById(R.id.llVideoCallInprogressStateHangup);
        llVoiceCallInprogressStateHangup = root.findViewById(R.id.llVoiceCallInprogressStateHangup);
        localVideoViewContainer = root.findViewById(R.id.localVideoViewContainer);
        remoteVideoViewContainer = root.findViewById(R.id.remoteVideoViewContainer);
        rlOutgoingIncomingCall = root.findViewById(R.id.rlOutgoingIncomingCall);
        rlVideoCallInprogress = root.findViewById(R.id.rlVideoCallInprogress);
        rlVoiceCallInprogress = root.findViewById(R.id.rlVoiceCallInprogress);
        tvDeviceSubTitle = root.findViewById(R.id.tvDeviceSubTitle);
        tvDeviceTitle = root.findViewById(R.id.tvDeviceTitle);
        tvOutgoingIncomingCallStateNetError = root.findViewById(R.id.tvOutgoingIncomingCallStateNetError);
        tvVideoCallInprogressStateCallTime = root.findViewById(R.id.tvVideoCallInprogressStateCallTime);
        tvVideoCallInprogressStateNetError = root.findViewById(R.id.tvVideoCallInprogressStateNetError);
        tvVoiceCallInprogressStateCallTime = root.findViewById(R.id.tvVoiceCallInprogressStateCallTime);
        tvVoiceCallInprogressStateNetError = root.findViewById(R.id.tvVoiceCallInprogressStateNetError);
        tvVoiceStateDeviceSubTitle = root.findViewById(R.id.tvVoiceStateDeviceSubTitle);
        tvVoiceStateDeviceTitle = root.findViewById(R.id.tvVoiceStateDeviceTitle);
    }
}
