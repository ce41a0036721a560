/*
 * Callbacks for loading by position, downloading a course video at a position, and starting
 * playback.
 */
package com.milevex.dao.impl;

import com.milevex.bean.CourseDetails;

public interface NewLoadDataInterface {
    void loadPosition(int position);

    void downVideo(CourseDetails.CourseInfoBean courseInfoBean, int position);

    void startVideo(String socketToken, int index, boolean isPlay);
}
