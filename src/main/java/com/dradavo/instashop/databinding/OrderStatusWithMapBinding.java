/*
 * Declares the view handles and the view-model slot for the order-status screen, so callers can
 * reach its text views and clickable layouts through fields. A subclass finds the views in the
 * inflated layout and hands them to the constructor. It also implements setViewModel, which is the
 * only way a view model reaches mViewModel. Each view field is final and non-null, so the views
 * stay fixed for the life of the binding, while the view model can be swapped or cleared.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel;

public abstract class OrderStatusWithMapBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final RelativeLayout callUsLayout;

  @NonNull
  public final RelativeLayout cancelLayout;

  @NonNull
  public final AppCompatTextView codeText;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView distanceText;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final AppCompatTextView etaText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final RelativeLayout orderDetailsLayout;

  @NonNull
  public final TextView prescriptionText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final RelativeLayout reportIssueLayout;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView totalText;

  /**
   * Held for the concrete subclass, which assigns it in setViewModel and reads it whenever it
   * binds text or handles a click. It may be null, and then no view-model method is called.
   */
  @Bindable
  protected OrderStatusWithMapViewModel mViewModel;

  /**
   * The view handles with no field here (callLayout, divider, dottedLine0, dottedLine1, the dot
   * views, detailsLayout and line) are accepted but not stored, so they can't be reached through
   * this class.
   */
  protected OrderStatusWithMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout callLayout, ImageView divider, RelativeLayout cancelLayout,
      AppCompatTextView titleText, LinearLayout dateLayout, AppCompatTextView addressText,
      AppCompatTextView nameText, AppCompatTextView emailText, AppCompatTextView dateText,
      LinearLayout timeLayout, AppCompatTextView timeText, AppCompatTextView statusText,
      AppCompatTextView noteText, AppCompatTextView priceText, AppCompatTextView totalText,
      LinearLayout dottedLine1, RelativeLayout dottedLine0, ImageView dot2,
      ImageView dot4, ImageView dot6, ImageView dot5,
      TextView prescriptionText, RelativeLayout dot3, RelativeLayout callUsLayout,
      RelativeLayout orderDetailsLayout, RelativeLayout dot1, RelativeLayout reportIssueLayout,
      RelativeLayout detailsLayout, AppCompatTextView codeText, AppCompatTextView etaText,
      AppCompatTextView distanceText, RelativeLayout line) {
    // The base is set up first with the root view and the number of observables the subclass
    // tracks; the implementation passes 4, for local ids 0 to 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelLayout = cancelLayout;
    this.titleText = titleText;
    this.dateLayout = dateLayout;
    this.addressText = addressText;
    this.nameText = nameText;
    this.emailText = emailText;
    this.dateText = dateText;
    this.timeLayout = timeLayout;
    this.timeText = timeText;
    this.statusText = statusText;
    this.noteText = noteText;
    this.priceText = priceText;
    this.totalText = totalText;
    this.prescriptionText = prescriptionText;
    this.callUsLayout = callUsLayout;
    this.orderDetailsLayout = orderDetailsLayout;
    this.reportIssueLayout = reportIssueLayout;
    this.codeText = codeText;
    this.etaText = etaText;
    this.distanceText = distanceText;
  }

  /**
   * Null is accepted; the implementation then clears the texts it binds, hides priceText and
   * ignores clicks.
   */
  public abstract void setViewModel(@Nullable OrderStatusWithMapViewModel viewModel);
}
