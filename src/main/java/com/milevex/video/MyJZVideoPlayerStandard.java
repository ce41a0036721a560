package com.milevex.video;

import android.content.Context;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * The course video player. Started straight in full screen, the library leaves full screen
 * (back key, back button, end of video) without reporting it; this player reports
 * ON_QUIT_FULLSCREEN to the user-action listener then, which is when CourseInfoActivity uploads
 * the study time. A start through the library's Wi-Fi prompt is reported before the video is the
 * current one, which the library drops; this player reports it again once the video has started.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    private boolean startedThroughWifiPrompt;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    @Override
    public void onEvent(int type) {
        startedThroughWifiPrompt = type == JZUserActionStandard.ON_CLICK_START_WIFIDIALOG && !isCurrentPlay();
        super.onEvent(type);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        if (startedThroughWifiPrompt) {
            onEvent(JZUserActionStandard.ON_CLICK_START_WIFIDIALOG);
        }
    }

    @Override
    public void clearFloatScreen() {
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            onEvent(JZUserAction.ON_QUIT_FULLSCREEN);
        }
        super.clearFloatScreen();
    }
}
