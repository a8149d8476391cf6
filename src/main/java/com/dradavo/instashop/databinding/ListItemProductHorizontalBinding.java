/*
 * Abstract binding base for a horizontal product row. It forwards the binding component, root view
 * and field count to ViewDataBinding, and it exposes no view fields and no inflate method.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemProductHorizontalBinding extends ViewDataBinding {

  protected ListItemProductHorizontalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textView, TextView textView2, ImageView imageView,
      TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
