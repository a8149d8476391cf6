/*
 * Holds direct references to the views of the alert_dialog layout, so dialog code can reach the
 * buttons, texts, image, status frames and progress widgets without repeated lookups. A binding
 * comes either from inflate, which creates the layout and hands it to bind, or from bind on a view
 * that is already inflated. bind resolves each child by id in a fixed order and stops at the first
 * one it cannot find, throwing an exception that carries its resource name. Every field is final
 * and set once through the private constructor.
 */
package com.dradavo.instashopdialog.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dradavo.instashopdialog.DialogView;
import com.dradavo.instashopdialog.R;
import com.dradavo.instashopdialog.SuccessTickView;

public final class AlertDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatImageView customImage;

  @NonNull
  public final FrameLayout errorFrame;

  @NonNull
  public final ImageView errorX;

  @NonNull
  public final DialogView loading;

  @NonNull
  public final FrameLayout progressDialog;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final ConstraintLayout statusCircle;

  @NonNull
  public final FrameLayout successFrame;

  @NonNull
  public final SuccessTickView successTick;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout warningFrame;

  /**
   * Private, so instances come only from bind, which has already checked every child view for
   * null.
   */
  private AlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull AppCompatButton cancelButton,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatTextView contentText,
      @NonNull AppCompatImageView customImage, @NonNull FrameLayout errorFrame,
      @NonNull ImageView errorX, @NonNull DialogView loading, @NonNull FrameLayout progressDialog,
      @NonNull ProgressWheel progressWheel, @NonNull ConstraintLayout statusCircle,
      @NonNull FrameLayout successFrame, @NonNull SuccessTickView successTick,
      @NonNull LinearLayout textLayout, @NonNull AppCompatTextView titleText,
      @NonNull FrameLayout warningFrame) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
    this.customImage = customImage;
    this.errorFrame = errorFrame;
    this.errorX = errorX;
    this.loading = loading;
    this.progressDialog = progressDialog;
    this.progressWheel = progressWheel;
    this.statusCircle = statusCircle;
    this.successFrame = successFrame;
    this.successTick = successTick;
    this.textLayout = textLayout;
    this.titleText = titleText;
    this.warningFrame = warningFrame;
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRootView, typed as a plain View.
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters declared on the XML root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the call returns the layout root rather than the
    // parent; attaching is then done by hand. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below while id
    // still holds the id that was not found. This is why each step assigns id before searching.
    missingId: {
      id = R.id.buttonLayout;
      // findChildViewById searches the views beneath rootView and returns null when nothing
      // matches, and that null is what each check tests.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_text;
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.custom_image;
      AppCompatImageView customImage = ViewBindings.findChildViewById(rootView, id);
      if (customImage == null) {
        break missingId;
      }

      id = R.id.error_frame;
      FrameLayout errorFrame = ViewBindings.findChildViewById(rootView, id);
      if (errorFrame == null) {
        break missingId;
      }

      id = R.id.error_x;
      ImageView errorX = ViewBindings.findChildViewById(rootView, id);
      if (errorX == null) {
        break missingId;
      }

      id = R.id.loading;
      DialogView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress_dialog;
      FrameLayout progressDialog = ViewBindings.findChildViewById(rootView, id);
      if (progressDialog == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.status_circle;
      ConstraintLayout statusCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusCircle == null) {
        break missingId;
      }

      id = R.id.success_frame;
      FrameLayout successFrame = ViewBindings.findChildViewById(rootView, id);
      if (successFrame == null) {
        break missingId;
      }

      id = R.id.success_tick;
      SuccessTickView successTick = ViewBindings.findChildViewById(rootView, id);
      if (successTick == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.warning_frame;
      FrameLayout warningFrame = ViewBindings.findChildViewById(rootView, id);
      if (warningFrame == null) {
        break missingId;
      }

      // Reached only when all sixteen child lookups succeed; the root view itself is cast, not
      // looked up.
      return new AlertDialogBinding((ConstraintLayout) rootView, buttonLayout, cancelButton,
          confirmButton, contentText, customImage, errorFrame, errorX, loading, progressDialog,
          progressWheel, statusCircle, successFrame, successTick, textLayout, titleText,
          warningFrame);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // exception message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
