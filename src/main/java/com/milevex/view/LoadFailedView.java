/*
 * A placeholder view inflated from a layout, whose image calls the registered listener's reload
 * when tapped. The empty click listener on the root makes the whole view clickable, so taps on its
 * blank area are consumed.
 */
package com.milevex.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.milevex.R;

/**
 * 空白占位页面
 */

public class LoadFailedView extends ConstraintLayout {

    private ImageView mRetryLayout;
    private Context mContext;
    private LoadFailedListener mListener;

    public interface LoadFailedListener {
        void reload();
    }


    public LoadFailedView(Context context) {
        // Both short constructors chain to the three-argument one so initView always runs.
        this(context,null);
    }

    public LoadFailedView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadFailedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setLoadFailedListener(LoadFailedListener listener){
        mListener = listener;
    }

    private void initView(Context context){
        mContext = context;
        // Passing this as root attaches the layout to this view, and the returned view is this
        // view, so the lookup searches its children.
        View view = View.inflate(mContext, R.layout.layout_no_data, this);
        mRetryLayout = view.findViewById(R.id.iv_no_data);
        mRetryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping the image does nothing.
                if (mListener != null){
                    mListener.reload();
                }
            }
        });
        // The empty listener makes this view clickable so taps stop here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
