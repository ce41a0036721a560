// Stand-in for cyberplayer's SubtitleError, named by the app's SubtitleErrorCallback in
// VideoViewPlayingActivity. The plain player (core.BVideoView) reports no subtitle errors.
package com.baidu.cyberplayer.subtitle.utils;

public class SubtitleError {
}
