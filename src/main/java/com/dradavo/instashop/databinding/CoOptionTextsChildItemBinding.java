/*
 * Holds a row of two texts, a title and a subtitle, and inflates it from one fixed layout id.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CoOptionTextsChildItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The subtitle comes before the title in this parameter list, and the subclass passes slot 2
     * first to match.
     */
    protected CoOptionTextsChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView subtitleText, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static CoOptionTextsChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CoOptionTextsChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout inflates into this binding type; the view joins root only
        // when attachToRoot is true.
        return (CoOptionTextsChildItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558512, root,
                attachToRoot, component);
    }
}
