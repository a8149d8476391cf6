/*
 * Base binding of activity_partial_substitution, exposing a single FrameLayout container. Its
 * static methods hand inflation or binding to DataBindingUtil with that layout id, and the
 * constructor fills the final field for the concrete subclass.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dradavo.instashop.R;

/**
 * Base binding of activity_partial_substitution.xml.
 */
public abstract class ActivityPartialSubstitutionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Only one child view is exposed; the root itself is reached through getRoot.
   */
  protected ActivityPartialSubstitutionBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityPartialSubstitutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false lets the parent supply layout params without the view
    // being added to it.
    return DataBindingUtil.inflate(inflater, R.layout.activity_partial_substitution, root, attachToRoot);
  }

  @NonNull
  public static ActivityPartialSubstitutionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return DataBindingUtil.inflate(inflater, R.layout.activity_partial_substitution, null, false);
  }

  public static ActivityPartialSubstitutionBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from this layout; it is not annotated
    // @NonNull.
    return DataBindingUtil.bind(view);
  }
}
