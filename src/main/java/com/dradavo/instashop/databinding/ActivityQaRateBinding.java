/*
 * Holds typed references to the views of the activity_qa_rate layout and the QaRatingViewModel
 * variable that the layout binds. It also offers static factories that inflate or wrap that
 * layout. The factories pass the layout id to ViewDataBinding, which builds the concrete subclass;
 * that subclass hands the found views to the protected constructor. Callers then supply a model
 * through the abstract setViewModel. Every view field is final and fixed at construction, while
 * mViewModel starts null.
 */
package com.dradavo.instashop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel;

/**
 * Base binding of activity_qa_rate.xml.
 */
public abstract class ActivityQaRateBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button submitButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView questionText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView descriptionText;

    @NonNull
    public final android.widget.ImageView avatarBackgroundImage;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;

    @NonNull
    public final android.widget.ImageView badgeImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView counterText;

    @NonNull
    public final android.widget.RatingBar activityQaRate11;

    @NonNull
    public final android.widget.EditText activityQaRate12;

    @NonNull
    public final android.widget.LinearLayout activityQaRate9;

    @NonNull
    public final android.widget.LinearLayout activityQaRate10;

    @Bindable
    protected QaRatingViewModel mViewModel;

    /**
     * Called only by the concrete binding once the layout's views are found. Each view argument is
     * stored unchanged in the field of the same name, so the subclass must pass the views in
     * exactly this order or fields end up holding the wrong widgets.
     */
    protected ActivityQaRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button submitButton, androidx.appcompat.widget.AppCompatTextView questionText,
            androidx.appcompat.widget.AppCompatTextView descriptionText, android.widget.ImageView avatarBackgroundImage,
            de.hdodenhof.circleimageview.CircleImageView avatarImage, android.widget.ImageView badgeImage,
            androidx.appcompat.widget.AppCompatTextView labelText, androidx.appcompat.widget.AppCompatTextView counterText,
            android.widget.RatingBar activityQaRate11, android.widget.EditText activityQaRate12,
            android.widget.LinearLayout activityQaRate9, android.widget.LinearLayout activityQaRate10) {
        // _localFieldCount is the number of observable fields the subclass asks ViewDataBinding to
        // track for change callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.questionText = questionText;
        this.descriptionText = descriptionText;
        this.avatarBackgroundImage = avatarBackgroundImage;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.labelText = labelText;
        this.counterText = counterText;
        this.activityQaRate11 = activityQaRate11;
        this.activityQaRate12 = activityQaRate12;
        this.activityQaRate9 = activityQaRate9;
        this.activityQaRate10 = activityQaRate10;
    }

    public abstract void setViewModel(@Nullable QaRatingViewModel viewModel);

    @Nullable
    public QaRatingViewModel getViewModel() {
        // Returns the field as it stands, so it is null before any model has been set.
        return mViewModel;
    }

    @NonNull
    public static ActivityQaRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent registered with DataBindingUtil, which can be
        // null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQaRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_qa_rate into root, attaching it only when attachToRoot
        // is true, and returns the binding built for that layout. The cast holds because that
        // binding is a subclass of this type.
        return (ActivityQaRateBinding) ViewDataBinding.inflateInternal(inflater, com.dradavo.instashop.R.layout.activity_qa_rate, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityQaRateBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from activity_qa_rate. The layout id tells
        // ViewDataBinding which binding class to build for it, using the default component.
        return (ActivityQaRateBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.dradavo.instashop.R.layout.activity_qa_rate);
    }
}
