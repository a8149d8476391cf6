/*
 * Binds the order-status layout to an OrderStatusWithMapViewModel in both directions. View-model
 * values flow into fifteen text views, edits to those views flow back through
 * InverseBindingListener objects, and clicks on ten views are routed by numeric id to view-model
 * methods. Pending work is kept as bits in mDirtyFlags: setViewModel and onFieldChange set bits,
 * requestRebind schedules executeBindings, and executeBindings takes and clears the bits under the
 * object lock before it touches any view. The constructor's invalidateAll sets bit 0x10, so the
 * first pass installs every click listener and text watcher and reads every value. Later passes
 * update only the views whose source changed.
 */
package com.dradavo.instashop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dradavo.instashop.R;
import com.dradavo.instashop.generated.callback.OnClickListener;
import com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel;

public class OrderStatusWithMapBindingImpl extends OrderStatusWithMapBinding implements OnClickListener.Listener {
  /**
   * No other binding layouts are included, so mapBindings has no nested bindings to create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views without a binding expression are found by resource id. This table gives each one its
   * slot in the bindings array, 21 to 34, after slots 0 to 20, which hold the root and the views
   * that carry expressions.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Kept privately because the base class has no field for it; a click runs finishActivity through
   * listener id 1.
   */
  @NonNull
  private final ImageView backImage;

  /**
   * Shows minutesShortText and writes edits back with setMinutesShortText; it has no public field.
   */
  @NonNull
  private final TextView subtitleText;

  /**
   * Each click listener wraps this binding with a fixed id, and a click calls
   * _internalCallbackOnClick with that id, which picks the view-model method. This one is id 10
   * (openRateAndTip) and is attached to priceText.
   */
  @Nullable
  private final View.OnClickListener rateClickListener;

  /**
   * Id 6, onNoClicked; attached to statusText.
   */
  @Nullable
  private final View.OnClickListener noClickListener;

  /**
   * Id 1, finishActivity; attached to backImage.
   */
  @Nullable
  private final View.OnClickListener finishClickListener;

  /**
   * Id 7, onCallClicked; attached to callUsLayout.
   */
  @Nullable
  private final View.OnClickListener callClickListener;

  /**
   * Id 4, onCancelClicked; attached to cancelLayout.
   */
  @Nullable
  private final View.OnClickListener cancelClickListener;

  /**
   * Id 8, openReportIssue; attached to reportIssueLayout.
   */
  @Nullable
  private final View.OnClickListener reportIssueClickListener;

  /**
   * Id 3, onViewProductsClicked; attached to nameText.
   */
  @Nullable
  private final View.OnClickListener viewProductsClickListener;

  /**
   * Id 9, openOrderDetails; attached to orderDetailsLayout.
   */
  @Nullable
  private final View.OnClickListener orderDetailsClickListener;

  /**
   * Id 5, onYesClicked; attached to dateText.
   */
  @Nullable
  private final View.OnClickListener yesClickListener;

  /**
   * Id 2, onContactClicked; attached to titleText.
   */
  @Nullable
  private final View.OnClickListener contactClickListener;

  /**
   * Runs after titleText's text changes, through the watcher installed in executeBindings, and
   * writes the new text with setNoText. dateText writes the same property, so the two views share
   * one value.
   */
  private InverseBindingListener titleTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String titleTextandroidTextget = TextViewBindingAdapter.getTextString(titleText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      // The view model is read at edit time. When it is null, the edit stays in the view and
      // nothing is written back; every listener below follows the same rule.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setNoText(((java.lang.String) titleTextandroidTextget));
      }
    }
  };
  /**
   * Writes addressText edits into callUsConfirmationText, the value executeBindings shows in this
   * view.
   */
  private InverseBindingListener addressTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String addressTextandroidTextget = TextViewBindingAdapter.getTextString(addressText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setCallUsConfirmationText(((java.lang.String) addressTextandroidTextget));
      }
    }
  };
  /**
   * Writes nameText edits with setYesText; statusText writes the same property.
   */
  private InverseBindingListener nameTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String nameTextandroidTextget = TextViewBindingAdapter.getTextString(nameText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setYesText(((java.lang.String) nameTextandroidTextget));
      }
    }
  };
  /**
   * Writes emailText edits into callUsText.
   */
  private InverseBindingListener emailTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String emailTextandroidTextget = TextViewBindingAdapter.getTextString(emailText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setCallUsText(((java.lang.String) emailTextandroidTextget));
      }
    }
  };
  /**
   * Second writer of noText, alongside titleText.
   */
  private InverseBindingListener dateTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String dateTextandroidTextget = TextViewBindingAdapter.getTextString(dateText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setNoText(((java.lang.String) dateTextandroidTextget));
      }
    }
  };
  /**
   * Writes timeText edits into verifyCancelText.
   */
  private InverseBindingListener timeTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String timeTextandroidTextget = TextViewBindingAdapter.getTextString(timeText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setVerifyCancelText(((java.lang.String) timeTextandroidTextget));
      }
    }
  };
  /**
   * Second writer of yesText, alongside nameText.
   */
  private InverseBindingListener statusTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String statusTextandroidTextget = TextViewBindingAdapter.getTextString(statusText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setYesText(((java.lang.String) statusTextandroidTextget));
      }
    }
  };
  /**
   * Writes noteText edits into cancelButtonText.
   */
  private InverseBindingListener noteTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String noteTextandroidTextget = TextViewBindingAdapter.getTextString(noteText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setCancelButtonText(((java.lang.String) noteTextandroidTextget));
      }
    }
  };
  /**
   * Writes priceText edits into orderStatusText.
   */
  private InverseBindingListener priceTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String priceTextandroidTextget = TextViewBindingAdapter.getTextString(priceText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setOrderStatusText(((java.lang.String) priceTextandroidTextget));
      }
    }
  };
  /**
   * Writes totalText edits into viewProductsText.
   */
  private InverseBindingListener totalTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String totalTextandroidTextget = TextViewBindingAdapter.getTextString(totalText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setViewProductsText(((java.lang.String) totalTextandroidTextget));
      }
    }
  };
  /**
   * Writes subtitleText edits into minutesShortText.
   */
  private InverseBindingListener subtitleTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String subtitleTextandroidTextget = TextViewBindingAdapter.getTextString(subtitleText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setMinutesShortText(((java.lang.String) subtitleTextandroidTextget));
      }
    }
  };
  /**
   * Unlike the plain string setters above, this writes into the view model's subtitle
   * ObservableField. Both the view model and the field must be non-null, or the edit is dropped.
   * Setting the field notifies its callbacks, which marks bit 0x4 and rebinds prescriptionText
   * from the same field.
   */
  private InverseBindingListener prescriptionTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String prescriptionTextandroidTextget = TextViewBindingAdapter.getTextString(prescriptionText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.subtitle != null
      boolean viewModelSubtitleJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;
      // viewModel.subtitle
      androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        // The field is fetched again on each edit, so the text goes to whatever field the current
        // view model returns.
        viewModelSubtitle = viewModel.getSubtitleField();

        viewModelSubtitleJavaLangObjectNull = (viewModelSubtitle) != (null);
        if (viewModelSubtitleJavaLangObjectNull) {



          viewModelSubtitle.set(prescriptionTextandroidTextget);
        }
      }
    }
  };
  /**
   * Writes codeText edits into contactUsText.
   */
  private InverseBindingListener codeTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String codeTextandroidTextget = TextViewBindingAdapter.getTextString(codeText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModel.setContactUsText(((java.lang.String) codeTextandroidTextget));
      }
    }
  };
  /**
   * Writes etaText edits into the view model's title field; a change there marks bit 0x1 and
   * rebinds etaText.
   */
  private InverseBindingListener etaTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String etaTextandroidTextget = TextViewBindingAdapter.getTextString(etaText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.title != null
      boolean viewModelTitleJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;
      // viewModel.title
      androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelTitle = viewModel.getTitleField();

        viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
        if (viewModelTitleJavaLangObjectNull) {



          viewModelTitle.set(etaTextandroidTextget);
        }
      }
    }
  };
  /**
   * Writes distanceText edits into the footer field; a change there marks bit 0x2 and rebinds
   * distanceText.
   */
  private InverseBindingListener distanceTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String distanceTextandroidTextget = TextViewBindingAdapter.getTextString(distanceText);
      // viewModel.footer != null
      boolean viewModelFooterJavaLangObjectNull = false;
      // viewModel
      com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;
      // viewModel.footer
      androidx.databinding.ObservableField<java.lang.String> viewModelFooter = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelFooter = viewModel.getFooterField();

        viewModelFooterJavaLangObjectNull = (viewModelFooter) != (null);
        if (viewModelFooterJavaLangObjectNull) {



          viewModelFooter.set(distanceTextandroidTextget);
        }
      }
    }
  };
  /**
   * Root view of the layout, taken from slot 0 of the bindings array.
   */
  @NonNull
  private final RelativeLayout headerLayout;


  /**
   * Bits: 0x1 title field, 0x2 footer field, 0x4 subtitle field, 0x8 view model replaced or wholly
   * changed, 0x10 full rebind. It starts with every bit set, so the binding counts as pending
   * until the constructor's invalidateAll narrows it to 0x10. Every later read and write holds the
   * lock on this object.
   */
  private long mDirtyFlags = -1L;

  static {
    // Keys are layout ids; mapBindings finds each one in the inflated tree and stores the view at
    // the paired index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.line, 21);
    sViewsWithIds.put(R.id.dotted_line0, 22);
    sViewsWithIds.put(R.id.divider, 23);
    sViewsWithIds.put(R.id.call_layout, 24);
    sViewsWithIds.put(R.id.details_layout, 25);
    sViewsWithIds.put(R.id.dotted_line1, 26);
    sViewsWithIds.put(R.id.dot1, 27);
    sViewsWithIds.put(R.id.date_layout, 28);
    sViewsWithIds.put(R.id.dot2, 29);
    sViewsWithIds.put(R.id.dot3, 30);
    sViewsWithIds.put(R.id.time_layout, 31);
    sViewsWithIds.put(R.id.dot4, 32);
    sViewsWithIds.put(R.id.dot5, 33);
    sViewsWithIds.put(R.id.dot6, 34);
  }

  /**
   * Walks the inflated tree once with mapBindings and fills a 35-slot array, indices 0 to 34. The
   * private constructor then casts each slot into a typed field, so every slot must hold the view
   * type the layout declares there.
   */
  public OrderStatusWithMapBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }

  private OrderStatusWithMapBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments are picked by slot. For example, callLayout comes from slot 24, the index
    // sViewsWithIds paired with R.id.call_layout.
    super(bindingComponent, root, 4
        , (RelativeLayout) bindings[24]
        , (ImageView) bindings[23]
        , (RelativeLayout) bindings[9]
        , (AppCompatTextView) bindings[7]
        , (LinearLayout) bindings[28]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[12]
        , (LinearLayout) bindings[31]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[13]
        , (AppCompatTextView) bindings[15]
        , (AppCompatTextView) bindings[20]
        , (AppCompatTextView) bindings[19]
        , (LinearLayout) bindings[26]
        , (RelativeLayout) bindings[22]
        , (ImageView) bindings[29]
        , (ImageView) bindings[32]
        , (ImageView) bindings[34]
        , (ImageView) bindings[33]
        , (TextView) bindings[4]
        , (RelativeLayout) bindings[30]
        , (RelativeLayout) bindings[14]
        , (RelativeLayout) bindings[18]
        , (RelativeLayout) bindings[27]
        , (RelativeLayout) bindings[16]
        , (RelativeLayout) bindings[25]
        , (AppCompatTextView) bindings[17]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        , (RelativeLayout) bindings[21]
        );
    // Each view that mapBindings located through its tag has that tag cleared once it is mapped.
    this.cancelLayout.setTag(null);
    this.titleText.setTag(null);
    this.addressText.setTag(null);
    this.nameText.setTag(null);
    this.emailText.setTag(null);
    this.dateText.setTag(null);
    this.timeText.setTag(null);
    this.statusText.setTag(null);
    this.noteText.setTag(null);
    this.priceText.setTag(null);
    this.totalText.setTag(null);
    // Slots 0, 1 and 5 hold views with no field in the base class, so they are cast and stored
    // here.
    this.headerLayout = (RelativeLayout) bindings[0];
    this.headerLayout.setTag(null);
    this.backImage = (android.widget.ImageView) bindings[1];
    this.backImage.setTag(null);
    this.subtitleText = (android.widget.TextView) bindings[5];
    this.subtitleText.setTag(null);
    this.prescriptionText.setTag(null);
    this.callUsLayout.setTag(null);
    this.orderDetailsLayout.setTag(null);
    this.reportIssueLayout.setTag(null);
    this.codeText.setTag(null);
    this.etaText.setTag(null);
    this.distanceText.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // listeners
    rateClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 10);
    // The ids given here must match the cases in _internalCallbackOnClick; an id with no case does
    // nothing when clicked.
    noClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 6);
    finishClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 1);
    callClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 7);
    cancelClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 4);
    reportIssueClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 8);
    viewProductsClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 3);
    orderDetailsClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 9);
    yesClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 5);
    contactClickListener = new com.dradavo.instashop.generated.callback.OnClickListener(this, 2);
    // Sets the full-rebind bit and schedules the first pass, which installs all listeners and
    // watchers.
    invalidateAll();
  }

  /**
   * Assigns 0x10 instead of ORing it, yet nothing pending is lost. Every mask executeBindings
   * tests includes 0x10, so all values are re-read and all listeners re-installed.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  /**
   * True whenever any dirty bit is set, from a change until the executeBindings pass that clears
   * the bits.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * updateRegistration comes first, so the old view model stops reporting into local id 3 and the
   * new one, if not null, starts. Bit 0x8 then makes the next pass re-read every view-model value
   * and re-register the three observable fields.
   */
  @Override
  public void setViewModel(@Nullable OrderStatusWithMapViewModel ViewModel) {
    updateRegistration(3, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  /**
   * Routes a change from a registered observable by local id: 0 is the title field, 1 the footer
   * field, 2 the subtitle field and 3 the view model. A true result lets the base class request a
   * rebind; any other id returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelFooter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModel((com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0, the all-properties id an ObservableField reports when set, marks bit 0x1; any
   * other id returns false and marks nothing.
   */
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same rule as the title, marking bit 0x2 so distanceText is rebound.
   */
  private boolean onChangeViewModelFooter(androidx.databinding.ObservableField<java.lang.String> ViewModelFooter, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same rule, marking bit 0x4 so prescriptionText is rebound.
   */
  private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Only a whole-object change (field id 0) sets bit 0x8. A notification for one named property
   * returns false, so the plain string getters are re-read only after such a whole change,
   * setViewModel or invalidateAll.
   */
  private boolean onChangeViewModel(OrderStatusWithMapViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * Takes and clears the dirty bits under the lock, so a change arriving during this pass sets
   * fresh bits for another pass instead of being lost. Values are read first, then written to
   * views block by block, each guarded by its sources' bits. Example: footer.set() marks 0x2,
   * which matches only masks 0x1f and 0x1a, so only distanceText is updated. setViewModel marks
   * 0x8, which matches 0x18, 0x19, 0x1a and 0x1c, so every value is re-read.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelViewProductsText = null;
    boolean viewModelRatingAvailable = false;
    java.lang.String viewModelContactUsText = null;
    java.lang.String viewModelVerifyCancelText = null;
    java.lang.String viewModelCallUsConfirmationText = null;
    ObservableField<String> viewModelFooter = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    java.lang.String viewModelOrderStatusText = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
    java.lang.String viewModelCallUsText = null;
    java.lang.String viewModelNoText = null;
    java.lang.String viewModelYesText = null;
    java.lang.String viewModelCancelButtonText = null;
    int viewModelRatingAvailableViewVISIBLEViewINVISIBLE = 0;
    java.lang.String viewModelMinutesShortText = null;
    // Read once, so the whole pass works from one instance.
    com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;
    java.lang.String viewModelTitleGet = null;
    java.lang.String viewModelFooterGet = null;
    java.lang.String viewModelSubtitleGet = null;

    // 0x1f covers bits 0x1 through 0x10, so values are read only when some source changed.
    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x18 means the view model changed or a full rebind was asked for; every plain string and
      // ratingAvailable are read together.
      if ((dirtyFlags & 0x18L) != 0) {

            // With a null view model, every string stays null and ratingAvailable stays false. The
            // views below are then cleared and priceText is made invisible.
            if (viewModel != null) {
              // read viewModel.viewProductsText
              viewModelViewProductsText = viewModel.getViewProductsText();
              // read viewModel.ratingAvailable
              viewModelRatingAvailable = viewModel.isRatingAvailable();
              // read viewModel.contactUsText
              viewModelContactUsText = viewModel.getContactUsText();
              // read viewModel.verifyCancelText
              viewModelVerifyCancelText = viewModel.getVerifyCancelText();
              // read viewModel.callUsConfirmationText
              viewModelCallUsConfirmationText = viewModel.getCallUsConfirmationText();
              // read viewModel.orderStatusText
              viewModelOrderStatusText = viewModel.getOrderStatusText();
              // read viewModel.callUsText
              viewModelCallUsText = viewModel.getCallUsText();
              // read viewModel.noText
              viewModelNoText = viewModel.getNoText();
              // read viewModel.yesText
              viewModelYesText = viewModel.getYesText();
              // read viewModel.cancelButtonText
              viewModelCancelButtonText = viewModel.getCancelButtonText();
              // read viewModel.minutesShortText
              viewModelMinutesShortText = viewModel.getMinutesShortText();
            }


            // Bit 0x40 records that ratingAvailable was true and 0x20 that it was false; both are
            // set only in the local copy of the flags.
            if ((dirtyFlags & 0x18L) != 0) {
                if(viewModelRatingAvailable) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read viewModel.ratingAvailable ? View.VISIBLE : View.INVISIBLE
            viewModelRatingAvailableViewVISIBLEViewINVISIBLE = viewModelRatingAvailable ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // 0x19 means the title field reported a change, the view model changed, or a full rebind
        // was asked for.
        if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitleField();
            }
            // Registering even a null field unhooks the field of a previous view model, so an old
            // field stops marking bit 0x1.
            updateRegistration(0, viewModelTitle);


            if (viewModelTitle != null) {
                // read viewModel.title.get()
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        // Same pattern for the footer under 0x1a, at local id 1.
        if ((dirtyFlags & 0x1aL) != 0) {

            if (viewModel != null) {
                // read viewModel.footer
                viewModelFooter = viewModel.getFooterField();
            }
            updateRegistration(1, viewModelFooter);


            if (viewModelFooter != null) {
                // read viewModel.footer.get()
                viewModelFooterGet = viewModelFooter.get();
            }
        }
        // Same pattern for the subtitle under 0x1c, at local id 2.
        if ((dirtyFlags & 0x1cL) != 0) {

            if (viewModel != null) {
                // read viewModel.subtitle
                viewModelSubtitle = viewModel.getSubtitleField();
            }
            updateRegistration(2, viewModelSubtitle);


            if (viewModelSubtitle != null) {
                // read viewModel.subtitle.get()
                viewModelSubtitleGet = viewModelSubtitle.get();
            }
        }
    }
    // one-time setup of click handlers and two-way text watchers after invalidateAll()
    if ((dirtyFlags & 0x10L) != 0) {

        // These listeners read mViewModel only when fired, not when installed, so they need
        // installing only on a full rebind; a later setViewModel doesn't redo this block.
        this.cancelLayout.setOnClickListener(cancelClickListener);
        this.titleText.setOnClickListener(contactClickListener);
        // Each setTextWatcher call hooks only the after-change inverse listener; the before and
        // on-change slots are null.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleText, null, null, null, titleTextandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressText, null, null, null, addressTextandroidTextAttrChanged);
        this.nameText.setOnClickListener(viewProductsClickListener);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameText, null, null, null, nameTextandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailText, null, null, null, emailTextandroidTextAttrChanged);
        this.dateText.setOnClickListener(yesClickListener);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dateText, null, null, null, dateTextandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.timeText, null, null, null, timeTextandroidTextAttrChanged);
        this.statusText.setOnClickListener(noClickListener);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.statusText, null, null, null, statusTextandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteText, null, null, null, noteTextandroidTextAttrChanged);
        this.priceText.setOnClickListener(rateClickListener);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.priceText, null, null, null, priceTextandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalText, null, null, null, totalTextandroidTextAttrChanged);
        this.backImage.setOnClickListener(finishClickListener);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subtitleText, null, null, null, subtitleTextandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.prescriptionText, null, null, null, prescriptionTextandroidTextAttrChanged);
        this.callUsLayout.setOnClickListener(callClickListener);
        this.orderDetailsLayout.setOnClickListener(orderDetailsClickListener);
        this.reportIssueLayout.setOnClickListener(reportIssueClickListener);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeText, null, null, null, codeTextandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etaText, null, null, null, etaTextandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.distanceText, null, null, null, distanceTextandroidTextAttrChanged);
    }
    // titleText and dateText both show noText, and nameText and statusText both show yesText.
    if ((dirtyFlags & 0x18L) != 0) {

        // TextViewBindingAdapter.setText leaves a view alone when its text is unchanged, so a
        // value just written back by an inverse listener doesn't restart the watcher.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelNoText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, viewModelCallUsConfirmationText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelYesText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, viewModelCallUsText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelNoText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelVerifyCancelText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelYesText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, viewModelCancelButtonText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelOrderStatusText);
        // INVISIBLE rather than GONE, so priceText keeps its space in the layout while
        // ratingAvailable is false.
        this.priceText.setVisibility(viewModelRatingAvailableViewVISIBLEViewINVISIBLE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, viewModelViewProductsText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelMinutesShortText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, viewModelContactUsText);
    }
    // prescriptionText shows the subtitle field's current value, or null when the field or view
    // model is missing.
    if ((dirtyFlags & 0x1cL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.prescriptionText, viewModelSubtitleGet);
    }
    // etaText follows the title field.
    if ((dirtyFlags & 0x19L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etaText, viewModelTitleGet);
    }
    // distanceText follows the footer field.
    if ((dirtyFlags & 0x1aL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, viewModelFooterGet);
    }
  }

  /**
   * Each OnClickListener calls this with its id. mViewModel is read at click time, so a click
   * while it is null does nothing. Ids 1 to 10 each map to one view-model method, and any other id
   * matches no case.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackView) {
    // viewModel
    com.dradavo.instashop.orderStatus.viewModel.OrderStatusWithMapViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull2 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull3 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull4 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull5 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull6 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull7 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull8 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull9 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull10 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull11 = false;



    switch (sourceId) {
      case 1: {
        // viewModel != null
        viewModelJavaLangObjectNull11 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull11) {


          viewModel.finishActivity();
        }
        break;
      }
      case 2: {
        // viewModel != null
        viewModelJavaLangObjectNull10 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull10) {


          viewModel.onContactClicked();
        }
        break;
      }
      case 3: {
        // viewModel != null
        viewModelJavaLangObjectNull9 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull9) {


          viewModel.onViewProductsClicked();
        }
        break;
      }
      case 4: {
        // viewModel != null
        viewModelJavaLangObjectNull8 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull8) {


          viewModel.onCancelClicked();
        }
        break;
      }
      case 5: {
        // viewModel != null
        viewModelJavaLangObjectNull7 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull7) {


          viewModel.onYesClicked();
        }
        break;
      }
      case 6: {
        // viewModel != null
        viewModelJavaLangObjectNull6 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull6) {


          viewModel.onNoClicked();
        }
        break;
      }
      case 7: {
        // viewModel != null
        viewModelJavaLangObjectNull5 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull5) {


          viewModel.onCallClicked();
        }
        break;
      }
      case 8: {
        // viewModel != null
        viewModelJavaLangObjectNull4 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull4) {


          viewModel.openReportIssue();
        }
        break;
      }
      case 9: {
        // viewModel != null
        viewModelJavaLangObjectNull3 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull3) {


          viewModel.openOrderDetails();
        }
        break;
      }
      case 10: {
        // viewModel != null
        viewModelJavaLangObjectNull2 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull2) {


          viewModel.openRateAndTip();
        }
        break;
      }
    }
  }

    /**
     * Accepts only BR.viewModel and returns false for any other id, telling the caller the
     * variable isn't part of this layout. A value of the wrong type fails with ClassCastException
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.dradavo.instashop.BR.viewModel == variableId) {
            setViewModel((OrderStatusWithMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
