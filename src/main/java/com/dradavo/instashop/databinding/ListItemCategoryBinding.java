/*
 * Declares the category row binding, which exposes title and subtitle text views and holds one
 * bindable Category variable. setCategory is left to the subclass, which stores the value and
 * schedules the views to be refreshed from it. The static inflate methods build that subclass for
 * a fixed layout number.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.models.pojo_models.Category;

public abstract class ListItemCategoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Read only when bindings execute. Assigning the field directly skips the subclass's dirty
     * flag, so changes must go through setCategory.
     */
    @Bindable
    protected Category category;

    protected ListItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * A null category is accepted.
     */
    public abstract void setCategory(@Nullable Category category);

    @NonNull
    public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ListItemCategoryBinding)inflateInternal(inflater, 2131558664, root, attachToRoot, bindingComponent);
    }

}
