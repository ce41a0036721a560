/*
 * Caches course data in local SQLite tables: three course levels, course info, videos, teachers,
 * and per-user learning time for videos and PDFs. Insert methods copy bean fields into
 * ContentValues and report success from the returned row id; update and delete report whether any
 * row changed; list and get methods run an all-column query and fill beans by column position.
 * Every method uses the inherited database handle for one operation and closes it in a finally
 * block, so each call depends on that handle being usable again afterward. Exceptions are
 * swallowed and turned into false, a partial or empty list, or a blank bean.
 */
package com.milevex.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.milevex.bean.Course;
import com.milevex.bean.CourseDetails;
import com.milevex.bean.CourseDetails.CourseInfoBean;
import com.milevex.bean.CourseDetails.TeacherInfoBean;
import com.milevex.bean.CourseInfoDao;
import com.milevex.bean.CourseLevelOne;
import com.milevex.bean.CourseLevelOne.CourseTrain;
import com.milevex.bean.CoursePDFTime;
import com.milevex.bean.CourseVideo;
import com.milevex.bean.CourseVideoTime;
import com.milevex.bean.PDFTime;
import com.milevex.dao.CourseDao;

import java.util.ArrayList;
import java.util.List;

public class CourseDaoImpl extends DAOImpl implements CourseDao {

	public CourseDaoImpl(Context context) {
		super(context);
	}

	/**
	 * Writes one CourseTrain as a CourseLevel1 row; SQLiteDatabase.insert returns -1 when the row
	 * cannot be inserted, which becomes false, and a thrown exception also gives false.
	 */
	@Override
	public boolean addCourse1Cache(CourseTrain course) {
		boolean isAdd = false;
		try {
			ContentValues values = new ContentValues();
			values.put("ImageUrl", course.getImageUrl());
			values.put("ProjectId", course.getProjectId());
			values.put("ProjectName", course.getProjectName());
			values.put("TrainingId", course.getTrainingId());
			values.put("TrainingName", course.getTrainingName());
			values.put("Type", course.getType());
			long count = database.insert("CourseLevel1", null, values);
			if (count != -1) {
				isAdd = true;
			} else {
				isAdd = false;
			}
		} catch (Exception e) {
			isAdd = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isAdd;
	}

	@Override
	public boolean addCourse2Cache(Course course) {
		boolean isAdd = false;
		try {
			ContentValues values = new ContentValues();
			values.put("Id", course.getId());
			values.put("ImageUrl", course.getImageUrl());
			values.put("Name", course.getName());
			values.put("TraingId", course.getTraingId());
			long count = database.insert("CourseLevel2", null, values);
			if (count != -1) {
				isAdd = true;
			} else {
				isAdd = false;
			}
		} catch (Exception e) {
			isAdd = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isAdd;
	}

	@Override
	public boolean addCourse3Cache(Course course) {
		boolean isAdd = false;
		try {
			ContentValues values = new ContentValues();
			values.put("Id", course.getId());
			values.put("ImageUrl", course.getImageUrl());
			values.put("Name", course.getName());
			values.put("TraingId", course.getTraingId());
			values.put("PayMode", course.getPayMode());
			values.put("ProjectId", course.getProjectId());
			values.put("isBind", course.isBind());
			long count = database.insert("CourseLevel3", null, values);
			if (count != -1) {
				isAdd = true;
			} else {
				isAdd = false;
			}
		} catch (Exception e) {
			isAdd = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isAdd;
	}

	@Override
	public boolean addCourseVideoCache(String courseId, CourseInfoBean courseInfo) {
		boolean isAdd = false;
		try {
			ContentValues values = new ContentValues();
			values.put("courseId", courseId);
			values.put("byteSize", courseInfo.byteSize);
			values.put("caption", courseInfo.caption);
			values.put("name", courseInfo.name);
			values.put("url", courseInfo.url);
			values.put("standardUrl", courseInfo.standardUrl);
			// The column name is bracketed because INDEX is an SQL keyword; ContentValues keys go
			// into the generated INSERT as written, and an unquoted keyword would fail to parse.
			values.put("[index]", courseInfo.index);
			values.put("node", courseInfo.node);
			long count = database.insert("CourseVideo", null, values);
			if (count != -1) {
				isAdd = true;
			} else {
				isAdd = false;
			}
		} catch (Exception e) {
			isAdd = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isAdd;
	}

	@Override
	public boolean addPDFCache(String userId, String trainingId, String courseId, long seconds, String projectId) {
		boolean isAdd = false;
		try {
			ContentValues values = new ContentValues();
			values.put("CourseId", courseId);
			values.put("Seconds", seconds);
			values.put("ProjectId", projectId);
			values.put("TrainingId", trainingId);
			values.put("UserId", userId);
			long count = database.insert("LearningCoursePDF", null, values);
			if (count != -1) {
				isAdd = true;
			} else {
				isAdd = false;
			}
		} catch (Exception e) {
			isAdd = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isAdd;
	}

	@Override
	public boolean deleteCourseCache(String sqlTable, String whereClause, String[] whereArgs) {
		boolean isDele = false;
		try {
			int count = database.delete(sqlTable, whereClause, whereArgs);
			if (count > 0) {
				isDele = true;
			} else {
				isDele = false;
			}
		} catch (Exception e) {
			isDele = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isDele;
	}

	@Override
	public boolean updateCache(String tabName, ContentValues values, String whereClause, String[] whereArgs) {
		boolean isUpdate = false;
		try {
			// update returns the number of rows changed, so a selection that matches nothing gives
			// false even though no error occurred.
			int count = database.update(tabName, values, whereClause, whereArgs);
			if (count > 0) {
				isUpdate = true;
			} else {
				isUpdate = false;
			}
		} catch (Exception e) {
			isUpdate = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isUpdate;
	}

	@Override
	public List<CourseTrain> listCourseLevel1Cache(String whereClause, String[] whereArgs) {
		List<CourseTrain> courseTrains = new ArrayList<CourseTrain>();
		Cursor cursor = null;
		try {
			cursor = database.query(false, "CourseLevel1", null, whereClause, whereArgs, null, null, null, null);
			int columns = cursor.getCount();
			// moveToNext starts before the first row, so an empty result skips the loop and the
			// method returns an empty list.
			while (cursor.moveToNext()) {
				CourseLevelOne levelOne = new CourseLevelOne();
				// CourseTrain is an inner class, so each row needs an enclosing CourseLevelOne
				// instance, created fresh here.
				CourseTrain courseLeve1 = levelOne.new CourseTrain();
				courseLeve1.setImageUrl(cursor.getString(0));
				courseLeve1.setProjectId(cursor.getString(1));
				courseLeve1.setProjectName(cursor.getString(2));
				courseLeve1.setTrainingId(cursor.getString(3));
				courseLeve1.setTrainingName(cursor.getString(4));
				courseLeve1.setType(cursor.getInt(5));
				courseTrains.add(courseLeve1);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return courseTrains;
	}

	@Override
	public List<Course> listCourseLevel2Cache(String whereClause, String[] whereArgs) {
		List<Course> courseLevel2s = new ArrayList<Course>();
		Cursor cursor = null;
		try {
			cursor = database.query(false, "CourseLevel2", null, whereClause, whereArgs, null, null, null, null);
			while (cursor.moveToNext()) {
				Course courseLeve2 = new Course();
				courseLeve2.setId(cursor.getString(0));
				courseLeve2.setImageUrl(cursor.getString(1));
				courseLeve2.setName(cursor.getString(2));
				courseLeve2.setTraingId(cursor.getString(3));
				courseLevel2s.add(courseLeve2);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return courseLevel2s;
	}

	@Override
	public List<Course> listCourseLevel3Cache(String whereClause, String[] whereArgs) {
		List<Course> courseLevel3s = new ArrayList<Course>();
		Cursor cursor = null;
		try {
			cursor = database.query(false, "CourseLevel3", null, whereClause, whereArgs, null, null, null, null);
			int columns = cursor.getCount();
			while (cursor.moveToNext()) {
				Course courseLeve3 = new Course();
				courseLeve3.setId(cursor.getString(0));
				courseLeve3.setImageUrl(cursor.getString(1));
				courseLeve3.setName(cursor.getString(2));
				courseLeve3.setPayMode(cursor.getInt(3));
				courseLeve3.setProjectId(cursor.getString(4));
				courseLeve3.setTraingId(cursor.getString(5));
				courseLeve3.setBind(cursor.getString(6));
				courseLevel3s.add(courseLeve3);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return courseLevel3s;
	}

	@Override
	public CourseInfoDao listCourseInfoCache(String whereClause, String[] whereArgs) {
		CourseInfoDao courseInfo = new CourseInfoDao();
		Cursor cursor = null;
		try {
			cursor = database.query(false, "CourseInfo", null, whereClause, whereArgs, null, null, null, null);
			while (cursor.moveToNext()) {
				courseInfo.setId(cursor.getString(0));
				courseInfo.setUsePracticeId(cursor.getString(1));
				courseInfo.setAim(cursor.getString(2));
				courseInfo.setHandout(cursor.getString(3));
				courseInfo.setHandoutByteSize(cursor.getInt(4));
				courseInfo.setTitle(cursor.getString(5));
				courseInfo.setProjectId(cursor.getString(6));
				courseInfo.setTotalNodes(cursor.getInt(7));
				courseInfo.setTotal(cursor.getInt(8));
				courseInfo.setLectureMinute(cursor.getString(9));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return courseInfo;
	}

	@Override
	public List<CourseVideo> listCourVideoCache(String whereClause, String[] whereArgs) {
		List<CourseVideo> courseVideos = new ArrayList<CourseVideo>();
		Cursor cursor = null;
		try {
			cursor = database.query(false, "CourseVideo", null, whereClause, whereArgs, null, null, null, null);
			while (cursor.moveToNext()) {
				CourseVideo courseVideo = new CourseVideo();
				courseVideo.setCourseId(cursor.getString(0));
				courseVideo.setByteSize(cursor.getInt(1));
				courseVideo.setCaption(cursor.getString(2));
				courseVideo.setName(cursor.getString(3));
				courseVideo.setUrl(cursor.getString(4));
				courseVideo.setIndex(cursor.getInt(5));
				courseVideo.setNode(cursor.getString(6));
				courseVideo.setStandardUrl(cursor.getString(7));
				courseVideos.add(courseVideo);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return courseVideos;
	}

	@Override
	public boolean getCourseInfo(String tabName, String sqlTable, String[] params) {
		int cols_len = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(false, tabName, null, sqlTable, params, null, null, null, null);
			cols_len = cursor.getCount();
			if (cols_len == 0) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
	}

	@Override
	public boolean deleteCoursePDFCache(String sqlTable, String whereClause, String[] whereArgs) {
		boolean isDele = false;
		try {
			int count = database.delete(sqlTable, whereClause, whereArgs);
			if (count > 0) {
				isDele = true;
			} else {
				isDele = false;
			}
		} catch (Exception e) {
			isDele = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isDele;
	}

	@Override
	public List<PDFTime> listCourePDFTime(String whereClause, String[] whereArgs) {
		List<PDFTime> pdfTimeList = new ArrayList<PDFTime>();
		Cursor cursor = null;
		try {
			cursor = database
					.query(false, "LearningCoursePDF", null, whereClause, whereArgs, null, null, null, null);
			while (cursor.moveToNext()) {
				PDFTime pdfTime = new PDFTime();
				pdfTime.setCourseId(cursor.getString(0));
				pdfTime.setSeconds(cursor.getInt(1));
				pdfTime.setProjectId(cursor.getString(2));
				pdfTime.setTrainingId(cursor.getString(3));
				pdfTime.setUserId(cursor.getString(4));
				pdfTimeList.add(pdfTime);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return pdfTimeList;
	}

	@Override
	public List<CourseVideoTime> listCoureVideoTime(String sqlTable, String[] params) {
		List<CourseVideoTime> courseVideoTimeList = new ArrayList<CourseVideoTime>();
		Cursor cursor = null;
		try {
			cursor = database.query(false, "LearningCourseVideo", null, sqlTable, params, null, null, null, null);
			while (cursor.moveToNext()) {
				CourseVideoTime videoTime = new CourseVideoTime();
				videoTime.setCourseId(cursor.getString(0));
				videoTime.setProjectId(cursor.getString(1));
				videoTime.setNode(cursor.getString(2));
				videoTime.setSeconds(cursor.getInt(3));
				videoTime.setIndex(cursor.getInt(4));
				videoTime.setTotal(cursor.getInt(5));
				videoTime.setTotalNodes(cursor.getInt(6));
				videoTime.setTrainingId(cursor.getString(7));
				videoTime.setUserId(cursor.getString(8));
				courseVideoTimeList.add(videoTime);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return courseVideoTimeList;
	}

	@Override
	public boolean addCourseInfoCache(String courseId, CourseDetails courseInfo, String projectId) {
		boolean isAdd = false;
		try {
			ContentValues values = new ContentValues();
			values.put("courseId", courseId);
			values.put("UsePracticeId", courseInfo.UsePracticeId);
			values.put("aim", courseInfo.aim);
			values.put("handout", courseInfo.handout);
			values.put("handoutByteSize", courseInfo.handoutByteSize);
			values.put("title", courseInfo.title);
			values.put("total", courseInfo.total);
			values.put("totalNodes", courseInfo.totalNodes);
			values.put("projectId", projectId);
			values.put("lectureMinute", courseInfo.lectureMinute);
			long count = database.insert("CourseInfo", null, values);
			if (count != -1) {
				isAdd = true;
			} else {
				isAdd = false;
			}
		} catch (Exception e) {
			isAdd = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isAdd;
	}

	@Override
	public TeacherInfoBean getCourseTeacher(String sqlTable, String[] params) {
		TeacherInfoBean teacherInfo = new TeacherInfoBean();
		Cursor cursor = null;
		try {
			cursor = database.query(false, "TeacherInfo", null, sqlTable, params, null, null, null, null);
			while (cursor.moveToNext()) {
				teacherInfo.id = cursor.getString(0);
				teacherInfo.name = cursor.getString(1);
				teacherInfo.imageUrl = cursor.getString(2);
				teacherInfo.introduce = cursor.getString(3);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return teacherInfo;
	}

	@Override
	public boolean addVideoTimeCache(String userId, String trainingId, String courseId, String projectId, int total,
			int totalNodes, String node, int index, long seconds) {
		boolean isAdd = false;
		try {
			ContentValues values = new ContentValues();
			values.put("CourseId", courseId);
			values.put("ProjectId", projectId);
			values.put("TrainingId", trainingId);
			values.put("Node", node);
			values.put("Seconds", seconds);
			// Bracketed for the same keyword reason as the index column in addCourseVideoCache.
			values.put("[Index]", index);
			values.put("Total", total);
			values.put("TotalNodes", totalNodes);
			values.put("UserId", userId);
			long count = database.insert("LearningCourseVideo", null, values);
			if (count != -1) {
				isAdd = true;
			} else {
				isAdd = false;
			}
		} catch (Exception e) {
			isAdd = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isAdd;
	}

	@Override
	public CourseVideoTime getVideoTime(String whereClause, String[] whereArgs) {
		CourseVideoTime videoTime = new CourseVideoTime();
		Cursor cursor = null;
		try {
			cursor = database.query("LearningCourseVideo", null, whereClause, whereArgs, null, null, null);
			while (cursor.moveToNext()) {
				videoTime.setCourseId(cursor.getString(0));
				videoTime.setProjectId(cursor.getString(1));
				videoTime.setNode(cursor.getString(2));
				videoTime.setSeconds(cursor.getInt(3));
				videoTime.setIndex(cursor.getInt(4));
				videoTime.setTotal(cursor.getInt(5));
				videoTime.setTotalNodes(cursor.getInt(6));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return videoTime;
	}

	@Override
	public CoursePDFTime getPDFTime(String whereClause, String[] whereArgs) {
		CoursePDFTime pdfTime = new CoursePDFTime();
		Cursor cursor = null;
		try {
			cursor = database.query("LearningCoursePDF", null, whereClause, whereArgs, null, null, null);
			while (cursor.moveToNext()) {
				pdfTime.setCourseId(cursor.getString(0));
				pdfTime.setSeconds(cursor.getInt(1));
				pdfTime.setProjectId(cursor.getString(2));
				pdfTime.setTrainingId(cursor.getString(3));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return pdfTime;
	}

	@Override
	public boolean addCourseTeacher(String courseId, TeacherInfoBean teacherInfo) {
		boolean isAdd = false;
		try {
			ContentValues values = new ContentValues();
			values.put("id", teacherInfo.id);
			values.put("imageUrl", teacherInfo.imageUrl);
			values.put("name", teacherInfo.name);
			values.put("introduce", teacherInfo.introduce);
			values.put("courseId", courseId);
			long count = database.insert("TeacherInfo", null, values);
			if (count != -1) {
				isAdd = true;
			} else {
				isAdd = false;
			}
		} catch (Exception e) {
			isAdd = false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return isAdd;
	}

}
