package com.velsania.wangpan.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * Looping pager adapter: with more than one page the pager holds LOOPS laps of the real pages and
 * starts in the middle, so it can be swiped on past either end. Register it both as the pager's
 * adapter and as its page-change listener; onPageItemSelected then gets the real index
 * (0 .. getPagerCount()-1). With 0 or 1 pages there is no looping and no selection callback.
 * Page views taken down by the pager are handed back to getView as convertView.
 */
public abstract class BaseLoopPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private static final int LOOPS = 200;

    private final ViewPager mViewPager;
    private final LinkedList<View> mRecycledViews = new LinkedList<>();

    public BaseLoopPagerAdapter(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * Number of real pages.
     */
    public abstract int getPagerCount();

    public abstract Object getItem(int position);

    /**
     * The view of real page position; convertView is a page view no longer shown, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Called with the real index of the page that became current.
     */
    public abstract void onPageItemSelected(int position);

    @Override
    public int getCount() {
        int count = getPagerCount();
        return count > 1 ? count * LOOPS : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position % getPagerCount(), mRecycledViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mRecycledViews.add(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt when the data changes.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int count = getPagerCount();
        if (count > 1) {
            // The first real page, in the middle lap.
            mViewPager.setCurrentItem(count * (LOOPS / 2), false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = getPagerCount();
        if (count > 1) {
            onPageItemSelected(position % count);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
