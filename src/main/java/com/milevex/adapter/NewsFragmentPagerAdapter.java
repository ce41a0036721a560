/*
 * Supplies the news pager with one NewsFragment per channel, in list order. Each fragment is given
 * the channel's id, type and position, and each channel name is used as its tab title.
 */
package com.milevex.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.milevex.bean.NewsCategory;
import com.milevex.fragment.news.NewsFragment;

import java.util.ArrayList;

/**
 * One NewsFragment per channel, given the channel's id, type and position; the channel names are
 * the page titles.
 */
public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<NewsCategory> categories;

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<NewsCategory> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // The channel is passed through arguments instead of fields, because
        // FragmentStatePagerAdapter may destroy a page and later rebuild it from its saved state.
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(NewsFragment.ARG_ID, categories.get(position).getId());
        args.putString(NewsFragment.ARG_TYPE, categories.get(position).getType());
        args.putInt(NewsFragment.POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the channel's name field, shown as is.
        return categories.get(position).name;
    }
}
