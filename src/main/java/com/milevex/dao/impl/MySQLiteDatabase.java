/*
 * Defines and migrates the app's local SQLite schema at version 9, stored at
 * APIConsole.databasepath, the file DAOImpl opens directly. SQLiteOpenHelper compares the file's
 * stored version with 9. A file with no version goes to onCreate, which drops and recreates the
 * course, learning, project, training and teacher tables and creates NewsCategory if it is absent.
 * An older file goes to onUpgrade, which picks steps by oldVersion range. The CREATE statements
 * for ContinuingLearningTraining, ContinuingLearningProject and Training are repeated in onCreate
 * and in each upgrade path, so a column change must be made in all four copies.
 */
package com.milevex.dao.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milevex.api.APIConsole;
import com.yanzhenjie.nohttp.Logger;

public class MySQLiteDatabase extends SQLiteOpenHelper {

    public MySQLiteDatabase(Context context) {
        // 9 is the schema version the helper writes to the file once onCreate or onUpgrade
        // returns. Raising it is what routes existing files through onUpgrade with their stored
        // number as oldVersion.
        super(context, APIConsole.databasepath, null,9);
    }

    /**
     * Runs inside the helper's transaction, only for a file whose stored version is 0.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // One builder is reused for every CREATE below. The DROP ... IF EXISTS statements before
        // it are no-ops on a fresh file, and they let the method rebuild if those tables already
        // exist. NewsCategory is never dropped, so its rows survive.
        StringBuilder builder = new StringBuilder();

        /*连续学习计划（科目）*/
        db.execSQL("DROP TABLE IF EXISTS ContinuingLearningProject;");
        /*连续学习（专业）*/
        db.execSQL("DROP TABLE IF EXISTS ContinuingLearningTraining;");

        //我的课程
        db.execSQL("DROP TABLE IF EXISTS Course;");
        //课程信息表
        db.execSQL("DROP TABLE IF EXISTS CourseInfo;");
        //课程视频表
        db.execSQL("DROP TABLE IF EXISTS CourseVideo;");
        //课程pdf表
        db.execSQL("DROP TABLE IF EXISTS LearningCoursePDF;");
        //学习视频表
        db.execSQL("DROP TABLE IF EXISTS LearningCourseVideo;");

        //专题科目
        db.execSQL("DROP TABLE IF EXISTS Project;");

        //教师信息表
        db.execSQL("DROP TABLE IF EXISTS TeacherInfo;");

        //专题与培训班
        db.execSQL("DROP TABLE IF EXISTS Training;");

        /*连续学习（专业）*/
        builder
                .append("CREATE TABLE ContinuingLearningTraining (")
                .append("trainingId varchar (500,0),")
                .append("trainingName varchar (500,0),")
                .append("sumCredit varchar (32,0),")
                .append("sumNotApplyCredit varchar (32,0),")
                .append("sumApplyCredit varchar (32,0),")
                .append("trainingNotice text")
                .append(");");
        // SQLite ignores sizes such as (500,0). A type name containing CHAR gives TEXT affinity
        // and one containing INT gives INTEGER affinity, which decides how the strings written by
        // DAOImpl are stored.
        db.execSQL(builder.toString());
        // Clearing the builder is required: without it the next execSQL would receive this
        // statement again, followed by the next one.
        builder.setLength(0);

        /*连续学习计划（科目）*/
        builder
                .append("CREATE TABLE ContinuingLearningProject (")
                .append("trainingId varchar (500,0),")
                .append("projectId varchar (500,0),")
                .append("projectName varchar (500,0),")
                .append("projectImg varchar (500,0),")
                .append("projectCategory integer,")/*项目类别id*/
                .append("creditCateggory integer,")/*证书类别id*/
                .append("credits varchar (32,0),")/*项目学分*/
                .append("applyCredit integer,")/*可申请学分*/
                .append("isApply integer,")
                .append("isBind integer,")
                .append("flag varchar (10,0)")
                .append(");");
        // None of these tables declares a primary key, UNIQUE or NOT NULL constraint, so duplicate
        // rows and nulls are stored as given.
        db.execSQL(builder.toString());
        builder.setLength(0);

        /*创建专业专题班*/
        builder
                .append("CREATE TABLE Training (")
                .append("trainingId varchar (500,0),")
                .append("trainingName varchar (500,0),")
                .append("sumNotLearn integer,")
                .append("sumLearning integer,")
                .append("sumLearned integer,")
                .append("applyCredit integer,")
                .append("includeCredits integer,")
                .append("isApply integer,")
                .append("isBind integer,")
                .append("projectCategory integer,")/*项目类别*/
                .append("creditCateggory integer,")/*项目学分类别*/
                .append("credits varchar (32,0),")/*项目学分*/
                .append("trainingNotice text")
                .append(");");
        // Training's column list must match the copies rebuilt in onUpgrade, because upgraded
        // files get their layout from those copies.
        db.execSQL(builder.toString());
        builder.setLength(0);

        //创建课程
        builder
                .append("CREATE TABLE Course (")
                .append("courseId varchar(500,0),")
                .append("courseName varchar(500,0),")
                .append("courseImg varchar(500,0),")
                .append("courseLearnStatus integer,")
                .append("projectId varchar(500,0)")
                .append(");");
        // Course rows carry projectId as text, the same type Project uses for that column.
        db.execSQL(builder.toString());
        builder.setLength(0);

        //创建课程信息表
        builder
                .append("CREATE TABLE CourseInfo (")
                .append("courseId varchar(500,0),")
                .append("UsePracticeId varchar(500,0),")
                .append("aim text,")
                .append("handout text,")
                .append("handoutByteSize integer,")
                .append("title varchar(500,0),")
                .append("projectId varchar(500,0),")
                .append("totalNodes integer,")
                .append("total integer,")
                .append("lectureMinute varchar(30,0)")
                .append(");");
        // lectureMinute is part of the fresh layout, and files from before version 5 gain it
        // through the ALTER in onUpgrade.
        db.execSQL(builder.toString());
        builder.setLength(0);

        //创建课程视频表
        builder
                .append("CREATE TABLE CourseVideo (")
                .append("courseId varchar(500,0),")
                .append("byteSize integer,")
                .append("caption text,")
                .append("name varchar(500,0),")
                .append("url text,")
                .append("`index` integer,")
                .append("node varchar(500,0),")
                .append("standardUrl text")
                .append(");");
        // index is backtick-quoted because INDEX is an SQL keyword; an unquoted column of that
        // name would fail to parse.
        db.execSQL(builder.toString());
        builder.setLength(0);

        //创建课程PDF学习记录表
        builder
                .append("CREATE TABLE LearningCoursePDF ( ")
                .append("CourseId varchar(100,0), ")
                .append("Seconds integer, ")
                .append("ProjectId varchar(100,0), ")
                .append("TrainingId VARCHAR(500), ")
                .append("UserId VARCHAR(500)")
                .append(");");
        // UserId is part of the fresh layout, and files from before version 5 gain it through
        // ALTER with plain VARCHAR, which has the same TEXT affinity.
        db.execSQL(builder.toString());
        builder.setLength(0);

        //创建学习记录视频表
        builder
                .append("CREATE TABLE LearningCourseVideo (")
                .append("CourseId varchar(500,0), ")
                .append("ProjectId varchar(500,0), ")
                .append("Node varchar(500,0), ")
                .append("Seconds integer, ")
                .append("`Index` integer, ")
                .append("Total integer, ")
                .append("TotalNodes integer, ")
                .append("TrainingId VARCHAR(500), ")
                .append("UserId VARCHAR(500)")
                .append(");");
        // `Index` is quoted for the same keyword reason as in CourseVideo; SQLite compares
        // identifiers without regard to case.
        db.execSQL(builder.toString());
        builder.setLength(0);

        //创建新闻分类表
        builder
                .append("CREATE TABLE if not exists NewsCategory (")
                .append("'key' varchar(32,0), ")
                .append("sort integer, ")
                .append("shortValue varchar(500,0), ")
                .append("value varchar(500,0), ")
                .append("type varchar(30,0), ")
                .append("Selected INTEGER")
                .append(");");
        // The single-quoted 'key' is accepted by SQLite as a column name here, creating a column
        // named key. The upgrade inserts refer to it as `key`. IF NOT EXISTS keeps an existing
        // NewsCategory and its rows.
        db.execSQL(builder.toString());
        builder.setLength(0);

        //创建专题科目(计划)
        builder.append("CREATE TABLE Project (").append("trainingId varchar(500,0),").append("projectId varchar(500,0),").append("projectName varchar(500,0),").append("projectImg varchar(500,0),").append("totalHour integer").append(");");
        // totalHour is part of the fresh layout, and files from before version 5 gain it through
        // ALTER.
        db.execSQL(builder.toString());
        builder.setLength(0);

        //创建教师信息表
        builder
                .append("CREATE TABLE TeacherInfo (")
                .append("id varchar(500,0),")
                .append("name varchar(500,0),")
                .append("imageUrl varchar(1000,0),")
                .append("introduce TEXT,")
                .append("courseId varchar(500,0)")
                .append(");");
        // This is the last CREATE, so the builder is left as it is.
        db.execSQL(builder.toString());
    }

    /**
     * Only one branch of the else-if chain runs per call. A file at 4 gets the first block and
     * nothing later. A file at 7 gets the seed row fix and then the rebuild that a file at 8 gets.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A failing statement skips every later statement in this call, and the exception is only
        // printed. Because nothing escapes, the helper still records version 9 and keeps the
        // statements that ran before the failure.
        try {
            Logger.d("===========老版本：" + oldVersion + " 新版本：" + newVersion);

            // Covers files at versions 1 to 4. Example: oldVersion 3 adds the four columns, seeds
            // the NewsCategory row and rebuilds the three learning tables.
            if (oldVersion < 5) {
                //课程信息表增加课时
                String sql = "alter table CourseInfo Add column lectureMinute varchar(30,0)";
                // ADD COLUMN appends the column at the end of the table and gives existing rows
                // NULL in it. It throws if the column already exists, which ends the whole
                // migration through the outer catch.
                db.execSQL(sql);
                //课件报告增加用户ID
                sql = "alter table LearningCoursePDF Add column UserId VARCHAR";
                db.execSQL(sql);
                //课程学习记录增加用户ID
                sql = "alter table LearningCourseVideo Add column UserId VARCHAR";
                db.execSQL(sql);
                //专题科目增加学时
                sql = "alter table Project Add column totalHour integer";
                db.execSQL(sql);
                //导入初始化指南共识
                sql = "INSERT INTO NewsCategory (`key`,sort,shortValue,value,type,Selected) VALUES ('31', 1, '指南共识', '指南共识', '1',1)";
                // Nothing in NewsCategory is unique, so this insert adds a row even when one with
                // key '31' already exists.
                db.execSQL(sql);
                /*连续学习（专业）*/
                sql = "DROP TABLE IF EXISTS ContinuingLearningTraining;";
                // Dropping discards the stored rows. The CREATEs that follow restore the current
                // layout, identical to onCreate.
                db.execSQL(sql);
                /*连续学习计划（科目）*/
                sql = "DROP TABLE IF EXISTS ContinuingLearningProject;";
                db.execSQL(sql);
                //专业专题班
                sql = "DROP TABLE IF EXISTS Training;";
                db.execSQL(sql);


                // The builder is cleared after each statement, as in onCreate.
                StringBuilder builder = new StringBuilder();

                //创建连续继教专业
                builder
                        .append("CREATE TABLE ContinuingLearningTraining (")
                        .append("trainingId varchar (500,0),")
                        .append("trainingName varchar (500,0),")
                        .append("sumCredit varchar (32,0),")
                        .append("sumNotApplyCredit varchar (32,0),")
                        .append("sumApplyCredit varchar (32,0),")
                        .append("trainingNotice text")
                        .append(");");
                db.execSQL(builder.toString());
                builder.setLength(0);

                //创建连续继教科目
                builder
                        .append("CREATE TABLE ContinuingLearningProject (")
                        .append("trainingId varchar (500,0),")
                        .append("projectId varchar (500,0),")
                        .append("projectName varchar (500,0),")
                        .append("projectImg varchar (500,0),")
                        .append("projectCategory integer,")/*项目类别id*/
                        .append("creditCateggory integer,")/*证书类别id*/
                        .append("credits varchar (32,0),")/*项目学分*/
                        .append("applyCredit integer,")/*可申请学分*/
                        .append("isApply integer,")
                        .append("isBind integer,")
                        .append("flag varchar (10,0)")
                        .append(");");
                db.execSQL(builder.toString());
                builder.setLength(0);

                //创建专业专题班
                builder
                        .append("CREATE TABLE Training (")
                        .append("trainingId varchar (500,0),")
                        .append("trainingName varchar (500,0),")
                        .append("sumNotLearn integer,")
                        .append("sumLearning integer,")
                        .append("sumLearned integer,")
                        .append("applyCredit integer,")
                        .append("includeCredits integer,")
                        .append("isApply integer,")
                        .append("isBind integer,")
                        .append("projectCategory integer,")/*项目类别*/
                        .append("creditCateggory integer,")/*项目学分类别*/
                        .append("credits varchar (32,0),")/*项目学分*/
                        .append("trainingNotice text")
                        .append(");");
                db.execSQL(builder.toString());
                builder.setLength(0);

            } else if (oldVersion < 7 && oldVersion >= 5) {

                String sql;
                //导入初始化指南共识
                sql = "INSERT INTO NewsCategory (`key`,sort,shortValue,value,type,Selected) VALUES ('31', 1, '指南共识', '指南共识', '1',1)";
                // This insert runs with no delete before it, unlike the version-7 path.
                db.execSQL(sql);
                //删除旧表
                sql = "DROP TABLE IF EXISTS ContinuingLearningTraining;";
                db.execSQL(sql);
                sql = "DROP TABLE IF EXISTS ContinuingLearningProject;";
                db.execSQL(sql);
                sql = "DROP TABLE IF EXISTS Training;";
                db.execSQL(sql);
                StringBuilder builder = new StringBuilder();

                //创建连续继教专业
                builder
                        .append("CREATE TABLE ContinuingLearningTraining (")
                        .append("trainingId varchar (500,0),")
                        .append("trainingName varchar (500,0),")
                        .append("sumCredit varchar (32,0),")
                        .append("sumNotApplyCredit varchar (32,0),")
                        .append("sumApplyCredit varchar (32,0),")
                        .append("trainingNotice text")
                        .append(");");
                db.execSQL(builder.toString());
                builder.setLength(0);

                //创建连续继教科目
                builder
                        .append("CREATE TABLE ContinuingLearningProject (")
                        .append("trainingId varchar (500,0),")
                        .append("projectId varchar (500,0),")
                        .append("projectName varchar (500,0),")
                        .append("projectImg varchar (500,0),")
                        .append("projectCategory integer,")/*项目类别id*/
                        .append("creditCateggory integer,")/*证书类别id*/
                        .append("credits varchar (32,0),")/*项目学分*/
                        .append("applyCredit integer,")/*可申请学分*/
                        .append("isApply integer,")
                        .append("isBind integer,")
                        .append("flag varchar (10,0)")
                        .append(");");
                db.execSQL(builder.toString());
                builder.setLength(0);

                //创建专业专题班
                builder
                        .append("CREATE TABLE Training (")
                        .append("trainingId varchar (500,0),")
                        .append("trainingName varchar (500,0),")
                        .append("sumNotLearn integer,")
                        .append("sumLearning integer,")
                        .append("sumLearned integer,")
                        .append("applyCredit integer,")
                        .append("includeCredits integer,")
                        .append("isApply integer,")
                        .append("isBind integer,")
                        .append("projectCategory integer,")/*项目类别*/
                        .append("creditCateggory integer,")/*项目学分类别*/
                        .append("credits varchar (32,0),")/*项目学分*/
                        .append("trainingNotice text")
                        .append(");");
                db.execSQL(builder.toString());
                builder.setLength(0);

            } else if (oldVersion == 7) {
                //导入初始化指南共识
                String sql;

                // Deleting every row with this shortValue before inserting leaves exactly one such
                // row, however many existed.
                sql = "delete from NewsCategory where shortValue='指南共识'";
                db.execSQL(sql);
                sql = "INSERT INTO NewsCategory (`key`,sort,shortValue,value,type,Selected) VALUES ('31', 1, '指南共识', '指南共识', '1',1)";
                db.execSQL(sql);
            }
            // This is a separate if, not part of the chain above. Files below 7 never satisfy it,
            // because their branches already rebuilt these tables.
            if (oldVersion == 7 || oldVersion == 8) {
                // From 7 or 8 to 9, the three learning tables are rebuilt, and their rows are
                // discarded.
                String sql;
                sql = "DROP TABLE IF EXISTS ContinuingLearningTraining;";
                db.execSQL(sql);
                sql = "DROP TABLE IF EXISTS ContinuingLearningProject;";
                db.execSQL(sql);
                sql = "DROP TABLE IF EXISTS Training;";
                db.execSQL(sql);
                // The layout rebuilt here matches onCreate column for column.
                StringBuilder builder = new StringBuilder();

                //创建连续继教专业
                builder
                        .append("CREATE TABLE ContinuingLearningTraining (")
                        .append("trainingId varchar (500,0),")
                        .append("trainingName varchar (500,0),")
                        .append("sumCredit varchar (32,0),")
                        .append("sumNotApplyCredit varchar (32,0),")
                        .append("sumApplyCredit varchar (32,0),")
                        .append("trainingNotice text")
                        .append(");");
                db.execSQL(builder.toString());
                builder.setLength(0);

                //创建连续继教科目
                builder
                        .append("CREATE TABLE ContinuingLearningProject (")
                        .append("trainingId varchar (500,0),")
                        .append("projectId varchar (500,0),")
                        .append("projectName varchar (500,0),")
                        .append("projectImg varchar (500,0),")
                        .append("projectCategory integer,")/*项目类别id*/
                        .append("creditCateggory integer,")/*证书类别id*/
                        .append("credits varchar (32,0),")/*项目学分*/
                        .append("applyCredit integer,")/*可申请学分*/
                        .append("isApply integer,")
                        .append("isBind integer,")
                        .append("flag varchar (10,0)")
                        .append(");");
                db.execSQL(builder.toString());
                builder.setLength(0);

                //创建专业专题班
                builder
                        .append("CREATE TABLE Training (")
                        .append("trainingId varchar (500,0),")
                        .append("trainingName varchar (500,0),")
                        .append("sumNotLearn integer,")
                        .append("sumLearning integer,")
                        .append("sumLearned integer,")
                        .append("applyCredit integer,")
                        .append("includeCredits integer,")
                        .append("isApply integer,")
                        .append("isBind integer,")
                        .append("projectCategory integer,")/*项目类别*/
                        .append("creditCateggory integer,")/*项目学分类别*/
                        .append("credits varchar (32,0),")/*项目学分*/
                        .append("trainingNotice text")
                        .append(");");
                db.execSQL(builder.toString());
                builder.setLength(0);
            }

        } catch (Exception e) {
            // A failure is only printed, so the caller opening the database is not told that the
            // migration stopped partway.
            e.printStackTrace();
        }
    }
}
