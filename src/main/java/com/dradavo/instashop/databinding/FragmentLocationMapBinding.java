/*
 * Holds the three views of fragment_location_map, which a subclass pulls once out of the inflated
 * tree. Static factories inflate or bind through DataBindingUtil, which chooses the concrete
 * binding for the layout.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dradavo.instashop.R;

/**
 * Base binding of fragment_location_map.xml.
 */
public abstract class FragmentLocationMapBinding extends ViewDataBinding {
  /**
   * The field is final and filled once in the constructor, so a rebind never swaps the view it
   * points to.
   */
  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout mapContainer;

  protected FragmentLocationMapBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView addressText, Button confirmButton, LinearLayout mapContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.confirmButton = confirmButton;
    this.mapContainer = mapContainer;
  }

  @NonNull
  public static FragmentLocationMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_location_map, root, attachToRoot);
  }

  @NonNull
  public static FragmentLocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_location_map, null, false);
  }

  public static FragmentLocationMapBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_location_map layout for a binding of this
    // type to come back.
    return DataBindingUtil.bind(view);
  }
}
