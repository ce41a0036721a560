// Stand-in for cyberplayer's SubtitleManager (com.baidu.cyberplayer.subtitle), written from the
// app's callers (VideoViewPlayingActivity, util/VideoUtils). Fetching and showing subtitles is the
// device player's part: this keeps the subtitle source it was last given and the display settings.
package com.baidu.cyberplayer.subtitle;

import com.baidu.cyberplayer.subtitle.utils.DownFinishCallback;

public class SubtitleManager {
    private final SubtitleSettings subtitleSettings = new SubtitleSettings();
    private boolean showSubtitle;
    private String subtitle;

    public void setIsShowSubtitle(boolean show) {
        showSubtitle = show;
    }

    public boolean isShowSubtitle() {
        return showSubtitle;
    }

    /** A subtitle file on this device. */
    public void startSubtitle(String path) {
        subtitle = path;
    }

    /** A subtitle at a URL, which the player would fetch into dir as name. */
    public void startSubtitle(String url, String dir, String name, int type, DownFinishCallback callback) {
        subtitle = url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public SubtitleSettings getSubtitleSettings() {
        return subtitleSettings;
    }
}
