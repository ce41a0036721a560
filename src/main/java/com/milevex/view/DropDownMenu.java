/*
 * Stacks a row of equal-width tab labels above a frame that layers the content view, a translucent
 * grey mask and a frame of popups, in that z-order. setDropDownMenu must run first: it builds tab
 * i together with popup i, and it attaches the mask and popups, which the constructor only
 * creates. A tab tap opens that tab's popup, or closes it if it is already open. mCurrent records
 * the open tab, and setTabText and closeMenu read it.
 */
package com.milevex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of filter tabs over a content view. Tapping tab i drops popup view i over the content
 * (with a dimmed backdrop); tapping it again, or the backdrop, closes it.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout mTabs;
    private final FrameLayout mContainer;
    private final View mMask;
    private final FrameLayout mPopups;
    /** The open tab, or -1. */
    private int mCurrent = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabs = new LinearLayout(context);
        // The tab row is fixed at 44 dp; the container below takes all remaining height through
        // its weight of 1.
        addView(mTabs, LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density));
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mMask = new View(context);
        mMask.setBackgroundColor(0x88888888);
        // The mask covers the content while a popup is open, so a tap outside the popup closes the
        // menu instead of reaching the content.
        mMask.setOnClickListener(v -> closeMenu());
        mPopups = new FrameLayout(context);
    }

    /**
     * Builds the tabs from tabTexts, popup i for tab i, over contentView.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clearing all three and resetting mCurrent lets the method be called again; the mask and
        // popups go out with mContainer's children and are re-added below.
        mTabs.removeAllViews();
        mContainer.removeAllViews();
        mPopups.removeAllViews();
        mCurrent = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.DKGRAY);
            tab.setSingleLine(true);
            tab.setText(tabTexts.get(i));
            // Tapping a different tab while one is open calls open directly, which swaps popups
            // without closing first: with tab 1 open, a tap on tab 2 hides popup 1 and shows popup
            // 2.
            tab.setOnClickListener(v -> {
                if (mCurrent == index) {
                    closeMenu();
                } else {
                    open(index);
                }
            });
            mTabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // popupViews needs at least as many entries as tabTexts; popup i becomes child i of
            // mPopups, which is the index open uses.
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            mPopups.addView(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Later children draw above earlier ones, so this order puts the popups over the mask and
        // the mask over the content.
        mContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMask.setVisibility(GONE);
        mContainer.addView(mMask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopups.setVisibility(GONE);
        mContainer.addView(mPopups, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void open(int index) {
        for (int i = 0; i < mPopups.getChildCount(); i++) {
            // Every other popup is hidden, so only the chosen one shows.
            mPopups.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        mPopups.setVisibility(VISIBLE);
        mMask.setVisibility(VISIBLE);
        mCurrent = index;
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        // With no tab open there is no tab to rename, so the call does nothing.
        if (mCurrent != -1) {
            ((TextView) mTabs.getChildAt(mCurrent)).setText(text);
        }
    }

    public void closeMenu() {
        if (mCurrent != -1) {
            mPopups.setVisibility(GONE);
            mMask.setVisibility(GONE);
            mCurrent = -1;
        }
    }
}
