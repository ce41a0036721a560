package com.milevex.bean;

import com.milevex.annontation.Column;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseDetails implements Serializable {

	public String title;// 课程名字
	public String courseId;// 课程id
	public String projectId;// 项目id
	public String trainingId;

	public String UsePracticeId; // 小节练习id
	public String aim; // 课程目标
	public String handout;// 讲义
	public long handoutByteSize;// 讲义大小

	public int total;// 小节总数

	public String lectureMinute;// 课程时间

	public int totalNodes;// 已完成的小节数

	public TeacherInfoBean teacherInfo;// 讲师信息

	public ArrayList<CourseInfoBean> courseInfo;// 课程信息

	/**
	 * Nested types must be Serializable too, or serializing a CourseDetails with teacherInfo set
	 * throws NotSerializableException.
	 */
	public static class TeacherInfoBean implements Serializable {
		@Column("courseId")
		public String courseId;// 课程id
		@Column("imageUrl")
		public String imageUrl;// 头像
		@Column("introduce")
		public String introduce;// 教师描述
		@Column("name")
		public String name;// 教师姓名
		@Column("id")
		public String id;// 教师id

	}

	public static class CourseInfoBean implements Serializable {

		public String name;// 名字
		public String caption;// 描述
		public String url;// 播放链接
		public String node;// 当前这小节是否完成
		public String standardUrl;// 超清
		public String ordinaryUrl;// 标清
		public int index;// 当前小节的下标值
		public long byteSize;// 文件总大小
		/**
		 * Boxed Boolean, so it is null until set, and unboxing it in a condition throws
		 * NullPointerException.
		 */
		public Boolean isDown;// 当前这小节是否下载完成
		public Boolean isOnclick;
		public String sdCardUrl;// 当前这小节在SD卡的位置
	}
}
