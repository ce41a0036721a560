package com.milevex.bean;

import java.io.Serializable;

/**
 * Flat counterpart of CourseDetails: teacher info is kept as four plain fields instead of a nested
 * object.
 */
public class CourseInfoDao implements Serializable {
	/**
	 * Fixed at 1L so serialized instances still load after compatible field changes; change it
	 * only for incompatible ones.
	 */
	private static final long serialVersionUID = 1L;
	private String title;// 课程名字
	private String id;// 课程id
	private String UsePracticeId; // 小节练习id
	private String aim; // 课程目标
	private String handout;// 讲义
	/**
	 * An int here but a long in CourseDetails, so copying needs a cast and wraps above 2147483647
	 * bytes.
	 */
	private int handoutByteSize;// 讲义大小
	private int total;// 小节总数
	/**
	 * Kept as text, so parse it before doing arithmetic.
	 */
	private String lectureMinute;// 课程时间

	/**
	 * Not bounded by total; nothing in this class keeps totalNodes at or below total.
	 */
	private int totalNodes;// 已完成的小节数
	/**
	 * Holds the teacher's id, separate from id, which is the course id.
	 */
	private String teacherInfoId;// teacherInfo
	private String teacherImageUrl;// 头像
	private String teacherInfoDes;// 教师描述
	private String teacherName;// 教师姓名

	private String projectId;// 项目id

	/**
	 * @return 返回projectId
	 */
	public String getProjectId() {
		return projectId;
	}

	/**
	 * @param projectId
	 *            要设置的projectId
	 */
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	/**
	 * @return 返回totalNodes
	 */
	public int getTotalNodes() {
		return totalNodes;
	}

	/**
	 * @param totalNodes
	 *            要设置的totalNodes
	 */
	public void setTotalNodes(int totalNodes) {
		this.totalNodes = totalNodes;
	}

	/**
	 * @return 返回total
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * @param total
	 *            要设置的total
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @return 返回id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            要设置的id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return 返回UsePracticeId
	 */
	public String getUsePracticeId() {
		return UsePracticeId;
	}

	/**
	 * @param usePracticeId
	 *            要设置的UsePracticeId
	 */
	public void setUsePracticeId(String usePracticeId) {
		UsePracticeId = usePracticeId;
	}

	/**
	 * @return 返回aim
	 */
	public String getAim() {
		return aim;
	}

	/**
	 * @param aim
	 *            要设置的aim
	 */
	public void setAim(String aim) {
		this.aim = aim;
	}

	/**
	 * @return 返回handout
	 */
	public String getHandout() {
		return handout;
	}

	/**
	 * @param handout
	 *            要设置的handout
	 */
	public void setHandout(String handout) {
		this.handout = handout;
	}

	/**
	 * @return 返回handoutByteSize
	 */
	public int getHandoutByteSize() {
		return handoutByteSize;
	}

	/**
	 * @param handoutByteSize
	 *            要设置的handoutByteSize
	 */
	public void setHandoutByteSize(int handoutByteSize) {
		this.handoutByteSize = handoutByteSize;
	}

	/**
	 * @return 返回title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            要设置的title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return 返回teacherInfoId
	 */
	public String getTeacherInfoId() {
		return teacherInfoId;
	}

	/**
	 * @param teacherInfoId
	 *            要设置的teacherInfoId
	 */
	public void setTeacherInfoId(String teacherInfoId) {
		this.teacherInfoId = teacherInfoId;
	}

	/**
	 * @return 返回teacherImageUrl
	 */
	public String getTeacherImageUrl() {
		return teacherImageUrl;
	}

	/**
	 * @param teacherImageUrl
	 *            要设置的teacherImageUrl
	 */
	public void setTeacherImageUrl(String teacherImageUrl) {
		this.teacherImageUrl = teacherImageUrl;
	}

	/**
	 * @return 返回teacherInfoDes
	 */
	public String getTeacherInfoDes() {
		return teacherInfoDes;
	}

	/**
	 * @param teacherInfoDes
	 *            要设置的teacherInfoDes
	 */
	public void setTeacherInfoDes(String teacherInfoDes) {
		this.teacherInfoDes = teacherInfoDes;
	}

	/**
	 * @return 返回teacherName
	 */
	public String getTeacherName() {
		return teacherName;
	}

	/**
	 * @param teacherName
	 *            要设置的teacherName
	 */
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	/**
	 * @return 返回serialVersionUID
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * @return 返回lectureMinute
	 */
	public String getLectureMinute() {
		return lectureMinute;
	}

	/**
	 * @param lectureMinute要设置的lectureMinute
	 */
	public void setLectureMinute(String lectureMinute) {
		this.lectureMinute = lectureMinute;
	}

}
