/*
 * Shows a set of images full screen in a swipeable pager, one FullImageTabCardFragment per
 * position, with a close button and a tab strip. onCreate takes the image id list and the starting
 * position from the shared BaseApplication, binds the views, attaches the adapter and jumps to the
 * chosen page. With two or more images the tab strip is tied to the pager, and highlightTab
 * restyles its tabs on every page change so only the current one looks selected.
 */
package com.dradavo.instashop.productDescription;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;
import com.dradavo.instashop.repositories.LoginRepository;

import java.util.List;

public class ImageFullViewSwipeActivity extends FragmentActivity {

    @BindView(R.id.pager)
    ViewPagerFixed mPager;
    @BindView(R.id.close_button)
    ImageView mCloseButton;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    MyPagerAdapter pagerAdapter = null;
    /**
     * Image ids from the application; used here only to decide the page and tab counts.
     */
    private List<String> items;
    /**
     * Static reference to the latest created instance, set at the start of onCreate.
     */
    public static Context appContext;
    protected BaseApplication application;

    /**
     * Walks every child of the strip's tab container, each of which must be a TextView or the cast
     * throws, and resets its layout and look. The tab at position gets white text on the selected
     * background, all others colorGent text on the framed one; a position past the last tab leaves
     * every tab unselected.
     */
    private void highlightTab(LinearLayout owner, int position){
        for(int i= 0; i<owner.getChildCount(); ++i){
            TextView tab = (TextView)owner.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // New params on each pass give every tab a 10 px left gap, replacing whatever the
            // strip had set.
            layoutParams.setMargins(10,0,0,0);
            tab.setLayoutParams(layoutParams);

                if(i==position) {
                    tab.setTextColor(Color.WHITE);
                    tab.setBackgroundResource(R.drawable.ovela_color_bg);
                }
                else{
                    tab.setTextColor(getResources().getColor(R.color.colorGent));
                    tab.setBackgroundResource(R.drawable.rounded_image_solid_green_frame);
                }
            }


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        application = (BaseApplication) getApplication();
        LoginRepository loginRepository = new LoginRepository(application);
        // Unless the stored preference allows screenshots, FLAG_SECURE keeps the window's content
        // out of screenshots and non-secure displays.
        if(!loginRepository.isPreferenceEnabled("enableScreenShots"))
            ((Activity) appContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.pager_matching);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        items = application.getSubstituteIds();

        // Instantiate a ViewPager and a PagerAdapter.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mPager.setOffscreenPageLimit(0);
        mPager.setAdapter(pagerAdapter);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Page 0 is the pager's default, so only a later stored position needs a jump.
        if(application.getSelectedImagePosition() > 0)
            mPager.setCurrentItem(application.getSelectedImagePosition());

        Typeface titilliumRegular = ResourcesCompat.getFont(this,R.font.titilliumweb_semibold);
        mTabs.setTypeface(titilliumRegular, Typeface.NORMAL);
        // With fewer than two ids the adapter shows a single page, so no tabs are needed.
        if(items.size() < 2)
            mTabs.setVisibility(View.GONE);
        else{
            mTabs.setVisibility(View.VISIBLE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Scales a base size of 1 by the font density and truncates, e.g. scaledDensity 3.0
            // gives 3.
            mTabs.setTextSize((int) (1.0F * displayMetrics.scaledDensity));
            // The adapter is already on the pager, so the strip can build one tab per page.
            mTabs.setViewPager(mPager);
            // The strip's first child holds the tab views; the page listener below reuses the same
            // layout.
            LinearLayout tabLayout = (LinearLayout) mTabs.getChildAt(0);
            // The starting page does not fire onPageSelected, so its tab is highlighted by hand.
            highlightTab(tabLayout, application.getSelectedImagePosition());
            mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                   highlightTab(tabLayout, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs this screen with the application each time it comes to the foreground.
        application.recordTrace(ImageFullViewSwipeActivity.class.getSimpleName(), this,null);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
                // Only the position is handed to the fragment.
                return FullImageTabCardFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Always at least one page: null, empty or a single id give 1, while 3 ids give 3.
            return items == null || items.size() < 2 ? 1 : items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every tab gets an empty title.
            return "";
        }
    }


}
