/*
 * Pages a fixed list of views: each page is the list's own view object, added to the pager on
 * demand and removed when the pager drops it.
 */
package com.cymeto.wisdomchina.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager of plain views, used by the first-run guide.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    // activity和lastView（最后一页）由GuideActivity自己处理
    public ViewPagerAdapter(List<View> views, Activity activity, View lastView) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as its key, so identity comparison finds the
        // page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view frees it to be added again when its page comes back.
        container.removeView((View) object);
    }
}
