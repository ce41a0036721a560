/*
 * Maps category codes to display labels and stores and reads course data for training classes. The
 * first three course-directory levels and course details go through the CourseManage singleton.
 * Projects, their courses and the full-time and part-time training classes go through DAOs that
 * BeanFactory builds by reflection on every call. Projects are saved by writing each project row
 * and then replacing its course rows by projectId, and they are read back by reattaching courses
 * to each project the same way. Save methods for the directory levels swallow errors, while the
 * project and class methods pass exceptions to the caller.
 */
package com.milevex.util;

import android.content.Context;
import android.text.TextUtils;

import com.milevex.bean.Course;
import com.milevex.bean.CourseBean;
import com.milevex.bean.CourseDetails;
import com.milevex.bean.CourseLevelOne;
import com.milevex.bean.FJJPXBBean;
import com.milevex.bean.FJJXMBean;
import com.milevex.bean.JJKCBean;
import com.milevex.bean.JJPXBBean;
import com.milevex.bean.JJXMBean;
import com.milevex.bean.PXBBean;
import com.milevex.dao.CourseDao;
import com.milevex.dao.CourseManage;
import com.milevex.dao.FJJPXBDao;
import com.milevex.dao.FJJXMDao;
import com.milevex.dao.JJAndFJJCourseDao;
import com.milevex.dao.JJPXBDao;
import com.milevex.dao.JJXMDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CourseInfoUtil {
    /**
     * Codes 1 to 4 map to national, provincial, city and district or county level; any other
     * value, including 0, gives the "other" label.
     */
    public static String getProjectCategory(int projectCategory) {
        String pc = "";
        switch (projectCategory) {
            case 1:
                pc = "国家级";
                break;
            case 2:
                pc = "省级";
                break;
            case 3:
                pc = "市级";
                break;
            case 4:
                pc = "区/县级";
                break;
            default:
                pc = "其他";
                break;
        }
        return pc;
    }

    public static String getCreditCateggory(int creditCateggory) {
        String cc = "";
        switch (creditCateggory) {
            case 6:
                cc = "I类";
                break;
            case 7:
                cc = "II类";
                break;
            default:
                cc = "其他";
                break;
        }

        return cc;
    }

    /**
     * 增加一级专业目录
     */
    public static void addCourseLevel1(CourseLevelOne courseTrains, Context context) {
        // Null input or an empty list writes nothing, and any failure while saving is silently
        // discarded.
        try {
            if (courseTrains != null) {
                if (courseTrains.getList() != null && courseTrains.getList().size() > 0) {
                    CourseManage manage = CourseManage.getInstance(context);
                    manage.saveCourseLevel1(courseTrains.getList());
                }
            }
        } catch (Exception e) {


        }
    }

    /**
     * 获取一级专业目录
     */
    public static List<CourseLevelOne.CourseTrain> getCourseLevel1(Context context) {
        CourseManage manage = CourseManage.getInstance(context);
        return manage.getCourseLevel1s();
    }

    /**
     * 增加二级专业目录
     */
    public static void addCourseLevel2(CourseBean courses, Context context) {
        // There is no null check here, so a null bean or list fails inside the try and is silently
        // ignored.
        try {
            CourseManage manage = CourseManage.getInstance(context);
            manage.saveCourseLevel2(courses.getList());
        } catch (Exception e) {


        }
    }

    /**
     * 获取二级专业目录
     */
    public static List<Course> getCourseLevel2(String trainingId, Context context) {
        CourseManage manage = CourseManage.getInstance(context);
        return manage.getCourseLevel2s(trainingId);
    }

    /**
     * 增加三级专业目录
     */
    public static void addCourseLevel3(CourseBean courses, Context context) {
        try {
            if (courses != null) {
                if (courses.getList() != null && courses.getList().size() > 0) {
                    CourseManage manage = CourseManage.getInstance(context);
                    manage.saveCourseLevel3(courses.getList());
                }
            }
        } catch (Exception e) {


        }
    }

    /**
     * 获取三级专业目录
     */
    public static List<Course> getCourseLevel3(String projectId, String trainingId, Context context) {
        CourseManage manage = CourseManage.getInstance(context);
        return manage.getCourseLevel3s(projectId, trainingId);
    }

    /**
     * 保存课程详情
     */
    public static void addCourseInfo(String courseId, CourseDetails courseinfo, String dir, Context context) throws Exception {
        // Saves the course record and then its videos and teachers, all keyed by courseId; a null
        // detail object writes nothing, and storage errors propagate.
        if (courseinfo != null) {
            CourseManage manage = CourseManage.getInstance(context);
            manage.saveCourseInfo(courseId, courseinfo, dir);
            manage.saveCourseVideo(courseId, courseinfo.courseInfo);
            manage.saveCourseTeacher(courseId, courseinfo.teacherInfo);
        }
    }

    /**
     * 获取课程详情
     */
    public static CourseDetails getCourseInfo(String courseId, Context context) throws Exception {
        CourseManage manage = CourseManage.getInstance(context);
        return manage.getCourseInfo(courseId);
    }

    public static Boolean isExitCourseInfo(String courseId, Context context) {
        // Checks for an existing CourseInfo row with this courseId through a DAO created from the
        // bean.properties mapping.
        return BeanFactory.getInstance(CourseDao.class, context).getCourseInfo("CourseInfo", "courseId= ?", new String[]{courseId});
    }

    /**
     * 增加培训班对应的专业课程
     *
     * @param trainingId  培训班id
     * @param jjxmBeans   待保存的项目数据
     * @param flag        专业标志
     * @param jjCourseActivity 上下文
     */
    public static void addJJXM(String trainingId, String flag, List<JJXMBean> jjxmBeans, Context jjCourseActivity) throws Exception {
        // For each project: tag it with the class id and flag, insert it, then replace its course
        // rows.
        Iterator<JJXMBean> iterator = jjxmBeans.iterator();
        while (iterator.hasNext()) {
            JJXMBean jjxmBean = iterator.next();
            jjxmBean.setTrainingId(trainingId);
            jjxmBean.setFlag(flag);
            // A new DAO instance is created by reflection for every insert.
            BeanFactory.getInstance(JJXMDao.class, jjCourseActivity).insert(jjxmBean);
            String projectId = jjxmBean.getProjectId();
            List<JJKCBean> jjkcBeans = jjxmBean.getCourseList();
            // Existing courses for the project are deleted before reinsertion, so saving the same
            // project again does not duplicate its courses, and an empty course list simply clears
            // them.
            BeanFactory.getInstance(JJAndFJJCourseDao.class, jjCourseActivity).delete("projectId= ?", new String[]{projectId});
            Iterator<JJKCBean> iterator1 = jjkcBeans.iterator();
            while (iterator1.hasNext()) {
                JJKCBean kcBean = iterator1.next();
                // Each course is stamped with its parent projectId, which is the only link
                // getJJXMS uses to reattach it later.
                kcBean.setProjectId(projectId);
                BeanFactory.getInstance(JJAndFJJCourseDao.class, jjCourseActivity).insert(kcBean);
            }
        }
    }

    /**
     * 增加非脱产培训班对应的专业课程
     *
     * @param trainingId 培训班id
     * @param fjjxmBeans 待保存的项目数据
     */
    public static void addFJJXM(String trainingId, List<FJJXMBean> fjjxmBeans, Context context) throws Exception {
        // Same save sequence as addJJXM for part-time projects, except that no flag is set and
        // projects are tagged only with the class id.
        Iterator<FJJXMBean> iterator = fjjxmBeans.iterator();
        while (iterator.hasNext()) {
            FJJXMBean jjxmBean = iterator.next();
            jjxmBean.setTrainingId(trainingId);
            BeanFactory.getInstance(FJJXMDao.class, context).insert(jjxmBean);
            String projectId = jjxmBean.getProjectId();
            List<JJKCBean> jjkcBeans = jjxmBean.getCourseList();
            BeanFactory.getInstance(JJAndFJJCourseDao.class, context).delete("projectId= ?", new String[]{projectId});
            Iterator<JJKCBean> iterator1 = jjkcBeans.iterator();
            while (iterator1.hasNext()) {
                JJKCBean kcBean = iterator1.next();
                kcBean.setProjectId(projectId);
                BeanFactory.getInstance(JJAndFJJCourseDao.class, context).insert(kcBean);
            }
        }


    }

    /**
     * 通过培训班ID和标志删除相应的项目
     */
    public static void deleteJJXM(Context context, String trainingId, String flag) throws Exception {
        // Removes only the project rows matching both class id and flag; their course rows are
        // left in place.
        BeanFactory.getInstance(JJXMDao.class, context).delete("trainingId= ? and flag= ?", new String[]{trainingId, flag});
    }

    /**
     * 通过trainingId删除相应的项目
     */
    public static void deleteFJJXM(Context context, String trainingId) throws Exception {
        // Deletes part-time projects by class id alone; their course rows stay in the course
        // table.
        BeanFactory.getInstance(FJJXMDao.class, context).delete("trainingId= ?", new String[]{trainingId});

    }

    /**
     * 删除所有非脱产培训班
     */
    public static void deleteFJJPXB(Context context) throws Exception {
        // Passes no selection and no arguments, which clears the whole part-time class table.
        BeanFactory.getInstance(FJJPXBDao.class, context).delete(null, null);
    }

    /**
     * 删除脱产培训班
     */
    public static void deleteJJPXB(Context context) throws Exception {
        BeanFactory.getInstance(JJPXBDao.class, context).delete(null, null);

    }

    /**
     * 获取脱产和非脱产培训班
     */
    public static List<PXBBean> getJJAndFJJpxb(Context context) throws Exception {
        // Full-time classes come first with flag true, followed by part-time classes with flag
        // false, so callers can tell the two kinds apart by flag and order.
        List<PXBBean> pxbBeans = new ArrayList<>();
        //先向集合添加脱产培训班
        List<JJPXBBean> jjpxbsb = BeanFactory.getInstance(JJPXBDao.class, context).findAll();
        Iterator<JJPXBBean> iterator = jjpxbsb.iterator();
        while (iterator.hasNext()) {
            JJPXBBean jjpxbBean = iterator.next();
            PXBBean pxbBean = new PXBBean();
            pxbBean.setTrainName(jjpxbBean.getTrainingName());
            pxbBean.setTrainingNotice(jjpxbBean.getTrainingNotice());
            pxbBean.setFlag(true);
            //培训班id
            pxbBean.setTrainingId(jjpxbBean.getTrainingId());
            pxbBeans.add(pxbBean);

        }

        List<FJJPXBBean> fjjpxbsb = BeanFactory.getInstance(FJJPXBDao.class, context).findAll();
        Iterator<FJJPXBBean> iterator1 = fjjpxbsb.iterator();
        while (iterator1.hasNext()) {
            FJJPXBBean fjjpxbBean = iterator1.next();
            PXBBean pxbBean = new PXBBean();
            pxbBean.setTrainName(fjjpxbBean.getTrainingName());
            pxbBean.setFlag(false);
            pxbBean.setTrainingNotice(fjjpxbBean.getTrainingNotice());
            // The three sums are, in order, the not-learned, learning and learned counts from the
            // part-time class row.
            pxbBean.setSumOne(fjjpxbBean.getSumNotLearn());
            pxbBean.setSumTwo(fjjpxbBean.getSumLearning());
            pxbBean.setSumThree(fjjpxbBean.getSumLearned());
            pxbBean.setTrainingId(fjjpxbBean.getTrainingId());
            pxbBean.setIsbind(fjjpxbBean.getIsBind());
            //添加获得学分与申请属性
            pxbBean.setIncludeCredits(fjjpxbBean.getIncludeCredits());
            pxbBean.setIsApply(fjjpxbBean.getIsApply());
            pxbBean.setApplyCredit(fjjpxbBean.getApplyCredit());
            pxbBeans.add(pxbBean);

        }

        return pxbBeans;


    }

    /**
     * 获取相应的专业课程
     */
    public static List<JJXMBean> getJJXMS(Context context, String trainingId, String flag) throws Exception {
        // Each project in the result then gets its course list loaded by projectId, which means
        // one extra query per project.
        List<JJXMBean> jjxmBeans = BeanFactory.getInstance(JJXMDao.class, context).findPart("trainingId= ? and flag= ? ", new String[]{trainingId, flag});
        Iterator<JJXMBean> iterator = jjxmBeans.iterator();
        while (iterator.hasNext()) {
            JJXMBean jjxmBean = iterator.next();
            List<JJKCBean> jjkcBeans = BeanFactory.getInstance(JJAndFJJCourseDao.class, context).findPart("projectId= ?", new String[]{jjxmBean.getProjectId()});
            jjxmBean.setCourseList(jjkcBeans);

        }
        return jjxmBeans;


    }

    /**
     * 获取相应的专业课程
     */
    public static List<FJJXMBean> getFJJXMS(Context context, String trainingId) throws Exception {
        // Same rebuild as getJJXMS for part-time projects, filtered by class id only.
        List<FJJXMBean> fjjxmBeans = BeanFactory.getInstance(FJJXMDao.class, context).findPart("trainingId= ?", new String[]{trainingId});
        Iterator<FJJXMBean> iterator = fjjxmBeans.iterator();
        while (iterator.hasNext()) {
            FJJXMBean jjxmBean = iterator.next();
            List<JJKCBean> fjjkcBeans = BeanFactory.getInstance(JJAndFJJCourseDao.class, context).findPart("projectId= ?", new String[]{jjxmBean.getProjectId()});
            jjxmBean.setCourseList(fjjkcBeans);

        }
        return fjjxmBeans;

    }


    /**
     * 获取视频类型（只看第一个视频）
     * @return 0:无视频信息,1:无普通视频地址,2:普通视频
     */
    public static int getVideoType(CourseDetails video) {
        // 0 is returned when there are no video entries; otherwise the break limits the check to
        // the first entry, so a list whose first entry lacks an ordinary URL gives 1 even if later
        // entries have one.
        int resulet = 0;
        if (video != null) {
            List<CourseDetails.CourseInfoBean> courseInfo = video.courseInfo;
            if (courseInfo!=null&&courseInfo.size()>0){
                for(CourseDetails.CourseInfoBean c:courseInfo){
                    String ordinaryUrl = c.ordinaryUrl;
                    if (!TextUtils.isEmpty(ordinaryUrl)){
                        resulet = 2;
                    }else {
                        resulet = 1;
                    }
                    break;
                }
            }
        }
        return resulet;
    }


}
