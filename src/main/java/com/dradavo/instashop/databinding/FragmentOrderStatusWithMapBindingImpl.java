package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps the views of fragment_order_status_with_map.xml by id; the view model is kept for the screen.
 */
public class FragmentOrderStatusWithMapBindingImpl extends FragmentOrderStatusWithMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradavo.instashop.R.id.mapView, 1);
        sViewsWithIds.put(com.dradavo.instashop.R.id.minutesText, 2);
        sViewsWithIds.put(com.dradavo.instashop.R.id.loadingIndicator, 3);
        sViewsWithIds.put(com.dradavo.instashop.R.id.giveATipLabel, 4);
        sViewsWithIds.put(com.dradavo.instashop.R.id.callButton, 5);
        sViewsWithIds.put(com.dradavo.instashop.R.id.callConfirmButton, 6);
        sViewsWithIds.put(com.dradavo.instashop.R.id.callDismissButton, 7);
        sViewsWithIds.put(com.dradavo.instashop.R.id.cancelOrderButton, 8);
        sViewsWithIds.put(com.dradavo.instashop.R.id.confirmCancelButton, 9);
        sViewsWithIds.put(com.dradavo.instashop.R.id.abortCancelButton, 10);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public FragmentOrderStatusWithMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentOrderStatusWithMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.gms.maps.MapView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (android.widget.ProgressBar) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatButton) bindings[5], (androidx.appcompat.widget.AppCompatButton) bindings[6], (androidx.appcompat.widget.AppCompatButton) bindings[7], (androidx.appcompat.widget.AppCompatButton) bindings[8], (androidx.appcompat.widget.AppCompatButton) bindings[9], (androidx.appcompat.widget.AppCompatButton) bindings[10]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.dradavo.instashop.BR.viewModel == variableId) {
            setViewModel((com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(com.dradavo.instashop.BR.viewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
