// Stand-in for cyberplayer's subtitle display settings, written from the app's callers
// (VideoViewPlayingActivity, util/VideoUtils): colour and font size, kept for the player.
package com.baidu.cyberplayer.subtitle;

public class SubtitleSettings {
    private int displayColor;
    private int displayFontSize;

    public void setDisplayColor(int color) {
        displayColor = color;
    }

    public int getDisplayColor() {
        return displayColor;
    }

    public void setDisplayFontSize(int size) {
        displayFontSize = size;
    }

    public int getDisplayFontSize() {
        return displayFontSize;
    }
}
