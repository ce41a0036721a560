/*
 * Holds an int IsNext and a public List of course entries. Each entry gives project, course,
 * training and speaker names and ids, plus an image URL string.
 */
package com.milevex.bean;

import java.util.List;

public class SearchCourseBean {


    public int IsNext;
    public List<ListBean> List;

    public static class ListBean {

        public String ProjectLeaderName;
        public String ProjectName;
        public String ImageUrl;
        public String ProjectId;
        public String CourseId;
        public String TrainingId;
        public String CourseName;
        public String SpeakerName;
    }
}
