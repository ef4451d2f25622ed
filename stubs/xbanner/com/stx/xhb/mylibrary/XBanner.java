/*
 * Stand-in for the XBanner image banner library (com.stx.xhb.mylibrary.XBanner), which no
 * package registry serves. Written for this project with only the members the app calls; it is
 * compiled together with the app.
 */
package com.stx.xhb.mylibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a ViewPager of ImageViews, one per model, whose images the XBannerAdapter loads;
 * a bar at the bottom shows the current page's title and a dot per page. Tapping a page hands its
 * position to the OnItemClickListener.
 */
public class XBanner extends RelativeLayout {

    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private ViewPager viewPager;
    private TextView tipView;
    private LinearLayout pointContainer;
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    private XBannerAdapter mAdapter;
    private OnItemClickListener onItemClickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages in this stub change only when swiped, unlike XBanner, which by default turns its
        // pages on a timer.
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(0x44000000);
        bar.setPadding(dp(10), dp(4), dp(10), dp(4));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipView.setSingleLine();
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_LEFT);
        tipParams.addRule(CENTER_VERTICAL);
        bar.addView(tipView, tipParams);

        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(pointContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPoinstPosition(CENTER);
    }

    /**
     * models: what loadBanner receives per page (the image urls); tips: the titles, or null.
     */
    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<>() : models;
        this.tips = tips;
        pointContainer.removeAllViews();
        for (int i = 0; i < this.models.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            pointContainer.addView(point, params);
        }
        refresh();
    }

    /**
     * Where the dots sit in the bottom bar: LEFT, CENTER or RIGHT.
     */
    public void setPoinstPosition(int position) {
        LayoutParams params = (LayoutParams) pointContainer.getLayoutParams();
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_LEFT, position == LEFT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, position == CENTER ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, position == RIGHT ? TRUE : 0);
        pointContainer.setLayoutParams(params);
    }

    public void setmAdapter(XBannerAdapter mAdapter) {
        this.mAdapter = mAdapter;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 重新建页，让适配器加载每页的图片
    private void refresh() {
        viewPager.setAdapter(new BannerPagerAdapter());
        showPage(0);
    }

    private void showPage(int position) {
        tipView.setText(tips != null && position < tips.size() ? tips.get(position) : "");
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            pointContainer.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, models.get(position), imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
