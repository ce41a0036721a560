/*
 * Keeps a local cache of course data and learning progress behind one process-wide instance. Each
 * method gets CourseDao from BeanFactory and passes it a table, a where-clause with ? placeholders
 * and matching arguments. Course lists come in three levels: level two is filtered by TraingId,
 * and level three by both TraingId and ProjectId. A course's detail is assembled into a
 * CourseInfoBean from its info row, teacher row and video rows. Video watch time is kept per Node:
 * isVideoTime checks for a row, then updateVideoTime adds seconds to it or saveCourseVideoTime
 * creates it.
 */
package com.milevex.news.tab;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.milevex.bean.Course;
import com.milevex.bean.CourseInfo;
import com.milevex.bean.CourseInfoBean;
import com.milevex.bean.CourseInfoDao;
import com.milevex.bean.CourseLevelOne;
import com.milevex.bean.CourseVideo;
import com.milevex.bean.CourseVideoTime;
import com.milevex.bean.PDFTime;
import com.milevex.bean.TeacherInfo;
import com.milevex.dao.CourseDao;
import com.milevex.util.BeanFactory;

import java.util.ArrayList;
import java.util.List;

public class CourseManage {
	/**
	 * Static and set only by the constructor, so the Context from the first getInstance call is
	 * the one every later query uses.
	 */
	private static Context context;
	private static CourseManage manager;

	private CourseManage(Context mContext) {
		CourseManage.context = mContext;
	}

	/**
	 * Lazy singleton: the instance is made on the first call, and the context passed in later
	 * calls is ignored.
	 */
	public static CourseManage getInstance(Context context) {
		if (manager == null) {
			manager = new CourseManage(context);
		}
		return manager;
	}

	public static CourseManage channelManage;

	// 取出数据库中的课程列表一级
	public List<CourseLevelOne.CourseTrain> getCourseLevel1s() {
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		// Null selection and arguments ask the DAO for all cached level-one rows.
		List<CourseLevelOne.CourseTrain> courseLevel1List = courseDao.listCourseLevel1Cache(null, null);
		return courseLevel1List;
	}

	// 取出数据库中的课程2
	public List<Course> getCourseLevel2s(String traingId) {
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		String selection = "TraingId= ?";
		String[] selectionArgs = new String[] { traingId };
		List<Course> courseLevel2List = courseDao.listCourseLevel2Cache(selection, selectionArgs);
		return courseLevel2List;
	}

	// 取出数据库中的课程列表3
	public List<Course> getCourseLevel3s(String projectId, String traingId) {
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		String selection = "TraingId= ? and ProjectId=?";
		// Arguments follow the placeholder order, traingId first, even though the method takes
		// projectId first.
		String[] selectionArgs = new String[] { traingId, projectId };
		List<Course> courseLevel3List = courseDao.listCourseLevel3Cache(selection, selectionArgs);
		return courseLevel3List;
	}

	// 取出课程的详情
	public CourseInfoBean getCourseInfo(String courseId) throws Exception {
		CourseInfoBean courseinfo = new CourseInfoBean();
		// The info row is read first and its fields copied one by one; then the teacher and the
		// videos are read with the same courseId.
		CourseInfoDao courseInfoDao = getCourseInfos(courseId);
		courseinfo.setAim(courseInfoDao.getAim());
		courseinfo.setHandout(courseInfoDao.getHandout());
		courseinfo.setHandoutByteSize(courseInfoDao.getHandoutByteSize());
		courseinfo.setTitle(courseInfoDao.getTitle());
		courseinfo.setUsePracticeId(courseInfoDao.getUsePracticeId());
		courseinfo.setTotal(courseInfoDao.getTotal());
		courseinfo.setTotalNodes(courseInfoDao.getTotalNodes());
		TeacherInfo teacherInfo = getCourseTeacher(courseId);
		teacherInfo.setCourseId(courseId);
		courseinfo.setTeacherInfo(teacherInfo);
		List<CourseVideo> courseVideos = getCourseVideos(courseId);
		List<CourseInfo> courseInfos = new ArrayList<CourseInfo>();
		// Each cached video becomes one CourseInfo carrying size, caption, name, url, index and
		// node; with no videos the bean gets an empty list, not null.
		for (CourseVideo courseVideo : courseVideos) {
			CourseInfo courseInfo = new CourseInfo();
			courseInfo.setByteSize(courseVideo.getByteSize());
			courseInfo.setCaption(courseVideo.getCaption());
			courseInfo.setName(courseVideo.getName());
			courseInfo.setUrl(courseVideo.getUrl());
			courseInfo.setIndex(courseVideo.getIndex());
			courseInfo.setNode(courseVideo.getNode());
			courseInfos.add(courseInfo);
		}
		courseinfo.setCourseInfo(courseInfos);
		return courseinfo;
	}

	
	private TeacherInfo getCourseTeacher(String courseId) {
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		String selection = "courseId= ?";
		String[] selectionArgs = new String[]{courseId};
		TeacherInfo teacherInfo = courseDao.getCourseTeacher(selection, selectionArgs);
		return teacherInfo;
	}

	public CourseInfoDao getCourseInfos(String courseId) {
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		String selection = "courseId= ?";
		String[] selectionArgs = new String[] { courseId };
		CourseInfoDao courseInfoDao = courseDao.listCourseInfoCache(selection, selectionArgs);
		return courseInfoDao;
	}

	// 取出课程的视频列表
	public List<CourseVideo> getCourseVideos(String courseId) {
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		String selection = "CourseId= ?";
		String[] selectionArgs = new String[] { courseId };
		List<CourseVideo> courseVideos = courseDao.listCourVideoCache(selection, selectionArgs);
		return courseVideos;
	}
	
	
	/**
	 * Reads every stored PDF page record, the kind saveCoursePDF writes.
	 */
	public List<PDFTime> getCoursePDFTime() {
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		List<PDFTime> pdfTimes = courseDao.listCourePDFTime(null, null);
		return pdfTimes;
	}

	// 保存数据库一级
	public void saveCourseLevel1(List<CourseLevelOne.CourseTrain> courseLevel1List) {
		// One DAO add call per item, in list order; an empty list writes nothing.
		for (int i = 0; i < courseLevel1List.size(); i++) {
			CourseLevelOne.CourseTrain courseLevel1Item = courseLevel1List.get(i);
			CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
			
			courseDao.addCourse1Cache(courseLevel1Item);
		}
	}

	// 保存数据库中的课程2
	public void saveCourseLevel2(List<Course> courseLevel2List) {
		for (int i = 0; i < courseLevel2List.size(); i++) {
			Course courseLevel2Item = courseLevel2List.get(i);
			CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
			courseDao.addCourse2Cache(courseLevel2Item);
		}
	}

	// 保存数据库中的课程3
	public void saveCourseLevel3(List<Course> courseLevel3List) {
		for (int i = 0; i < courseLevel3List.size(); i++) {
			Course courseLevel3Item = courseLevel3List.get(i);
			CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
			courseDao.addCourse3Cache(courseLevel3Item);
		}
	}

	// 保存数据库中的课程详情
	public void saveCourseInfo(String courseId, CourseInfoBean courseInfoBean, String projectId) {
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		boolean b = courseDao.addCourseInfoCache(courseId, courseInfoBean, projectId);
		// The DAO's success flag is only printed to standard output; the method returns nothing.
		System.out.println("-------课程详情"+b);
	}
	
	
	
	// 保存数据库中的课程视频
	public void saveCourseVideo(String courseId, List<CourseInfo> courseVideos) {
		for (int i = 0; i < courseVideos.size(); i++) {
			CourseInfo courseVideo = courseVideos.get(i);
			CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
			courseDao.addCourseVideoCache(courseId, courseVideo);
		}
	}
	
	
	public boolean saveCoursePDF(String courseId, int numOfPages, String projectId) {
		// Writes only when both ids are non-empty and the page count is non-zero; numOfPages 0
		// returns false without touching the DAO, while a negative count passes the check.
		if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(projectId) && numOfPages != 0) {
			CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
			boolean b = courseDao.addPDFCache(courseId, numOfPages, projectId);
			return b;
		}
		else {
			return false;
		}
	}
	
	
	public void deleteCourseLevel1(){
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		courseDao.deleteCourseCache("CourseLevel1", null, null);
	}

	// 删除数据库中二级的数据
	public void deleteCourseLevel2(String traingId) {
		 CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		 courseDao.deleteCourseCache("CourseLevel2", "TraingId= ?", new String[]{traingId});
	}
	
	// 删除数据库中3级的数据
		public void deleteCourseLevel3(String projectId,String traingId) {
			 CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
			 courseDao.deleteCourseCache("CourseLevel3", "ProjectId= ? and TraingId= ?",new String[] { projectId, traingId });
		}

	// 删除数据库中的数据
	public void deleteCourseInfo(String courseId) throws Exception {
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		// Removes the course's info row and then its video rows, so a later getCourseInfo for this
		// id finds no cached detail.
		courseDao.deleteCourseCache("CourseInfo", "courseId= ?", new String[] { courseId });
		courseDao.deleteCourseCache("CourseVideo", "CourseId= ?", new String[] { courseId });
	}
	
	
	public void deleteCoursePdf(String courseId){
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		// deleteCoursePDFCache takes the table name as its first argument, so
		// deleteCourseVideoTime reuses it for the video time table.
		courseDao.deleteCoursePDFCache("LearningCoursePDF", "CourseId= ?", new String[]{courseId});
	}
	
	
	public List<CourseVideoTime> getCourseVideoTime(){
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		// Passes no selection, asking the DAO for every stored video time row.
		List<CourseVideoTime> courseVideoTime = courseDao.listCoureVideoTime(null, null);
		return courseVideoTime;
	}
	
	
	public boolean saveCourseVideoTime(String courseId,String ProjectId,int total,int totalNodes,String node,int index,int seconds){
		boolean b;
		// Requires both ids plus non-zero seconds, total and totalNodes; node and index are not
		// checked. For example, seconds 0 returns false and nothing is stored.
		if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(ProjectId) && seconds != 0 &&total !=0&&totalNodes !=0) {
			CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
			 b = courseDao.addVideoTimeCache(courseId, ProjectId, total, totalNodes, node, index, seconds);
		}
		else {
			 b = false;
		}
		return  b;
	}
	//查询是否存在
	public boolean isVideoTime(String node){
		boolean b;
		if (!TextUtils.isEmpty(node)) {
			CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
			 // getCourseInfo here is the DAO's existence check on a table, not the course detail
			 // reader above; an empty node returns false without a query.
			 b = courseDao.getCourseInfo("LearningCourseVideo", "Node= ?", new String[]{node});
		}
		else {
			 b = false;
		}
		return  b;
	}
	//更新数据，累加seconds
	public boolean updateVideoTime(String courseId,String ProjectId,int total,int totalNodes,String node,int index,int seconds){
		boolean b;
		// Only seconds is checked; the row for node must already exist (see isVideoTime), since
		// the value read back is used directly.
		if (seconds != 0) {
			CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
			CourseVideoTime courseVideoTime = courseDao.getVideoTime("Node=?", new String[]{node});
	    	ContentValues contentValues = new ContentValues();
			contentValues.put("CourseId", courseId);
			contentValues.put("ProjectId", ProjectId);
			contentValues.put("Node", node);
			// Adds to the stored total rather than replacing it: 120 stored plus 30 gives 150, and
			// a negative seconds value subtracts.
			contentValues.put("Seconds", courseVideoTime.getSeconds()+seconds);
			// The brackets quote the column name because INDEX is an SQL keyword; the other
			// columns are overwritten with the values passed in.
			contentValues.put("[Index]", index);
			contentValues.put("Total", total);
			contentValues.put("TotalNodes", totalNodes);
			 b = courseDao.updateCache( "LearningCourseVideo",contentValues, "Node= ?",new String[]{node});
		}
		else {
			b = false;
		}
		return b;
	}
	
	
	//删除数据
	public Boolean deleteCourseVideoTime(String node){
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		Boolean b = courseDao.deleteCoursePDFCache("LearningCourseVideo", "Node= ?",new String[]{node});
		return b;
	}
	
	/**
	 * 保存老师
	 * @param courseId
	 * @param teacherInfo
	 */
	public void saveCourseTeacher(String courseId,TeacherInfo teacherInfo){
		CourseDao courseDao = (CourseDao) BeanFactory.getInstance(CourseDao.class, context);
		// Stores the teacher under courseId; getCourseTeacher reads it back with the same courseId
		// selection when getCourseInfo builds a course.
		courseDao.addCourseTeacher(courseId, teacherInfo);
	}
}
