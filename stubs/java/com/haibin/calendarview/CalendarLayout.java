// Stand-in for CalendarView's CalendarLayout (com.haibin.calendarview), the container that holds
// the CalendarView in the app's ui/MRWKTimeActivity layout. Folding the month to a week by drag is
// the renderer's part: this is a plain vertical layout.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
