// Stand-in for cyberplayer's DownFinishCallback, given by the app's VideoViewPlayingActivity when a
// subtitle is to be fetched.
package com.baidu.cyberplayer.subtitle.utils;

public interface DownFinishCallback {
    void onDownFinished(boolean isSuccess, String msg);
}
