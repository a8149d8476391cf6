/*
 * Binds the dialog's four ButterKnife fields to views in the inflated layout and clears them on
 * unbind. The constructor looks up each id in the source view and fails if a view is missing or of
 * the wrong type. unbind may run once; a second call throws.
 */
package com.dradavo.instashop.marketPlace;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavo.instashop.R;

public class SuggestToChangeAddress_ViewBinding implements Unbinder {
  private SuggestToChangeAddress target;

  @UiThread
  public SuggestToChangeAddress_ViewBinding(SuggestToChangeAddress target, View source) {
    this.target = target;

    target.mEntire_layout = Utils.findRequiredViewAsType(source, R.id.mEntire_layout, "field 'mEntire_layout'", RelativeLayout.class);
    target.mSwitchAddress = Utils.findRequiredViewAsType(source, R.id.mSwitchAddress, "field 'mSwitchAddress'", Button.class);
    target.mTopText = Utils.findRequiredViewAsType(source, R.id.mTopText, "field 'mTopText'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.mCancel, "field 'mCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestToChangeAddress target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are cleared, so a repeated
    // unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEntire_layout = null;
    target.mSwitchAddress = null;
    target.mTopText = null;
    target.mCancel = null;
  }
}
