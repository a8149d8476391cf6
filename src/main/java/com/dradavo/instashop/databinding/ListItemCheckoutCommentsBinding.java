/*
 * Exposes the comment input and the comment label of a checkout row and creates the row through
 * static inflate methods. The three-argument inflate supplies the default binding component. The
 * four-argument form then delegates to ViewDataBinding.inflateInternal, which returns the concrete
 * subclass that found the views.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class ListItemCheckoutCommentsBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText commentInput;

  @NonNull
  public final AppCompatTextView commentText;

  /**
   * Stores the views the subclass located. rootLayout arrives here too but is not kept in a field
   * of this class.
   */
  protected ListItemCheckoutCommentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText commentInput, AppCompatTextView commentText,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentInput = commentInput;
    this.commentText = commentText;
  }

  @NonNull
  public static ListItemCheckoutCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCheckoutCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated, so new callers should use the three-argument overload.
    return ViewDataBinding.inflateInternal(inflater, 2131558666, root, attachToRoot, component);
  }
}
