// Stand-in for CheckVersionLib's UIData (what the version dialog shows, and the APK's URL), written
// from com/ixrerix/update/AppUpdate.
package com.allenliu.versionchecklib.v2.builder;

/**
 * Holds a title, content and download URL; each setter returns this for chaining.
 */
public class UIData {
    private String title;
    private String content;
    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
