// Stand-in for cyberplayer's SubtitleErrorCallback, given by the app's VideoViewPlayingActivity.
package com.baidu.cyberplayer.subtitle.utils;

public interface SubtitleErrorCallback {
    void onSubtitleError(SubtitleError error);
}
