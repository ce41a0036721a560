/*
 * Holds the database name and version plus the table and column names that CourseManage joins into
 * SQLite where clauses and ContentValues keys. Constants are grouped under comments by table, and
 * prefixed constants name a column of that table. Many prefixed constants share one string, so the
 * same column name appears in several tables and one constant can serve any of them.
 */
package com.milevex.dao;

public class SQLHelper {
    /**
     * 数据库版本号
     */
    public static final int VERSION = 1;

    /**
     * 数据库名称
     */
    public static final String DB_NAME = "Dr.db";


    /**
     * Absolute file location built from DB_NAME under a fixed directory string rather than one
     * obtained from a Context.
     */
    public static final String path = "/data/data/hunan/files/" + DB_NAME;

    /**
     * 数据库表
     */
    public static final String TABLE_ContinuingLearningProject = "ContinuingLearningProject"; //培训项目列表

    public static final String TABLE_ContinuingLearningTraining = "ContinuingLearningTraining";

    public static final String TABLE_Project = "Project";

    public static final String TABLE_Training = "Training";

    public static final String TABLE_NEWSCATEGORY = "NewsCategory";

    public static final String TABLE_Course = "Course";   //课程

    public static final String TABLE_COURSELEVEL1 = "CourseLevel1";   //第一级课程

    public static final String TABLE_COURSELEVEL2 = "CourseLevel2";   //第二级课程

    public static final String TABLE_COURSELEVEL3 = "CourseLevel3";   //第三级课程

    public static final String TABLE_COURSEINFO = "CourseInfo";   //课程目录

    public static final String TABLE_COURSEVIDEO = "CourseVideo";   //课程视频

    /**
     * CourseManage keeps per-user PDF study seconds here, matched by UserId and CourseId.
     */
    public static final String TABLE_LEARNING_COURSEPDF = "LearningCoursePDF";   //课程学习时间

    /**
     * CourseManage keeps per-user video study seconds here, matched by Node and UserId.
     */
    public static final String TABLE_LEARNING_COURSEVIDEO = "LearningCourseVideo";   //课程视频学习时间

    public static final String TABLE_TEACHERINFO = "TeacherInfo";   //课程教师信息

    /**
     * Column spelled TraingId. CourseManage filters the level-two and level-three course tables on
     * it, while study time rows are written with a separate TrainingId literal.
     */
    public static final String TraingId = "TraingId";

    /**
     * Used for the level-three course table and for both study time tables.
     */
    public static final String ProjectId = "ProjectId";

    /**
     * Same string as LearningCoursePDF_userId; CourseManage uses this constant for both study time
     * tables.
     */
    public static final String UserId = "UserId";

    /**
     * Together with UserId it picks the LearningCourseVideo row that CourseManage reads, updates
     * and deletes.
     */
    public static final String Node = "Node";

    public static final String Id = "Id";

    /**
     * Holds accumulated study time; CourseManage's update methods add new time to the stored value
     * instead of replacing it.
     */
    public static final String Seconds = "Seconds";

    /**
     * 继续教育项目主目录
     */
    public static final String ContinuingLearningTraining_sumApplyCredit = "sumApplyCredit";   //可申报总学分

    public static final String ContinuingLearningTraining_sumCredit = "sumCredit";   //总学分

    public static final String Training_sumLearned = "sumLearned";   //已学完

    public static final String Training_sumLearning = "sumLearning";   //学习中

    public static final String ContinuingLearningTraining_sumNotApplyCredit = "sumNotApplyCredit";   //不可申报总学分

    public static final String Training_sumNotLearn = "sumNotLearn";   //未学习

    /**
     * trainingId is shared as a column name by the ContinuingLearningTraining,
     * ContinuingLearningProject, Project and Training constants.
     */
    public static final String ContinuingLearningTraining_trainingId = "trainingId";   //项目主目录ID

    public static final String ContinuingLearningTraining_trainingName = "trainingName";   //项目主目录名称

    public static final String ContinuingLearningTraining_trainingNotice = "trainingNotice";   //目录注意事项

    /**
     * 继续教育项目
     */
    public static final String ContinuingLearningProject_applyCredit = "applyCredit";   //可申报学分

    public static final String ContinuingLearningProject_creditCateggory = "creditCateggory";   //学分分类(1为专业学分,2为公需科目)

    public static final String ContinuingLearningProject_credits = "credits";   //项目总学分:

    public static final String ContinuingLearningProject_isApply = "isApply";   //是否可申报

    public static final String ContinuingLearningProject_isBind = "isBind";   //0,已完成，1，学习中，2，未学习,3长期,4,已过期

    public static final String ContinuingLearningProject_projectCategory = "projectCategory";

    public static final String ContinuingLearningProject_projectId = "projectId";

    public static final String ContinuingLearningProject_projectImg = "projectImg";

    public static final String ContinuingLearningProject_projectName = "projectName";

    public static final String ContinuingLearningProject_trainingId = "trainingId";

    /**
     * 项目主目录
     */
    public static final String Project_flag = "flag";

    /**
     * Project reuses the isApply, isBind, projectId, projectImg and projectName names of
     * ContinuingLearningProject.
     */
    public static final String Project_isApply = "isApply";

    public static final String Project_isBind = "isBind";

    public static final String Project_projectId = "projectId";

    public static final String Project_projectImg = "projectImg";

    public static final String Project_projectName = "projectName";

    public static final String Project_totalHour = "totalHour";

    public static final String Project_trainingId = "trainingId";

    /**
     * 项目文件夹
     */
    public static final String Training_applyCredit = "applyCredit";   //可申报学分

    public static final String Training_creditCateggory = "creditCateggory";   //学分分类(0为专业学分,1为公需科目)

    public static final String Training_credits = "credits";   //子目录总学分

    public static final String Training_includeCredits = "includeCredits";   //是否包含学分：0不包含，1包含

    public static final String Training_isApply = "isApply";   //是否可申报

    public static final String Training_isBind = "isBind"; //是否绑定：0告诉绑定，1绑定，2不绑定,3长期

    public static final String Training_projectCategory = "projectCategory";   //课程目录类别：0课程目录，1课程文件夹

    public static final String Training_trainingName = "trainingName";   //项目文件夹名称

    public static final String Training_trainingId = "trainingId";   //项目文件夹ID,这个是用来区分不同的文件夹，不能重复

    public static final String Training_trainingNotice = "trainingNotice";   //注意事项：包括 无 和 平台外培训

    /**
     * NewsCategory
     */
    public static final String NewsCategory_Id = "key";

    public static final String NewsCategory_Type = "type";

    /**
     * The title column is named shortValue, and the id constant above maps to the column key.
     */
    public static final String NewsCategory_Title = "shortValue";

    public static final String NewsCategory_Sort = "sort";

    /**
     * Selected is capitalized, unlike the other NewsCategory columns.
     */
    public static final String NewsCategory_Selected = "Selected";

    /**
     * Course
     */
    public static final String Course_courseId = "courseId";

    /**
     * courseId above and projectId here are the same strings as CourseInfo_courseId and
     * ContinuingLearningProject_projectId.
     */
    public static final String Course_projectId = "projectId";

    public static final String Course_courseName = "courseName";

    public static final String Course_courseImg = "courseImg";

    public static final String Course_courseLearnStatus = "courseLearnStatus";


    /**
     * CourseInfo
     */
    public static final String CourseInfo_courseId = "courseId";

    /**
     * CourseVideo
     */
    public static final String CourseVideo_CourseId = "CourseId";

    /**
     * TeacherInfo
     */
    public static final String TeacherInfo_id = "id";

    /**
     * Same string as CourseInfo_courseId; CourseManage reads teacher rows by it.
     */
    public static final String TeacherInfo_courseId = "courseId";

    public static final String TeacherInfo_imageUrl = "imageUrl";

    public static final String TeacherInfo_name = "name";

    public static final String TeacherInfo_introduce = "introduce";


    /**
     * LearningCoursePDF
     */
    public static final String LearningCoursePDF_userId = "UserId";

    /**
     * CourseId, capitalized like CourseVideo_CourseId and unlike the courseId of CourseInfo and
     * TeacherInfo; CourseManage matches PDF rows on it.
     */
    public static final String LearningCoursePDF_courseId = "CourseId";

}
