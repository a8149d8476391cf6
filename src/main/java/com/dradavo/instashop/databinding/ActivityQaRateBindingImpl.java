/*
 * Binds a QA rating screen's views to a QaRatingViewModel. setViewModel stores the model, marks it
 * dirty and schedules a rebind; executeBindings later copies the model's strings and enabled state
 * into the text and image views. Five inverse listeners carry edits in five text views back into
 * the matching view model setters. Two click callbacks route through _internalCallbackOnClick to
 * close() or cancel(). One dirty-flag word, guarded by synchronizing on this binding, is shared
 * between the methods that raise bits and executeBindings, which snapshots and clears it.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Also serves as the click target for the callbacks built in the constructor: each callback
 * carries a source id that comes back to _internalCallbackOnClick, so one method handles both
 * clicks.
 */
public class ActivityQaRateBindingImpl extends ActivityQaRateBinding implements com.dradavo.instashop.generated.callback.OnClickListener.Listener {

    /**
     * With no included layouts, mapBindings only walks this layout's own view tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids that have no binding expression to their slots in the array that
        // mapBindings fills. Slots 9 to 12 then receive the two LinearLayouts, the RatingBar and
        // the EditText that the constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363401, 9);
        sViewsWithIds.put(2131363436, 10);
        sViewsWithIds.put(2131363004, 11);
        sViewsWithIds.put(2131363215, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Built with source id 1, so a click on the view it is attached to reaches viewModel.close()
     * through _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener closeCallback;
    /**
     * Built with source id 2, which leads to viewModel.cancel(); executeBindings attaches it to
     * submitButton.
     */
    @Nullable
    private final android.view.View.OnClickListener cancelCallback;
    // Two-way binding: each listener writes the edited text back into the view model
    private androidx.databinding.InverseBindingListener firstInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.submitButtonTitle
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(submitButton);
            // mViewModel is read when the text changes, not when the listener is built. An edit
            // made while no view model is set is dropped, not stored.
            com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel viewModel = mViewModel;
            boolean hasViewModel = false;

            hasViewModel = (viewModel) != (null);
            if (hasViewModel) {
                viewModel.setSubmitButtonTitle(((java.lang.String) text));
            }
        }
    };
    /**
     * Same pattern as the first listener, fed by questionText's text watcher and written through
     * setCancelText.
     */
    private androidx.databinding.InverseBindingListener secondInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cancelText
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(questionText);
            com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel viewModel = mViewModel;
            boolean hasViewModel = false;

            hasViewModel = (viewModel) != (null);
            if (hasViewModel) {
                viewModel.setCancelText(((java.lang.String) text));
            }
        }
    };
    /**
     * Fed by descriptionText's watcher and written through setCommentsBoxTitle.
     */
    private androidx.databinding.InverseBindingListener thirdInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.commentsBoxTitle
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(descriptionText);
            com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel viewModel = mViewModel;
            boolean hasViewModel = false;

            hasViewModel = (viewModel) != (null);
            if (hasViewModel) {
                viewModel.setCommentsBoxTitle(((java.lang.String) text));
            }
        }
    };
    /**
     * Fed by labelText's watcher and written through setComment.
     */
    private androidx.databinding.InverseBindingListener fourthInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.comment
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(labelText);
            com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel viewModel = mViewModel;
            boolean hasViewModel = false;

            hasViewModel = (viewModel) != (null);
            if (hasViewModel) {
                viewModel.setComment(((java.lang.String) text));
            }
        }
    };
    /**
     * Fed by counterText's watcher and written through setReason.
     */
    private androidx.databinding.InverseBindingListener fifthInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.reason
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(counterText);
            com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel viewModel = mViewModel;
            boolean hasViewModel = false;

            hasViewModel = (viewModel) != (null);
            if (hasViewModel) {
                viewModel.setReason(((java.lang.String) text));
            }
        }
    };
    // bit 0x1: view model changed, bit 0x2: first binding pass
    private long mDirtyFlags = -1L;

    /**
     * Dispatches on the id each callback was given at construction: 1 calls close() and 2 calls
     * cancel(). Any other id, or a null view model, does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        boolean hasViewModel = false;
        com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                hasViewModel = (viewModel) != (null);
                if (hasViewModel) {
                    viewModel.close();
                }
                break;
            }
            case 2: {
                hasViewModel = (viewModel) != (null);
                if (hasViewModel) {
                    viewModel.cancel();
                }
                break;
            }
        }
    }

    public ActivityQaRateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots. Index 0 is the root RelativeLayout, 1 to 8 are the views that carry
        // binding expressions, found by their tags, and 9 to 12 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityQaRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Slot 0 is the view model, which matches
        // the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.RatingBar) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Once mapBindings has found these views, their binding tags have served their purpose and
        // are cleared.
        this.submitButton.setTag(null);
        this.questionText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.avatarBackgroundImage.setTag(null);
        this.avatarImage.setTag(null);
        this.badgeImage.setTag(null);
        this.labelText.setTag(null);
        this.counterText.setTag(null);
        setRootTag(root);
        // Both callbacks exist before invalidateAll schedules the first pass, because that pass is
        // where they are attached to views.
        closeCallback = new com.dradavo.instashop.generated.callback.OnClickListener(this, 1);
        cancelCallback = new com.dradavo.instashop.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so only the first-pass bit remains. executeBindings
                // tests 0x3, so the view values are still refreshed alongside the one-time
                // listener setup.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only reports whether any bit is set; it does not run the pass itself.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field 0 is the view model registered by updateRegistration(0, ...) in
        // setViewModel. No other local field is observed, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the id data binding uses for a change to all properties, and only it
            // marks the model dirty. A notice for any other single property id returns false and
            // schedules no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel ViewModel) {
        // Registers the new model for change notices under local id 0 before storing it, so its
        // events are routed through onFieldChange; this also drops the previous model's
        // registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // Schedules executeBindings instead of running it at once, so several setter calls in a
        // row share one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. A change that arrives during this pass
            // then sets a fresh bit and gets its own rebind, instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubmitButtonTitle = null;
        boolean viewModelIsEnabled = false;
        java.lang.String viewModelCancelText = null;
        int enabledVisibility = 0;
        java.lang.String viewModelComment = null;
        java.lang.String viewModelCommentsBoxTitle = null;
        int disabledVisibility = 0;
        com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel viewModel = mViewModel;
        java.lang.String viewModelReason = null;

        // Either bit triggers a full reread of the model. With a null view model the strings stay
        // null and isEnabled stays false, so all five texts are cleared, both avatar images are
        // shown and the badge is hidden.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.submitButtonTitle
                    viewModelSubmitButtonTitle = viewModel.getSubmitButtonTitle();
                    // read viewModel.isEnabled()
                    viewModelIsEnabled = viewModel.isEnabled();
                    // read viewModel.cancelText
                    viewModelCancelText = viewModel.getCancelText();
                    // read viewModel.comment
                    viewModelComment = viewModel.getComment();
                    // read viewModel.commentsBoxTitle
                    viewModelCommentsBoxTitle = viewModel.getCommentsBoxTitle();
                    // read viewModel.reason
                    viewModelReason = viewModel.getReason();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsEnabled) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.isEnabled() ? View.VISIBLE : View.GONE
                enabledVisibility = ((viewModelIsEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isEnabled() ? View.GONE : View.VISIBLE
                disabledVisibility = ((viewModelIsEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs only on the pass after invalidateAll. Click callbacks and text watchers are
        // attached once, not again on each view model change. Note that submitButton gets
        // cancelCallback and questionText gets closeCallback.
        if ((dirtyFlags & 0x2L) != 0) {

            this.submitButton.setOnClickListener(cancelCallback);
            // Only the last argument is set, so the watcher's sole effect is to call
            // firstInputListener after each change to submitButton's text.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.submitButton, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstInputListener);
            this.questionText.setOnClickListener(closeCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.questionText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descriptionText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, thirdInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.labelText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fourthInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.counterText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fifthInputListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // text. A value just pushed into the model by an inverse listener therefore does not
            // loop back into another text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, viewModelSubmitButtonTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionText, viewModelCancelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelCommentsBoxTitle);
            // Example: isEnabled() true gives GONE for both avatar images and VISIBLE for
            // badgeImage; false swaps the two sets.
            this.avatarBackgroundImage.setVisibility(disabledVisibility);
            this.avatarImage.setVisibility(disabledVisibility);
            this.badgeImage.setVisibility(enabledVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, viewModelComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.counterText, viewModelReason);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, so the caller learns that the
        // variable does not belong to this layout.
        if (com.dradavo.instashop.BR.viewModel == variableId) {
            setViewModel((com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
