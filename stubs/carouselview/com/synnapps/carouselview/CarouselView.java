// Stand-in for com.synnapps.carouselview.CarouselView (com.synnapps:carouselview 0.1.5, not served): a ViewPager
// whose pages come from a ViewListener, that slides to the next page every slide interval while playing, with a
// row of dots under it for the current page.
package com.synnapps.carouselview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows pages from the ViewListener in a ViewPager. With more than one page, it slides to the next
 * page every 3500 ms and wraps to the first, from setPageCount or attach until pause or detach;
 * stopCarousel ends autoplay for good.
 */
public class CarouselView extends FrameLayout {
    private static final int DEFAULT_SLIDE_INTERVAL = 3500;
    private final ViewPager containerViewPager;
    private final TextView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = containerViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                containerViewPager.setCurrentItem((containerViewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, DEFAULT_SLIDE_INTERVAL);
        }
    };
    private ViewListener viewListener;
    private int pageCount;
    private boolean autoPlay = true;

    public CarouselView(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only FrameLayout. This stub reads none of the library's own XML attributes,
     * such as the slide interval, so the interval stays fixed.
     */
    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerViewPager = new ViewPager(context);
        containerViewPager.setId(View.generateViewId());
        addView(containerViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        containerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        containerViewPager.setAdapter(new CarouselPagerAdapter());
        showIndicator(containerViewPager.getCurrentItem());
        playCarousel();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        containerViewPager.setCurrentItem(item, smoothScroll);
    }

    public void setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        containerViewPager.addOnPageChangeListener(listener);
    }

    public void playCarousel() {
        pauseCarousel();
        if (autoPlay && pageCount > 1) {
            handler.postDelayed(slideTask, DEFAULT_SLIDE_INTERVAL);
        }
    }

    public void pauseCarousel() {
        handler.removeCallbacks(slideTask);
    }

    public void stopCarousel() {
        autoPlay = false;
        pauseCarousel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        playCarousel();
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseCarousel();
        super.onDetachedFromWindow();
    }

    private void showIndicator(int position) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            dots.append(i == position ? '\u25CF' : '\u25CB');
        }
        indicator.setText(dots);
    }

    private class CarouselPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            if (viewListener == null) {
                throw new RuntimeException("View must set ViewListener.");
            }
            View view = viewListener.setViewForPosition(position);
            collection.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
