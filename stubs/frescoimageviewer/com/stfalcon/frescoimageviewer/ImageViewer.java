// Stand-in for com.stfalcon.frescoimageviewer.ImageViewer (com.github.stfalcon:frescoimageviewer 0.5.0, not served):
// a full-screen dialog that pages through the images (Fresco drawees loaded from each item's string form) from the
// start position, on the chosen background colour; back closes it. No zoom or swipe-to-dismiss.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageViewer {
    private final Builder<?> builder;

    protected ImageViewer(Builder<?> builder) {
        this.builder = builder;
    }

    public void show() {
        Context context = builder.context;
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(builder.backgroundColor);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView drawee = new SimpleDraweeView(context);
                if (builder.customHierarchyBuilder != null) {
                    drawee.setHierarchy(builder.customHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build());
                } else {
                    drawee.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                }
                // Turns each item into a URI with String.valueOf; the library's Builder also takes
                // a Formatter that maps items to URLs, which this stub lacks, so items whose
                // toString is not their address load nothing.
                drawee.setImageURI(String.valueOf(builder.images.get(position)));
                container.addView(drawee);
                return drawee;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return builder.images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setCurrentItem(builder.startPosition);
        Dialog dialog = new Dialog(context, builder.shouldStatusBarHide
                ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                : android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(pager);
        dialog.show();
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private int backgroundColor = Color.BLACK;
        private int startPosition;
        private boolean shouldStatusBarHide = true;
        private GenericDraweeHierarchyBuilder customHierarchyBuilder;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        public Builder<T> setBackgroundColorRes(int color) {
            backgroundColor = ContextCompat.getColor(context, color);
            return this;
        }

        public Builder<T> setStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> hideStatusBar(boolean shouldHide) {
            shouldStatusBarHide = shouldHide;
            return this;
        }

        public Builder<T> setCustomDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder customHierarchyBuilder) {
            this.customHierarchyBuilder = customHierarchyBuilder;
            return this;
        }

        public ImageViewer show() {
            ImageViewer viewer = new ImageViewer(this);
            viewer.show();
            return viewer;
        }
    }
}
