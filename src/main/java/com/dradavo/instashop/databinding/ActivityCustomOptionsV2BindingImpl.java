/*
 * Keeps the views of a custom-options screen in step with a CustomOptionsViewModel in both
 * directions. The static table and the constructor place each view in a slot of a 24-entry array,
 * wire three click callbacks and end with invalidateAll, which schedules the first full pass.
 * setViewModel and the observable-field callbacks in onFieldChange only set bits in mDirtyFlags
 * under the object lock. executeBindings later snapshots those bits, then re-reads and pushes just
 * the values they cover. Text typed into six views flows back through InverseBindingListeners that
 * the first full pass attaches, and clicks reach _internalCallbackOnClick by callback id.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements OnClickListener.Listener so each per-view click listener, built with this object and
 * a numeric id, forwards its click to _internalCallbackOnClick with that id.
 */
public class ActivityCustomOptionsV2BindingImpl extends ActivityCustomOptionsV2Binding implements com.dradavo.instashop.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no other bound layouts, so mapBindings has no included
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with the slot in the bindings array where mapBindings stores
        // that view. Slots 10 to 23 come from here; slots 0 to 9 are the views this class binds,
        // and the constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.top, 10);
        sViewsWithIds.put(com.dradavo.instashop.R.id.action, 11);
        sViewsWithIds.put(com.dradavo.instashop.R.id.image, 12);
        sViewsWithIds.put(com.dradavo.instashop.R.id.shadow_image, 13);
        sViewsWithIds.put(2131362898, 14);
        sViewsWithIds.put(com.dradavo.instashop.R.id.label_text, 15);
        sViewsWithIds.put(com.dradavo.instashop.R.id.toolbar, 16);
        sViewsWithIds.put(com.dradavo.instashop.R.id.toolbar_layout, 17);
        sViewsWithIds.put(com.dradavo.instashop.R.id.progress_horizontal, 18);
        sViewsWithIds.put(com.dradavo.instashop.R.id.price_description_text, 19);
        sViewsWithIds.put(com.dradavo.instashop.R.id.list, 20);
        sViewsWithIds.put(com.dradavo.instashop.R.id.notes_section, 21);
        sViewsWithIds.put(com.dradavo.instashop.R.id.notes_edit_text, 22);
        sViewsWithIds.put(com.dradavo.instashop.R.id.notes_text, 23);
    }
    /**
     * Slot 0 of the bindings array, the root; the constructor only resets its tag.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Slot 1; on a full pass it gets click callback id 1, which calls close() on the view model.
     */
    @NonNull
    private final android.widget.ImageView firstImage;
    /**
     * Slot 9; on a full pass it gets click callback id 3, which also calls close() on the view
     * model.
     */
    @NonNull
    private final android.widget.ImageView secondImage;
    /**
     * The three click callbacks carry ids 2, 1 and 3. They are built once in the constructor and
     * attached only during a full pass (flag 0x10).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Runs after every text change in subtitleText once a full pass has registered it as that
     * view's text watcher, and copies the text into warningText. Because discountText is bound
     * from the same field, a set() that changes the value marks flag 0x2, and the next pass writes
     * the same string into discountText as well.
     */
    private androidx.databinding.InverseBindingListener titleBindingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.warningText.get()
            //         is viewModel.warningText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(subtitleText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.warningText
            androidx.databinding.ObservableField<java.lang.String> viewModelWarningText = null;
            // viewModel
            com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel != null ? viewModel.warningText : null
            viewModelWarningText = (viewModelJavaLangObjectNull) ? viewModel.getWarningText() : null;



            // The write is dropped, not failed, when no view model is bound or its warningText is
            // null. Text typed before setViewModel therefore stays only in the view until the pass
            // after setViewModel writes the model's value over it.
            if (viewModelJavaLangObjectNull) {
                // viewModel.warningText != null
                boolean viewModelWarningTextJavaLangObjectNull = false;
                // viewModel.warningText != null
                viewModelWarningTextJavaLangObjectNull = (viewModelWarningText) != (null);
                if (viewModelWarningTextJavaLangObjectNull) {




                    viewModelWarningText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text watcher for priceText; hands the current text to setDescription. description is read
     * through a plain getter and is never registered for observation, so the stored value is not
     * pushed back until the view model reports a whole-object change or invalidateAll runs.
     */
    private androidx.databinding.InverseBindingListener descriptionBindingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.description
            //         is viewModel.setDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(priceText);
            // localize variables for thread safety
            // viewModel
            com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Skips the write when no view model is bound.
            if (viewModelJavaLangObjectNull) {




                viewModel.setDescription(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Text watcher for discountText, writing to the same warningText field as the subtitleText
     * watcher. Whichever of the two views was edited last decides the stored value, and the next
     * pass copies that value into both views.
     */
    private androidx.databinding.InverseBindingListener subtitleBindingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.warningText.get()
            //         is viewModel.warningText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(discountText);
            // localize variables for thread safety
            // viewModel.warningText
            androidx.databinding.ObservableField<java.lang.String> viewModelWarningText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel != null ? viewModel.warningText : null
            viewModelWarningText = (viewModelJavaLangObjectNull) ? viewModel.getWarningText() : null;


            if (viewModelJavaLangObjectNull) {
                // viewModel.warningText != null
                boolean viewModelWarningTextJavaLangObjectNull = false;
                // viewModel.warningText != null
                viewModelWarningTextJavaLangObjectNull = (viewModelWarningText) != (null);
                if (viewModelWarningTextJavaLangObjectNull) {




                    viewModelWarningText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text watcher for quantityText; passes its text to setLabel, the same setter the statusText
     * watcher uses, so both views feed one label value.
     */
    private androidx.databinding.InverseBindingListener priceBindingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.label
            //         is viewModel.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(quantityText);
            // localize variables for thread safety
            // viewModel
            com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Text watcher for statusText. Because label is read through a plain getter, an edit here
     * reaches quantityText only on a pass that includes flag 0x8 or 0x10.
     */
    private androidx.databinding.InverseBindingListener secondPriceBindingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.label
            //         is viewModel.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(statusText);
            // localize variables for thread safety
            // viewModel
            com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Text watcher for actionText; stores its text in buttonText. That field is observed in slot
     * 0, so a set() that changes the value marks flag 0x1 and the next pass writes it back into
     * actionText. TextViewBindingAdapter.setText leaves a view alone when its text is unchanged,
     * which keeps this round trip from looping.
     */
    private androidx.databinding.InverseBindingListener labelBindingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.buttonText.get()
            //         is viewModel.buttonText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(actionText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel = mViewModel;
            // viewModel.buttonText
            androidx.databinding.ObservableField<java.lang.String> viewModelButtonText = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel != null ? viewModel.buttonText : null
            viewModelButtonText = (viewModelJavaLangObjectNull) ? viewModel.getButtonText() : null;



            // The edit is stored only when both the view model and its buttonText field are
            // non-null.
            if (viewModelJavaLangObjectNull) {
                // viewModel.buttonText != null
                boolean viewModelButtonTextJavaLangObjectNull = false;
                // viewModel.buttonText != null
                viewModelButtonTextJavaLangObjectNull = (viewModelButtonText) != (null);
                if (viewModelButtonTextJavaLangObjectNull) {




                    viewModelButtonText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills an array of 24 slots, one for each index used
     * below, before the private constructor unpacks it.
     */
    public ActivityCustomOptionsV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityCustomOptionsV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed slots, matching cases 0 to 3 in onFieldChange. Each
        // remaining argument is the view taken from the slot its cast names.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[11]
            , (pokercc.android.expandablerecyclerview.ExpandableRecyclerView) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.dradavo.instashop.productDescription.ViewPagerFixed) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.ProgressBar) bindings[18]
            , (com.dradavo.instashop.customProgressWheel.ProgressWheel) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator) bindings[15]
            );
        // Clears the tags that mapBindings used to find these views, so the views keep no leftover
        // tag values.
        this.headerLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstImage = (android.widget.ImageView) bindings[1];
        this.firstImage.setTag(null);
        this.secondImage = (android.widget.ImageView) bindings[9];
        this.secondImage.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.discountText.setTag(null);
        this.quantityText.setTag(null);
        this.statusText.setTag(null);
        this.actionText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The callbacks must exist before invalidateAll below, because the first full pass
        // attaches them to the views.
        mCallback2 = new com.dradavo.instashop.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.dradavo.instashop.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.dradavo.instashop.generated.callback.OnClickListener(this, 3);
        // Comes after every field is set, so the first scheduled pass sees all views and
        // callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone is enough because every mask in
                // executeBindings (0x19, 0x18, 0x1a, 0x1c) includes it, and the listener block
                // runs only for it. Example: 0x10 & 0x19 is nonzero, so buttonText is re-read.
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations in a row collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits queued by field callbacks whose pass
            // has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 4 is accepted; any other id returns false, telling the caller this
        // layout does not declare that variable. A null value is passed on too, and the resulting
        // pass writes null text into the bound views and shows the header.
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel ViewModel) {
        // Moves observation in slot 3 from the previous view model to this one, so a change
        // notification from the model reaches onFieldChange with localFieldId 3.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every read mask, so a new view model makes the next pass re-read all five
            // values and re-register the three observable fields.
            mDirtyFlags |= 0x8L;
        }
        // Announces the change under the same id 4 that setVariable checks.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is buttonText, 1 is warningText,
        // 2 is enabledState and 3 is the view model. Returning true asks ViewDataBinding for a
        // rebind; false leaves the views as they are.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        case 3 :
            return onChangeViewModel((com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0, which ObservableField.set reports for a whole-value change, marks slot 0
        // (buttonText) dirty with 0x1. Any other id returns false and starts no pass.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        // Slot 1, warningText: 0x2 makes the next pass rewrite subtitleText and discountText.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelVisibility, int fieldId) {
        // Slot 2, enabledState: 0x4 reaches only the header visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel ViewModel, int fieldId) {
        // Slot 3, the view model itself: only a whole-object change (fieldId 0) sets 0x8; a
        // notification for a single property id is ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a callback that sets a bit while this pass runs
        // leaves a fresh bit and a new rebind request, instead of having it wiped by a later
        // clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelButtonTextGet = null;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelLabel = null;
        java.lang.String viewModelSubtitleGet = null;
        // Read once so every value in this pass comes from the same view model, even if
        // setViewModel runs meanwhile.
        com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelButtonText = null;
        int viewModelVisibilityViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelVisibilityGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;

        // 0x1f covers flags 0 to 4; when none of them is set, no view-model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is buttonText, view model or full pass. Example: buttonText.set("Add") leaves
            // dirtyFlags at 0x1, so only this block and the actionText write run, and the other
            // views are untouched.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText();
                    }
                    // Called even when the field is null, so a field object observed earlier is
                    // released and slot 0 always follows the current one.
                    updateRegistration(0, viewModelButtonText);


                    if (viewModelButtonText != null) {
                        // read viewModel.buttonText.get()
                        viewModelButtonTextGet = viewModelButtonText.get();
                    }
            }
            // 0x18 leaves out flags 0 to 2 because label and description are plain getters that
            // are never registered; they refresh only with a new view model or a full pass.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.label
                        viewModelLabel = viewModel.getLabel();
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
            }
            // 0x1a: warningText, view model or full pass. The field is re-registered in slot 1 the
            // same way buttonText is in slot 0.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.warningText
                        viewModelSubtitle = viewModel.getWarningText();
                    }
                    updateRegistration(1, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.warningText.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            // 0x1c: enabledState, view model or full pass; registered in slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledState
                        viewModelVisibility = viewModel.getEnabledState();
                    }
                    updateRegistration(2, viewModelVisibility);


                    if (viewModelVisibility != null) {
                        // read viewModel.enabledState.get()
                        viewModelVisibilityGet = viewModelVisibility.get();
                    }

                // safeUnbox turns a null Boolean into false, so a missing view model, field or
                // value leaves the header VISIBLE.
                boolean viewModelVisibilitySafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibilityGet);
                if (viewModelVisibilitySafeUnbox) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
                // a true enabledState hides the header
                viewModelVisibilityViewGONEViewVISIBLE = viewModelVisibilitySafeUnbox ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // Runs only on a full pass, so listeners and text watchers are attached once per
        // invalidateAll, not on every view-model change. Each setTextWatcher call passes null for
        // the three plain callbacks plus one InverseBindingListener, whose onChange then fires
        // after each text change in that view.
        if ((dirtyFlags & 0x10L) != 0) {

            this.headerLayout.setOnClickListener(mCallback2);
            this.firstImage.setOnClickListener(mCallback1);
            this.secondImage.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subtitleText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleBindingListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.priceText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descriptionBindingListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.discountText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subtitleBindingListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.quantityText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, priceBindingListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.statusText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondPriceBindingListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actionText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, labelBindingListener);
        }
        // The writes use the same masks as the reads above, so a view is touched only when its
        // source value was re-read in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.headerLayout.setVisibility(viewModelVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // One warningText string goes to both views, so their texts are equal after each pass
            // that includes 0x2, 0x8 or 0x10.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelDescription);
            // quantityText and statusText both show label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quantityText, viewModelLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelLabel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, viewModelButtonTextGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // firstImage
                com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.close();
                }
                break;
            }
            case 2: {
                // headerLayout
                com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.notifyFinish();
                }
                break;
            }
            case 3: {
                // secondImage
                com.dradavo.instashop.customOptions.viewModel.CustomOptionsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.close();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buttonText
        flag 1 (0x2L): viewModel.warningText
        flag 2 (0x4L): viewModel.enabledState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
