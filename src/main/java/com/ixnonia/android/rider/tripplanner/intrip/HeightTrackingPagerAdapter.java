/*
 * Inflates and binds ViewPager pages from a subclass-supplied layout, measures each bound page at
 * the width of its root view, and records the height per position. Heights are remeasured when a
 * page is instantiated and, for every still-bound page, on notifyDataSetChanged. A changed height
 * is stored and pushed to the single HeightChangeListener. boundViews holds live page views from
 * instantiateItem until destroyItem, while storedHeights keeps the last height even after a page
 * is destroyed.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class HeightTrackingPagerAdapter extends PagerAdapter {

    public interface HeightChangeListener {
        void onHeightChanged(int position, int height);
    }

    private HeightChangeListener heightListener;
    private final SparseIntArray storedHeights = new SparseIntArray();
    private final SparseArray<View> boundViews = new SparseArray<>();

    /**
     * Binding comes first so the measurement reflects the new content. A root width of 0 means
     * nothing is laid out yet, so nothing is stored. The listener fires only on a change: a stored
     * 0 and a measured 240 store 240 and report (position, 240), and measuring 240 again reports
     * nothing.
     */
    private void updatePageHeight(View tab, int position) {
        bindView(tab, position);
        int rootWidth = tab.getRootView().getWidth();
        if (rootWidth > 0) {
            int height = measureViewHeight(tab, rootWidth);
            if (getStoredHeight(position) != height) {
                storedHeights.put(position, height);
                if (heightListener != null) {
                    heightListener.onHeightChanged(position, height);
                }
            }
        }
    }

    private int measureViewHeight(View view, int rootWidth) {
        // An exact width with an unspecified height yields the page's natural height for that
        // width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(rootWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    /**
     * @param listener listener for any view pager height changes that occur due to page bind or
     *                 page height change for a bound page
     */
    public void setHeightListener(HeightChangeListener listener) {
        heightListener = listener;
    }

    public abstract int getLayoutResId();

    public abstract void bindView(View view, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        boundViews.remove(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning the position a view is still bound at keeps that page in place after
        // notifyDataSetChanged, and untracked views get POSITION_NONE.
        int i = boundViews.indexOfValue((View) object);
        return i < 0 ? POSITION_NONE : boundViews.keyAt(i);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View tab = LayoutInflater.from(container.getContext()).inflate(getLayoutResId(), container, false);
        // The view is added before measuring so that getRootView climbs to the laid-out hierarchy
        // rather than returning the detached page itself.
        container.addView(tab);
        updatePageHeight(tab, position);
        boundViews.put(position, tab);
        return tab;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every bound page is rebound and remeasured, which can fire one listener call per page
        // whose height changed.
        for (int i = 0; i < boundViews.size(); i++) {
            int key = boundViews.keyAt(i);
            View view = boundViews.get(key);
            updatePageHeight(view, key);
        }
    }

    /**
     * @return the height in pixels saved for this page if one was stored, otherwise 0
     */
    public int getStoredHeight(int position) {
        return storedHeights.get(position, 0);
    }

}
