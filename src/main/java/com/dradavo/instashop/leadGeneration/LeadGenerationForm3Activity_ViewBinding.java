/*
 * Looks up the top image, description WebView and button of LeadGenerationForm3Activity in a root
 * view by resource id and assigns them to its fields; unbind clears them.
 */
package com.dradavo.instashop.leadGeneration;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavo.instashop.R;

public class LeadGenerationForm3Activity_ViewBinding implements Unbinder {
  private LeadGenerationForm3Activity target;

  @UiThread
  public LeadGenerationForm3Activity_ViewBinding(LeadGenerationForm3Activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // provide all three.
    target.mTopImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'mTopImage'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", WebView.class);
    target.mBottomSubmitTitle = Utils.findRequiredViewAsType(source, R.id.bottom_submit_title, "field 'mBottomSubmitTitle'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadGenerationForm3Activity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the Activity's references to the views, including the WebView.
    target.mTopImage = null;
    target.mDescription = null;
    target.mBottomSubmitTitle = null;
  }
}
