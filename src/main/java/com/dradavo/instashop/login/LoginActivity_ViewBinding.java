/*
 * Binds the phone field, terms text, search view and GDPR terms text of LoginActivity by id, and
 * nulls them on unbind. Each lookup fails if its id is missing or the view's type differs.
 */
package com.dradavo.instashop.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.dradavo.instashop.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mPhoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneNumberEditText'", EditText.class);
    target.mTermsText = Utils.findRequiredViewAsType(source, R.id.login_terms_text, "field 'mTermsText'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.mGdprTerms = Utils.findRequiredViewAsType(source, R.id.pv_bottom_info_text2, "field 'mGdprTerms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws instead of running again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberEditText = null;
    target.mTermsText = null;
    target.searchView = null;
    target.mGdprTerms = null;
  }
}
