/*
 * Binds the five views OtherShopsMarketPlace uses from a root view into its fields, and unbind
 * sets them back to null.
 */
package com.dradavo.instashop.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavo.instashop.R;

public class OtherShopsMarketPlace_ViewBinding implements Unbinder {
  private OtherShopsMarketPlace target;

  @UiThread
  public OtherShopsMarketPlace_ViewBinding(OtherShopsMarketPlace target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // provide all five.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mOtherShopsDescription = Utils.findRequiredViewAsType(source, R.id.input_shop_desc, "field 'mOtherShopsDescription'", TextView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ConstraintLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
    target.leftActionButton = Utils.findRequiredViewAsType(source, R.id.toolbar_action_button_left, "field 'leftActionButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherShopsMarketPlace target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binder holds no reference
    // afterwards.
    this.target = null;

    target.mRecyclerView = null;
    target.mOtherShopsDescription = null;
    target.toolbarView = null;
    target.toolbarTitle = null;
    target.leftActionButton = null;
  }
}
