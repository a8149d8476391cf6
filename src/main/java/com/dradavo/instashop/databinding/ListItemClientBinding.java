/*
 * Exposes fifteen typed, non-null views of a client list card and creates the card through static
 * inflate methods. The views include name, contact, date and amount texts, several images, a
 * details layout and the card itself. The three-argument inflate supplies the default binding
 * component to the four-argument form. That form calls ViewDataBinding.inflateInternal, which
 * returns a concrete subclass. The subclass locates the views and passes them to the protected
 * constructor, where each field is assigned once.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class ListItemClientBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatImageView statusImage;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView totalText;

  /**
   * Parameters arrive in the order the subclass supplies them. Some of them, such as
   * placeholderImage, iconLayout and guideline2, are accepted without being stored in a field of
   * this class. Swapping two parameters of the same type compiles but binds the wrong view, so the
   * order must match the caller's.
   */
  protected ListItemClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView nameText, AppCompatImageView placeholderImage,
      AppCompatImageView avatarImage, AppCompatImageView statusImage, AppCompatImageView badgeImage,
      LinearLayout iconLayout, AppCompatTextView phoneText, AppCompatTextView emailText,
      AppCompatTextView addressText, AppCompatTextView dateText, AppCompatTextView amountText,
      LinearLayout detailsLayout, AppCompatTextView labelText, AppCompatImageView arrowImage,
      Guideline guideline2, MaterialCardView cardView, AppCompatTextView priceText,
      AppCompatTextView totalText) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.statusImage = statusImage;
    this.badgeImage = badgeImage;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.addressText = addressText;
    this.dateText = dateText;
    this.amountText = amountText;
    this.detailsLayout = detailsLayout;
    this.labelText = labelText;
    this.arrowImage = arrowImage;
    this.cardView = cardView;
    this.priceText = priceText;
    this.totalText = totalText;
  }

  @NonNull
  public static ListItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of the three-argument overload. root may be null, for example when the
   * caller attaches the card itself, and then attachToRoot has no effect.
   */
  @Deprecated
  @NonNull
  public static ListItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558671, root, attachToRoot, component);
  }
}
