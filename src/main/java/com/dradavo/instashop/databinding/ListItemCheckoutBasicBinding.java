/*
 * Holds typed, non-null references to nine views of a checkout row and creates that row through
 * static inflate methods. The row combines images, title and subtitle texts, and an auto-complete
 * text input. The three-argument inflate passes the default binding component to the four-argument
 * form. That form delegates to ViewDataBinding.inflateInternal, which returns the concrete
 * subclass. The subclass locates the views and hands them to the protected constructor, which
 * stores each one once in a final field.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class ListItemCheckoutBasicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final ConstraintLayout containerMain;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final ConstraintLayout containerEnd;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatAutoCompleteTextView inputEdit;

  /**
   * Receives views the subclass has already located. _localFieldCount tells the base class how
   * many observable fields to track; the subclass shown passes 0.
   */
  protected ListItemCheckoutBasicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageLeft, ConstraintLayout containerMain,
      TextInputLayout inputLayout, View divider, AppCompatImageView imageRight,
      ConstraintLayout containerEnd, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatAutoCompleteTextView inputEdit,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLeft = imageLeft;
    this.containerMain = containerMain;
    this.inputLayout = inputLayout;
    this.divider = divider;
    this.imageRight = imageRight;
    this.containerEnd = containerEnd;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.inputEdit = inputEdit;
  }

  @NonNull
  public static ListItemCheckoutBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default, which is null if none was ever
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, so callers should prefer the three-argument overload. root may be null, and
   * then attachToRoot cannot attach the row to anything.
   */
  @Deprecated
  @NonNull
  public static ListItemCheckoutBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558665, root, attachToRoot, component);
  }
}
