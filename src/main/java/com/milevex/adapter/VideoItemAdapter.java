/*
 * Shows a course's video nodes in a grid, labelled 第N节 plus the node name. Taps are sent as
 * messages to the Handler supplied by the player.
 */
package com.milevex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.bean.CourseInfo;

import java.util.List;

/**
 * Grid of a course's video nodes. Tapping a node other than the playing one (the playing one has
 * isOnclick false) sends the player message 1017 with its position.
 */
public class VideoItemAdapter extends BaseAdapter {
    /**
     * Every tap message carries this what-code, and the row position goes in its data bundle.
     */
    private static final int UI_PLAY_NEXT = 1017;
    private Context context;
    private List<CourseInfo> list;
    private Handler handler;

    public VideoItemAdapter(Context context, List<CourseInfo> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_course_video_item, null);
            // The download marker of the shared row layout is hidden when the row is first
            // inflated.
            convertView.findViewById(R.id.tv_isdown).setVisibility(View.GONE);
        }
        final CourseInfo video = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_video_item)).setText("第" + (position + 1) + "节 " + video.getName());
        // A new listener is set on every call, so a recycled row always reports the video and
        // position it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video.getIsOnclick()) {
                    // obtainMessage sets this handler as the message's target, so sendMessage
                    // delivers it there.
                    Message msg = handler.obtainMessage(UI_PLAY_NEXT);
                    Bundle data = new Bundle();
                    // The receiver reads the node index back from the "position" key.
                    data.putInt("position", position);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            }
        });
        return convertView;
    }
}
