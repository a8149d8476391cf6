/*
 * Holds typed, non-null references to the views of a products screen: a button, two frame layouts,
 * an image view, a linear layout, four text views and a recycler view. A subclass fills them
 * through the protected constructor, which hands its first three arguments to ViewDataBinding.
 */
package com.dradavo.instashop.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentProductsBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each view argument is stored in the field of the same name. The fields are annotated non-null,
   * so a caller must pass every view.
   */
  protected FragmentProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, FrameLayout firstFrame, FrameLayout secondFrame, TextView textView,
      ImageView imageView, LinearLayout linearLayout, TextView firstTextView,
      TextView secondTextView, TextView thirdTextView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.textView = textView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.recyclerView = recyclerView;
  }
}
