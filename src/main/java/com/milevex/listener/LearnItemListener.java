/*
 * Callback for a click on a parent item, passing its LearnParent.
 */
package com.milevex.listener;

import com.milevex.bean.LearnParent;

public interface LearnItemListener{
    void onItemClickListener(LearnParent parent);//父View点击事件
}
