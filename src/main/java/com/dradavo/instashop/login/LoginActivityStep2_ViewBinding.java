/*
 * Binds the nine views of LoginActivityStep2 by id to its package-visible fields and clears them
 * again on unbind. findRequiredViewAsType fails with the field name in its message if an id is
 * missing from the layout or the view has another type.
 */
package com.dradavo.instashop.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavo.instashop.R;

public class LoginActivityStep2_ViewBinding implements Unbinder {
  private LoginActivityStep2 target;

  @UiThread
  public LoginActivityStep2_ViewBinding(LoginActivityStep2 target, View source) {
    this.target = target;

    target.mSendCodeButton = Utils.findRequiredViewAsType(source, R.id.p_button_has_verification_code, "field 'mSendCodeButton'", Button.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.verification_title, "field 'mTitle'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
    target.mSmsCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_verification_pin, "field 'mSmsCodeEditText'", EditText.class);
    target.mResendConfirmationButton = Utils.findRequiredViewAsType(source, R.id.p_button_resend_code, "field 'mResendConfirmationButton'", Button.class);
    target.mCallMeButton = Utils.findRequiredViewAsType(source, R.id.p_button_call_me, "field 'mCallMeButton'", Button.class);
    target.mTermsText = Utils.findRequiredViewAsType(source, R.id.pv_bottom_info_text, "field 'mTermsText'", TextView.class);
    target.mCountdownTimer = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mCountdownTimer'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivityStep2 target = this.target;
    // Only one unbind is allowed, because target is cleared on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendCodeButton = null;
    target.mTitle = null;
    target.backButton = null;
    target.mSmsCodeEditText = null;
    target.mResendConfirmationButton = null;
    target.mCallMeButton = null;
    target.mTermsText = null;
    target.mCountdownTimer = null;
    target.mDescription = null;
  }
}
