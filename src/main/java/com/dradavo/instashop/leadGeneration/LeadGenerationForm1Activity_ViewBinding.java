/*
 * Looks up the six views of LeadGenerationForm1Activity in a given root view by their resource ids
 * and stores them in the Activity's fields; unbind clears them again.
 */
package com.dradavo.instashop.leadGeneration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavo.instashop.R;

public class LeadGenerationForm1Activity_ViewBinding implements Unbinder {
  private LeadGenerationForm1Activity target;

  @UiThread
  public LeadGenerationForm1Activity_ViewBinding(LeadGenerationForm1Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, and the quoted field name goes into that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mBenefits = Utils.findRequiredViewAsType(source, R.id.benefits, "field 'mBenefits'", ListView.class);
    target.mBottomSubmitTitle = Utils.findRequiredViewAsType(source, R.id.bottom_submit_title, "field 'mBottomSubmitTitle'", Button.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseButton'", ImageView.class);
    target.mCartButton = Utils.findRequiredViewAsType(source, R.id.cart_btn, "field 'mCartButton'", RelativeLayout.class);
    target.mTopImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'mTopImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadGenerationForm1Activity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the Activity's references to its views.
    target.mTitle = null;
    target.mBenefits = null;
    target.mBottomSubmitTitle = null;
    target.mCloseButton = null;
    target.mCartButton = null;
    target.mTopImage = null;
  }
}
