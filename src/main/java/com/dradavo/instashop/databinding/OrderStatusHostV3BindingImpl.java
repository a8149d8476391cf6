/*
 * Concrete binding for the order status screen. It maps 38 view slots, including two included
 * layouts, and connects them to the view model in two directions. executeBindings reads string
 * properties and showActions from the view model into text views. Text watchers send each edit
 * back through the matching setter, and ten click wrappers lead into _internalCallbackOnClick,
 * which calls the view model's request methods. mDirtyFlags decides what a pass does: 0x1 and 0x2
 * mark the toolbar and details client bindings, 0x4 marks a new view model, and 0x8 marks a full
 * invalidation. Only a full invalidation installs the listeners, which the constructor triggers as
 * its last step.
 */
package com.dradavo.instashop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class OrderStatusHostV3BindingImpl extends OrderStatusHostV3Binding implements com.dradavo.instashop.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Each click field holds an OnClickListener wrapper built in the constructor with a fixed
     * source id. The ids run from 1 to 10, one per clickable view.
     */
    @Nullable
    private final android.view.View.OnClickListener bottomLayoutClickListener;
    @Nullable
    private final android.view.View.OnClickListener amountTextClickListener;
    @Nullable
    private final android.view.View.OnClickListener titleTextClickListener;
    @Nullable
    private final android.view.View.OnClickListener actionButtonClickListener;
    @Nullable
    private final android.view.View.OnClickListener statusTextClickListener;
    @Nullable
    private final android.view.View.OnClickListener trackTextClickListener;
    @Nullable
    private final android.view.View.OnClickListener footerLayoutClickListener;
    @Nullable
    private final android.view.View.OnClickListener etaTextClickListener;
    @Nullable
    private final android.view.View.OnClickListener helpLayoutClickListener;
    @Nullable
    private final android.view.View.OnClickListener headerLayoutClickListener;
    /**
     * Installed on actionButton during a full pass through TextViewBindingAdapter.setTextWatcher,
     * which calls onChange after each text change. A setText from executeBindings also fires it,
     * so the value just shown is written back to addItemsButtonTitle.
     */
    private androidx.databinding.InverseBindingListener actionButtonandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.addItemsButtonTitle
            //         is viewModel.setAddItemsButtonTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(actionButton);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            // With no view model the edit stays only in the view; the next pass that reads the
            // view model overwrites it.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setAddItemsButtonTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * titleText and amountText both write to noLabel, so whichever was edited last wins, and the
     * next pass shows that value in both views.
     */
    private androidx.databinding.InverseBindingListener titleTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.noLabel
            //         is viewModel.setNoLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setNoLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Edits to subtitleText go to callUsConfirmation; it is the only view bound to that property.
     */
    private androidx.databinding.InverseBindingListener subtitleTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.callUsConfirmation
            //         is viewModel.setCallUsConfirmation((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(subtitleText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setCallUsConfirmation(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * statusText and etaText share yesLabel, so an edit in either one replaces the value shown by
     * both after the next pass.
     */
    private androidx.databinding.InverseBindingListener statusTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.yesLabel
            //         is viewModel.setYesLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(statusText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setYesLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Edits to priceText go to callUsLabel; it is the only view bound to that property.
     */
    private androidx.databinding.InverseBindingListener priceTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.callUsLabel
            //         is viewModel.setCallUsLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(priceText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setCallUsLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Second writer of noLabel, next to titleText's listener; both views show the same value after
     * a pass.
     */
    private androidx.databinding.InverseBindingListener amountTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.noLabel
            //         is viewModel.setNoLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setNoLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Edits to deliveryText go to verifyCancelMessage; it is the only view bound to that property.
     */
    private androidx.databinding.InverseBindingListener deliveryTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCancelMessage
            //         is viewModel.setVerifyCancelMessage((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(deliveryText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setVerifyCancelMessage(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Second writer of yesLabel, next to statusText's listener.
     */
    private androidx.databinding.InverseBindingListener etaTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.yesLabel
            //         is viewModel.setYesLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etaText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setYesLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Edits to noteText go to cancelButtonLabel; it is the only view bound to that property.
     */
    private androidx.databinding.InverseBindingListener noteTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cancelButtonLabel
            //         is viewModel.setCancelButtonLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setCancelButtonLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * executeBindings fills this view from viewProductsLabel, and edits are written back through
     * setViewProductsLabel.
     */
    private androidx.databinding.InverseBindingListener addressTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.viewProductsLabel
            //         is viewModel.setViewProductsLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addressText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.setViewProductsLabel((java.lang.String) callbackArg_0)
            java.lang.String viewModelSetAddressTextJavaLangString = null;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                // The text is staged in a local before the setter call; the effect is the same as
                // the direct calls in the other listeners.
                viewModelSetAddressTextJavaLangString = callbackArg_0;
                viewModel.setViewProductsLabel(viewModelSetAddressTextJavaLangString);
            }
        }
    };
    /**
     * The watcher stays installed even while trackText is GONE because showActions is false, so
     * programmatic text changes still reach setOrderStatusText.
     */
    private androidx.databinding.InverseBindingListener trackTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.orderStatusText
            //         is viewModel.setOrderStatusText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(trackText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setOrderStatusText(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Edits to reorderText go to contactUsLabel; it is the only view bound to that property.
     */
    private androidx.databinding.InverseBindingListener reorderTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.contactUsLabel
            //         is viewModel.setContactUsLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(reorderText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setContactUsLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit meanings are 0x1 toolbar, 0x2 details client, 0x4 view model and 0x8 full invalidation,
     * and the lock on this guards every access. The starting value of -1 keeps hasPendingBindings
     * true until the constructor's invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        // Index 0, the root, holds the layout_toolbar_basic include in slot 18. Index 1,
        // contentLayout, holds the list_item_order_details_client include in slot 19. mapBindings
        // inflates each of them into a child binding.
        includedLayouts = new ViewDataBinding.IncludedLayouts(38);
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar_basic"}, new int[]{18}, new int[]{com.dradavo.instashop.R.layout.layout_toolbar_basic});
        includedLayouts.setIncludes(1, new String[]{"list_item_order_details_client"}, new int[]{19}, new int[]{com.dradavo.instashop.R.layout.list_item_order_details_client});
        // These ids fill slots 20 to 37, the views that take part in no binding expression or
        // listener.
        sparseViewIds = new android.util.SparseIntArray();
        sparseViewIds.put(2131363232, 20);
        sparseViewIds.put(2131362878, 21);
        sparseViewIds.put(2131363196, 22);
        sparseViewIds.put(2131362569, 23);
        sparseViewIds.put(2131363194, 24);
        sparseViewIds.put(2131362447, 25);
        sparseViewIds.put(2131362446, 26);
        sparseViewIds.put(2131361996, 27);
        sparseViewIds.put(2131363023, 28);
        sparseViewIds.put(2131362505, 29);
        sparseViewIds.put(2131362863, 30);
        sparseViewIds.put(2131362058, 31);
        sparseViewIds.put(2131362548, 32);
        sparseViewIds.put(2131362860, 33);
        sparseViewIds.put(2131362063, 34);
        sparseViewIds.put(2131362549, 35);
        sparseViewIds.put(2131362553, 36);
        sparseViewIds.put(2131362550, 37);
    }

    public OrderStatusHostV3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the length of the bindings array: slots 0 to 37, which covers both included
        // bindings and every id in sparseViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, includedLayouts, sparseViewIds));
    }

    private OrderStatusHostV3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves field 0 for toolbarBinding and field 1 for
        // detailsClientBinding, the ids onFieldChange switches on. The slot for each argument must
        // match the parameter order of the superclass constructor.
        super(bindingComponent, root, 2, (com.google.android.material.button.MaterialButton) bindings[16]
                , (android.widget.RelativeLayout) bindings[27]
                , (android.widget.RelativeLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.widget.LinearLayout) bindings[31]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (android.widget.LinearLayout) bindings[34]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (com.dradavo.instashop.databinding.ListItemOrderDetailsClientBinding) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.RelativeLayout) bindings[33]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[30]
                , (android.widget.RelativeLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[28]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
                , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[22]
                , (android.widget.ScrollView) bindings[20]
                , (com.dradavo.instashop.databinding.LayoutToolbarBasicBinding) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                );
        // Clears the tags that mapping relied on, for each view that gets text, a watcher or a
        // click listener.
        this.actionButton.setTag(null);
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.priceText.setTag(null);
        this.amountText.setTag(null);
        this.deliveryText.setTag(null);
        this.etaText.setTag(null);
        this.noteText.setTag(null);
        // Registers the included binding as a child, so its rebinding runs as part of this
        // binding's pass and not on its own schedule.
        this.setContainedBinding(this.detailsClientBinding);
        this.addressText.setTag(null);
        this.trackText.setTag(null);
        // Slot 0 is kept privately as the root ConstraintLayout; it has no field in the
        // superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.helpLayout.setTag(null);
        this.reorderText.setTag(null);
        this.setContainedBinding(this.toolbarBinding);
        this.contentLayout.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from the view.
        setRootTag(root);
        // Source ids: 1 titleText, 2 statusText, 3 headerLayout, 4 amountText, 5 etaText, 6
        // footerLayout, 7 helpLayout, 8 bottomLayout, 9 actionButton and 10 trackText. Changing an
        // id here means changing the matching case in _internalCallbackOnClick.
        bottomLayoutClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 8);
        amountTextClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 4);
        titleTextClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 1);
        actionButtonClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 9);
        statusTextClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 2);
        trackTextClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 10);
        footerLayoutClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 6);
        etaTextClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 5);
        helpLayoutClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 7);
        headerLayoutClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 3);
        // Must run after every wrapper exists, because the first pass under flag 0x8 attaches
        // these listeners to the views; an earlier call could attach nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing leaves 0x8 as the only flag set. In executeBindings,
            // 0x8 alone installs the listeners and, through the 0xc mask, also reloads all texts.
            mDirtyFlags = 0x8L;
        }
        // The included bindings are invalidated too, so a full pass reaches every view of the
        // screen.
        toolbarBinding.invalidateAll();
        detailsClientBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means this binding's own flags are nonzero or either included binding
            // reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (detailsClientBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 and 1 are watched; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((com.dradavo.instashop.databinding.LayoutToolbarBasicBinding) object, fieldId);
            case 1 :
                return onChangeDetailsClientBinding((com.dradavo.instashop.databinding.ListItemOrderDetailsClientBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarBinding(com.dradavo.instashop.databinding.LayoutToolbarBasicBinding ToolbarBinding, int fieldId) {
        // fieldId 0 is the library's id for a change to the whole object. The set bit makes
        // hasPendingBindings true, and the next pass runs executeBindingsOn for the child.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsClientBinding(com.dradavo.instashop.databinding.ListItemOrderDetailsClientBinding DetailsClientBinding, int fieldId) {
        // Same rule as for the toolbar, recorded in bit 0x2 for the details client binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel ViewModel) {
        // The field is set before the flag, so the requested pass reads the new value. Bit 0x4
        // makes executeBindings reload every text and the visibility of trackText, but it does not
        // reinstall listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies anything observing this binding's id 4 property that it changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // titleText click calls requestDismiss.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestDismiss();
                }
                break;
            }
            // statusText click calls requestRetry.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestRetry();
                }
                break;
            }
            // headerLayout click calls requestHelp.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestHelp();
                }
                break;
            }
            // amountText click calls requestBack.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestBack();
                }
                break;
            }
            // etaText click calls requestCancelOrder.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestCancelOrder();
                }
                break;
            }
            // footerLayout click calls requestClose.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestClose();
                }
                break;
            }
            // helpLayout click calls requestCallUs.
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestCallUs();
                }
                break;
            }
            // bottomLayout click calls requestViewProducts.
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestViewProducts();
                }
                break;
            }
            // actionButton click calls requestAddItems.
            case 9: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestAddItems();
                }
                break;
            }
            // trackText click calls requestContactUs.
            case 10: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestContactUs();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside the lock, so a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModelShowActions
        boolean viewModelShowActions = false;
        // viewModelViewProductsLabel
        java.lang.String viewModelViewProductsLabel = null;
        // viewModelContactUsLabel
        java.lang.String viewModelContactUsLabel = null;
        // viewModelVerifyCancelMessage
        java.lang.String viewModelVerifyCancelMessage = null;
        // viewModelCallUsConfirmation
        java.lang.String viewModelCallUsConfirmation = null;
        // viewModelOrderStatusText
        java.lang.String viewModelOrderStatusText = null;
        // viewModel
        com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel viewModel = mViewModel;
        // viewModelYesLabel
        java.lang.String viewModelYesLabel = null;
        // viewModelAddItemsButtonTitle
        java.lang.String viewModelAddItemsButtonTitle = null;
        // viewModelCallUsLabel
        java.lang.String viewModelCallUsLabel = null;
        // viewModelNoLabel
        java.lang.String viewModelNoLabel = null;
        // viewModelCancelButtonLabel
        java.lang.String viewModelCancelButtonLabel = null;
        // viewModelShowActionsViewVisibleGone
        int viewModelShowActionsViewVisibleGone = 0;

        // 0xc covers a new view model (0x4) and a full invalidation (0x8). With a null view model
        // every string stays null and showActions stays false, so the texts below are cleared and
        // trackText is hidden.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewProductsLabel
                    viewModelViewProductsLabel = viewModel.getViewProductsLabel();
                    // read viewModel.showActions
                    viewModelShowActions = viewModel.getShowActions();
                    // read viewModel.contactUsLabel
                    viewModelContactUsLabel = viewModel.getContactUsLabel();
                    // read viewModel.verifyCancelMessage
                    viewModelVerifyCancelMessage = viewModel.getVerifyCancelMessage();
                    // read viewModel.callUsConfirmation
                    viewModelCallUsConfirmation = viewModel.getCallUsConfirmation();
                    // read viewModel.orderStatusText
                    viewModelOrderStatusText = viewModel.getOrderStatusText();
                    // read viewModel.addItemsButtonTitle
                    viewModelAddItemsButtonTitle = viewModel.getAddItemsButtonTitle();
                    // read viewModel.callUsLabel
                    viewModelCallUsLabel = viewModel.getCallUsLabel();
                    // read viewModel.noLabel
                    viewModelNoLabel = viewModel.getNoLabel();
                    // read viewModel.yesLabel
                    viewModelYesLabel = viewModel.getYesLabel();
                    // read viewModel.cancelButtonLabel
                    viewModelCancelButtonLabel = viewModel.getCancelButtonLabel();
                }
            // Records in the local copy of the flags which visibility branch was taken: 0x20 for
            // true, 0x10 for false.
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelShowActions) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.showActions
                viewModelShowActionsViewVisibleGone = ((viewModelShowActions) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners and watchers are attached only on a full invalidation, not on every
        // setViewModel. They stay correct because each one reads mViewModel when it fires.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionButton.setOnClickListener(actionButtonClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actionButton, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, actionButtonandroidTextAttrChanged);
            this.headerLayout.setOnClickListener(headerLayoutClickListener);
            this.titleText.setOnClickListener(titleTextClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subtitleText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subtitleTextandroidTextAttrChanged);
            this.statusText.setOnClickListener(statusTextClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.statusText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, statusTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.priceText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, priceTextandroidTextAttrChanged);
            this.amountText.setOnClickListener(amountTextClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, amountTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.deliveryText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, deliveryTextandroidTextAttrChanged);
            this.etaText.setOnClickListener(etaTextClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etaText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etaTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressTextandroidTextAttrChanged);
            this.trackText.setOnClickListener(trackTextClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.trackText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, trackTextandroidTextAttrChanged);
            this.footerLayout.setOnClickListener(footerLayoutClickListener);
            this.bottomLayout.setOnClickListener(bottomLayoutClickListener);
            this.helpLayout.setOnClickListener(helpLayoutClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reorderText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, reorderTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when its text already
            // equals the new value, so an unchanged property neither resets the cursor nor fires
            // the watcher again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, viewModelAddItemsButtonTitle);
            // noLabel fills both titleText here and amountText below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelNoLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelCallUsConfirmation);
            // yesLabel fills both statusText here and etaText below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelYesLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelCallUsLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, viewModelNoLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryText, viewModelVerifyCancelMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etaText, viewModelYesLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, viewModelCancelButtonLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, viewModelViewProductsLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackText, viewModelOrderStatusText);
            // Only trackText changes visibility, and it follows showActions.
            this.trackText.setVisibility(viewModelShowActionsViewVisibleGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reorderText, viewModelContactUsLabel);
        }
        // The included bindings run after this binding's own views on every pass, whichever flags
        // were set.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(detailsClientBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted, and the object is cast to OrderStatusV3ViewModel, so a
        // different type throws ClassCastException. Any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (com.dradavo.instashop.BR.viewModel == variableId) {
            setViewModel((com.dradavo.instashop.orderStatus.viewModel.OrderStatusV3ViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
