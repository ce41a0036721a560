/*
 * Holds one course's details as a Serializable bean: intro text, handout link and size, title,
 * video list, teacher and node counts. CourseManage.getCourseInfo fills it from cached rows, and
 * CourseManage.saveCourseInfo hands it to CourseDao.
 */
package com.milevex.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CourseInfoBean implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 100L;
	@Expose
	private String UsePracticeId;
	@Expose
    private String aim;//课程介绍 
    @Expose
    private String handout;//电子讲义
    @Expose
    private String title;
    @Expose
    private long handoutByteSize;
    @Expose
    private List<CourseInfo> courseInfo;
    @Expose
	private TeacherInfo teacherInfo;
    @Expose
    private int totalNodes;
    @Expose
    private int total;
    public String getUsePracticeId() {
		return UsePracticeId;
	}
	public void setUsePracticeId(String usePracticeId) {
		UsePracticeId = usePracticeId;
	}
	public String getAim() {
		return aim;
	}
	public void setAim(String aim) {
		this.aim = aim;
	}
	public String getHandout() {
		return handout;
	}
	public void setHandout(String handout) {
		this.handout = handout;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getHandoutByteSize() {
		return handoutByteSize;
	}
	public void setHandoutByteSize(long handoutByteSize) {
		this.handoutByteSize = handoutByteSize;
	}
	public List<CourseInfo> getCourseInfo() {
		return courseInfo;
	}
	public void setCourseInfo(List<CourseInfo> courseInfo) {
		this.courseInfo = courseInfo;
	}
	public TeacherInfo getTeacherInfo() {
		return teacherInfo;
	}
	public void setTeacherInfo(TeacherInfo teacherInfo) {
		this.teacherInfo = teacherInfo;
	}
	public int getTotalNodes() {
		return totalNodes;
	}
	public void setTotalNodes(int totalNodes) {
		this.totalNodes = totalNodes;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
