/*
 * Declares the base binding for the web view activity layout. It keeps the included basic
 * toolbar's binding as a field; the web view is passed through the protected constructor but is
 * not exposed.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBasicBinding toolbarBasicBinding;

  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarBasicBinding toolbarBasic, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBasicBinding = toolbarBasic;
  }
}
