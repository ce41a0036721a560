// Stand-in for Baidu's cyberplayer BVideoView (com.baidu.cyberplayer.core), written from the
// app's caller VideoViewPlayingActivity. Decoding and showing video is the device player's part,
// which is not rebuilt: this plain view keeps the path it is given, whether it plays and where it
// was sought to, and tells the prepared listener once start() was called. Its duration is unknown
// (0), and its position stays where a seek put it.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.cyberplayer.subtitle.SubtitleManager;
import com.baidu.cyberplayer.subtitle.utils.SubtitleErrorCallback;

public class BVideoView extends View {
    private String videoPath;
    private boolean playing;
    private int position;
    private OnPreparedListener onPreparedListener;

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The player SDK's access key, which only the device player checks. */
    public static void setAK(String ak) {
    }

    public void setVideoPath(String path) {
        videoPath = path;
        position = 0;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void start() {
        playing = true;
        if (onPreparedListener != null) {
            post(onPreparedListener::onPrepared);
        }
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public void stopPlayback() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(double position) {
        this.position = (int) position;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return 0;
    }

    public SubtitleManager getSubtitlePlayManger(SubtitleErrorCallback callback) {
        return new SubtitleManager();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    // Events that only the device player raises, and its decoding and cache overlay settings.
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
    }

    public void setOnNetworkSpeedListener(OnNetworkSpeedListener listener) {
    }

    public void setDecodeMode(int mode) {
    }

    public void showCacheInfo(boolean show) {
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    public interface OnNetworkSpeedListener {
        void onNetworkSpeedUpdate(int speed);
    }
}
