/*
 * Looks up the title, field list and close button of LeadGenerationForm2Activity in a root view by
 * resource id and assigns them to its fields; unbind nulls them again.
 */
package com.dradavo.instashop.leadGeneration;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavo.instashop.R;

public class LeadGenerationForm2Activity_ViewBinding implements Unbinder {
  private LeadGenerationForm2Activity target;

  @UiThread
  public LeadGenerationForm2Activity_ViewBinding(LeadGenerationForm2Activity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here, with the field's name in the error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mFields = Utils.findRequiredViewAsType(source, R.id.fields, "field 'mFields'", ListView.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadGenerationForm2Activity target = this.target;
    // Unbinding twice throws, because the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mFields = null;
    target.mCloseButton = null;
  }
}
