// Stand-in for SwipeMenuAdapter of recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe),
// which the served 1.1.4 no longer has; written from its caller adapter/FineCourseAdapter.
// Subclasses make the row's content view and then its holder; in 1.1.4 the SwipeMenuRecyclerView
// itself adds the swipe menus around the rows.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);
}
