/*
 * Declares typed view fields for the activity_location layout: a back button, a title text and a
 * frame container. Static entry points inflate or bind that layout through DataBindingUtil, which
 * looks up the concrete binding class for the layout. The fields are final and are filled only by
 * the constructor, so callers read them once inflate or bind has returned.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dradavo.instashop.R;

/**
 * Base binding of activity_location.xml.
 */
public abstract class ActivityLocationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout container;

  /**
   * Protected, so only subclasses build it. _localFieldCount goes to ViewDataBinding as the number
   * of observed fields, and the three views arrive already found.
   */
  protected ActivityLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageButton backButton, AppCompatTextView titleText, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.container = container;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflated view is not added to root, and root serves only to
    // supply layout params.
    return DataBindingUtil.inflate(inflater, R.layout.activity_location, root, attachToRoot);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root view gets no layout params from a
    // parent until the caller adds it.
    return DataBindingUtil.inflate(inflater, R.layout.activity_location, null, false);
  }

  public static ActivityLocationBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
