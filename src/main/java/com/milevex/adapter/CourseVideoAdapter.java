/*
 * Feeds a ListView with one row per course video, labelled with its 1-based lesson number and
 * name. It also marks each video whose file is already on disk at the expected size. The file is
 * looked for in two base folders from APIConsole, each followed by the course title and the file
 * name taken from the video URL.
 */
package com.milevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.api.APIConsole;
import com.milevex.bean.CourseInfo;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

public class CourseVideoAdapter extends BaseAdapter {

	private List<CourseInfo> courseInfos;
	private Context context;
	private String title;
	
	public CourseVideoAdapter(List<CourseInfo> courseInfos,Context context,String title) {
		super();
		this.courseInfos = courseInfos;
		this.context = context;
		this.title = title;
	}

	@Override
	public int getCount() {
		return courseInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return courseInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.lv_course_video_item, null);
		TextView tv_video_item = (TextView) view.findViewById(R.id.tv_video_item);
		TextView tv_isdown = (TextView) view.findViewById(R.id.tv_isdown);
		String url = courseInfos.get(position).getUrl();
		// The part after the last slash becomes the file name; a URL with no slash gives
		// lastIndexOf -1, so the whole URL is used.
		String name = url.substring(url.lastIndexOf("/") + 1);
		// Percent escapes are decoded before the name goes into the path, e.g. %20 becomes a
		// space.
		name = URLDecoder.decode(name);
		String SDPath = APIConsole.sdCard_video + title + "/" + name;
		String NewsDataPath = APIConsole.nosdCard_video + title + "/" + name;
		File file1 = new File(SDPath);
		File file2 = new File(NewsDataPath);
		// A file counts as downloaded only when its length equals the expected byte size, so a
		// partial file shows no label; && binds tighter than ||, so each folder is tested on its
		// own.
		if (file1.exists() && courseInfos.get(position).getByteSize() == file1.length()
				|| file2.exists() && courseInfos.get(position).getByteSize() == file2.length()) {
			tv_isdown.setText("已下载");
		} else {
			tv_isdown.setText("");
		}
		tv_video_item.setText("第" + (position + 1) + "节 " + courseInfos.get(position).getName());
		return view;
	}
}
