/*
 * Callbacks for loading by position, adding a course and downloading a course video.
 */
package com.milevex.dao.impl;

import com.milevex.bean.CourseDetails;

public interface LoadDataInterface {
    void loadPosition(int position);

    void loadAddCourse();

    void downVideo(CourseDetails.CourseInfoBean courseInfoBean);
}
