/*
 * Sits between callers and CourseDao for the offline course cache. It turns course, training,
 * project, user and node ids into where clauses over SQLHelper's table and column names. Most
 * methods fetch the DAO from BeanFactory on each call, using the Context captured by the first
 * getInstance call, and delegate a single query, insert, update or delete. getCourseInfo joins
 * three cached sources into one CourseDetails: the info row, the teacher and the video list. Study
 * time is kept per user: the save methods insert PDF or video time rows after rejecting empty ids
 * and zero amounts, and the update methods read the stored row and write back its seconds plus the
 * new amount.
 */
package com.milevex.dao;

import static com.milevex.dao.SQLHelper.*;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.milevex.bean.Course;
import com.milevex.bean.CourseDetails;
import com.milevex.bean.CourseInfoDao;
import com.milevex.bean.CourseLevelOne;
import com.milevex.bean.CoursePDFTime;
import com.milevex.bean.CourseVideo;
import com.milevex.bean.CourseVideoTime;
import com.milevex.bean.PDFTime;
import com.milevex.util.BeanFactory;

import java.util.ArrayList;
import java.util.List;

public class CourseManage {

    /**
     * The one shared instance; null until the first getInstance call creates it.
     */
    private static CourseManage manager = null;
    /**
     * Static and set only by the constructor, so the Context from the first getInstance call is
     * the one every later DAO lookup uses.
     */
    private static Context context;

    /**
     * Private, so instances come only from getInstance.
     */
    private CourseManage(Context c) {
        context = c;
    }

    public static CourseManage getInstance(Context _Context) {
        // Later calls return the existing instance and ignore their argument.
        if (manager == null) {
            manager = new CourseManage(_Context);
        }
        return manager;
    }

    /**
     * 获取课程一级目录列表
     */
    public List<CourseLevelOne.CourseTrain> getCourseLevel1s() {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        // No where clause or arguments are passed, unlike the level-two and level-three reads,
        // which filter by ids.
        return dao.listCourseLevel1Cache(null, null);
    }

    /**
     * 获取课程二级目录列表
     */
    public List<Course> getCourseLevel2s(String trainingId) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        // TraingId is the column name as SQLHelper spells it; trainingId binds to its one
        // placeholder.
        return dao.listCourseLevel2Cache(TraingId + "= ?", new String[]{trainingId});
    }

    /**
     * 获取课程三级目录列表
     */
    public List<Course> getCourseLevel3s(String projectId, String trainingId) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        // Arguments follow the clause order, trainingId then projectId, which is the reverse of
        // the parameter order.
        return dao.listCourseLevel3Cache(TraingId + "= ? and " + ProjectId + "=?", new String[]{trainingId, projectId});
    }


    /**
     * 获取课程目录
     */
    public CourseDetails getCourseInfo(String courseId) throws Exception {
        // Built only from cached rows: the course info, the teacher and the video list are each
        // read by courseId.
        CourseDetails details = new CourseDetails();
        CourseInfoDao info = getCourseInfos(courseId);
        // Fields are copied one by one; any CourseDetails field not set below keeps the value new
        // CourseDetails() gave it.
        details.aim = info.getAim();
        details.handout = info.getHandout();
        details.handoutByteSize = info.getHandoutByteSize();
        details.title = info.getTitle();
        details.UsePracticeId = info.getUsePracticeId();
        details.total = info.getTotal();
        details.totalNodes = info.getTotalNodes();
        details.lectureMinute = info.getLectureMinute();
        CourseDetails.TeacherInfoBean teacher = getCourseTeacher(courseId);
        // The teacher bean gets courseId from the argument before being attached, whatever the
        // stored row held.
        teacher.courseId = courseId;
        details.teacherInfo = teacher;
        List<CourseVideo> list = getCourseVideos(courseId);
        // Each cached CourseVideo becomes a new CourseInfoBean, kept in the same order. That is
        // the bean type saveCourseVideo accepts, so saved and loaded lists have one shape.
        ArrayList<CourseDetails.CourseInfoBean> beanList = new ArrayList<>();
        for (CourseVideo courseInfoBean : list) {
            CourseDetails.CourseInfoBean bean = new CourseDetails.CourseInfoBean();
            bean.byteSize = courseInfoBean.getByteSize();
            bean.caption = courseInfoBean.getCaption();
            bean.name = courseInfoBean.getName();
            bean.url = courseInfoBean.getUrl();
            bean.standardUrl = courseInfoBean.getStandardUrl();
            bean.index = courseInfoBean.getIndex();
            bean.node = courseInfoBean.getNode();
            beanList.add(bean);
        }
        details.courseInfo = beanList;
        return details;
    }

    /**
     * 获取课程教师信息
     */
    private CourseDetails.TeacherInfoBean getCourseTeacher(String courseId) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        CourseDetails.TeacherInfoBean bean = dao.getCourseTeacher(TeacherInfo_courseId + "= ?", new String[]{courseId});
        return bean;
    }

    /**
     * 获取课程信息
     */
    public CourseInfoDao getCourseInfos(String courseId) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        // CourseInfo's id column is courseId, while the video table below uses CourseId.
        CourseInfoDao bean = dao.listCourseInfoCache(CourseInfo_courseId + "= ?", new String[]{courseId});
        return bean;
    }

    /**
     * 获取课程视频信息
     */
    public List<CourseVideo> getCourseVideos(String courseId) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        List<CourseVideo> list = dao.listCourVideoCache(CourseVideo_CourseId + "= ?", new String[]{courseId});
        return list;
    }

    /**
     * 获取课程PDF时间
     */
    public List<PDFTime> getCoursePDFTime() {
        // Stays null when fetching the DAO or running the query throws, since the catch discards
        // the exception; callers get null, not an empty list.
        List<PDFTime> list = null;
        try {
            CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
            list = dao.listCourePDFTime(null, null);
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 轮训保存课程一级目录
     */
    public void saveCourseLevel1(List<CourseLevelOne.CourseTrain> courseLevel1List) {
        // One insert per entry, with the DAO fetched on each pass; a false result from
        // addCourse1Cache does not stop the loop.
        for (int i = 0; i < courseLevel1List.size(); i++) {
            CourseLevelOne.CourseTrain course1Item = courseLevel1List.get(i);
            CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
            dao.addCourse1Cache(course1Item);
        }
    }

    /**
     * 轮训保存课程二级目录
     */
    public void saveCourseLevel2(List<Course> courseLevel2List) {
        // Same per-entry insert as level one, through addCourse2Cache.
        for (int i = 0; i < courseLevel2List.size(); i++) {
            Course course2Item = courseLevel2List.get(i);
            CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
            dao.addCourse2Cache(course2Item);
        }
    }

    /**
     * 保存课程三级目录
     */
    public void saveCourseLevel3(List<Course> courseLevel3List) {
        // Same per-entry insert, through addCourse3Cache.
        for (int i = 0; i < courseLevel3List.size(); i++) {
            Course course3Item = courseLevel3List.get(i);
            CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
            dao.addCourse3Cache(course3Item);
        }
    }

    /**
     * 保存课程目录
     */
    public void saveCourseInfo(String courseId, CourseDetails courseInfo, String ProjectId) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        dao.addCourseInfoCache(courseId, courseInfo, ProjectId);
    }

    /**
     * 保存课程视频
     */
    public void saveCourseVideo(String courseId, List<CourseDetails.CourseInfoBean> courseInfoBeanList) {
        // Each video is inserted under the same courseId; insert results are ignored.
        for (int i = 0; i < courseInfoBeanList.size(); i++) {
            CourseDetails.CourseInfoBean courseInfoBean = courseInfoBeanList.get(i);
            CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
            dao.addCourseVideoCache(courseId, courseInfoBean);
        }
    }

    /**
     * Inserts a PDF study time row and returns the DAO's result, or false with no write when
     * courseId or projectId is empty or seconds is zero. Example: courseId set, projectId set,
     * seconds 0 returns false.
     */
    public boolean saveCoursePDF(String userId, String trainingId, String courseId, long seconds, String projectId) {
        boolean flag = false;
        if (TextUtils.isEmpty(courseId)) {
            return false;
        }
        if (TextUtils.isEmpty(projectId)) {
            return false;
        }
        // Only zero is rejected, so a negative seconds value still reaches the insert.
        if (seconds != 0) {
            CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
            flag = dao.addPDFCache(userId, trainingId, courseId, seconds, projectId);
        }
        return flag;
    }


    /**
     * 删除课程一级目录
     */
    public void deleteCourseLevel1() {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        // No where clause is passed for level one, while levels two and three delete only the rows
        // of the given ids.
        dao.deleteCourseCache(TABLE_COURSELEVEL1, null, null);
    }


    /**
     * 删除课程二级目录
     */
    public void deleteCourseLevel2(String trainingId) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        dao.deleteCourseCache(TABLE_COURSELEVEL2, TraingId + "= ?", new String[]{trainingId});
    }

    /**
     * 删除课程三级目录
     */
    public void deleteCourseLevel3(String projectId, String trainingId) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        // Here projectId comes first in both clause and arguments, opposite to getCourseLevel3s;
        // each argument still lines up with its own placeholder.
        dao.deleteCourseCache(TABLE_COURSELEVEL3, ProjectId + "= ? and " + TraingId + "= ?", new String[]{projectId, trainingId});
    }


    /**
     * 删除课程目录
     */
    public void deleteCourseInfo(String courseId) throws Exception {
        // Removes the course's info and then its videos; TeacherInfo is not touched here.
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        dao.deleteCourseCache(TABLE_COURSEINFO, CourseInfo_courseId + "= ?", new String[]{courseId});
        dao.deleteCourseCache(TABLE_COURSEVIDEO, CourseVideo_CourseId + "= ?", new String[]{courseId});
    }


    /**
     * 删除制定一条PDF时间
     */
    public boolean deleteCoursePdf(String userId, String courseId) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        // Rows match on both user and course, so other users' PDF time for the course stays.
        boolean flag = dao.deleteCoursePDFCache(TABLE_LEARNING_COURSEPDF, UserId + "= ? and " + LearningCoursePDF_courseId + "= ?", new String[]{userId, courseId});
        return flag;
    }


    /**
     * 获取课程视频播放时间
     */
    public List<CourseVideoTime> getCourseVideoTime(String userId) {
        // Same null-on-exception pattern as getCoursePDFTime, filtered to one user.
        List<CourseVideoTime> list = null;
        try {
            CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
            list = dao.listCoureVideoTime(UserId + "= ?", new String[]{userId});
        } catch (Exception e) {

        }
        return list;
    }


    /**
     * 保存课程视频播放时间
     */
    public boolean saveCourseVideoTime(String userId, String trainingId, String courseId, String projectId, int total, int totalNodes, String node,int index, long time) {
        // A row is written only when courseId and projectId are non-empty and time and total are
        // non-zero, whatever totalNodes is. Otherwise false is returned.
        boolean flag = false;
        if (TextUtils.isEmpty(courseId)) {
            return false;
        }
        if (TextUtils.isEmpty(projectId)) {
            return false;
        }
        if (time != 0) {
            if (total != 0) {
                CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
                flag = dao.addVideoTimeCache(userId, trainingId, courseId, projectId, total, totalNodes, node,index, time);
            }
        }
        return flag;
    }


    /**
     * True when LearningCourseVideo already holds a row for this node and user. An empty node
     * returns false without running a query.
     */
    public boolean isVideoTime(String userId, String node) {
        boolean flag = false;
        if (TextUtils.isEmpty(node)) {
            return flag;
        }
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        // The DAO's getCourseInfo takes the table name as an argument, so it serves as a row check
        // on LearningCourseVideo here.
        flag = dao.getCourseInfo(TABLE_LEARNING_COURSEVIDEO, Node + "= ? and " + UserId + "= ?", new String[]{node, userId});
        return flag;
    }

    /**
     * Adds time to the stored seconds for the node and user and overwrites the row's other columns
     * from the arguments; zero time returns false with no query.
     */
    public boolean updateVideoTime(String userId, String trainingId, String courseId, String projectId, int total, int totalNodes, String node,int index, long time) {
        boolean flag = false;
        if (time != 0) {
            CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
            // The stored row is read by node and userId and used directly, so a row for the node
            // and user must already exist.
            CourseVideoTime courseVideoTime = dao.getVideoTime(Node + "= ? and " + UserId + "= ?", new String[]{node, userId});
            ContentValues values = new ContentValues();
            values.put(UserId, userId);
            values.put(CourseVideo_CourseId, courseId);
            values.put(ProjectId, projectId);
            values.put(Node, node);
            // Seconds accumulate: stored 120 with time 30 writes 150.
            values.put(Seconds, courseVideoTime.getSeconds() + time);
            // Index is wrapped in brackets because INDEX is an SQL keyword and must be quoted as a
            // column name.
            values.put("[Index]", index);
            // These names are literals; TrainingId here is a different column from the TraingId
            // used by the course level tables.
            values.put("Total", total);
            values.put("TotalNodes", totalNodes);
            values.put("TrainingId", trainingId);
            // The write matches on node and userId, as the read above does.
            flag = dao.updateCache(TABLE_LEARNING_COURSEVIDEO, values, Node + "= ? and " + UserId + "= ?", new String[]{node, userId});
        }
        return flag;
    }

    /**
     * 根据条件删除数据库
     */
    public Boolean deleteCourseVideoTime(String userId, String node) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        // deleteCoursePDFCache takes the table name, so it is reused for LearningCourseVideo rows
        // of one node and user; the result is boxed to Boolean.
        return dao.deleteCoursePDFCache(TABLE_LEARNING_COURSEVIDEO, Node + "= ? and " + UserId + "= ? ", new String[]{node, userId});
    }

    /**
     * 保存课程教师信息
     */
    public void saveCourseTeacher(String id, CourseDetails.TeacherInfoBean teacherInfo) {
        CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
        dao.addCourseTeacher(id, teacherInfo);
    }

    public boolean isPDFTime(String courseId) {
        return false;
    }

    /**
     * Adds useTime to the seconds stored for the user and courseId and copies projectId and
     * TrainingId back from the stored row. The null check unboxes useTime, so a null value throws
     * NullPointerException.
     */
    public boolean updatePDFTime(String userId, String courseId, Long useTime) {
        boolean flag = false;
        if (useTime != 0) {
            CourseDao dao = BeanFactory.getInstance(CourseDao.class, context);
            CoursePDFTime coursePDFTime = dao.getPDFTime(UserId + "= ? and " + LearningCoursePDF_courseId + "=?", new String[]{userId, courseId});
            ContentValues values = new ContentValues();
            // Unlike updateVideoTime, UserId is not among the written values; only the course id,
            // the two stored ids and the summed seconds are.
            values.put(LearningCoursePDF_courseId, courseId);
            values.put(ProjectId, coursePDFTime.getProjectId());
            // Example: stored 300 seconds with useTime 60 writes 360.
            values.put(Seconds, coursePDFTime.getSeconds() + useTime);
            values.put("TrainingId", coursePDFTime.getTrainingId());
            // The write matches on userId and courseId, as the read above does.
            flag = dao.updateCache(TABLE_LEARNING_COURSEPDF, values, UserId + "= ? and " + LearningCoursePDF_courseId + "= ?", new String[]{userId, courseId});
        }
        return flag;
    }
}
