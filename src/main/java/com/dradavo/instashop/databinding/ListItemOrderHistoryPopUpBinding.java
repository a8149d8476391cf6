/*
 * Exposes the icon, layout and message views of an order-history pop-up row and inflates that
 * row's layout. The inflate overloads chain into ViewDataBinding.inflateInternal with one fixed
 * layout id. The concrete binding passes the three views into the protected constructor, which
 * stores them in final fields.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract; instances come from inflate or a subclass, and the three public fields are the only
 * view handles.
 */
public abstract class ListItemOrderHistoryPopUpBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView popUpIcon;

  @NonNull
  public final ConstraintLayout popUpLayout;

  @NonNull
  public final AppCompatTextView popUpMessage;

  /**
   * Parameters are positional. The subclass passes slot 2 as popUpIcon, slot 1 as popUpLayout and
   * slot 3 as popUpMessage.
   */
  protected ListItemOrderHistoryPopUpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView popUpIcon, ConstraintLayout popUpLayout,
      AppCompatTextView popUpMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.popUpIcon = popUpIcon;
    this.popUpLayout = popUpLayout;
    this.popUpMessage = popUpMessage;
  }

  @NonNull
  public static ListItemOrderHistoryPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemOrderHistoryPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only if attachToRoot is true. The component overload is the
    // one both entry points reach.
    return ViewDataBinding.inflateInternal(inflater, 2131558694, root, attachToRoot, component);
  }
}
