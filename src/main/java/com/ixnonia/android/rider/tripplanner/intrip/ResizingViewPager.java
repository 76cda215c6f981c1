/*
 * Makes a ViewPager set its layout height to the height the adapter stored for the current page,
 * and blend between two pages' heights during a swipe. setAdapter accepts only a
 * HeightTrackingPagerAdapter and registers the pager as its height listener. onMeasure keeps
 * asking the adapter to remeasure until the current page has a non-zero height. A page-change
 * listener, added while the pager is attached, drives the height while pages scroll.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows the heights stored for its pages by a
 * {@link HeightTrackingPagerAdapter}.
 */
public class ResizingViewPager extends ViewPager implements HeightTrackingPagerAdapter.HeightChangeListener {

    /**
     * This latch is set once the current page reports a non-zero height, and after that onMeasure
     * stops calling notifyDataSetChanged.
     */
    private boolean hasMeasuredPages;
    /**
     * Holds the previous scroll offset, whose difference from the new offset gives the scroll
     * direction.
     */
    private float lastPositionOffset;

    private OnPageChangeListener pageChangeListener;

    public ResizingViewPager(Context context) {
        super(context);
        initHeightAnimator();
    }

    public ResizingViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        initHeightAnimator();
    }

    private int getHeightForPage(int position) {
        if (getAdapter() == null) {
            return 0;
        }
        return ((HeightTrackingPagerAdapter) getAdapter()).getStoredHeight(position);
    }

    private void initHeightAnimator() {
        new ValueAnimator().addUpdateListener(this::onAnimationUpdate);
    }

    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        int animatedHeight = (Integer) valueAnimator.getAnimatedValue();
        setHeightInternal(animatedHeight);
    }

    private void setHeightInternal(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        // A smooth scroll resizes through onPageScrolled, so only an instant jump sets the target
        // page's height here.
        if (!smoothScroll) {
            setHeightInternal(getHeightForPage(item));
        }
    }

    @Override
    public void onHeightChanged(int position, int height) {
        // Heights for other pages are only stored and are used later when scrolling toward those
        // pages.
        if (position == getCurrentItem()) {
            setHeightInternal(height);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        pageChangeListener = new OnPageChangeListener() {

            @Override
            public void onPageSelected(int state) {
                lastPositionOffset = 0f;
            }

            /**
             * Morphs the pager height between the heights of the pages being scrolled.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                final int currentItem = getCurrentItem();
                // A positive value means the offset grew and a negative one means it shrank. At
                // zero, from and to both stay at the current height, so the height does not
                // change.
                final float animation = positionOffset - lastPositionOffset;
                int from = getHeight();
                int to = from;

                if (animation > 0) {
                    if (position < currentItem) {
                        from = getHeightForPage(position);
                        to = getHeightForPage(currentItem);
                    } else {
                        from = getHeightForPage(position);
                        to = getHeightForPage(position + 1);
                    }
                    // For example, pages of 200 and 400 pixels at offset 0.25 give 200 + 0.25 *
                    // 200 = 250.
                    to = (int) (from + positionOffset * (to - from));
                } else if (animation < 0) {
                    final float animationPercent = 1 - positionOffset;
                    if (position < currentItem) {
                        from = getHeightForPage(currentItem);
                        to = getHeightForPage(position);
                    } else {
                        from = getHeightForPage(position + 1);
                        to = getHeightForPage(position);
                    }
                    // With the same pages, offset 0.25 gives a percent of 0.75 and 400 + 0.75 *
                    // (200 - 400) = 250, so both directions agree at a given offset.
                    to = (int) (from + animationPercent * (to - from));
                }

                // The check compares against the starting page height, not the view's current
                // height, so pages of equal height skip the relayout.
                if (from != to) {
                    setHeightInternal(to);
                }
                lastPositionOffset = positionOffset;
            }

            @Override
            public void onPageScrollStateChanged(int position) { }
        };
        addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getMeasuredWidth comes from the previous pass, so the first measure skips this step. Any
        // height change this triggers requests another layout.
        if (getAdapter() != null && getMeasuredWidth() > 0 && !hasMeasuredPages) {
            getAdapter().notifyDataSetChanged();
            if (getHeightForPage(getCurrentItem()) > 0) {
                hasMeasuredPages = true;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The listener is attached before super.setAdapter so that heights measured as pages are
        // created reach the pager.
        if (adapter == null || !HeightTrackingPagerAdapter.class.isAssignableFrom(adapter.getClass())) {
            throw new IllegalArgumentException("Adapter must be an implementation of HeightTrackingPagerAdapter");
        }
        ((HeightTrackingPagerAdapter)adapter).setHeightListener(this);
        super.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // Unlike the two-argument overload, this always applies the target page's stored height at
        // once.
        setHeightInternal(getHeightForPage(item));
    }

}
