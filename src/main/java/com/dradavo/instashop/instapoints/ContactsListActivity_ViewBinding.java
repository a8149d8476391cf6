/*
 * Puts the loading indicator view with id avi into ContactsListActivity's field when
 * ButterKnife.bind runs, and clears that field on unbind.
 */
package com.dradavo.instashop.instapoints;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavo.instashop.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ContactsListActivity_ViewBinding implements Unbinder {
  private ContactsListActivity target;

  @UiThread
  public ContactsListActivity_ViewBinding(ContactsListActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the view or the view is not an AVLoadingIndicatorView.
    target.mAvloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mAvloadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsListActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvloadingIndicatorView = null;
  }
}
