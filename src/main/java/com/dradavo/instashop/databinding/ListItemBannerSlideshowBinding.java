/*
 * Declares the binding type for a slideshow row whose one exposed view is a CarouselView. Its
 * static inflate methods build the binding from a fixed layout number through inflateInternal,
 * which returns the concrete subclass for that layout.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synnapps.carouselview.CarouselView;

public abstract class ListItemBannerSlideshowBinding extends ViewDataBinding {
    @NonNull
    public final CarouselView carousel;

    protected ListItemBannerSlideshowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CarouselView carousel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carousel = carousel;
    }

    /**
     * Uses the default component from DataBindingUtil; when attachToRoot is false, the parent only
     * supplies layout parameters.
     */
    @NonNull
    public static ListItemBannerSlideshowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListItemBannerSlideshowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ListItemBannerSlideshowBinding)inflateInternal(inflater, 2131558659, root, attachToRoot, bindingComponent);
    }

}
