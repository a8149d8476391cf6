/*
 * Maps the client details layout into its binding. The static table gives fourteen view ids slots
 * 1 to 14, mapBindings fills a 15-slot array with the root at slot 0, and the private constructor
 * casts each slot to the type the parent expects. Nothing is bound from data, so the dirty flag is
 * the only state: invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings resets it to zero.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.R;

/**
 * Layout without expressions; the dirty flag only tracks requested rebinds.
 */
public class ListItemOrderDetailsClientBindingImpl extends ListItemOrderDetailsClientBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clientAddressLabel, 1);
    sViewsWithIds.put(R.id.clientAddressValue, 2);
    sViewsWithIds.put(R.id.clientCityLabel, 3);
    sViewsWithIds.put(R.id.clientCityValue, 4);
    sViewsWithIds.put(R.id.clientCountryLabel, 5);
    sViewsWithIds.put(R.id.clientEmailLabel, 6);
    sViewsWithIds.put(R.id.clientEmailValue, 7);
    // Slot 8 is the only LinearLayout among these ids, and the constructor casts it that way.
    // Moving it to another slot without changing that cast would throw ClassCastException when the
    // binding is built.
    sViewsWithIds.put(R.id.clientInfoContainer, 8);
    sViewsWithIds.put(R.id.clientNameLabel, 9);
    sViewsWithIds.put(R.id.clientNotesLabel, 10);
    sViewsWithIds.put(R.id.clientPhoneLabel, 11);
    sViewsWithIds.put(R.id.clientPhoneValue, 12);
    sViewsWithIds.put(R.id.clientZipLabel, 13);
    sViewsWithIds.put(R.id.clientZipValue, 14);
  }

  @NonNull
  private final LinearLayout mRootLayout;
  private long mDirtyFlags = -1L;

  public ListItemOrderDetailsClientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 15 is one more than the highest slot, covering the root at 0. A smaller count would
    // leave no array room for slot 14.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ListItemOrderDetailsClientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14]);
    this.mRootLayout = (LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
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
