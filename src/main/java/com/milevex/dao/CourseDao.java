/*
 * Declares the storage operations for the cached course data: three directory levels
 * (CourseLevelOne.CourseTrain entries, then Course lists for levels two and three), course details
 * with their videos and teacher, and per-user study time for PDFs and videos. Every query method
 * takes an SQL where clause with ? placeholders and a matching argument array, and several writes
 * and deletes also name the target table. Each write, update and delete reports its outcome as a
 * boolean. CourseManage obtains an implementation through BeanFactory and builds the clauses from
 * SQLHelper's column names.
 */
package com.milevex.dao;

import android.content.ContentValues;

import com.milevex.bean.Course;
import com.milevex.bean.CourseDetails;
import com.milevex.bean.CourseInfoDao;
import com.milevex.bean.CourseLevelOne;
import com.milevex.bean.CoursePDFTime;
import com.milevex.bean.CourseVideo;
import com.milevex.bean.CourseVideoTime;
import com.milevex.bean.PDFTime;

import java.util.List;

/**
 * Extends DAO without a type argument, so the inherited generic methods work on Object rather than
 * on a course bean.
 */
public interface CourseDao extends DAO {
    /**
     * 根据唯一的内容或者分组查询唯一
     */
    public boolean getCourseInfo(String table, String whereClause, String[] whereArgs);

    /**
     * 查询所有离线课程PDF时间
     */
    List<PDFTime> listCourePDFTime(String whereClause, String[] whereArgs);

    /**
     * 插入第一级目录
     */
    boolean addCourse1Cache(CourseLevelOne.CourseTrain course);


    /**
     * 查询所有离线课程目录
     */
    List<CourseLevelOne.CourseTrain> listCourseLevel1Cache(String whereClause, String[] whereArgs);

    /**
     * 插入第二级目录
     */
    boolean addCourse2Cache(Course course);


    /**
     * 查询所有离线课程目录
     */
    List<Course> listCourseLevel2Cache(String whereClause, String[] whereArgs);

    /**
     * 插入第三级目录
     */
    boolean addCourse3Cache(Course course);


    /**
     * 查询所有离线课程目录
     */
    List<Course> listCourseLevel3Cache(String whereClause, String[] whereArgs);

    /**
     * 删除对应的表
     */
    boolean deleteCourseCache(String table, String whereClause, String[] whereArgs);

    /**
     * 查询课程PDF时间
     */
    CoursePDFTime getPDFTime(String whereClause, String[] whereArgs);

    /**
     * 根据条件更新数据库
     */
    boolean updateCache(String table, ContentValues values, String whereClause, String[] whereArgs);

    /**
     * 根据条件插入数据库
     */
    boolean addPDFCache(String userId, String trainingId, String courseId, long seconds, String projectId);

    /**
     * 根据条件删除数据库
     */
    boolean deleteCoursePDFCache(String table, String whereClause, String[] whereArgs);

    /**
     * 保存用户音视频信息
     */
    boolean addVideoTimeCache(String userId, String trainingId, String courseId, String projectId, int total, int totalNodes, String node, int index, long time);

    /**
     * 查询所有音视频时间
     */
    List<CourseVideoTime> listCoureVideoTime(String whereClause, String[] whereArgs);

    /**
     * 保存课程目录
     */
    boolean addCourseInfoCache(String id, CourseDetails courseInfo, String ProjectId);

    /**
     * 查询课程目录
     */
    CourseInfoDao listCourseInfoCache(String whereClause, String[] whereArgs);

    /**
     * 保存课程视频列表
     */
    boolean addCourseVideoCache(String id, CourseDetails.CourseInfoBean courseInfoBean);

    /**
     * 查询课程视频列表
     */
    List<CourseVideo> listCourVideoCache(String whereClause, String[] whereArgs);

    /**
     * 查询课程视频播放时间
     */
    CourseVideoTime getVideoTime(String whereClause, String[] whereArgs);

    /**
     * 保存课程教师信息
     */
    boolean addCourseTeacher(String id, CourseDetails.TeacherInfoBean courseInfo);

    /**
     * 查询课程教师信息
     */
    CourseDetails.TeacherInfoBean getCourseTeacher(String whereClause, String[] whereArgs);
}
