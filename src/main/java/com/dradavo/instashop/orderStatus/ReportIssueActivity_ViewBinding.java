/*
 * ButterKnife binding that fills sixteen view fields of ReportIssueActivity from a root view and
 * clears them again. The constructor looks each view up by id and checks its type. The quoted
 * third argument names the field in the error raised when a view is missing or has the wrong type.
 * unbind may run only once: it drops the target reference first, so a second call throws, and then
 * nulls every field the constructor set.
 */
package com.dradavo.instashop.orderStatus;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dradavo.instashop.R;

public class ReportIssueActivity_ViewBinding implements Unbinder {
  private ReportIssueActivity target;

  @UiThread
  public ReportIssueActivity_ViewBinding(ReportIssueActivity target, View source) {
    this.target = target;

    // The first four cover the email input, the subject field, the email description label and the
    // upload button.
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", MaterialEditText.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.issue_subject, "field 'subject'", EditText.class);
    target.emailTextDesc = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailTextDesc'", TextView.class);
    target.mUploadImageButton = Utils.findRequiredViewAsType(source, R.id.upload_image_button, "field 'mUploadImageButton'", Button.class);
    // Three image slots follow, each with the same four views: selected text, thumbnail area,
    // thumbnail and delete icon. Slot n uses ids ending in _n.
    target.mSelectedText1 = Utils.findRequiredViewAsType(source, R.id.selected_text_1, "field 'mSelectedText1'", TextView.class);
    target.mThumbnailArea1 = Utils.findRequiredViewAsType(source, R.id.thumbnail_area_1, "field 'mThumbnailArea1'", RelativeLayout.class);
    target.mThumbnail1 = Utils.findRequiredViewAsType(source, R.id.thumbnail_1, "field 'mThumbnail1'", ImageView.class);
    target.mDeleteImage1 = Utils.findRequiredViewAsType(source, R.id.delete_image_1, "field 'mDeleteImage1'", ImageView.class);
    target.mSelectedText2 = Utils.findRequiredViewAsType(source, R.id.selected_text_2, "field 'mSelectedText2'", TextView.class);
    target.mThumbnailArea2 = Utils.findRequiredViewAsType(source, R.id.thumbnail_area_2, "field 'mThumbnailArea2'", RelativeLayout.class);
    target.mThumbnail2 = Utils.findRequiredViewAsType(source, R.id.thumbnail_2, "field 'mThumbnail2'", ImageView.class);
    target.mDeleteImage2 = Utils.findRequiredViewAsType(source, R.id.delete_image_2, "field 'mDeleteImage2'", ImageView.class);
    target.mSelectedText3 = Utils.findRequiredViewAsType(source, R.id.selected_text_3, "field 'mSelectedText3'", TextView.class);
    target.mThumbnailArea3 = Utils.findRequiredViewAsType(source, R.id.thumbnail_area_3, "field 'mThumbnailArea3'", RelativeLayout.class);
    target.mThumbnail3 = Utils.findRequiredViewAsType(source, R.id.thumbnail_3, "field 'mThumbnail3'", ImageView.class);
    target.mDeleteImage3 = Utils.findRequiredViewAsType(source, R.id.delete_image_3, "field 'mDeleteImage3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportIssueActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after the binding is released; the
    // order mirrors the constructor.
    target.emailText = null;
    target.subject = null;
    target.emailTextDesc = null;
    target.mUploadImageButton = null;
    target.mSelectedText1 = null;
    target.mThumbnailArea1 = null;
    target.mThumbnail1 = null;
    target.mDeleteImage1 = null;
    target.mSelectedText2 = null;
    target.mThumbnailArea2 = null;
    target.mThumbnail2 = null;
    target.mDeleteImage2 = null;
    target.mSelectedText3 = null;
    target.mThumbnailArea3 = null;
    target.mThumbnail3 = null;
    target.mDeleteImage3 = null;
  }
}
