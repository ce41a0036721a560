package com.milevex.video;

import android.content.Context;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * The course video player. Started straight in full screen, the library leaves full screen
 * (back key, back button, end of video) without reporting it; this player reports
 * ON_QUIT_FULLSCREEN to the user-action listener then, which is when CourseInfoActivity uploads
 * the study time.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    @Override
    public void clearFloatScreen() {
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            onEvent(JZUserAction.ON_QUIT_FULLSCREEN);
        }
        super.clearFloatScreen();
    }
}
