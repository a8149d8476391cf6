/*
 * Base type for a confirmation layout binding whose root is a MotionLayout holding two buttons, an
 * icon, three texts, a progress wheel and action and overlay layouts. Callers reach both buttons,
 * the MotionLayout, the icon, the three texts and the progress wheel through public fields.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.customProgressWheel.ProgressWheel;

public abstract class ActivitySubmitSubsAndAddItemsConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressWheel progressWheel;

  protected ActivitySubmitSubsAndAddItemsConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button primaryButton, Button secondaryButton, MotionLayout motionLayout,
      LinearLayout actionLayout, ImageView iconImage, TextView titleText, TextView subtitleText,
      TextView statusText, ProgressWheel progressWheel, RelativeLayout overlayLayout) {
    // The base class receives the root view and the number of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.motionLayout = motionLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.progressWheel = progressWheel;
  }
}
