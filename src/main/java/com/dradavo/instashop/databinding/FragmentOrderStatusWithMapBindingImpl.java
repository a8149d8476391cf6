/*
 * Ties the order status screen to OrderStatusWithMapViewModel through a dirty bit mask.
 * invalidateAll, setViewModel and changes of the observed minutes field each set bits, and
 * requestRebind schedules executeBindings. executeBindings takes and clears the mask under the
 * lock, then rewrites only the parts those bits cover. Clicks travel from shared listener objects,
 * one per id, back into _internalCallbackOnClick, which calls the current view model.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps the views of fragment_order_status_with_map.xml by id and binds the view model: the minutes (observed), the
 * buttons' texts and clicks, the tip label.
 */
public class FragmentOrderStatusWithMapBindingImpl extends FragmentOrderStatusWithMapBinding implements com.dradavo.instashop.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 must match the casts in the private constructor; slot 0 is the root.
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

    // 0x1: viewModel.minutes changed, 0x2: view model set, 0x4: first pass (listeners); non-zero while bindings are pending
    private long mDirtyFlags = -1L;
    // Click ids 1 to 7: call, call confirmed, call dismissed, cancel, cancel confirmed, cancel aborted, tip
    private final View.OnClickListener[] clickCallbacks = new View.OnClickListener[8];

    public FragmentOrderStatusWithMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 11 slots: the root plus the ten mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentOrderStatusWithMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves one observable slot, used for viewModel.minutes.
        super(bindingComponent, root, 1, (com.google.android.gms.maps.MapView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (android.widget.ProgressBar) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatButton) bindings[5], (androidx.appcompat.widget.AppCompatButton) bindings[6], (androidx.appcompat.widget.AppCompatButton) bindings[7], (androidx.appcompat.widget.AppCompatButton) bindings[8], (androidx.appcompat.widget.AppCompatButton) bindings[9], (androidx.appcompat.widget.AppCompatButton) bindings[10]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Slot 0 stays null so that each array index equals its click id; each listener reports
        // its id back to _internalCallbackOnClick.
        for (int id = 1; id < clickCallbacks.length; id++) clickCallbacks[id] = new com.dradavo.instashop.generated.callback.OnClickListener(this, id);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x4 alone redoes everything: it falls inside the 0x7 minutes mask and the
            // 0x6 text mask, and it also selects the listener step.
            mDirtyFlags = 0x4L;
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
        // Only BR.viewModel is accepted; a variable of another type makes the cast throw
        // ClassCastException.
        if (com.dradavo.instashop.BR.viewModel == variableId) {
            setViewModel((com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel) {
        // The field is written before the flag, so the scheduled pass reads the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x2 falls in both the 0x7 and 0x6 masks, so the next pass re-registers minutes and
            // rewrites the texts without reinstalling listeners.
            mDirtyFlags |= 0x2L;
        }
        // Lets anything observing this binding as an Observable learn that viewModel changed.
        notifyPropertyChanged(com.dradavo.instashop.BR.viewModel);
        super.requestRebind();
    }

    /** Local field 0 is viewModel.minutes: any change of it rebinds the minutes. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change of slot 0 counts; returning true lets the base class request
        // a rebind.
        if (localFieldId == 0 && fieldId == com.dradavo.instashop.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and cleared together under the lock, so bits set by another
            // thread during this pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
        com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelMinutes = null;
        // For example, a minutes change alone gives 0x1, which passes this test but fails the 0x4
        // and 0x6 tests, so only the minutes text is rewritten.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelMinutes = viewModel.getMinutes();
            }
            // Called even with null: it moves observation of slot 0 to the current minutes field,
            // or drops it, so a replaced view model's field no longer triggers rebinds.
            updateRegistration(0, viewModelMinutes);
            // With no view model or no field, the text becomes null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minutesText, viewModelMinutes != null ? viewModelMinutes.get() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Index 0 is null so indices match click ids: 1 callButton, 2 callConfirmButton, 3
            // callDismissButton, 4 cancelOrderButton, 5 confirmCancelButton, 6 abortCancelButton,
            // 7 giveATipLabel.
            android.view.View[] clicked = {null, callButton, callConfirmButton, callDismissButton, cancelOrderButton, confirmCancelButton, abortCancelButton, giveATipLabel};
            for (int id = 1; id < clicked.length; id++) clicked[id].setOnClickListener(clickCallbacks[id]);
        }
        // With no view model this block is skipped, so the buttons keep whatever text they last
        // had.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callButton, viewModel.getCallUsText());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callConfirmButton, viewModel.getCallUsConfirmationText());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callDismissButton, viewModel.getNoText());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelOrderButton, viewModel.getCancelButtonText());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmCancelButton, viewModel.getYesText());
            // This is the same no text that the call dismiss button shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.abortCancelButton, viewModel.getNoText());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giveATipLabel, viewModel.getGiveATipText());
            // GONE rather than INVISIBLE, so the hidden label takes up no space.
            this.giveATipLabel.setVisibility(viewModel.getShowGiveATip() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /** Each click goes to the view model's handler of its id; a click with no view model does nothing. */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        // Case numbers are the ids the constructor gave the listeners, so they follow the view
        // order in executeBindings.
        switch (sourceId) {
            case 1: viewModel.onCallClicked(); break;
            case 2: viewModel.onContactClicked(); break;
            case 3: viewModel.onViewProductsClicked(); break;
            case 4: viewModel.onCancelClicked(); break;
            case 5: viewModel.onYesClicked(); break;
            case 6: viewModel.onNoClicked(); break;
            case 7: viewModel.openRateAndTip(); break;
        }
    }
}
