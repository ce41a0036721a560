// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils). The app only creates one and passes it
// along (VideoViewPlayingActivity, util/VideoUtils).
package com.lidroid.xutils;

public class HttpUtils {
}
