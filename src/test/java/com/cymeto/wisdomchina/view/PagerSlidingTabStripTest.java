/*
 * Builds a tab strip over a ViewPager of three PageFragments and checks that the strip stores the
 * selected page's tag in MyApplication. A fragment counts a load only when it resumes while its
 * own tag is the stored one, so the test sees which page loaded and how often.
 */
package com.cymeto.wisdomchina.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cymeto.wisdomchina.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Selecting a page stores its tag in MyApplication, and the page's fragment loads, as
 * SelectedIndustryFragment and EightModuleFragment do in onResume when the tag is theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    /**
     * Public and static so the fragment manager can create it. loads counts the resumes that found
     * this fragment's tag selected.
     */
    public static class PageFragment extends Fragment {
        String tag;
        int loads;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getActivity());
        }

        @Override
        public void onResume() {
            super.onResume();
            // tag must be set before the fragment is added; it is set at 396.
            if (tag.equals(((MyApplication) getActivity().getApplication()).getInformationFragmentSelected())) {
                loads++;
            }
        }
    }

    @Test
    public void selectingAPageSetsItsTagAndLoadsIt() {
        // setup() takes the activity through create, start and resume, so added fragments resume
        // too.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyApplication application = (MyApplication) activity.getApplication();
        final List<String> titles = Arrays.asList("全部", "党建", "文化");
        final List<Fragment> fragments = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            PageFragment fragment = new PageFragment();
            fragment.tag = "PageFragment" + i;
            fragments.add(fragment);
            tags.add(fragment.tag);
        }
        PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(activity, Robolectric.buildAttributeSet().build());
        ViewPager viewPager = new ViewPager(activity);
        // FragmentStatePagerAdapter adds its fragments to the container by id, so the pager needs
        // one.
        viewPager.setId(View.generateViewId());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT. The heights are in pixels.
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 100));
        root.addView(viewPager, new LinearLayout.LayoutParams(-1, 800));
        activity.setContentView(root);
        // getItem hands back the fragments built above, so the test keeps references to the very
        // instances that get counted.
        viewPager.setAdapter(new FragmentStatePagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        tabs.setViewPager(viewPager, fragments, tags, activity);
        // Runs the pager's fragment transactions and any posted work, so page 0 is added and
        // resumed before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PageFragment0", application.getInformationFragmentSelected());
        assertEquals(1, ((PageFragment) fragments.get(0)).loads);

        // Page 1 was made beside page 0 and is already resumed: selecting it has it load now.
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PageFragment1", application.getInformationFragmentSelected());
        assertEquals(1, ((PageFragment) fragments.get(1)).loads);
        // Page 0 does not load again when another page is selected.
        assertEquals(1, ((PageFragment) fragments.get(0)).loads);
    }
}
