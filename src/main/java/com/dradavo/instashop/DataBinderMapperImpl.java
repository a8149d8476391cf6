/*
 * Turns a layout resource id and an inflated root view into the matching ViewDataBinding subclass,
 * and translates between layout tags and layout ids and between binding-variable ids and names,
 * for the androidx data binding library. getDataBinder first turns the R.layout id into a small
 * local int through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that int and checks that the
 * root's tag equals 'layout/<layout name>_0' before it constructs the binding: an untagged root or
 * a wrong tag throws, and an unmapped layout returns null. getLayoutId goes the other way, from
 * that same tag string back to the R.layout id, through the nested InnerLayoutIdLookup table, so
 * adding a layout means editing the constants, INTERNAL_LAYOUT_ID_LOOKUP, the switch and
 * InnerLayoutIdLookup together. collectDependencies names the library's base-adapter mapper as the
 * one other mapper this one depends on.
 */
package com.dradavo.instashop;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradavo.instashop.databinding.ActivityChooseCarBindingImpl;
import com.dradavo.instashop.databinding.ActivityPersonalDataBindingImpl;
import com.dradavo.instashop.databinding.ActivityEditCarBindingImpl;
import com.dradavo.instashop.databinding.ActivityMyCarsBindingImpl;
import com.dradavo.instashop.databinding.ActivityReturnProductWebBindingImpl;
import com.dradavo.instashop.databinding.ActivitySectionListBindingImpl;
import com.dradavo.instashop.databinding.LayoutSectionListToolbarBindingImpl;
import com.dradavo.instashop.databinding.PaymentsWebViewBindingImpl;
import com.dradavo.instashop.databinding.SuperStoreBannersBindingImpl;
import com.dradavo.instashop.databinding.SuperStoreLargeClientsBindingImpl;
import com.dradavo.instashop.databinding.SuperStoreMediumClientsBindingImpl;
import com.dradavo.instashop.databinding.ActiveOrdersActivityBindingImpl;
import com.dradavo.instashop.databinding.ActivityOtherShopsBindingImpl;
import com.dradavo.instashop.databinding.LayoutOtherShopsToolbarBindingImpl;
import com.dradavo.instashop.databinding.ActivityBarcodesScannerV2BindingImpl;
import com.dradavo.instashop.databinding.ActivityBasicToolbarBindingImpl;
import com.dradavo.instashop.databinding.ActivityCartBindingImpl;
import com.dradavo.instashop.databinding.ActivityConfirmationBindingImpl;
import com.dradavo.instashop.databinding.ActivityContactBindingImpl;
import com.dradavo.instashop.databinding.ActivityCustomOptionsV2BindingImpl;
import com.dradavo.instashop.databinding.ActivityCustomSelectionsBindingImpl;
import com.dradavo.instashop.databinding.ActivityDiscountsBindingImpl;
import com.dradavo.instashop.databinding.ActivityDynamicLinkChooseShopsBindingImpl;
import com.dradavo.instashop.databinding.ActivityGdprBindingImpl;
import com.dradavo.instashop.databinding.ActivityGdprafterLoginBindingImpl;
import com.dradavo.instashop.databinding.ActivityGenericWithContainerBindingImpl;
import com.dradavo.instashop.databinding.ActivityInvoiceDataBindingImpl;
import com.dradavo.instashop.databinding.ActivityLocationBindingImpl;
import com.dradavo.instashop.databinding.ActivityMainBindingImpl;
import com.dradavo.instashop.databinding.ActivityMultiSearchBindingImpl;
import com.dradavo.instashop.databinding.ActivityPartialSubstitutionBindingImpl;
import com.dradavo.instashop.databinding.ActivityQaRateBindingImpl;
import com.dradavo.instashop.databinding.ActivityScheduledBindingImpl;
import com.dradavo.instashop.databinding.ActivitySearchProductsBindingImpl;
import com.dradavo.instashop.databinding.ActivityShopSearchBindingImpl;
import com.dradavo.instashop.databinding.ActivitySplashBindingImpl;
import com.dradavo.instashop.databinding.ActivitySubmitSubsAndAddItemsConfirmationBindingImpl;
import com.dradavo.instashop.databinding.ActivityTabBarBindingImpl;
import com.dradavo.instashop.databinding.ActivityUserDocumentsBindingImpl;
import com.dradavo.instashop.databinding.ActivityWebviewBindingImpl;
import com.dradavo.instashop.databinding.BottomSheetDialogFragmentPaymentDeclinedBindingImpl;
import com.dradavo.instashop.databinding.CategoriesBannerCarouselV2BindingImpl;
import com.dradavo.instashop.databinding.CategoriesImpulseProductsViewV2BindingImpl;
import com.dradavo.instashop.databinding.CategoryListFragmentV2BindingImpl;
import com.dradavo.instashop.databinding.CategoryListItemForOneColumnV2BindingImpl;
import com.dradavo.instashop.databinding.CategoryListItemV2BindingImpl;
import com.dradavo.instashop.databinding.CoGroupMultiSelectBindingImpl;
import com.dradavo.instashop.databinding.CoGroupQuantityBindingImpl;
import com.dradavo.instashop.databinding.CoGroupSingleSelectBindingImpl;
import com.dradavo.instashop.databinding.CoGroupTextInputBindingImpl;
import com.dradavo.instashop.databinding.CoGroupTextsBindingImpl;
import com.dradavo.instashop.databinding.CoOptionMultiSelectChildItemBindingImpl;
import com.dradavo.instashop.databinding.CoOptionQuantityChildItemBindingImpl;
import com.dradavo.instashop.databinding.CoOptionSingleSelectChildItemBindingImpl;
import com.dradavo.instashop.databinding.CoOptionTextInputChildItemBindingImpl;
import com.dradavo.instashop.databinding.CoOptionTextsChildItemBindingImpl;
import com.dradavo.instashop.databinding.DialogFragmentNoReplacementsBindingImpl;
import com.dradavo.instashop.databinding.DialogFragmentSubstitutionQuantityBindingImpl;
import com.dradavo.instashop.databinding.FavFragmentSubCategoriesBindingImpl;
import com.dradavo.instashop.databinding.ActivityPaymentDetailsBindingImpl;
import com.dradavo.instashop.databinding.BarcodeShopsBindingImpl;
import com.dradavo.instashop.databinding.BarcodeScannerBindingImpl;
import com.dradavo.instashop.databinding.ReportMissingItemQuantityBindingImpl;
import com.dradavo.instashop.databinding.ActivityImagePreviewBindingImpl;
import com.dradavo.instashop.databinding.ReportMissingItemsBindingImpl;
import com.dradavo.instashop.databinding.FragmentAddCouponPopUpBindingImpl;
import com.dradavo.instashop.databinding.FragmentAdditionalProductsBindingImpl;
import com.dradavo.instashop.databinding.FragmentAppIntroBindingImpl;
import com.dradavo.instashop.databinding.FragmentBannerProductsBindingImpl;
import com.dradavo.instashop.databinding.FragmentCartBindingImpl;
import com.dradavo.instashop.databinding.FragmentCheckoutBindingImpl;
import com.dradavo.instashop.databinding.FragmentContactOrdersBindingImpl;
import com.dradavo.instashop.databinding.FragmentCreditCardsListBindingImpl;
import com.dradavo.instashop.databinding.FragmentCustomSelectionsBindingImpl;
import com.dradavo.instashop.databinding.FragmentDashboardBindingImpl;
import com.dradavo.instashop.databinding.FragmentDeliveryAddressesListBindingImpl;
import com.dradavo.instashop.databinding.FragmentDeliveryDetailsListBindingImpl;
import com.dradavo.instashop.databinding.FragmentDiscountsBindingImpl;
import com.dradavo.instashop.databinding.FragmentDiscountsIntroBindingImpl;
import com.dradavo.instashop.databinding.FragmentEditAddressDetailsBindingImpl;
import com.dradavo.instashop.databinding.FragmentEditCreditCardBindingImpl;
import com.dradavo.instashop.databinding.FragmentEditFlowerAddressDetailsBindingImpl;
import com.dradavo.instashop.databinding.FragmentFlowersMarketPlaceBindingImpl;
import com.dradavo.instashop.databinding.FragmentLocationMapBindingImpl;
import com.dradavo.instashop.databinding.FragmentMainBindingImpl;
import com.dradavo.instashop.databinding.FragmentMultiSearchBindingImpl;
import com.dradavo.instashop.databinding.FragmentMyAccountBindingImpl;
import com.dradavo.instashop.databinding.FragmentNearbyBindingImpl;
import com.dradavo.instashop.databinding.FragmentNoDeliveryAddressestBindingImpl;
import com.dradavo.instashop.databinding.FragmentNoInternetBindingImpl;
import com.dradavo.instashop.databinding.FragmentNotAvailableAreaBindingImpl;
import com.dradavo.instashop.databinding.FragmentOpenCategoryBindingImpl;
import com.dradavo.instashop.databinding.FragmentOrderDetailsBindingImpl;
import com.dradavo.instashop.databinding.FragmentOrderHistoryBindingImpl;
import com.dradavo.instashop.databinding.FragmentOrderHistoryPagerBindingImpl;
import com.dradavo.instashop.databinding.FragmentOrderHistoryPopUpBindingImpl;
import com.dradavo.instashop.databinding.FragmentPartialSubstitutionBindingImpl;
import com.dradavo.instashop.databinding.FragmentPersonalDetailsBindingImpl;
import com.dradavo.instashop.databinding.FragmentProductsBindingImpl;
import com.dradavo.instashop.databinding.FragmentScheduledBindingImpl;
import com.dradavo.instashop.databinding.FragmentSettingsBindingImpl;
import com.dradavo.instashop.databinding.FragmentShopSearchBindingImpl;
import com.dradavo.instashop.databinding.FragmentShopsBindingImpl;
import com.dradavo.instashop.databinding.FragmentSimpleOrderDetailsBindingImpl;
import com.dradavo.instashop.databinding.FragmentSliderPopUpSelectionBindingImpl;
import com.dradavo.instashop.databinding.FragmentSplashBindingImpl;
import com.dradavo.instashop.databinding.FragmentSubCategoriesBindingImpl;
import com.dradavo.instashop.databinding.FragmentSubstitutionCompletedBindingImpl;
import com.dradavo.instashop.databinding.FragmentSuperStoreBindingImpl;
import com.dradavo.instashop.databinding.FragmentTabbedMarketplaceBindingImpl;
import com.dradavo.instashop.databinding.FragmentUserDocumentsBindingImpl;
import com.dradavo.instashop.databinding.GdprFragmentBindingImpl;
import com.dradavo.instashop.databinding.LayoutCartHeaderBindingImpl;
import com.dradavo.instashop.databinding.LayoutEmptyOrderHistoryBindingImpl;
import com.dradavo.instashop.databinding.LayoutInfoViewBindingImpl;
import com.dradavo.instashop.databinding.LayoutInvoiceHeaderBindingImpl;
import com.dradavo.instashop.databinding.LayoutSearchViewBindingImpl;
import com.dradavo.instashop.databinding.LayoutToolbarBasicBindingImpl;
import com.dradavo.instashop.databinding.LayoutToolbarSearchBindingImpl;
import com.dradavo.instashop.databinding.LayoutToolbarSearchProductsBindingImpl;
import com.dradavo.instashop.databinding.LayoutToolbarWithSearchBindingImpl;
import com.dradavo.instashop.databinding.ListItemAdditionalProductBindingImpl;
import com.dradavo.instashop.databinding.ListItemBannerBindingImpl;
import com.dradavo.instashop.databinding.ListItemBannerSlideshowBindingImpl;
import com.dradavo.instashop.databinding.ListItemCarHeaderBindingImpl;
import com.dradavo.instashop.databinding.ListItemCarMakerBindingImpl;
import com.dradavo.instashop.databinding.ListItemCartProductBindingImpl;
import com.dradavo.instashop.databinding.ListItemCartProductWithCustomOptionsBindingImpl;
import com.dradavo.instashop.databinding.ListItemCategoryBindingImpl;
import com.dradavo.instashop.databinding.ListItemCheckoutBasicBindingImpl;
import com.dradavo.instashop.databinding.ListItemCheckoutCommentsBindingImpl;
import com.dradavo.instashop.databinding.ListItemCheckoutDiscountBindingImpl;
import com.dradavo.instashop.databinding.ListItemCheckoutErrorBindingImpl;
import com.dradavo.instashop.databinding.ListItemCheckoutHeaderBindingImpl;
import com.dradavo.instashop.databinding.ListItemCheckoutToggleBindingImpl;
import com.dradavo.instashop.databinding.ListItemClientBindingImpl;
import com.dradavo.instashop.databinding.ListItemContactOrdersHeaderBindingImpl;
import com.dradavo.instashop.databinding.ListItemCustomSelectionsBindingImpl;
import com.dradavo.instashop.databinding.ListItemDiscountsDetailsBindingImpl;
import com.dradavo.instashop.databinding.ListItemDiscountsHeaderBindingImpl;
import com.dradavo.instashop.databinding.ListItemDiscountsInfoBindingImpl;
import com.dradavo.instashop.databinding.ListItemDiscountsInviteFriendsBindingImpl;
import com.dradavo.instashop.databinding.ListItemDiscountsItemBindingImpl;
import com.dradavo.instashop.databinding.ListItemGenericSingleSelectionBindingImpl;
import com.dradavo.instashop.databinding.ListItemImpulseProductBindingImpl;
import com.dradavo.instashop.databinding.ListItemImpulseProductsBindingImpl;
import com.dradavo.instashop.databinding.ListItemInstantOrderBindingImpl;
import com.dradavo.instashop.databinding.ListItemLicenceButtonBindingImpl;
import com.dradavo.instashop.databinding.ListItemLoadingBindingImpl;
import com.dradavo.instashop.databinding.ListItemMissingProductBindingImpl;
import com.dradavo.instashop.databinding.ListItemMyAccountFooterBindingImpl;
import com.dradavo.instashop.databinding.ListItemMyAccountHeaderBindingImpl;
import com.dradavo.instashop.databinding.ListItemMyAccountItemBindingImpl;
import com.dradavo.instashop.databinding.ListItemOrderDetailsClientBindingImpl;
import com.dradavo.instashop.databinding.ListItemOrderDetailsSectionHeaderBindingImpl;
import com.dradavo.instashop.databinding.ListItemOrderHistoryBindingImpl;
import com.dradavo.instashop.databinding.ListItemOrderHistoryPopUpBindingImpl;
import com.dradavo.instashop.databinding.ListItemOrderItemProductBindingImpl;
import com.dradavo.instashop.databinding.ListItemPartialSubstitutionProductBindingImpl;
import com.dradavo.instashop.databinding.ListItemProductBindingImpl;
import com.dradavo.instashop.databinding.ListItemProductHorizontalBindingImpl;
import com.dradavo.instashop.databinding.ListItemScheduledDateBindingImpl;
import com.dradavo.instashop.databinding.ListItemScheduledOptionsBindingImpl;
import com.dradavo.instashop.databinding.ListItemScheduledPricingBindingImpl;
import com.dradavo.instashop.databinding.ListItemScheduledTermsBindingImpl;
import com.dradavo.instashop.databinding.ListItemSettingsGeneralBindingImpl;
import com.dradavo.instashop.databinding.ListItemSettingsLanguageBindingImpl;
import com.dradavo.instashop.databinding.ListItemSettingsToggleBindingImpl;
import com.dradavo.instashop.databinding.ListItemShopSearchCategoryBindingImpl;
import com.dradavo.instashop.databinding.ListItemShopSearchQueryBindingImpl;
import com.dradavo.instashop.databinding.ListItemShopSearchSectionHeaderBindingImpl;
import com.dradavo.instashop.databinding.ListItemShopSearchShopBindingImpl;
import com.dradavo.instashop.databinding.ListItemSliderPopUpSelectionBindingImpl;
import com.dradavo.instashop.databinding.ListItemSuperStoreAddressBindingImpl;
import com.dradavo.instashop.databinding.ListItemSuperStoreBindingImpl;
import com.dradavo.instashop.databinding.ListItemUserDocumentBasicBindingImpl;
import com.dradavo.instashop.databinding.ListItemUserDocumentInfoBindingImpl;
import com.dradavo.instashop.databinding.ListItemUserDocumentItemHeaderBindingImpl;
import com.dradavo.instashop.databinding.ListItemUserDocumentProductItemBindingImpl;
import com.dradavo.instashop.databinding.ListItemUserDocumentProductListBindingImpl;
import com.dradavo.instashop.databinding.MarketPlaceDeepLinkV2BindingImpl;
import com.dradavo.instashop.databinding.OrderStatusHostV3BindingImpl;
import com.dradavo.instashop.databinding.OrderStatusWithMapBindingImpl;
import com.dradavo.instashop.databinding.PrescriptionButtonV2BindingImpl;
import com.dradavo.instashop.databinding.SubtituteProductFragmentTabBindingImpl;
import com.dradavo.instashop.databinding.SubtituteProductListItemBindingImpl;
import com.dradavo.instashop.databinding.SuggestOtherShopsButtonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids used only inside this class, as case labels in getDataBinder. They must stay
   * distinct, because Java rejects two case labels with one value. They must also stay above zero,
   * because INTERNAL_LAYOUT_ID_LOOKUP answers 0 for a layout it does not hold and getDataBinder
   * reads 0 as 'not handled here'. This first run numbers 1 through 168 without gaps; value 1 is
   * paired with R.layout.active_orders_activity in the lookup.
   */
  private static final int LAYOUT_ACTIVEORDERSACTIVITY = 1;

  private static final int LAYOUT_ACTIVITYBARCODESSCANNERV2 = 2;

  private static final int LAYOUT_ACTIVITYBASICTOOLBAR = 3;

  private static final int LAYOUT_ACTIVITYCART = 4;

  private static final int LAYOUT_ACTIVITYCONFIRMATION = 5;

  private static final int LAYOUT_ACTIVITYCONTACT = 6;

  /**
   * Value 7 belongs to activity_custom_options_v2, while activity_custom_options has its own id
   * 1502 further down. Each has its own R.layout key and its own tag, so a root inflated from one
   * is never bound with the other's class.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMOPTIONSV2 = 7;

  private static final int LAYOUT_ACTIVITYCUSTOMSELECTIONS = 8;

  private static final int LAYOUT_ACTIVITYDISCOUNTS = 9;

  private static final int LAYOUT_ACTIVITYDYNAMICLINKCHOOSESHOPS = 10;

  private static final int LAYOUT_ACTIVITYGDPR = 11;

  private static final int LAYOUT_ACTIVITYGDPRAFTERLOGIN = 12;

  private static final int LAYOUT_ACTIVITYGENERICWITHCONTAINER = 13;

  private static final int LAYOUT_ACTIVITYLOCATION = 14;

  /**
   * Value 15 is for activity_main and 65 is for fragment_main; the two names differ only in their
   * prefix but are separate keys, cases and tags.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 15;

  private static final int LAYOUT_ACTIVITYMULTISEARCH = 16;

  private static final int LAYOUT_ACTIVITYPARTIALSUBSTITUTION = 17;

  private static final int LAYOUT_ACTIVITYQARATE = 18;

  private static final int LAYOUT_ACTIVITYSCHEDULED = 19;

  private static final int LAYOUT_ACTIVITYSEARCHPRODUCTS = 20;

  private static final int LAYOUT_ACTIVITYSHOPSEARCH = 21;

  private static final int LAYOUT_ACTIVITYSPLASH = 22;

  private static final int LAYOUT_ACTIVITYSUBMITSUBSANDADDITEMSCONFIRMATION = 23;

  private static final int LAYOUT_ACTIVITYTABBAR = 24;

  private static final int LAYOUT_ACTIVITYUSERDOCUMENTS = 25;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 26;

  private static final int LAYOUT_BOTTOMSHEETDIALOGFRAGMENTPAYMENTDECLINED = 27;

  private static final int LAYOUT_CATEGORIESBANNERCAROUSELV2 = 28;

  private static final int LAYOUT_CATEGORIESIMPULSEPRODUCTSVIEWV2 = 29;

  private static final int LAYOUT_CATEGORYLISTFRAGMENTV2 = 30;

  private static final int LAYOUT_CATEGORYLISTITEMFORONECOLUMNV2 = 31;

  private static final int LAYOUT_CATEGORYLISTITEMV2 = 32;

  private static final int LAYOUT_COGROUPMULTISELECT = 33;

  private static final int LAYOUT_COGROUPQUANTITY = 34;

  private static final int LAYOUT_COGROUPSINGLESELECT = 35;

  private static final int LAYOUT_COGROUPTEXTINPUT = 36;

  private static final int LAYOUT_COGROUPTEXTS = 37;

  private static final int LAYOUT_COOPTIONMULTISELECTCHILDITEM = 38;

  private static final int LAYOUT_COOPTIONQUANTITYCHILDITEM = 39;

  private static final int LAYOUT_COOPTIONSINGLESELECTCHILDITEM = 40;

  private static final int LAYOUT_COOPTIONTEXTINPUTCHILDITEM = 41;

  private static final int LAYOUT_COOPTIONTEXTSCHILDITEM = 42;

  private static final int LAYOUT_DIALOGFRAGMENTNOREPLACEMENTS = 43;

  private static final int LAYOUT_DIALOGFRAGMENTSUBSTITUTIONQUANTITY = 44;

  private static final int LAYOUT_FAVFRAGMENTSUBCATEGORIES = 45;

  private static final int LAYOUT_FRAGMENTADDCOUPONPOPUP = 46;

  private static final int LAYOUT_FRAGMENTADDITIONALPRODUCTS = 47;

  private static final int LAYOUT_FRAGMENTAPPINTRO = 48;

  private static final int LAYOUT_FRAGMENTBANNERPRODUCTS = 49;

  /**
   * Value 50 (fragment_cart) and value 4 (activity_cart) name two different layouts. A view from
   * activity_cart passed with R.layout.fragment_cart reaches case 50, fails the tag comparison and
   * throws.
   */
  private static final int LAYOUT_FRAGMENTCART = 50;

  private static final int LAYOUT_FRAGMENTCHECKOUT = 51;

  private static final int LAYOUT_FRAGMENTCONTACTORDERS = 52;

  private static final int LAYOUT_FRAGMENTCREDITCARDSLIST = 53;

  private static final int LAYOUT_FRAGMENTCUSTOMSELECTIONS = 54;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 55;

  private static final int LAYOUT_FRAGMENTDELIVERYADDRESSESLIST = 56;

  private static final int LAYOUT_FRAGMENTDELIVERYDETAILSLIST = 57;

  private static final int LAYOUT_FRAGMENTDISCOUNTS = 58;

  private static final int LAYOUT_FRAGMENTDISCOUNTSINTRO = 59;

  private static final int LAYOUT_FRAGMENTEDITADDRESSDETAILS = 60;

  private static final int LAYOUT_FRAGMENTEDITCREDITCARD = 61;

  private static final int LAYOUT_FRAGMENTEDITFLOWERADDRESSDETAILS = 62;

  private static final int LAYOUT_FRAGMENTFLOWERSMARKETPLACE = 63;

  private static final int LAYOUT_FRAGMENTLOCATIONMAP = 64;

  private static final int LAYOUT_FRAGMENTMAIN = 65;

  private static final int LAYOUT_FRAGMENTMULTISEARCH = 66;

  private static final int LAYOUT_FRAGMENTMYACCOUNT = 67;

  private static final int LAYOUT_FRAGMENTNEARBY = 68;

  private static final int LAYOUT_FRAGMENTNODELIVERYADDRESSESST = 69;

  private static final int LAYOUT_FRAGMENTNOINTERNET = 70;

  private static final int LAYOUT_FRAGMENTNOTAVAILABLEAREA = 71;

  private static final int LAYOUT_FRAGMENTOPENCATEGORY = 72;

  private static final int LAYOUT_FRAGMENTORDERDETAILS = 73;

  private static final int LAYOUT_FRAGMENTORDERHISTORY = 74;

  private static final int LAYOUT_FRAGMENTORDERHISTORYPAGER = 75;

  private static final int LAYOUT_FRAGMENTORDERHISTORYPOPUP = 76;

  private static final int LAYOUT_FRAGMENTPARTIALSUBSTITUTION = 77;

  private static final int LAYOUT_FRAGMENTPERSONALDETAILS = 78;

  private static final int LAYOUT_FRAGMENTPRODUCTS = 79;

  private static final int LAYOUT_FRAGMENTSCHEDULED = 80;

  private static final int LAYOUT_FRAGMENTSETTINGS = 81;

  private static final int LAYOUT_FRAGMENTSHOPSEARCH = 82;

  private static final int LAYOUT_FRAGMENTSHOPS = 83;

  private static final int LAYOUT_FRAGMENTSIMPLEORDERDETAILS = 84;

  private static final int LAYOUT_FRAGMENTSLIDERPOPUPSELECTION = 85;

  private static final int LAYOUT_FRAGMENTSPLASH = 86;

  private static final int LAYOUT_FRAGMENTSUBCATEGORIES = 87;

  private static final int LAYOUT_FRAGMENTSUBSTITUTIONCOMPLETED = 88;

  private static final int LAYOUT_FRAGMENTSUPERSTORE = 89;

  /**
   * Value 90 is fragment_tabbed_marketplace; tabbed_marketplace without the prefix uses 3400. The
   * lookup keys and tag strings keep them apart.
   */
  private static final int LAYOUT_FRAGMENTTABBEDMARKETPLACE = 90;

  private static final int LAYOUT_FRAGMENTUSERDOCUMENTS = 91;

  private static final int LAYOUT_GDPRFRAGMENT = 92;

  private static final int LAYOUT_LAYOUTCARTHEADER = 93;

  private static final int LAYOUT_LAYOUTEMPTYORDERHISTORY = 94;

  private static final int LAYOUT_LAYOUTINFOVIEW = 95;

  private static final int LAYOUT_LAYOUTSEARCHVIEW = 96;

  private static final int LAYOUT_LAYOUTTOOLBARBASIC = 97;

  private static final int LAYOUT_LAYOUTTOOLBARSEARCH = 98;

  private static final int LAYOUT_LAYOUTTOOLBARSEARCHPRODUCTS = 99;

  private static final int LAYOUT_LAYOUTTOOLBARWITHSEARCH = 100;

  private static final int LAYOUT_LISTITEMADDITIONALPRODUCT = 101;

  private static final int LAYOUT_LISTITEMBANNER = 102;

  private static final int LAYOUT_LISTITEMBANNERSLIDESHOW = 103;

  private static final int LAYOUT_LISTITEMCARHEADER = 104;

  private static final int LAYOUT_LISTITEMCARMAKER = 105;

  private static final int LAYOUT_LISTITEMCARTPRODUCT = 106;

  private static final int LAYOUT_LISTITEMCARTPRODUCTWITHCUSTOMOPTIONS = 107;

  private static final int LAYOUT_LISTITEMCATEGORY = 108;

  private static final int LAYOUT_LISTITEMCHECKOUTBASIC = 109;

  private static final int LAYOUT_LISTITEMCHECKOUTCOMMENTS = 110;

  private static final int LAYOUT_LISTITEMCHECKOUTDISCOUNT = 111;

  private static final int LAYOUT_LISTITEMCHECKOUTERROR = 112;

  private static final int LAYOUT_LISTITEMCHECKOUTHEADER = 113;

  private static final int LAYOUT_LISTITEMCHECKOUTTOGGLE = 114;

  private static final int LAYOUT_LISTITEMCLIENT = 115;

  private static final int LAYOUT_LISTITEMCONTACTORDERSHEADER = 116;

  private static final int LAYOUT_LISTITEMCUSTOMSELECTIONS = 117;

  private static final int LAYOUT_LISTITEMDISCOUNTSDETAILS = 118;

  private static final int LAYOUT_LISTITEMDISCOUNTSHEADER = 119;

  private static final int LAYOUT_LISTITEMDISCOUNTSINFO = 120;

  private static final int LAYOUT_LISTITEMDISCOUNTSINVITEFRIENDS = 121;

  private static final int LAYOUT_LISTITEMDISCOUNTSITEM = 122;

  private static final int LAYOUT_LISTITEMGENERICSINGLESELECTION = 123;

  /**
   * Values 124 and 125 differ only by a trailing 's' in their layout names, so the exact tag
   * comparison is the only thing that separates the two bindings.
   */
  private static final int LAYOUT_LISTITEMIMPULSEPRODUCT = 124;

  private static final int LAYOUT_LISTITEMIMPULSEPRODUCTS = 125;

  private static final int LAYOUT_LISTITEMINSTANTORDER = 126;

  private static final int LAYOUT_LISTITEMLICENCEBUTTON = 127;

  private static final int LAYOUT_LISTITEMLOADING = 128;

  private static final int LAYOUT_LISTITEMMISSINGPRODUCT = 129;

  private static final int LAYOUT_LISTITEMMYACCOUNTFOOTER = 130;

  private static final int LAYOUT_LISTITEMMYACCOUNTHEADER = 131;

  private static final int LAYOUT_LISTITEMMYACCOUNTITEM = 132;

  private static final int LAYOUT_LISTITEMORDERDETAILSCLIENT = 133;

  private static final int LAYOUT_LISTITEMORDERDETAILSSECTIONHEADER = 134;

  private static final int LAYOUT_LISTITEMORDERHISTORY = 135;

  private static final int LAYOUT_LISTITEMORDERHISTORYPOPUP = 136;

  private static final int LAYOUT_LISTITEMORDERITEMPRODUCT = 137;

  private static final int LAYOUT_LISTITEMPARTIALSUBSTITUTIONPRODUCT = 138;

  private static final int LAYOUT_LISTITEMPRODUCT = 139;

  private static final int LAYOUT_LISTITEMPRODUCTHORIZONTAL = 140;

  private static final int LAYOUT_LISTITEMSCHEDULEDDATE = 141;

  private static final int LAYOUT_LISTITEMSCHEDULEDOPTIONS = 142;

  private static final int LAYOUT_LISTITEMSCHEDULEDPRICING = 143;

  private static final int LAYOUT_LISTITEMSCHEDULEDTERMS = 144;

  private static final int LAYOUT_LISTITEMSETTINGSGENERAL = 145;

  private static final int LAYOUT_LISTITEMSETTINGSLANGUAGE = 146;

  private static final int LAYOUT_LISTITEMSETTINGSTOGGLE = 147;

  private static final int LAYOUT_LISTITEMSHOPSEARCHCATEGORY = 148;

  private static final int LAYOUT_LISTITEMSHOPSEARCHQUERY = 149;

  private static final int LAYOUT_LISTITEMSHOPSEARCHSECTIONHEADER = 150;

  private static final int LAYOUT_LISTITEMSHOPSEARCHSHOP = 151;

  private static final int LAYOUT_LISTITEMSLIDERPOPUPSELECTION = 152;

  private static final int LAYOUT_LISTITEMSUPERSTORE = 153;

  private static final int LAYOUT_LISTITEMSUPERSTOREADDRESS = 154;

  private static final int LAYOUT_LISTITEMUSERDOCUMENTBASIC = 155;

  private static final int LAYOUT_LISTITEMUSERDOCUMENTINFO = 156;

  private static final int LAYOUT_LISTITEMUSERDOCUMENTITEMHEADER = 157;

  private static final int LAYOUT_LISTITEMUSERDOCUMENTPRODUCTITEM = 158;

  private static final int LAYOUT_LISTITEMUSERDOCUMENTPRODUCTLIST = 159;

  private static final int LAYOUT_MARKETPLACEDEEPLINKV2 = 160;

  private static final int LAYOUT_ORDERSTATUSHOSTV3 = 161;

  /**
   * Value 162 is order_status_with_map, and 1504 is fragment_order_status_with_map; both keep
   * their own case and tag.
   */
  private static final int LAYOUT_ORDERSTATUSWITHMAP = 162;

  private static final int LAYOUT_PRESCRIPTIONBUTTONV2 = 163;

  private static final int LAYOUT_SUBTITUTEPRODUCTFRAGMENTTAB = 164;

  private static final int LAYOUT_SUBTITUTEPRODUCTLISTITEM = 165;

  /**
   * The last three values of the first run, 166 to 168, are dispatched near the end of the switch.
   * Only the values matter, so the position of a case has no effect.
   */
  private static final int LAYOUT_SUGGESTOTHERSHOPSBUTTON = 166;

  private static final int LAYOUT_ACTIVITYINVOICEDATA = 167;

  private static final int LAYOUT_LAYOUTINVOICEHEADER = 168;
  /**
   * A second series runs from 1501 to 1507. Only distinctness and positivity matter, so the gap
   * after 168 changes nothing in the lookup or the dispatch.
   */
  private static final int LAYOUT_TOOLBAR = 1501;

  private static final int LAYOUT_ACTIVITYCUSTOMOPTIONS = 1502;

  private static final int LAYOUT_CALLTOCLIENTACTIVITY = 1503;

  private static final int LAYOUT_FRAGMENTORDERSTATUSWITHMAP = 1504;

  private static final int LAYOUT_LAYOUTHEADER = 1505;

  private static final int LAYOUT_LOGIN = 1506;

  private static final int LAYOUT_LOGINVERIFICATION = 1507;
  /**
   * This series counts down from 1606 to 1601 as it is declared. Dispatch compares values only, so
   * neither the direction nor the declaration order has any effect.
   */
  private static final int LAYOUT_ACTIVITYPAYMENTDETAILS = 1606;

  private static final int LAYOUT_BARCODESHOPS = 1605;

  private static final int LAYOUT_BARCODESCANNER = 1604;

  private static final int LAYOUT_REPORTMISSINGITEMQUANTITYACTIVITY = 1603;

  private static final int LAYOUT_ACTIVITYIMAGEPREVIEW = 1602;

  private static final int LAYOUT_REPORTMISSINGITEMS = 1601;

  /**
   * Another countdown, 2307 to 2302; the highest value goes to super_store_medium_clients and the
   * lowest to activity_return_product_web.
   */
  private static final int LAYOUT_SUPERSTOREMEDIUMCLIENTS = 2307;

  private static final int LAYOUT_SUPERSTORELARGECLIENTS = 2306;

  private static final int LAYOUT_SUPERSTOREBANNERS = 2305;

  private static final int LAYOUT_ACTIVITYSECTIONLIST = 2304;

  private static final int LAYOUT_LAYOUTSECTIONLISTTOOLBAR = 2303;

  private static final int LAYOUT_ACTIVITYRETURNPRODUCTWEB = 2302;

  /**
   * These values do not follow their declaration order: 2800 and 2801 come first,
   * LAYOUT_ACTIVITYPERSONALDATA takes 3500, and then 2802 follows. Any unused positive int would
   * work equally well for a new layout.
   */
  private static final int LAYOUT_ACTIVITYMYCARS = 2800;

  private static final int LAYOUT_ACTIVITYCHOOSECAR = 2801;

  private static final int LAYOUT_ACTIVITYPERSONALDATA = 3500;

  private static final int LAYOUT_ACTIVITYEDITCAR = 2802;

  /**
   * A single value, 3200, for payments_web_view_activity, whose binding class is named
   * PaymentsWebViewBindingImpl rather than after the full layout name.
   */
  private static final int LAYOUT_PAYMENTSWEBVIEWACTIVITY = 3200;


  /**
   * These four count down from 3105 to 3102, and their lookup entries sit among the fragment
   * entries in the static block.
   */
  private static final int LAYOUT_CHIPHORIZONTALLAYOUTGROUP = 3105;

  private static final int LAYOUT_LISTITEMRECENTORDER = 3104;

  private static final int LAYOUT_RECENTORDERS = 3103;

  private static final int LAYOUT_LOYALTYCARDS = 3102;

  /**
   * 3400 belongs to tabbed_marketplace; 3300 and 3301, declared next, are a separate pair.
   */
  private static final int LAYOUT_TABBEDMARKETPLACE = 3400;
  private static final int LAYOUT_ACTIVITYOTHERSHOPS = 3300;

  private static final int LAYOUT_LAYOUTOTHERSHOPSTOOLBAR = 3301;

  /**
   * Maps an R.layout id to one of the local ids above. The 166 is only a starting capacity: the
   * static block stores 199 pairs and the array grows to hold them. Keys are sorted internally and
   * found by binary search, so the order of the puts has no effect.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(166);

  static {
    // The key is the layout's R.layout id and the value is the local id. SparseIntArray.put
    // replaces the value when a key is put again, so each layout must appear once. Example:
    // R.layout.activity_cart is stored against 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.active_orders_activity, LAYOUT_ACTIVEORDERSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_barcodes_scanner_v2, LAYOUT_ACTIVITYBARCODESSCANNERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_basic_toolbar, LAYOUT_ACTIVITYBASICTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_cart, LAYOUT_ACTIVITYCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_confirmation, LAYOUT_ACTIVITYCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
    // R.layout.activity_custom_options_v2 maps to 7. The layout without the suffix is put much
    // later, against 1502.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_custom_options_v2, LAYOUT_ACTIVITYCUSTOMOPTIONSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_custom_selections, LAYOUT_ACTIVITYCUSTOMSELECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_discounts, LAYOUT_ACTIVITYDISCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_dynamic_link_choose_shops, LAYOUT_ACTIVITYDYNAMICLINKCHOOSESHOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_gdpr, LAYOUT_ACTIVITYGDPR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_gdprafter_login, LAYOUT_ACTIVITYGDPRAFTERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_generic_with_container, LAYOUT_ACTIVITYGENERICWITHCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_location, LAYOUT_ACTIVITYLOCATION);
    // R.layout.activity_main maps to 15, so getDataBinder for that layout lands in the case
    // expecting 'layout/activity_main_0'.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_multi_search, LAYOUT_ACTIVITYMULTISEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_partial_substitution, LAYOUT_ACTIVITYPARTIALSUBSTITUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_qa_rate, LAYOUT_ACTIVITYQARATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_scheduled, LAYOUT_ACTIVITYSCHEDULED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_search_products, LAYOUT_ACTIVITYSEARCHPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_shop_search, LAYOUT_ACTIVITYSHOPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_submit_subs_and_add_items_confirmation, LAYOUT_ACTIVITYSUBMITSUBSANDADDITEMSCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_tab_bar, LAYOUT_ACTIVITYTABBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_user_documents, LAYOUT_ACTIVITYUSERDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.bottom_sheet_dialog_fragment_payment_declined, LAYOUT_BOTTOMSHEETDIALOGFRAGMENTPAYMENTDECLINED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.categories_banner_carousel_v2, LAYOUT_CATEGORIESBANNERCAROUSELV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.categories_impulse_products_view_v2, LAYOUT_CATEGORIESIMPULSEPRODUCTSVIEWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.category_list_fragment_v2, LAYOUT_CATEGORYLISTFRAGMENTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.category_list_item_for_one_column_v2, LAYOUT_CATEGORYLISTITEMFORONECOLUMNV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.category_list_item_v2, LAYOUT_CATEGORYLISTITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.co_group_multi_select, LAYOUT_COGROUPMULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.co_group_quantity, LAYOUT_COGROUPQUANTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.co_group_single_select, LAYOUT_COGROUPSINGLESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.co_group_text_input, LAYOUT_COGROUPTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.co_group_texts, LAYOUT_COGROUPTEXTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.co_option_multi_select_child_item, LAYOUT_COOPTIONMULTISELECTCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.co_option_quantity_child_item, LAYOUT_COOPTIONQUANTITYCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.co_option_single_select_child_item, LAYOUT_COOPTIONSINGLESELECTCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.co_option_text_input_child_item, LAYOUT_COOPTIONTEXTINPUTCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.co_option_texts_child_item, LAYOUT_COOPTIONTEXTSCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.dialog_fragment_no_replacements, LAYOUT_DIALOGFRAGMENTNOREPLACEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.dialog_fragment_substitution_quantity, LAYOUT_DIALOGFRAGMENTSUBSTITUTIONQUANTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fav_fragment_sub_categories, LAYOUT_FAVFRAGMENTSUBCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_add_coupon_pop_up, LAYOUT_FRAGMENTADDCOUPONPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_additional_products, LAYOUT_FRAGMENTADDITIONALPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_app_intro, LAYOUT_FRAGMENTAPPINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_banner_products, LAYOUT_FRAGMENTBANNERPRODUCTS);
    // R.layout.fragment_cart maps to 50, and R.layout.activity_cart above maps to 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_cart, LAYOUT_FRAGMENTCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_checkout, LAYOUT_FRAGMENTCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_contact_orders, LAYOUT_FRAGMENTCONTACTORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_credit_cards_list, LAYOUT_FRAGMENTCREDITCARDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_custom_selections, LAYOUT_FRAGMENTCUSTOMSELECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_delivery_addresses_list, LAYOUT_FRAGMENTDELIVERYADDRESSESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_delivery_details_list, LAYOUT_FRAGMENTDELIVERYDETAILSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_discounts, LAYOUT_FRAGMENTDISCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_discounts_intro, LAYOUT_FRAGMENTDISCOUNTSINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_edit_address_details, LAYOUT_FRAGMENTEDITADDRESSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_edit_credit_card, LAYOUT_FRAGMENTEDITCREDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_edit_flower_address_details, LAYOUT_FRAGMENTEDITFLOWERADDRESSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_flowers_market_place, LAYOUT_FRAGMENTFLOWERSMARKETPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_location_map, LAYOUT_FRAGMENTLOCATIONMAP);
    // R.layout.fragment_main maps to 65, separate from activity_main's 15.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_multi_search, LAYOUT_FRAGMENTMULTISEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_my_account, LAYOUT_FRAGMENTMYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_nearby, LAYOUT_FRAGMENTNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_no_delivery_addressest, LAYOUT_FRAGMENTNODELIVERYADDRESSESST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_no_internet, LAYOUT_FRAGMENTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_not_available_area, LAYOUT_FRAGMENTNOTAVAILABLEAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_open_category, LAYOUT_FRAGMENTOPENCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_order_details, LAYOUT_FRAGMENTORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_order_history, LAYOUT_FRAGMENTORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_order_history_pager, LAYOUT_FRAGMENTORDERHISTORYPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_order_history_pop_up, LAYOUT_FRAGMENTORDERHISTORYPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_partial_substitution, LAYOUT_FRAGMENTPARTIALSUBSTITUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_personal_details, LAYOUT_FRAGMENTPERSONALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_products, LAYOUT_FRAGMENTPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_scheduled, LAYOUT_FRAGMENTSCHEDULED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_shop_search, LAYOUT_FRAGMENTSHOPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_shops, LAYOUT_FRAGMENTSHOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_simple_order_details, LAYOUT_FRAGMENTSIMPLEORDERDETAILS);
    // These four puts map to 3105, 3104, 3103 and 3102, although they sit among layouts whose
    // local ids are in the 80s. SparseIntArray keeps its keys sorted whatever order they arrive
    // in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.chip_horizontal_layout_group, LAYOUT_CHIPHORIZONTALLAYOUTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_recent_order, LAYOUT_LISTITEMRECENTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.recent_orders, LAYOUT_RECENTORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.loyalty_cards, LAYOUT_LOYALTYCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_slider_pop_up_selection, LAYOUT_FRAGMENTSLIDERPOPUPSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_sub_categories, LAYOUT_FRAGMENTSUBCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_substitution_completed, LAYOUT_FRAGMENTSUBSTITUTIONCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_super_store, LAYOUT_FRAGMENTSUPERSTORE);
    // R.layout.fragment_tabbed_marketplace maps to 90; R.layout.tabbed_marketplace is put near the
    // end, against 3400.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_tabbed_marketplace, LAYOUT_FRAGMENTTABBEDMARKETPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_user_documents, LAYOUT_FRAGMENTUSERDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.gdpr_fragment, LAYOUT_GDPRFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_cart_header, LAYOUT_LAYOUTCARTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_empty_order_history, LAYOUT_LAYOUTEMPTYORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_info_view, LAYOUT_LAYOUTINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_search_view, LAYOUT_LAYOUTSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_toolbar_basic, LAYOUT_LAYOUTTOOLBARBASIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_toolbar_search, LAYOUT_LAYOUTTOOLBARSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_toolbar_search_products, LAYOUT_LAYOUTTOOLBARSEARCHPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_toolbar_with_search, LAYOUT_LAYOUTTOOLBARWITHSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_additional_product, LAYOUT_LISTITEMADDITIONALPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_banner, LAYOUT_LISTITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_banner_slideshow, LAYOUT_LISTITEMBANNERSLIDESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_car_header, LAYOUT_LISTITEMCARHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_car_maker, LAYOUT_LISTITEMCARMAKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_cart_product, LAYOUT_LISTITEMCARTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_cart_product_with_custom_options, LAYOUT_LISTITEMCARTPRODUCTWITHCUSTOMOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_category, LAYOUT_LISTITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_checkout_basic, LAYOUT_LISTITEMCHECKOUTBASIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_checkout_comments, LAYOUT_LISTITEMCHECKOUTCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_checkout_discount, LAYOUT_LISTITEMCHECKOUTDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_checkout_error, LAYOUT_LISTITEMCHECKOUTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_checkout_header, LAYOUT_LISTITEMCHECKOUTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_checkout_toggle, LAYOUT_LISTITEMCHECKOUTTOGGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_client, LAYOUT_LISTITEMCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_contact_orders_header, LAYOUT_LISTITEMCONTACTORDERSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_custom_selections, LAYOUT_LISTITEMCUSTOMSELECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_discounts_details, LAYOUT_LISTITEMDISCOUNTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_discounts_header, LAYOUT_LISTITEMDISCOUNTSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_discounts_info, LAYOUT_LISTITEMDISCOUNTSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_discounts_invite_friends, LAYOUT_LISTITEMDISCOUNTSINVITEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_discounts_item, LAYOUT_LISTITEMDISCOUNTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_generic_single_selection, LAYOUT_LISTITEMGENERICSINGLESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_impulse_product, LAYOUT_LISTITEMIMPULSEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_impulse_products, LAYOUT_LISTITEMIMPULSEPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_instant_order, LAYOUT_LISTITEMINSTANTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_licence_button, LAYOUT_LISTITEMLICENCEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_loading, LAYOUT_LISTITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_missing_product, LAYOUT_LISTITEMMISSINGPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_my_account_footer, LAYOUT_LISTITEMMYACCOUNTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_my_account_header, LAYOUT_LISTITEMMYACCOUNTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_my_account_item, LAYOUT_LISTITEMMYACCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_order_details_client, LAYOUT_LISTITEMORDERDETAILSCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_order_details_section_header, LAYOUT_LISTITEMORDERDETAILSSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_order_history, LAYOUT_LISTITEMORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_order_history_pop_up, LAYOUT_LISTITEMORDERHISTORYPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_order_item_product, LAYOUT_LISTITEMORDERITEMPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_partial_substitution_product, LAYOUT_LISTITEMPARTIALSUBSTITUTIONPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_product, LAYOUT_LISTITEMPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_product_horizontal, LAYOUT_LISTITEMPRODUCTHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_scheduled_date, LAYOUT_LISTITEMSCHEDULEDDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_scheduled_options, LAYOUT_LISTITEMSCHEDULEDOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_scheduled_pricing, LAYOUT_LISTITEMSCHEDULEDPRICING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_scheduled_terms, LAYOUT_LISTITEMSCHEDULEDTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_settings_general, LAYOUT_LISTITEMSETTINGSGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_settings_language, LAYOUT_LISTITEMSETTINGSLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_settings_toggle, LAYOUT_LISTITEMSETTINGSTOGGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_shop_search_category, LAYOUT_LISTITEMSHOPSEARCHCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_shop_search_query, LAYOUT_LISTITEMSHOPSEARCHQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_shop_search_section_header, LAYOUT_LISTITEMSHOPSEARCHSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_shop_search_shop, LAYOUT_LISTITEMSHOPSEARCHSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_slider_pop_up_selection, LAYOUT_LISTITEMSLIDERPOPUPSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_super_store, LAYOUT_LISTITEMSUPERSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_super_store_address, LAYOUT_LISTITEMSUPERSTOREADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_user_document_basic, LAYOUT_LISTITEMUSERDOCUMENTBASIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_user_document_info, LAYOUT_LISTITEMUSERDOCUMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_user_document_item_header, LAYOUT_LISTITEMUSERDOCUMENTITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_user_document_product_item, LAYOUT_LISTITEMUSERDOCUMENTPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.list_item_user_document_product_list, LAYOUT_LISTITEMUSERDOCUMENTPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.market_place_deep_link_v2, LAYOUT_MARKETPLACEDEEPLINKV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.order_status_host_v3, LAYOUT_ORDERSTATUSHOSTV3);
    // R.layout.order_status_with_map maps to 162; R.layout.fragment_order_status_with_map is put
    // later, against 1504.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.order_status_with_map, LAYOUT_ORDERSTATUSWITHMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.prescription_button_v2, LAYOUT_PRESCRIPTIONBUTTONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.subtitute_product_fragment_tab, LAYOUT_SUBTITUTEPRODUCTFRAGMENTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.subtitute_product_list_item, LAYOUT_SUBTITUTEPRODUCTLISTITEM);
    // From here on the values are 166, 167 and 168, which close the first run of constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.suggest_other_shops_button, LAYOUT_SUGGESTOTHERSHOPSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_invoice_data, LAYOUT_ACTIVITYINVOICEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_invoice_header, LAYOUT_LAYOUTINVOICEHEADER);
    // The 1501 to 1507 block starts here. The matching cases construct their bindings by fully
    // qualified class name, but the lookup treats them the same as the others.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_custom_options, LAYOUT_ACTIVITYCUSTOMOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.call_to_client_activity, LAYOUT_CALLTOCLIENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.fragment_order_status_with_map, LAYOUT_FRAGMENTORDERSTATUSWITHMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_header, LAYOUT_LAYOUTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.login, LAYOUT_LOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.login_verification, LAYOUT_LOGINVERIFICATION);
    // The countdown series begins: R.layout.activity_payment_details maps to 1606, and the
    // following puts go down to 1601.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_payment_details, LAYOUT_ACTIVITYPAYMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.barcode_shops, LAYOUT_BARCODESHOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.barcode_scanner, LAYOUT_BARCODESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.report_missing_item_quantity_activity, LAYOUT_REPORTMISSINGITEMQUANTITYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_image_preview, LAYOUT_ACTIVITYIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.report_missing_items, LAYOUT_REPORTMISSINGITEMS);
    // The 2307 to 2302 series, put from the highest value to the lowest.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.super_store_medium_clients, LAYOUT_SUPERSTOREMEDIUMCLIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.super_store_large_clients, LAYOUT_SUPERSTORELARGECLIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.super_store_banners, LAYOUT_SUPERSTOREBANNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_section_list, LAYOUT_ACTIVITYSECTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_section_list_toolbar, LAYOUT_LAYOUTSECTIONLISTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_return_product_web, LAYOUT_ACTIVITYRETURNPRODUCTWEB);
    // R.layout.activity_my_cars maps to 2800 and R.layout.activity_choose_car to 2801.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_my_cars, LAYOUT_ACTIVITYMYCARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_choose_car, LAYOUT_ACTIVITYCHOOSECAR);
    // R.layout.activity_personal_data maps to 3500, set between the 2801 and 2802 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_personal_data, LAYOUT_ACTIVITYPERSONALDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_edit_car, LAYOUT_ACTIVITYEDITCAR);
    // R.layout.tabbed_marketplace maps to 3400, then the 3300 and 3301 pair follows.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.tabbed_marketplace, LAYOUT_TABBEDMARKETPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.activity_other_shops, LAYOUT_ACTIVITYOTHERSHOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.layout_other_shops_toolbar, LAYOUT_LAYOUTOTHERSHOPSTOOLBAR);
    // The last of the 199 puts, mapping R.layout.payments_web_view_activity to 3200. A layout
    // missing from this block gets 0 from the lookup, so getDataBinder returns null for it even
    // when a case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dradavo.instashop.R.layout.payments_web_view_activity, LAYOUT_PAYMENTSWEBVIEWACTIVITY);
  }

  /**
   * Returns a new one-element list holding the base-adapter mapper from the androidx data binding
   * library, the one mapper this mapper declares as a dependency. A fresh list and a fresh mapper
   * instance are built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add that follows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single inflated root in three steps, in this order: translate
   * layoutId to a local id, require a tag on the root, then compare that tag with the one string
   * expected for the layout. Both component and view are passed to the binding's constructor as
   * given. An unknown layout returns null without reading view. A known layout with an untagged
   * root throws RuntimeException, and one with a wrong tag throws IllegalArgumentException naming
   * the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so an unknown layoutId gives 0
    // here. Example: R.layout.fragment_checkout gives 51.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every local id is positive, so this test alone separates known layouts from unknown ones. On
    // the unknown path view is never dereferenced, so even a null view there leads to a null
    // result instead of an exception.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here. The expected value for
      // each layout is 'layout/' plus the layout name plus '_0', the same string used as a key in
      // InnerLayoutIdLookup.
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged root cannot match any expected string, so every known layout fails here
        // before the switch when the tag is absent. The exception is unchecked and propagates to
        // whoever called getDataBinder.
        throw new RuntimeException("view must have a tag");
      }
      // Dispatch compares local id values only, so the cases below may come in any order: the 1601
      // case follows 165, and 166 follows 1606. Each of the 199 constants has its own case, and
      // each case either returns a binding or throws, so no case falls through to the next.
      switch(localizedLayoutId) {
        // Local id 1, reached from R.layout.active_orders_activity. The string literal is the
        // receiver of equals, so a tag that is not a String, such as an Integer, just fails the
        // match and falls to the throw instead of raising ClassCastException.
        case  LAYOUT_ACTIVEORDERSACTIVITY: {
          if ("layout/active_orders_activity_0".equals(tag)) {
            return new ActiveOrdersActivityBindingImpl(component, view);
          }
          // Reached only with a non-null tag that differs from the expected string. The
          // concatenation converts the tag with its toString, so a non-String tag still appears in
          // the message.
          throw new IllegalArgumentException("The tag for active_orders_activity is invalid. Received: " + tag);
        }
        // Local id 2. The match is exact and case-sensitive:
        // 'layout/activity_barcodes_scanner_v2_0' builds ActivityBarcodesScannerV2BindingImpl,
        // while the same name with any other suffix throws.
        case  LAYOUT_ACTIVITYBARCODESSCANNERV2: {
          if ("layout/activity_barcodes_scanner_v2_0".equals(tag)) {
            return new ActivityBarcodesScannerV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_barcodes_scanner_v2 is invalid. Received: " + tag);
        }
        // Local id 3, from R.layout.activity_basic_toolbar. A root tagged for a different layout
        // but passed in with this layoutId is rejected here, which catches a layoutId that does
        // not belong to the view.
        case  LAYOUT_ACTIVITYBASICTOOLBAR: {
          if ("layout/activity_basic_toolbar_0".equals(tag)) {
            return new ActivityBasicToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_basic_toolbar is invalid. Received: " + tag);
        }
        // Local id 4. Traced through: R.layout.activity_cart gives 4 from the lookup, the switch
        // lands here, the tag 'layout/activity_cart_0' matches, and a new ActivityCartBindingImpl
        // is returned. Nothing is cached, so a second call builds a second binding.
        case  LAYOUT_ACTIVITYCART: {
          if ("layout/activity_cart_0".equals(tag)) {
            return new ActivityCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cart is invalid. Received: " + tag);
        }
        // Local id 5; only 'layout/activity_confirmation_0' yields
        // ActivityConfirmationBindingImpl, and any other non-null tag leads to the
        // IllegalArgumentException.
        case  LAYOUT_ACTIVITYCONFIRMATION: {
          if ("layout/activity_confirmation_0".equals(tag)) {
            return new ActivityConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirmation is invalid. Received: " + tag);
        }
        // Local id 6, matched by 'layout/activity_contact_0'.
        case  LAYOUT_ACTIVITYCONTACT: {
          if ("layout/activity_contact_0".equals(tag)) {
            return new ActivityContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
        }
        // Local id 7. Its tag ends in 'v2_0'; a root tagged 'layout/activity_custom_options_0'
        // arriving with this layoutId fails here, even though the 1502 case would accept that tag.
        case  LAYOUT_ACTIVITYCUSTOMOPTIONSV2: {
          if ("layout/activity_custom_options_v2_0".equals(tag)) {
            return new ActivityCustomOptionsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_options_v2 is invalid. Received: " + tag);
        }
        // Local id 8; the binding class name follows the layout name,
        // ActivityCustomSelectionsBindingImpl for activity_custom_selections.
        case  LAYOUT_ACTIVITYCUSTOMSELECTIONS: {
          if ("layout/activity_custom_selections_0".equals(tag)) {
            return new ActivityCustomSelectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_selections is invalid. Received: " + tag);
        }
        // Local id 9, activity_discounts. Its tag differs from fragment_discounts' tag at local id
        // 58, so neither case accepts the other's root.
        case  LAYOUT_ACTIVITYDISCOUNTS: {
          if ("layout/activity_discounts_0".equals(tag)) {
            return new ActivityDiscountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discounts is invalid. Received: " + tag);
        }
        // Local id 10; the tag must be exactly 'layout/activity_dynamic_link_choose_shops_0',
        // underscores included.
        case  LAYOUT_ACTIVITYDYNAMICLINKCHOOSESHOPS: {
          if ("layout/activity_dynamic_link_choose_shops_0".equals(tag)) {
            return new ActivityDynamicLinkChooseShopsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_link_choose_shops is invalid. Received: " + tag);
        }
        // Local id 11. 'layout/activity_gdpr_0' is accepted only here; the next case, 12, expects
        // a longer string that shares this prefix.
        case  LAYOUT_ACTIVITYGDPR: {
          if ("layout/activity_gdpr_0".equals(tag)) {
            return new ActivityGdprBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gdpr is invalid. Received: " + tag);
        }
        // Local id 12. equals compares whole strings, so 'layout/activity_gdpr_0' does not match
        // here even though both names start with activity_gdpr.
        case  LAYOUT_ACTIVITYGDPRAFTERLOGIN: {
          if ("layout/activity_gdprafter_login_0".equals(tag)) {
            return new ActivityGdprafterLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gdprafter_login is invalid. Received: " + tag);
        }
        // Local id 13, matched by 'layout/activity_generic_with_container_0'.
        case  LAYOUT_ACTIVITYGENERICWITHCONTAINER: {
          if ("layout/activity_generic_with_container_0".equals(tag)) {
            return new ActivityGenericWithContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_generic_with_container is invalid. Received: " + tag);
        }
        // Local id 14, activity_location; fragment_location_map at 64 has a different tag and a
        // different class.
        case  LAYOUT_ACTIVITYLOCATION: {
          if ("layout/activity_location_0".equals(tag)) {
            return new ActivityLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location is invalid. Received: " + tag);
        }
        // Local id 15. A root inflated from fragment_main carries 'layout/fragment_main_0', so
        // passing it with R.layout.activity_main lands here and throws.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Local id 16, activity_multi_search; the fragment counterpart is local id 66.
        case  LAYOUT_ACTIVITYMULTISEARCH: {
          if ("layout/activity_multi_search_0".equals(tag)) {
            return new ActivityMultiSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multi_search is invalid. Received: " + tag);
        }
        // Local id 17, with a separate fragment layout at 77 and a list item at 138, each with its
        // own tag.
        case  LAYOUT_ACTIVITYPARTIALSUBSTITUTION: {
          if ("layout/activity_partial_substitution_0".equals(tag)) {
            return new ActivityPartialSubstitutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_partial_substitution is invalid. Received: " + tag);
        }
        // Local id 18, matched by 'layout/activity_qa_rate_0'.
        case  LAYOUT_ACTIVITYQARATE: {
          if ("layout/activity_qa_rate_0".equals(tag)) {
            return new ActivityQaRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qa_rate is invalid. Received: " + tag);
        }
        // Local id 19, activity_scheduled; fragment_scheduled is 80.
        case  LAYOUT_ACTIVITYSCHEDULED: {
          if ("layout/activity_scheduled_0".equals(tag)) {
            return new ActivityScheduledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scheduled is invalid. Received: " + tag);
        }
        // Local id 20, matched by 'layout/activity_search_products_0';
        // layout_toolbar_search_products at 99 is a different key.
        case  LAYOUT_ACTIVITYSEARCHPRODUCTS: {
          if ("layout/activity_search_products_0".equals(tag)) {
            return new ActivitySearchProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_products is invalid. Received: " + tag);
        }
        // Local id 21; activity_shop_search and fragment_shop_search (82) never share a case.
        case  LAYOUT_ACTIVITYSHOPSEARCH: {
          if ("layout/activity_shop_search_0".equals(tag)) {
            return new ActivityShopSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop_search is invalid. Received: " + tag);
        }
        // Local id 22, activity_splash; fragment_splash is 86.
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // Local id 23, the longest tag the switch compares:
        // 'layout/activity_submit_subs_and_add_items_confirmation_0'.
        case  LAYOUT_ACTIVITYSUBMITSUBSANDADDITEMSCONFIRMATION: {
          if ("layout/activity_submit_subs_and_add_items_confirmation_0".equals(tag)) {
            return new ActivitySubmitSubsAndAddItemsConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_submit_subs_and_add_items_confirmation is invalid. Received: " + tag);
        }
        // Local id 24, matched by 'layout/activity_tab_bar_0'.
        case  LAYOUT_ACTIVITYTABBAR: {
          if ("layout/activity_tab_bar_0".equals(tag)) {
            return new ActivityTabBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tab_bar is invalid. Received: " + tag);
        }
        // Local id 25, activity_user_documents; fragment_user_documents is 91.
        case  LAYOUT_ACTIVITYUSERDOCUMENTS: {
          if ("layout/activity_user_documents_0".equals(tag)) {
            return new ActivityUserDocumentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_documents is invalid. Received: " + tag);
        }
        // Local id 26, activity_webview; payments_web_view_activity at 3200 and
        // activity_return_product_web at 2302 are separate keys.
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        // Local id 27, matched by 'layout/bottom_sheet_dialog_fragment_payment_declined_0'.
        case  LAYOUT_BOTTOMSHEETDIALOGFRAGMENTPAYMENTDECLINED: {
          if ("layout/bottom_sheet_dialog_fragment_payment_declined_0".equals(tag)) {
            return new BottomSheetDialogFragmentPaymentDeclinedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fragment_payment_declined is invalid. Received: " + tag);
        }
        // Local id 28; the tag keeps the '_v2' part of the layout name before '_0'.
        case  LAYOUT_CATEGORIESBANNERCAROUSELV2: {
          if ("layout/categories_banner_carousel_v2_0".equals(tag)) {
            return new CategoriesBannerCarouselV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for categories_banner_carousel_v2 is invalid. Received: " + tag);
        }
        // Local id 29, matched by 'layout/categories_impulse_products_view_v2_0'.
        case  LAYOUT_CATEGORIESIMPULSEPRODUCTSVIEWV2: {
          if ("layout/categories_impulse_products_view_v2_0".equals(tag)) {
            return new CategoriesImpulseProductsViewV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for categories_impulse_products_view_v2 is invalid. Received: " + tag);
        }
        // Local id 30, category_list_fragment_v2.
        case  LAYOUT_CATEGORYLISTFRAGMENTV2: {
          if ("layout/category_list_fragment_v2_0".equals(tag)) {
            return new CategoryListFragmentV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_list_fragment_v2 is invalid. Received: " + tag);
        }
        // Local id 31. Its tag and the tag of 32 both begin with 'layout/category_list_item_', but
        // only whole-string equality counts.
        case  LAYOUT_CATEGORYLISTITEMFORONECOLUMNV2: {
          if ("layout/category_list_item_for_one_column_v2_0".equals(tag)) {
            return new CategoryListItemForOneColumnV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_list_item_for_one_column_v2 is invalid. Received: " + tag);
        }
        // Local id 32, matched by 'layout/category_list_item_v2_0'.
        case  LAYOUT_CATEGORYLISTITEMV2: {
          if ("layout/category_list_item_v2_0".equals(tag)) {
            return new CategoryListItemV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_list_item_v2 is invalid. Received: " + tag);
        }
        // Local id 33, the first of five co_group layouts numbered 33 to 37.
        case  LAYOUT_COGROUPMULTISELECT: {
          if ("layout/co_group_multi_select_0".equals(tag)) {
            return new CoGroupMultiSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for co_group_multi_select is invalid. Received: " + tag);
        }
        // Local id 34, matched by 'layout/co_group_quantity_0'.
        case  LAYOUT_COGROUPQUANTITY: {
          if ("layout/co_group_quantity_0".equals(tag)) {
            return new CoGroupQuantityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for co_group_quantity is invalid. Received: " + tag);
        }
        // Local id 35, co_group_single_select; its child-item counterpart is 40.
        case  LAYOUT_COGROUPSINGLESELECT: {
          if ("layout/co_group_single_select_0".equals(tag)) {
            return new CoGroupSingleSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for co_group_single_select is invalid. Received: " + tag);
        }
        // Local id 36, co_group_text_input; its child-item counterpart is 41.
        case  LAYOUT_COGROUPTEXTINPUT: {
          if ("layout/co_group_text_input_0".equals(tag)) {
            return new CoGroupTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for co_group_text_input is invalid. Received: " + tag);
        }
        // Local id 37, matched by 'layout/co_group_texts_0'.
        case  LAYOUT_COGROUPTEXTS: {
          if ("layout/co_group_texts_0".equals(tag)) {
            return new CoGroupTextsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for co_group_texts is invalid. Received: " + tag);
        }
        // Local id 38, the first of five co_option child-item layouts numbered 38 to 42.
        case  LAYOUT_COOPTIONMULTISELECTCHILDITEM: {
          if ("layout/co_option_multi_select_child_item_0".equals(tag)) {
            return new CoOptionMultiSelectChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for co_option_multi_select_child_item is invalid. Received: " + tag);
        }
        // Local id 39, matched by 'layout/co_option_quantity_child_item_0'.
        case  LAYOUT_COOPTIONQUANTITYCHILDITEM: {
          if ("layout/co_option_quantity_child_item_0".equals(tag)) {
            return new CoOptionQuantityChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for co_option_quantity_child_item is invalid. Received: " + tag);
        }
        // Local id 40, matched by 'layout/co_option_single_select_child_item_0'.
        case  LAYOUT_COOPTIONSINGLESELECTCHILDITEM: {
          if ("layout/co_option_single_select_child_item_0".equals(tag)) {
            return new CoOptionSingleSelectChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for co_option_single_select_child_item is invalid. Received: " + tag);
        }
        // Local id 41, matched by 'layout/co_option_text_input_child_item_0'.
        case  LAYOUT_COOPTIONTEXTINPUTCHILDITEM: {
          if ("layout/co_option_text_input_child_item_0".equals(tag)) {
            return new CoOptionTextInputChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for co_option_text_input_child_item is invalid. Received: " + tag);
        }
        // Local id 42, the last co_option child item.
        case  LAYOUT_COOPTIONTEXTSCHILDITEM: {
          if ("layout/co_option_texts_child_item_0".equals(tag)) {
            return new CoOptionTextsChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for co_option_texts_child_item is invalid. Received: " + tag);
        }
        // Local id 43, dialog_fragment_no_replacements.
        case  LAYOUT_DIALOGFRAGMENTNOREPLACEMENTS: {
          if ("layout/dialog_fragment_no_replacements_0".equals(tag)) {
            return new DialogFragmentNoReplacementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_no_replacements is invalid. Received: " + tag);
        }
        // Local id 44, matched by 'layout/dialog_fragment_substitution_quantity_0'.
        case  LAYOUT_DIALOGFRAGMENTSUBSTITUTIONQUANTITY: {
          if ("layout/dialog_fragment_substitution_quantity_0".equals(tag)) {
            return new DialogFragmentSubstitutionQuantityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_substitution_quantity is invalid. Received: " + tag);
        }
        // Local id 45; the fav_ prefix keeps this tag distinct from fragment_sub_categories at 87.
        case  LAYOUT_FAVFRAGMENTSUBCATEGORIES: {
          if ("layout/fav_fragment_sub_categories_0".equals(tag)) {
            return new FavFragmentSubCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fav_fragment_sub_categories is invalid. Received: " + tag);
        }
        // Local id 46, matched by 'layout/fragment_add_coupon_pop_up_0'.
        case  LAYOUT_FRAGMENTADDCOUPONPOPUP: {
          if ("layout/fragment_add_coupon_pop_up_0".equals(tag)) {
            return new FragmentAddCouponPopUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_coupon_pop_up is invalid. Received: " + tag);
        }
        // Local id 47, fragment_additional_products; its list item is 101.
        case  LAYOUT_FRAGMENTADDITIONALPRODUCTS: {
          if ("layout/fragment_additional_products_0".equals(tag)) {
            return new FragmentAdditionalProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_additional_products is invalid. Received: " + tag);
        }
        // Local id 48, matched by 'layout/fragment_app_intro_0'.
        case  LAYOUT_FRAGMENTAPPINTRO: {
          if ("layout/fragment_app_intro_0".equals(tag)) {
            return new FragmentAppIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_intro is invalid. Received: " + tag);
        }
        // Local id 49, matched by 'layout/fragment_banner_products_0'.
        case  LAYOUT_FRAGMENTBANNERPRODUCTS: {
          if ("layout/fragment_banner_products_0".equals(tag)) {
            return new FragmentBannerProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_banner_products is invalid. Received: " + tag);
        }
        // Local id 50. A root tagged 'layout/activity_cart_0' passed with R.layout.fragment_cart
        // throws here with 'The tag for fragment_cart is invalid'.
        case  LAYOUT_FRAGMENTCART: {
          if ("layout/fragment_cart_0".equals(tag)) {
            return new FragmentCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cart is invalid. Received: " + tag);
        }
        // Local id 51, fragment_checkout; the list_item_checkout layouts have their own ids, 109
        // to 114.
        case  LAYOUT_FRAGMENTCHECKOUT: {
          if ("layout/fragment_checkout_0".equals(tag)) {
            return new FragmentCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkout is invalid. Received: " + tag);
        }
        // Local id 52, matched by 'layout/fragment_contact_orders_0'; its list header is 116.
        case  LAYOUT_FRAGMENTCONTACTORDERS: {
          if ("layout/fragment_contact_orders_0".equals(tag)) {
            return new FragmentContactOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_orders is invalid. Received: " + tag);
        }
        // Local id 53, matched by 'layout/fragment_credit_cards_list_0'.
        case  LAYOUT_FRAGMENTCREDITCARDSLIST: {
          if ("layout/fragment_credit_cards_list_0".equals(tag)) {
            return new FragmentCreditCardsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credit_cards_list is invalid. Received: " + tag);
        }
        // Local id 54, fragment_custom_selections; the activity is 8 and the list item is 117.
        case  LAYOUT_FRAGMENTCUSTOMSELECTIONS: {
          if ("layout/fragment_custom_selections_0".equals(tag)) {
            return new FragmentCustomSelectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_selections is invalid. Received: " + tag);
        }
        // Local id 55, matched by 'layout/fragment_dashboard_0'.
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        // Local id 56; this tag and the one for 57 differ only in the words after
        // 'fragment_delivery_'.
        case  LAYOUT_FRAGMENTDELIVERYADDRESSESLIST: {
          if ("layout/fragment_delivery_addresses_list_0".equals(tag)) {
            return new FragmentDeliveryAddressesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_addresses_list is invalid. Received: " + tag);
        }
        // Local id 57, matched by 'layout/fragment_delivery_details_list_0'.
        case  LAYOUT_FRAGMENTDELIVERYDETAILSLIST: {
          if ("layout/fragment_delivery_details_list_0".equals(tag)) {
            return new FragmentDeliveryDetailsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_details_list is invalid. Received: " + tag);
        }
        // Local id 58, fragment_discounts; 'layout/fragment_discounts_intro_0' belongs to 59 and
        // fails here.
        case  LAYOUT_FRAGMENTDISCOUNTS: {
          if ("layout/fragment_discounts_0".equals(tag)) {
            return new FragmentDiscountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discounts is invalid. Received: " + tag);
        }
        // Local id 59, matched by 'layout/fragment_discounts_intro_0'.
        case  LAYOUT_FRAGMENTDISCOUNTSINTRO: {
          if ("layout/fragment_discounts_intro_0".equals(tag)) {
            return new FragmentDiscountsIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discounts_intro is invalid. Received: " + tag);
        }
        // Local id 60; the flower variant at 62 has its own tag.
        case  LAYOUT_FRAGMENTEDITADDRESSDETAILS: {
          if ("layout/fragment_edit_address_details_0".equals(tag)) {
            return new FragmentEditAddressDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_address_details is invalid. Received: " + tag);
        }
        // Local id 61, matched by 'layout/fragment_edit_credit_card_0'.
        case  LAYOUT_FRAGMENTEDITCREDITCARD: {
          if ("layout/fragment_edit_credit_card_0".equals(tag)) {
            return new FragmentEditCreditCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_credit_card is invalid. Received: " + tag);
        }
        // Local id 62, matched by 'layout/fragment_edit_flower_address_details_0'.
        case  LAYOUT_FRAGMENTEDITFLOWERADDRESSDETAILS: {
          if ("layout/fragment_edit_flower_address_details_0".equals(tag)) {
            return new FragmentEditFlowerAddressDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_flower_address_details is invalid. Received: " + tag);
        }
        // Local id 63, matched by 'layout/fragment_flowers_market_place_0'.
        case  LAYOUT_FRAGMENTFLOWERSMARKETPLACE: {
          if ("layout/fragment_flowers_market_place_0".equals(tag)) {
            return new FragmentFlowersMarketPlaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_flowers_market_place is invalid. Received: " + tag);
        }
        // Local id 64, matched by 'layout/fragment_location_map_0'.
        case  LAYOUT_FRAGMENTLOCATIONMAP: {
          if ("layout/fragment_location_map_0".equals(tag)) {
            return new FragmentLocationMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_map is invalid. Received: " + tag);
        }
        // Local id 65, fragment_main, the counterpart of activity_main's 15.
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        // Local id 66, matched by 'layout/fragment_multi_search_0'.
        case  LAYOUT_FRAGMENTMULTISEARCH: {
          if ("layout/fragment_multi_search_0".equals(tag)) {
            return new FragmentMultiSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multi_search is invalid. Received: " + tag);
        }
        // Local id 67, fragment_my_account; the list items for the same prefix are 130 to 132.
        case  LAYOUT_FRAGMENTMYACCOUNT: {
          if ("layout/fragment_my_account_0".equals(tag)) {
            return new FragmentMyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_account is invalid. Received: " + tag);
        }
        // Local id 68, matched by 'layout/fragment_nearby_0'.
        case  LAYOUT_FRAGMENTNEARBY: {
          if ("layout/fragment_nearby_0".equals(tag)) {
            return new FragmentNearbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nearby is invalid. Received: " + tag);
        }
        // Local id 69. The constant name, tag and class name all keep the layout name's spelling,
        // and the comparison needs the tag exactly as written.
        case  LAYOUT_FRAGMENTNODELIVERYADDRESSESST: {
          if ("layout/fragment_no_delivery_addressest_0".equals(tag)) {
            return new FragmentNoDeliveryAddressestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_delivery_addressest is invalid. Received: " + tag);
        }
        // Local id 70, matched by 'layout/fragment_no_internet_0'.
        case  LAYOUT_FRAGMENTNOINTERNET: {
          if ("layout/fragment_no_internet_0".equals(tag)) {
            return new FragmentNoInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_internet is invalid. Received: " + tag);
        }
        // Local id 71, matched by 'layout/fragment_not_available_area_0'.
        case  LAYOUT_FRAGMENTNOTAVAILABLEAREA: {
          if ("layout/fragment_not_available_area_0".equals(tag)) {
            return new FragmentNotAvailableAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_not_available_area is invalid. Received: " + tag);
        }
        // Local id 72, matched by 'layout/fragment_open_category_0'.
        case  LAYOUT_FRAGMENTOPENCATEGORY: {
          if ("layout/fragment_open_category_0".equals(tag)) {
            return new FragmentOpenCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_category is invalid. Received: " + tag);
        }
        // Local id 73; fragment_simple_order_details at 84 has a different tag.
        case  LAYOUT_FRAGMENTORDERDETAILS: {
          if ("layout/fragment_order_details_0".equals(tag)) {
            return new FragmentOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_details is invalid. Received: " + tag);
        }
        // Local id 74. Its tag is a prefix-sharing neighbour of the tags for 75 and 76, but only
        // an exact match passes.
        case  LAYOUT_FRAGMENTORDERHISTORY: {
          if ("layout/fragment_order_history_0".equals(tag)) {
            return new FragmentOrderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_history is invalid. Received: " + tag);
        }
        // Local id 75, matched by 'layout/fragment_order_history_pager_0'.
        case  LAYOUT_FRAGMENTORDERHISTORYPAGER: {
          if ("layout/fragment_order_history_pager_0".equals(tag)) {
            return new FragmentOrderHistoryPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_history_pager is invalid. Received: " + tag);
        }
        // Local id 76; list_item_order_history_pop_up at 136 is the list-item layout with a
        // similar name.
        case  LAYOUT_FRAGMENTORDERHISTORYPOPUP: {
          if ("layout/fragment_order_history_pop_up_0".equals(tag)) {
            return new FragmentOrderHistoryPopUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_history_pop_up is invalid. Received: " + tag);
        }
        // Local id 77, fragment_partial_substitution.
        case  LAYOUT_FRAGMENTPARTIALSUBSTITUTION: {
          if ("layout/fragment_partial_substitution_0".equals(tag)) {
            return new FragmentPartialSubstitutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_partial_substitution is invalid. Received: " + tag);
        }
        // Local id 78, matched by 'layout/fragment_personal_details_0'; activity_personal_data is
        // 3500.
        case  LAYOUT_FRAGMENTPERSONALDETAILS: {
          if ("layout/fragment_personal_details_0".equals(tag)) {
            return new FragmentPersonalDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_details is invalid. Received: " + tag);
        }
        // Local id 79, matched by 'layout/fragment_products_0'.
        case  LAYOUT_FRAGMENTPRODUCTS: {
          if ("layout/fragment_products_0".equals(tag)) {
            return new FragmentProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_products is invalid. Received: " + tag);
        }
        // Local id 80, fragment_scheduled; the list_item_scheduled layouts are 141 to 144.
        case  LAYOUT_FRAGMENTSCHEDULED: {
          if ("layout/fragment_scheduled_0".equals(tag)) {
            return new FragmentScheduledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scheduled is invalid. Received: " + tag);
        }
        // Local id 81, fragment_settings; the list_item_settings layouts are 145 to 147.
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        // Local id 82, fragment_shop_search; the list_item_shop_search layouts are 148 to 151.
        case  LAYOUT_FRAGMENTSHOPSEARCH: {
          if ("layout/fragment_shop_search_0".equals(tag)) {
            return new FragmentShopSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_search is invalid. Received: " + tag);
        }
        // Local id 83, matched by 'layout/fragment_shops_0'.
        case  LAYOUT_FRAGMENTSHOPS: {
          if ("layout/fragment_shops_0".equals(tag)) {
            return new FragmentShopsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shops is invalid. Received: " + tag);
        }
        // Local id 84, matched by 'layout/fragment_simple_order_details_0'.
        case  LAYOUT_FRAGMENTSIMPLEORDERDETAILS: {
          if ("layout/fragment_simple_order_details_0".equals(tag)) {
            return new FragmentSimpleOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_order_details is invalid. Received: " + tag);
        }
        // Local id 85; list_item_slider_pop_up_selection at 152 has a different tag.
        case  LAYOUT_FRAGMENTSLIDERPOPUPSELECTION: {
          if ("layout/fragment_slider_pop_up_selection_0".equals(tag)) {
            return new FragmentSliderPopUpSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_slider_pop_up_selection is invalid. Received: " + tag);
        }
        // Local id 86, fragment_splash; activity_splash is 22.
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        // Local id 87, matched by 'layout/fragment_sub_categories_0'.
        case  LAYOUT_FRAGMENTSUBCATEGORIES: {
          if ("layout/fragment_sub_categories_0".equals(tag)) {
            return new FragmentSubCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sub_categories is invalid. Received: " + tag);
        }
        // Local id 88, matched by 'layout/fragment_substitution_completed_0'.
        case  LAYOUT_FRAGMENTSUBSTITUTIONCOMPLETED: {
          if ("layout/fragment_substitution_completed_0".equals(tag)) {
            return new FragmentSubstitutionCompletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_substitution_completed is invalid. Received: " + tag);
        }
        // Local id 89, fragment_super_store; the super_store layouts with ids 2305 to 2307 use
        // separate tags.
        case  LAYOUT_FRAGMENTSUPERSTORE: {
          if ("layout/fragment_super_store_0".equals(tag)) {
            return new FragmentSuperStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_store is invalid. Received: " + tag);
        }
        // Local id 90. 'layout/tabbed_marketplace_0' would fail here and is accepted only by the
        // 3400 case.
        case  LAYOUT_FRAGMENTTABBEDMARKETPLACE: {
          if ("layout/fragment_tabbed_marketplace_0".equals(tag)) {
            return new FragmentTabbedMarketplaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tabbed_marketplace is invalid. Received: " + tag);
        }
        // Local id 91, fragment_user_documents.
        case  LAYOUT_FRAGMENTUSERDOCUMENTS: {
          if ("layout/fragment_user_documents_0".equals(tag)) {
            return new FragmentUserDocumentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_documents is invalid. Received: " + tag);
        }
        // Local id 92, matched by 'layout/gdpr_fragment_0'; this tag differs from activity_gdpr's
        // tag at 11.
        case  LAYOUT_GDPRFRAGMENT: {
          if ("layout/gdpr_fragment_0".equals(tag)) {
            return new GdprFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_fragment is invalid. Received: " + tag);
        }
        // Local id 93, matched by 'layout/layout_cart_header_0'.
        case  LAYOUT_LAYOUTCARTHEADER: {
          if ("layout/layout_cart_header_0".equals(tag)) {
            return new LayoutCartHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cart_header is invalid. Received: " + tag);
        }
        // Local id 94, matched by 'layout/layout_empty_order_history_0'.
        case  LAYOUT_LAYOUTEMPTYORDERHISTORY: {
          if ("layout/layout_empty_order_history_0".equals(tag)) {
            return new LayoutEmptyOrderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_order_history is invalid. Received: " + tag);
        }
        // Local id 95, matched by 'layout/layout_info_view_0'.
        case  LAYOUT_LAYOUTINFOVIEW: {
          if ("layout/layout_info_view_0".equals(tag)) {
            return new LayoutInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_info_view is invalid. Received: " + tag);
        }
        // Local id 96, matched by 'layout/layout_search_view_0'.
        case  LAYOUT_LAYOUTSEARCHVIEW: {
          if ("layout/layout_search_view_0".equals(tag)) {
            return new LayoutSearchViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_view is invalid. Received: " + tag);
        }
        // Local id 97, the first of four layout_toolbar layouts numbered 97 to 100, each with its
        // own whole-string tag.
        case  LAYOUT_LAYOUTTOOLBARBASIC: {
          if ("layout/layout_toolbar_basic_0".equals(tag)) {
            return new LayoutToolbarBasicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_basic is invalid. Received: " + tag);
        }
        // Local id 98. 'layout/layout_toolbar_search_products_0' is longer and does not match
        // here.
        case  LAYOUT_LAYOUTTOOLBARSEARCH: {
          if ("layout/layout_toolbar_search_0".equals(tag)) {
            return new LayoutToolbarSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_search is invalid. Received: " + tag);
        }
        // Local id 99, matched by 'layout/layout_toolbar_search_products_0'.
        case  LAYOUT_LAYOUTTOOLBARSEARCHPRODUCTS: {
          if ("layout/layout_toolbar_search_products_0".equals(tag)) {
            return new LayoutToolbarSearchProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_search_products is invalid. Received: " + tag);
        }
        // Local id 100, matched by 'layout/layout_toolbar_with_search_0'.
        case  LAYOUT_LAYOUTTOOLBARWITHSEARCH: {
          if ("layout/layout_toolbar_with_search_0".equals(tag)) {
            return new LayoutToolbarWithSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_with_search is invalid. Received: " + tag);
        }
        // Local id 101, the first list_item layout; the list items run up to 159.
        case  LAYOUT_LISTITEMADDITIONALPRODUCT: {
          if ("layout/list_item_additional_product_0".equals(tag)) {
            return new ListItemAdditionalProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_additional_product is invalid. Received: " + tag);
        }
        // Local id 102. 'layout/list_item_banner_slideshow_0' belongs to 103 and fails here.
        case  LAYOUT_LISTITEMBANNER: {
          if ("layout/list_item_banner_0".equals(tag)) {
            return new ListItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_banner is invalid. Received: " + tag);
        }
        // Local id 103, matched by 'layout/list_item_banner_slideshow_0'.
        case  LAYOUT_LISTITEMBANNERSLIDESHOW: {
          if ("layout/list_item_banner_slideshow_0".equals(tag)) {
            return new ListItemBannerSlideshowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_banner_slideshow is invalid. Received: " + tag);
        }
        // Local id 104, matched by 'layout/list_item_car_header_0'.
        case  LAYOUT_LISTITEMCARHEADER: {
          if ("layout/list_item_car_header_0".equals(tag)) {
            return new ListItemCarHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_car_header is invalid. Received: " + tag);
        }
        // Local id 105, matched by 'layout/list_item_car_maker_0'.
        case  LAYOUT_LISTITEMCARMAKER: {
          if ("layout/list_item_car_maker_0".equals(tag)) {
            return new ListItemCarMakerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_car_maker is invalid. Received: " + tag);
        }
        // Local id 106; the custom-options variant at 107 has a longer tag.
        case  LAYOUT_LISTITEMCARTPRODUCT: {
          if ("layout/list_item_cart_product_0".equals(tag)) {
            return new ListItemCartProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_cart_product is invalid. Received: " + tag);
        }
        // Local id 107, matched by 'layout/list_item_cart_product_with_custom_options_0'.
        case  LAYOUT_LISTITEMCARTPRODUCTWITHCUSTOMOPTIONS: {
          if ("layout/list_item_cart_product_with_custom_options_0".equals(tag)) {
            return new ListItemCartProductWithCustomOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_cart_product_with_custom_options is invalid. Received: " + tag);
        }
        // Local id 108, matched by 'layout/list_item_category_0'.
        case  LAYOUT_LISTITEMCATEGORY: {
          if ("layout/list_item_category_0".equals(tag)) {
            return new ListItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_category is invalid. Received: " + tag);
        }
        // Local id 109, the first of six list_item_checkout layouts numbered 109 to 114.
        case  LAYOUT_LISTITEMCHECKOUTBASIC: {
          if ("layout/list_item_checkout_basic_0".equals(tag)) {
            return new ListItemCheckoutBasicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_checkout_basic is invalid. Received: " + tag);
        }
        // Local id 110, matched by 'layout/list_item_checkout_comments_0'.
        case  LAYOUT_LISTITEMCHECKOUTCOMMENTS: {
          if ("layout/list_item_checkout_comments_0".equals(tag)) {
            return new ListItemCheckoutCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_checkout_comments is invalid. Received: " + tag);
        }
        // Local id 111, matched by 'layout/list_item_checkout_discount_0'.
        case  LAYOUT_LISTITEMCHECKOUTDISCOUNT: {
          if ("layout/list_item_checkout_discount_0".equals(tag)) {
            return new ListItemCheckoutDiscountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_checkout_discount is invalid. Received: " + tag);
        }
        // Local id 112, matched by 'layout/list_item_checkout_error_0'.
        case  LAYOUT_LISTITEMCHECKOUTERROR: {
          if ("layout/list_item_checkout_error_0".equals(tag)) {
            return new ListItemCheckoutErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_checkout_error is invalid. Received: " + tag);
        }
        // Local id 113, matched by 'layout/list_item_checkout_header_0'.
        case  LAYOUT_LISTITEMCHECKOUTHEADER: {
          if ("layout/list_item_checkout_header_0".equals(tag)) {
            return new ListItemCheckoutHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_checkout_header is invalid. Received: " + tag);
        }
        // Local id 114, the last of the checkout list items.
        case  LAYOUT_LISTITEMCHECKOUTTOGGLE: {
          if ("layout/list_item_checkout_toggle_0".equals(tag)) {
            return new ListItemCheckoutToggleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_checkout_toggle is invalid. Received: " + tag);
        }
        // Local id 115; list_item_order_details_client at 133 has a different tag.
        case  LAYOUT_LISTITEMCLIENT: {
          if ("layout/list_item_client_0".equals(tag)) {
            return new ListItemClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_client is invalid. Received: " + tag);
        }
        // Local id 116, matched by 'layout/list_item_contact_orders_header_0'.
        case  LAYOUT_LISTITEMCONTACTORDERSHEADER: {
          if ("layout/list_item_contact_orders_header_0".equals(tag)) {
            return new ListItemContactOrdersHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_contact_orders_header is invalid. Received: " + tag);
        }
        // Local id 117, matched by 'layout/list_item_custom_selections_0'.
        case  LAYOUT_LISTITEMCUSTOMSELECTIONS: {
          if ("layout/list_item_custom_selections_0".equals(tag)) {
            return new ListItemCustomSelectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_custom_selections is invalid. Received: " + tag);
        }
        // Local id 118, the first of five list_item_discounts layouts numbered 118 to 122.
        case  LAYOUT_LISTITEMDISCOUNTSDETAILS: {
          if ("layout/list_item_discounts_details_0".equals(tag)) {
            return new ListItemDiscountsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_discounts_details is invalid. Received: " + tag);
        }
        // Local id 119, matched by 'layout/list_item_discounts_header_0'.
        case  LAYOUT_LISTITEMDISCOUNTSHEADER: {
          if ("layout/list_item_discounts_header_0".equals(tag)) {
            return new ListItemDiscountsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_discounts_header is invalid. Received: " + tag);
        }
        // Local id 120, matched by 'layout/list_item_discounts_info_0'.
        case  LAYOUT_LISTITEMDISCOUNTSINFO: {
          if ("layout/list_item_discounts_info_0".equals(tag)) {
            return new ListItemDiscountsInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_discounts_info is invalid. Received: " + tag);
        }
        // Local id 121, matched by 'layout/list_item_discounts_invite_friends_0'.
        case  LAYOUT_LISTITEMDISCOUNTSINVITEFRIENDS: {
          if ("layout/list_item_discounts_invite_friends_0".equals(tag)) {
            return new ListItemDiscountsInviteFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_discounts_invite_friends is invalid. Received: " + tag);
        }
        // Local id 122, matched by 'layout/list_item_discounts_item_0'.
        case  LAYOUT_LISTITEMDISCOUNTSITEM: {
          if ("layout/list_item_discounts_item_0".equals(tag)) {
            return new ListItemDiscountsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_discounts_item is invalid. Received: " + tag);
        }
        // Local id 123, matched by 'layout/list_item_generic_single_selection_0'.
        case  LAYOUT_LISTITEMGENERICSINGLESELECTION: {
          if ("layout/list_item_generic_single_selection_0".equals(tag)) {
            return new ListItemGenericSingleSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_generic_single_selection is invalid. Received: " + tag);
        }
        // Local id 124. 'layout/list_item_impulse_products_0' differs by one letter and is
        // rejected here.
        case  LAYOUT_LISTITEMIMPULSEPRODUCT: {
          if ("layout/list_item_impulse_product_0".equals(tag)) {
            return new ListItemImpulseProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_impulse_product is invalid. Received: " + tag);
        }
        // Local id 125, the plural form; a root tagged for 124 fails here.
        case  LAYOUT_LISTITEMIMPULSEPRODUCTS: {
          if ("layout/list_item_impulse_products_0".equals(tag)) {
            return new ListItemImpulseProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_impulse_products is invalid. Received: " + tag);
        }
        // Local id 126, matched by 'layout/list_item_instant_order_0'.
        case  LAYOUT_LISTITEMINSTANTORDER: {
          if ("layout/list_item_instant_order_0".equals(tag)) {
            return new ListItemInstantOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_instant_order is invalid. Received: " + tag);
        }
        // Local id 127, matched by 'layout/list_item_licence_button_0' in exactly that spelling.
        case  LAYOUT_LISTITEMLICENCEBUTTON: {
          if ("layout/list_item_licence_button_0".equals(tag)) {
            return new ListItemLicenceButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_licence_button is invalid. Received: " + tag);
        }
        // Local id 128, matched by 'layout/list_item_loading_0'.
        case  LAYOUT_LISTITEMLOADING: {
          if ("layout/list_item_loading_0".equals(tag)) {
            return new ListItemLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_loading is invalid. Received: " + tag);
        }
        // Local id 129, matched by 'layout/list_item_missing_product_0'.
        case  LAYOUT_LISTITEMMISSINGPRODUCT: {
          if ("layout/list_item_missing_product_0".equals(tag)) {
            return new ListItemMissingProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_missing_product is invalid. Received: " + tag);
        }
        // Local id 130, the first of three list_item_my_account layouts numbered 130 to 132.
        case  LAYOUT_LISTITEMMYACCOUNTFOOTER: {
          if ("layout/list_item_my_account_footer_0".equals(tag)) {
            return new ListItemMyAccountFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_my_account_footer is invalid. Received: " + tag);
        }
        // Local id 131, matched by 'layout/list_item_my_account_header_0'.
        case  LAYOUT_LISTITEMMYACCOUNTHEADER: {
          if ("layout/list_item_my_account_header_0".equals(tag)) {
            return new ListItemMyAccountHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_my_account_header is invalid. Received: " + tag);
        }
        // Local id 132, matched by 'layout/list_item_my_account_item_0'.
        case  LAYOUT_LISTITEMMYACCOUNTITEM: {
          if ("layout/list_item_my_account_item_0".equals(tag)) {
            return new ListItemMyAccountItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_my_account_item is invalid. Received: " + tag);
        }
        // Local id 133, matched by 'layout/list_item_order_details_client_0'.
        case  LAYOUT_LISTITEMORDERDETAILSCLIENT: {
          if ("layout/list_item_order_details_client_0".equals(tag)) {
            return new ListItemOrderDetailsClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_order_details_client is invalid. Received: " + tag);
        }
        // Local id 134, matched by 'layout/list_item_order_details_section_header_0'.
        case  LAYOUT_LISTITEMORDERDETAILSSECTIONHEADER: {
          if ("layout/list_item_order_details_section_header_0".equals(tag)) {
            return new ListItemOrderDetailsSectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_order_details_section_header is invalid. Received: " + tag);
        }
        // Local id 135; this is the list item, while fragment_order_history is 74.
        case  LAYOUT_LISTITEMORDERHISTORY: {
          if ("layout/list_item_order_history_0".equals(tag)) {
            return new ListItemOrderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_order_history is invalid. Received: " + tag);
        }
        // Local id 136, matched by 'layout/list_item_order_history_pop_up_0'.
        case  LAYOUT_LISTITEMORDERHISTORYPOPUP: {
          if ("layout/list_item_order_history_pop_up_0".equals(tag)) {
            return new ListItemOrderHistoryPopUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_order_history_pop_up is invalid. Received: " + tag);
        }
        // Local id 137, matched by 'layout/list_item_order_item_product_0'.
        case  LAYOUT_LISTITEMORDERITEMPRODUCT: {
          if ("layout/list_item_order_item_product_0".equals(tag)) {
            return new ListItemOrderItemProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_order_item_product is invalid. Received: " + tag);
        }
        // Local id 138, matched by 'layout/list_item_partial_substitution_product_0'.
        case  LAYOUT_LISTITEMPARTIALSUBSTITUTIONPRODUCT: {
          if ("layout/list_item_partial_substitution_product_0".equals(tag)) {
            return new ListItemPartialSubstitutionProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_partial_substitution_product is invalid. Received: " + tag);
        }
        // Local id 139. 'layout/list_item_product_horizontal_0' belongs to 140 and fails here.
        case  LAYOUT_LISTITEMPRODUCT: {
          if ("layout/list_item_product_0".equals(tag)) {
            return new ListItemProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_product is invalid. Received: " + tag);
        }
        // Local id 140, matched by 'layout/list_item_product_horizontal_0'.
        case  LAYOUT_LISTITEMPRODUCTHORIZONTAL: {
          if ("layout/list_item_product_horizontal_0".equals(tag)) {
            return new ListItemProductHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_product_horizontal is invalid. Received: " + tag);
        }
        // Local id 141, the first of four list_item_scheduled layouts numbered 141 to 144.
        case  LAYOUT_LISTITEMSCHEDULEDDATE: {
          if ("layout/list_item_scheduled_date_0".equals(tag)) {
            return new ListItemScheduledDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_scheduled_date is invalid. Received: " + tag);
        }
        // Local id 142, matched by 'layout/list_item_scheduled_options_0'.
        case  LAYOUT_LISTITEMSCHEDULEDOPTIONS: {
          if ("layout/list_item_scheduled_options_0".equals(tag)) {
            return new ListItemScheduledOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_scheduled_options is invalid. Received: " + tag);
        }
        // Local id 143, matched by 'layout/list_item_scheduled_pricing_0'.
        case  LAYOUT_LISTITEMSCHEDULEDPRICING: {
          if ("layout/list_item_scheduled_pricing_0".equals(tag)) {
            return new ListItemScheduledPricingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_scheduled_pricing is invalid. Received: " + tag);
        }
        // Local id 144, matched by 'layout/list_item_scheduled_terms_0'.
        case  LAYOUT_LISTITEMSCHEDULEDTERMS: {
          if ("layout/list_item_scheduled_terms_0".equals(tag)) {
            return new ListItemScheduledTermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_scheduled_terms is invalid. Received: " + tag);
        }
        // Local id 145, the first of three list_item_settings layouts numbered 145 to 147.
        case  LAYOUT_LISTITEMSETTINGSGENERAL: {
          if ("layout/list_item_settings_general_0".equals(tag)) {
            return new ListItemSettingsGeneralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_settings_general is invalid. Received: " + tag);
        }
        // Local id 146, matched by 'layout/list_item_settings_language_0'.
        case  LAYOUT_LISTITEMSETTINGSLANGUAGE: {
          if ("layout/list_item_settings_language_0".equals(tag)) {
            return new ListItemSettingsLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_settings_language is invalid. Received: " + tag);
        }
        // Local id 147, matched by 'layout/list_item_settings_toggle_0'.
        case  LAYOUT_LISTITEMSETTINGSTOGGLE: {
          if ("layout/list_item_settings_toggle_0".equals(tag)) {
            return new ListItemSettingsToggleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_settings_toggle is invalid. Received: " + tag);
        }
        // Local id 148, the first of four list_item_shop_search layouts numbered 148 to 151.
        case  LAYOUT_LISTITEMSHOPSEARCHCATEGORY: {
          if ("layout/list_item_shop_search_category_0".equals(tag)) {
            return new ListItemShopSearchCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_shop_search_category is invalid. Received: " + tag);
        }
        // Local id 149, matched by 'layout/list_item_shop_search_query_0'.
        case  LAYOUT_LISTITEMSHOPSEARCHQUERY: {
          if ("layout/list_item_shop_search_query_0".equals(tag)) {
            return new ListItemShopSearchQueryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_shop_search_query is invalid. Received: " + tag);
        }
        // Local id 150, matched by 'layout/list_item_shop_search_section_header_0'.
        case  LAYOUT_LISTITEMSHOPSEARCHSECTIONHEADER: {
          if ("layout/list_item_shop_search_section_header_0".equals(tag)) {
            return new ListItemShopSearchSectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_shop_search_section_header is invalid. Received: " + tag);
        }
        // Local id 151, matched by 'layout/list_item_shop_search_shop_0'.
        case  LAYOUT_LISTITEMSHOPSEARCHSHOP: {
          if ("layout/list_item_shop_search_shop_0".equals(tag)) {
            return new ListItemShopSearchShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_shop_search_shop is invalid. Received: " + tag);
        }
        // Local id 152, matched by 'layout/list_item_slider_pop_up_selection_0'.
        case  LAYOUT_LISTITEMSLIDERPOPUPSELECTION: {
          if ("layout/list_item_slider_pop_up_selection_0".equals(tag)) {
            return new ListItemSliderPopUpSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_slider_pop_up_selection is invalid. Received: " + tag);
        }
        // Local id 153; 'layout/list_item_super_store_address_0' is longer and goes to 154.
        case  LAYOUT_LISTITEMSUPERSTORE: {
          if ("layout/list_item_super_store_0".equals(tag)) {
            return new ListItemSuperStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_super_store is invalid. Received: " + tag);
        }
        // Local id 154, matched by 'layout/list_item_super_store_address_0'.
        case  LAYOUT_LISTITEMSUPERSTOREADDRESS: {
          if ("layout/list_item_super_store_address_0".equals(tag)) {
            return new ListItemSuperStoreAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_super_store_address is invalid. Received: " + tag);
        }
        // Local id 155, the first of five list_item_user_document layouts numbered 155 to 159.
        case  LAYOUT_LISTITEMUSERDOCUMENTBASIC: {
          if ("layout/list_item_user_document_basic_0".equals(tag)) {
            return new ListItemUserDocumentBasicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_document_basic is invalid. Received: " + tag);
        }
        // Local id 156, matched by 'layout/list_item_user_document_info_0'.
        case  LAYOUT_LISTITEMUSERDOCUMENTINFO: {
          if ("layout/list_item_user_document_info_0".equals(tag)) {
            return new ListItemUserDocumentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_document_info is invalid. Received: " + tag);
        }
        // Local id 157, matched by 'layout/list_item_user_document_item_header_0'.
        case  LAYOUT_LISTITEMUSERDOCUMENTITEMHEADER: {
          if ("layout/list_item_user_document_item_header_0".equals(tag)) {
            return new ListItemUserDocumentItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_document_item_header is invalid. Received: " + tag);
        }
        // Local id 158. 'layout/list_item_user_document_product_list_0' differs only in its last
        // word and goes to 159.
        case  LAYOUT_LISTITEMUSERDOCUMENTPRODUCTITEM: {
          if ("layout/list_item_user_document_product_item_0".equals(tag)) {
            return new ListItemUserDocumentProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_document_product_item is invalid. Received: " + tag);
        }
        // Local id 159, the last list_item layout in the first run.
        case  LAYOUT_LISTITEMUSERDOCUMENTPRODUCTLIST: {
          if ("layout/list_item_user_document_product_list_0".equals(tag)) {
            return new ListItemUserDocumentProductListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_document_product_list is invalid. Received: " + tag);
        }
        // Local id 160, matched by 'layout/market_place_deep_link_v2_0'.
        case  LAYOUT_MARKETPLACEDEEPLINKV2: {
          if ("layout/market_place_deep_link_v2_0".equals(tag)) {
            return new MarketPlaceDeepLinkV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for market_place_deep_link_v2 is invalid. Received: " + tag);
        }
        // Local id 161, matched by 'layout/order_status_host_v3_0'.
        case  LAYOUT_ORDERSTATUSHOSTV3: {
          if ("layout/order_status_host_v3_0".equals(tag)) {
            return new OrderStatusHostV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_status_host_v3 is invalid. Received: " + tag);
        }
        // Local id 162. A root tagged 'layout/fragment_order_status_with_map_0' fails here; it is
        // accepted only by the 1504 case.
        case  LAYOUT_ORDERSTATUSWITHMAP: {
          if ("layout/order_status_with_map_0".equals(tag)) {
            return new OrderStatusWithMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_status_with_map is invalid. Received: " + tag);
        }
        // Local id 163, matched by 'layout/prescription_button_v2_0'.
        case  LAYOUT_PRESCRIPTIONBUTTONV2: {
          if ("layout/prescription_button_v2_0".equals(tag)) {
            return new PrescriptionButtonV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prescription_button_v2 is invalid. Received: " + tag);
        }
        // Local id 164. The tag reproduces the layout name's spelling, and the comparison needs it
        // exactly.
        case  LAYOUT_SUBTITUTEPRODUCTFRAGMENTTAB: {
          if ("layout/subtitute_product_fragment_tab_0".equals(tag)) {
            return new SubtituteProductFragmentTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subtitute_product_fragment_tab is invalid. Received: " + tag);
        }
        // Local id 165, matched by 'layout/subtitute_product_list_item_0'.
        case  LAYOUT_SUBTITUTEPRODUCTLISTITEM: {
          if ("layout/subtitute_product_list_item_0".equals(tag)) {
            return new SubtituteProductListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subtitute_product_list_item is invalid. Received: " + tag);
        }
        // Local id 1601, placed right after 165. Case order is free, so it does not need to sit
        // next to the other 1600-series cases below.
        case  LAYOUT_REPORTMISSINGITEMS: {
          if ("layout/report_missing_items_0".equals(tag)) {
            return new ReportMissingItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_missing_items is invalid. Received: " + tag);
        }
        // Local id 2307, matched by 'layout/super_store_medium_clients_0'.
        case  LAYOUT_SUPERSTOREMEDIUMCLIENTS: {
          if ("layout/super_store_medium_clients_0".equals(tag)) {
            return new SuperStoreMediumClientsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for super_store_medium_clients is invalid. Received: " + tag);
        }
        // Local id 2306, matched by 'layout/super_store_large_clients_0'.
        case  LAYOUT_SUPERSTORELARGECLIENTS: {
          if ("layout/super_store_large_clients_0".equals(tag)) {
            return new SuperStoreLargeClientsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for super_store_large_clients is invalid. Received: " + tag);
        }
        // Local id 2305, matched by 'layout/super_store_banners_0'.
        case  LAYOUT_SUPERSTOREBANNERS: {
          if ("layout/super_store_banners_0".equals(tag)) {
            return new SuperStoreBannersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for super_store_banners is invalid. Received: " + tag);
        }
        // Local id 2304, matched by 'layout/activity_section_list_0'.
        case  LAYOUT_ACTIVITYSECTIONLIST: {
          if ("layout/activity_section_list_0".equals(tag)) {
            return new ActivitySectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_section_list is invalid. Received: " + tag);
        }
        // Local id 2303, matched by 'layout/layout_section_list_toolbar_0'.
        case  LAYOUT_LAYOUTSECTIONLISTTOOLBAR: {
          if ("layout/layout_section_list_toolbar_0".equals(tag)) {
            return new LayoutSectionListToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_section_list_toolbar is invalid. Received: " + tag);
        }
        // Local id 2302, matched by 'layout/activity_return_product_web_0'.
        case  LAYOUT_ACTIVITYRETURNPRODUCTWEB: {
          if ("layout/activity_return_product_web_0".equals(tag)) {
            return new ActivityReturnProductWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_return_product_web is invalid. Received: " + tag);
        }
        // Local id 2800, matched by 'layout/activity_my_cars_0'.
        case  LAYOUT_ACTIVITYMYCARS: {
          if ("layout/activity_my_cars_0".equals(tag)) {
            return new ActivityMyCarsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_cars is invalid. Received: " + tag);
        }
        // Local id 2801, matched by 'layout/activity_choose_car_0'.
        case  LAYOUT_ACTIVITYCHOOSECAR: {
          if ("layout/activity_choose_car_0".equals(tag)) {
            return new ActivityChooseCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_car is invalid. Received: " + tag);
        }
        // Local id 3500, set among the 2800-series cases, which the switch allows because only
        // values are compared.
        case  LAYOUT_ACTIVITYPERSONALDATA: {
          if ("layout/activity_personal_data_0".equals(tag)) {
            return new ActivityPersonalDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_data is invalid. Received: " + tag);
        }
        // Local id 3300, matched by 'layout/activity_other_shops_0'.
        case  LAYOUT_ACTIVITYOTHERSHOPS: {
          if ("layout/activity_other_shops_0".equals(tag)) {
            return new ActivityOtherShopsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_other_shops is invalid. Received: " + tag);
        }
        // Local id 3301, matched by 'layout/layout_other_shops_toolbar_0'.
        case  LAYOUT_LAYOUTOTHERSHOPSTOOLBAR: {
          if ("layout/layout_other_shops_toolbar_0".equals(tag)) {
            return new LayoutOtherShopsToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_other_shops_toolbar is invalid. Received: " + tag);
        }
        // Local id 2802, placed after the 3300 pair; it is matched by
        // 'layout/activity_edit_car_0'.
        case  LAYOUT_ACTIVITYEDITCAR: {
          if ("layout/activity_edit_car_0".equals(tag)) {
            return new ActivityEditCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_car is invalid. Received: " + tag);
        }
        // Local id 3200. The tag carries the full layout name 'payments_web_view_activity', while
        // the class is PaymentsWebViewBindingImpl, so the match relies on the tag and not on the
        // class name.
        case  LAYOUT_PAYMENTSWEBVIEWACTIVITY: {
          if ("layout/payments_web_view_activity_0".equals(tag)) {
            return new PaymentsWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payments_web_view_activity is invalid. Received: " + tag);
        }
        // Local id 1602, matched by 'layout/activity_image_preview_0'.
        case  LAYOUT_ACTIVITYIMAGEPREVIEW: {
          if ("layout/activity_image_preview_0".equals(tag)) {
            return new ActivityImagePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
        }
        // Local id 1603. The tag keeps the layout name's '_activity' ending, which the class name
        // ReportMissingItemQuantityBindingImpl drops.
        case  LAYOUT_REPORTMISSINGITEMQUANTITYACTIVITY: {
          if ("layout/report_missing_item_quantity_activity_0".equals(tag)) {
            return new ReportMissingItemQuantityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_missing_item_quantity_activity is invalid. Received: " + tag);
        }
        // Local id 1604. 'layout/barcode_scanner_0' is distinct from
        // 'layout/activity_barcodes_scanner_v2_0' at local id 2.
        case  LAYOUT_BARCODESCANNER: {
          if ("layout/barcode_scanner_0".equals(tag)) {
            return new BarcodeScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for barcode_scanner is invalid. Received: " + tag);
        }
        // Local id 1605, matched by 'layout/barcode_shops_0'.
        case  LAYOUT_BARCODESHOPS: {
          if ("layout/barcode_shops_0".equals(tag)) {
            return new BarcodeShopsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for barcode_shops is invalid. Received: " + tag);
        }
        // Local id 1606, the highest of the 1600 series, matched by
        // 'layout/activity_payment_details_0'.
        case  LAYOUT_ACTIVITYPAYMENTDETAILS: {
          if ("layout/activity_payment_details_0".equals(tag)) {
            return new ActivityPaymentDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_details is invalid. Received: " + tag);
        }
        // Local id 166, one of the first run's values, dispatched here near the end of the switch.
        case  LAYOUT_SUGGESTOTHERSHOPSBUTTON: {
          if ("layout/suggest_other_shops_button_0".equals(tag)) {
            return new SuggestOtherShopsButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for suggest_other_shops_button is invalid. Received: " + tag);
        }
        // Local id 167, matched by 'layout/activity_invoice_data_0'.
        case  LAYOUT_ACTIVITYINVOICEDATA: {
          if ("layout/activity_invoice_data_0".equals(tag)) {
            return new ActivityInvoiceDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invoice_data is invalid. Received: " + tag);
        }
        // Local id 168, the highest value of the first run.
        case  LAYOUT_LAYOUTINVOICEHEADER: {
          if ("layout/layout_invoice_header_0".equals(tag)) {
            return new LayoutInvoiceHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_invoice_header is invalid. Received: " + tag);
        }
        // Local id 1501. This and the following cases name their binding classes with the full
        // package, which is equivalent to importing them.
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        // Local id 1502. A root tagged 'layout/activity_custom_options_v2_0' fails here; it
        // belongs to local id 7.
        case  LAYOUT_ACTIVITYCUSTOMOPTIONS: {
          if ("layout/activity_custom_options_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.ActivityCustomOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_options is invalid. Received: " + tag);
        }
        // Local id 1503. The tag uses the layout name call_to_client_activity, while the class is
        // CallToClientBindingImpl.
        case  LAYOUT_CALLTOCLIENTACTIVITY: {
          if ("layout/call_to_client_activity_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.CallToClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for call_to_client_activity is invalid. Received: " + tag);
        }
        // Local id 1504, accepting only 'layout/fragment_order_status_with_map_0'.
        case  LAYOUT_FRAGMENTORDERSTATUSWITHMAP: {
          if ("layout/fragment_order_status_with_map_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.FragmentOrderStatusWithMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_status_with_map is invalid. Received: " + tag);
        }
        // Local id 1505; 'layout/layout_header_0' is distinct from the cart, invoice and
        // section-list header tags.
        case  LAYOUT_LAYOUTHEADER: {
          if ("layout/layout_header_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.LayoutHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_header is invalid. Received: " + tag);
        }
        // Local id 1506. 'layout/login_verification_0' starts the same way but is not equal, so it
        // goes only to 1507.
        case  LAYOUT_LOGIN: {
          if ("layout/login_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
        }
        // Local id 1507, matched by 'layout/login_verification_0'.
        case  LAYOUT_LOGINVERIFICATION: {
          if ("layout/login_verification_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.LoginVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_verification is invalid. Received: " + tag);
        }
        // Local id 3105, matched by 'layout/chip_horizontal_layout_group_0'.
        case  LAYOUT_CHIPHORIZONTALLAYOUTGROUP: {
          if ("layout/chip_horizontal_layout_group_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.ChipHorizontalLayoutGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chip_horizontal_layout_group is invalid. Received: " + tag);
        }
        // Local id 3104; 'layout/recent_orders_0' belongs to 3103 and fails here.
        case  LAYOUT_LISTITEMRECENTORDER: {
          if ("layout/list_item_recent_order_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.ListItemRecentOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_recent_order is invalid. Received: " + tag);
        }
        // Local id 3103, matched by 'layout/recent_orders_0'.
        case  LAYOUT_RECENTORDERS: {
          if ("layout/recent_orders_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.RecentOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recent_orders is invalid. Received: " + tag);
        }
        // Local id 3102, matched by 'layout/loyalty_cards_0'.
        case  LAYOUT_LOYALTYCARDS: {
          if ("layout/loyalty_cards_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.LoyaltyCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_cards is invalid. Received: " + tag);
        }
        // Local id 3400, the last case. 'layout/fragment_tabbed_marketplace_0' is rejected here
        // and accepted only at 90.
        case  LAYOUT_TABBEDMARKETPLACE: {
          if ("layout/tabbed_marketplace_0".equals(tag)) {
            return new com.dradavo.instashop.databinding.TabbedMarketplaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tabbed_marketplace is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every case above either returns or throws. The
    // null result means this mapper holds no binding for layoutId.
    return null;
  }

  /**
   * Overload for a layout whose root is made of several views, with views[0] supplying the tag.
   * The switch has no cases, so no layout is bound in this form. An unknown layout returns null,
   * and so does a known layout whose first view is tagged. A known layout whose first view has no
   * tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so the index below cannot go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; 0 again means the layout is not held here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Thrown for a known layout even though no case would use the tag, because the tag check
        // comes before the switch.
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, the switch does nothing for any local id, and control continues to
      // the null return.
      switch(localizedLayoutId) {
      }
    }
    // Returned for unknown layouts and, once the tag check passes, for known ones too.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: takes a tag such as 'layout/activity_cart_0' and
   * returns R.layout.activity_cart. A null tag and an unknown tag both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here keeps a null tag from touching InnerLayoutIdLookup, so that nested class is
    // not loaded, and its 199 entries are not built, on a null call.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers and gives null on a miss, which is why the result is checked
    // before unboxing; unboxing null would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The key match is exact and case-sensitive, so 'layout/activity_cart_1' or
    // 'Layout/activity_cart_0' returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. Ids 0 to 4 give '_all',
   * 'banner', 'category', 'impulseProduct' and 'viewModel'. Any other id, such as 5 or -1, gives
   * null, because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The lookup result is returned as is, so callers get null, not an exception, for an unknown
    // id.
    return tmpVal;
  }

  /**
   * Holds the id-to-name table. As a nested static class it is initialised the first time
   * convertBrIdToString reads sKeys, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys 0 to 4; the constructor argument is a starting capacity and equals the number of puts
     * below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 is paired with '_all'; convertBrIdToString(0) returns that string verbatim.
      sKeys.put(0, "_all");
      sKeys.put(1, "banner");
      sKeys.put(2, "category");
      sKeys.put(3, "impulseProduct");
      // 4 is the highest id, so convertBrIdToString(4) returns 'viewModel' and 5 returns null.
      sKeys.put(4, "viewModel");
    }
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId, loaded on the first getLayoutId call with a
   * non-null tag. Keys must equal, character for character, the strings getDataBinder compares
   * against, so that a tag round-trips: 'layout/login_0' gives R.layout.login here, and
   * R.layout.login leads to the case that expects 'layout/login_0'.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Starting capacity 166. HashMap resizes itself as the 199 puts below pass its load-factor
     * threshold, so the number affects allocation only, not lookups.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(166);

    static {
      // Each key is 'layout/' plus the layout name plus '_0', and each value is that layout's
      // R.layout id, which is also the key INTERNAL_LAYOUT_ID_LOOKUP expects.
      sKeys.put("layout/active_orders_activity_0", com.dradavo.instashop.R.layout.active_orders_activity);
      sKeys.put("layout/activity_barcodes_scanner_v2_0", com.dradavo.instashop.R.layout.activity_barcodes_scanner_v2);
      sKeys.put("layout/activity_basic_toolbar_0", com.dradavo.instashop.R.layout.activity_basic_toolbar);
      sKeys.put("layout/activity_cart_0", com.dradavo.instashop.R.layout.activity_cart);
      sKeys.put("layout/activity_confirmation_0", com.dradavo.instashop.R.layout.activity_confirmation);
      sKeys.put("layout/activity_contact_0", com.dradavo.instashop.R.layout.activity_contact);
      sKeys.put("layout/activity_custom_options_v2_0", com.dradavo.instashop.R.layout.activity_custom_options_v2);
      sKeys.put("layout/activity_custom_selections_0", com.dradavo.instashop.R.layout.activity_custom_selections);
      sKeys.put("layout/activity_discounts_0", com.dradavo.instashop.R.layout.activity_discounts);
      sKeys.put("layout/activity_dynamic_link_choose_shops_0", com.dradavo.instashop.R.layout.activity_dynamic_link_choose_shops);
      sKeys.put("layout/activity_gdpr_0", com.dradavo.instashop.R.layout.activity_gdpr);
      sKeys.put("layout/activity_gdprafter_login_0", com.dradavo.instashop.R.layout.activity_gdprafter_login);
      sKeys.put("layout/activity_generic_with_container_0", com.dradavo.instashop.R.layout.activity_generic_with_container);
      sKeys.put("layout/activity_location_0", com.dradavo.instashop.R.layout.activity_location);
      sKeys.put("layout/activity_main_0", com.dradavo.instashop.R.layout.activity_main);
      sKeys.put("layout/activity_multi_search_0", com.dradavo.instashop.R.layout.activity_multi_search);
      sKeys.put("layout/activity_partial_substitution_0", com.dradavo.instashop.R.layout.activity_partial_substitution);
      sKeys.put("layout/activity_qa_rate_0", com.dradavo.instashop.R.layout.activity_qa_rate);
      sKeys.put("layout/activity_scheduled_0", com.dradavo.instashop.R.layout.activity_scheduled);
      sKeys.put("layout/activity_search_products_0", com.dradavo.instashop.R.layout.activity_search_products);
      sKeys.put("layout/activity_shop_search_0", com.dradavo.instashop.R.layout.activity_shop_search);
      sKeys.put("layout/activity_splash_0", com.dradavo.instashop.R.layout.activity_splash);
      // HashMap.put with a key already present replaces the old value, so each tag must appear
      // once here to keep one layout per tag.
      sKeys.put("layout/activity_submit_subs_and_add_items_confirmation_0", com.dradavo.instashop.R.layout.activity_submit_subs_and_add_items_confirmation);
      sKeys.put("layout/activity_tab_bar_0", com.dradavo.instashop.R.layout.activity_tab_bar);
      sKeys.put("layout/activity_user_documents_0", com.dradavo.instashop.R.layout.activity_user_documents);
      sKeys.put("layout/activity_webview_0", com.dradavo.instashop.R.layout.activity_webview);
      sKeys.put("layout/bottom_sheet_dialog_fragment_payment_declined_0", com.dradavo.instashop.R.layout.bottom_sheet_dialog_fragment_payment_declined);
      sKeys.put("layout/categories_banner_carousel_v2_0", com.dradavo.instashop.R.layout.categories_banner_carousel_v2);
      sKeys.put("layout/categories_impulse_products_view_v2_0", com.dradavo.instashop.R.layout.categories_impulse_products_view_v2);
      sKeys.put("layout/category_list_fragment_v2_0", com.dradavo.instashop.R.layout.category_list_fragment_v2);
      sKeys.put("layout/category_list_item_for_one_column_v2_0", com.dradavo.instashop.R.layout.category_list_item_for_one_column_v2);
      sKeys.put("layout/category_list_item_v2_0", com.dradavo.instashop.R.layout.category_list_item_v2);
      sKeys.put("layout/co_group_multi_select_0", com.dradavo.instashop.R.layout.co_group_multi_select);
      sKeys.put("layout/co_group_quantity_0", com.dradavo.instashop.R.layout.co_group_quantity);
      sKeys.put("layout/co_group_single_select_0", com.dradavo.instashop.R.layout.co_group_single_select);
      sKeys.put("layout/co_group_text_input_0", com.dradavo.instashop.R.layout.co_group_text_input);
      sKeys.put("layout/co_group_texts_0", com.dradavo.instashop.R.layout.co_group_texts);
      sKeys.put("layout/co_option_multi_select_child_item_0", com.dradavo.instashop.R.layout.co_option_multi_select_child_item);
      sKeys.put("layout/co_option_quantity_child_item_0", com.dradavo.instashop.R.layout.co_option_quantity_child_item);
      sKeys.put("layout/co_option_single_select_child_item_0", com.dradavo.instashop.R.layout.co_option_single_select_child_item);
      sKeys.put("layout/co_option_text_input_child_item_0", com.dradavo.instashop.R.layout.co_option_text_input_child_item);
      sKeys.put("layout/co_option_texts_child_item_0", com.dradavo.instashop.R.layout.co_option_texts_child_item);
      sKeys.put("layout/dialog_fragment_no_replacements_0", com.dradavo.instashop.R.layout.dialog_fragment_no_replacements);
      sKeys.put("layout/dialog_fragment_substitution_quantity_0", com.dradavo.instashop.R.layout.dialog_fragment_substitution_quantity);
      sKeys.put("layout/fav_fragment_sub_categories_0", com.dradavo.instashop.R.layout.fav_fragment_sub_categories);
      sKeys.put("layout/fragment_add_coupon_pop_up_0", com.dradavo.instashop.R.layout.fragment_add_coupon_pop_up);
      sKeys.put("layout/fragment_additional_products_0", com.dradavo.instashop.R.layout.fragment_additional_products);
      sKeys.put("layout/fragment_app_intro_0", com.dradavo.instashop.R.layout.fragment_app_intro);
      sKeys.put("layout/fragment_banner_products_0", com.dradavo.instashop.R.layout.fragment_banner_products);
      sKeys.put("layout/fragment_cart_0", com.dradavo.instashop.R.layout.fragment_cart);
      sKeys.put("layout/fragment_checkout_0", com.dradavo.instashop.R.layout.fragment_checkout);
      sKeys.put("layout/fragment_contact_orders_0", com.dradavo.instashop.R.layout.fragment_contact_orders);
      sKeys.put("layout/fragment_credit_cards_list_0", com.dradavo.instashop.R.layout.fragment_credit_cards_list);
      sKeys.put("layout/fragment_custom_selections_0", com.dradavo.instashop.R.layout.fragment_custom_selections);
      sKeys.put("layout/fragment_dashboard_0", com.dradavo.instashop.R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_delivery_addresses_list_0", com.dradavo.instashop.R.layout.fragment_delivery_addresses_list);
      sKeys.put("layout/fragment_delivery_details_list_0", com.dradavo.instashop.R.layout.fragment_delivery_details_list);
      sKeys.put("layout/fragment_discounts_0", com.dradavo.instashop.R.layout.fragment_discounts);
      sKeys.put("layout/fragment_discounts_intro_0", com.dradavo.instashop.R.layout.fragment_discounts_intro);
      sKeys.put("layout/fragment_edit_address_details_0", com.dradavo.instashop.R.layout.fragment_edit_address_details);
      sKeys.put("layout/fragment_edit_credit_card_0", com.dradavo.instashop.R.layout.fragment_edit_credit_card);
      sKeys.put("layout/fragment_edit_flower_address_details_0", com.dradavo.instashop.R.layout.fragment_edit_flower_address_details);
      sKeys.put("layout/fragment_flowers_market_place_0", com.dradavo.instashop.R.layout.fragment_flowers_market_place);
      sKeys.put("layout/fragment_location_map_0", com.dradavo.instashop.R.layout.fragment_location_map);
      sKeys.put("layout/fragment_main_0", com.dradavo.instashop.R.layout.fragment_main);
      sKeys.put("layout/fragment_multi_search_0", com.dradavo.instashop.R.layout.fragment_multi_search);
      sKeys.put("layout/fragment_my_account_0", com.dradavo.instashop.R.layout.fragment_my_account);
      sKeys.put("layout/fragment_nearby_0", com.dradavo.instashop.R.layout.fragment_nearby);
      sKeys.put("layout/fragment_no_delivery_addressest_0", com.dradavo.instashop.R.layout.fragment_no_delivery_addressest);
      sKeys.put("layout/fragment_no_internet_0", com.dradavo.instashop.R.layout.fragment_no_internet);
      sKeys.put("layout/fragment_not_available_area_0", com.dradavo.instashop.R.layout.fragment_not_available_area);
      sKeys.put("layout/fragment_open_category_0", com.dradavo.instashop.R.layout.fragment_open_category);
      sKeys.put("layout/fragment_order_details_0", com.dradavo.instashop.R.layout.fragment_order_details);
      sKeys.put("layout/fragment_order_history_0", com.dradavo.instashop.R.layout.fragment_order_history);
      sKeys.put("layout/fragment_order_history_pager_0", com.dradavo.instashop.R.layout.fragment_order_history_pager);
      sKeys.put("layout/fragment_order_history_pop_up_0", com.dradavo.instashop.R.layout.fragment_order_history_pop_up);
      sKeys.put("layout/fragment_partial_substitution_0", com.dradavo.instashop.R.layout.fragment_partial_substitution);
      sKeys.put("layout/fragment_personal_details_0", com.dradavo.instashop.R.layout.fragment_personal_details);
      sKeys.put("layout/fragment_products_0", com.dradavo.instashop.R.layout.fragment_products);
      sKeys.put("layout/fragment_scheduled_0", com.dradavo.instashop.R.layout.fragment_scheduled);
      sKeys.put("layout/fragment_settings_0", com.dradavo.instashop.R.layout.fragment_settings);
      sKeys.put("layout/fragment_shop_search_0", com.dradavo.instashop.R.layout.fragment_shop_search);
      sKeys.put("layout/fragment_shops_0", com.dradavo.instashop.R.layout.fragment_shops);
      sKeys.put("layout/fragment_simple_order_details_0", com.dradavo.instashop.R.layout.fragment_simple_order_details);
      // These four keys lead to the layouts whose local ids are 3102 to 3105. They sit among the
      // fragment entries, and insertion order has no effect on get.
      sKeys.put("layout/chip_horizontal_layout_group_0", com.dradavo.instashop.R.layout.chip_horizontal_layout_group);
      sKeys.put("layout/list_item_recent_order_0", com.dradavo.instashop.R.layout.list_item_recent_order);
      sKeys.put("layout/recent_orders_0", com.dradavo.instashop.R.layout.recent_orders);
      sKeys.put("layout/loyalty_cards_0", com.dradavo.instashop.R.layout.loyalty_cards);
      sKeys.put("layout/fragment_slider_pop_up_selection_0", com.dradavo.instashop.R.layout.fragment_slider_pop_up_selection);
      sKeys.put("layout/fragment_splash_0", com.dradavo.instashop.R.layout.fragment_splash);
      sKeys.put("layout/fragment_sub_categories_0", com.dradavo.instashop.R.layout.fragment_sub_categories);
      sKeys.put("layout/fragment_substitution_completed_0", com.dradavo.instashop.R.layout.fragment_substitution_completed);
      sKeys.put("layout/fragment_super_store_0", com.dradavo.instashop.R.layout.fragment_super_store);
      sKeys.put("layout/fragment_tabbed_marketplace_0", com.dradavo.instashop.R.layout.fragment_tabbed_marketplace);
      sKeys.put("layout/fragment_user_documents_0", com.dradavo.instashop.R.layout.fragment_user_documents);
      sKeys.put("layout/gdpr_fragment_0", com.dradavo.instashop.R.layout.gdpr_fragment);
      sKeys.put("layout/layout_cart_header_0", com.dradavo.instashop.R.layout.layout_cart_header);
      sKeys.put("layout/layout_empty_order_history_0", com.dradavo.instashop.R.layout.layout_empty_order_history);
      sKeys.put("layout/layout_info_view_0", com.dradavo.instashop.R.layout.layout_info_view);
      sKeys.put("layout/layout_search_view_0", com.dradavo.instashop.R.layout.layout_search_view);
      sKeys.put("layout/layout_toolbar_basic_0", com.dradavo.instashop.R.layout.layout_toolbar_basic);
      sKeys.put("layout/layout_toolbar_search_0", com.dradavo.instashop.R.layout.layout_toolbar_search);
      sKeys.put("layout/layout_toolbar_search_products_0", com.dradavo.instashop.R.layout.layout_toolbar_search_products);
      sKeys.put("layout/layout_toolbar_with_search_0", com.dradavo.instashop.R.layout.layout_toolbar_with_search);
      sKeys.put("layout/list_item_additional_product_0", com.dradavo.instashop.R.layout.list_item_additional_product);
      sKeys.put("layout/list_item_banner_0", com.dradavo.instashop.R.layout.list_item_banner);
      sKeys.put("layout/list_item_banner_slideshow_0", com.dradavo.instashop.R.layout.list_item_banner_slideshow);
      sKeys.put("layout/list_item_car_header_0", com.dradavo.instashop.R.layout.list_item_car_header);
      sKeys.put("layout/list_item_car_maker_0", com.dradavo.instashop.R.layout.list_item_car_maker);
      sKeys.put("layout/list_item_cart_product_0", com.dradavo.instashop.R.layout.list_item_cart_product);
      sKeys.put("layout/list_item_cart_product_with_custom_options_0", com.dradavo.instashop.R.layout.list_item_cart_product_with_custom_options);
      sKeys.put("layout/list_item_category_0", com.dradavo.instashop.R.layout.list_item_category);
      sKeys.put("layout/list_item_checkout_basic_0", com.dradavo.instashop.R.layout.list_item_checkout_basic);
      sKeys.put("layout/list_item_checkout_comments_0", com.dradavo.instashop.R.layout.list_item_checkout_comments);
      sKeys.put("layout/list_item_checkout_discount_0", com.dradavo.instashop.R.layout.list_item_checkout_discount);
      sKeys.put("layout/list_item_checkout_error_0", com.dradavo.instashop.R.layout.list_item_checkout_error);
      sKeys.put("layout/list_item_checkout_header_0", com.dradavo.instashop.R.layout.list_item_checkout_header);
      sKeys.put("layout/list_item_checkout_toggle_0", com.dradavo.instashop.R.layout.list_item_checkout_toggle);
      sKeys.put("layout/list_item_client_0", com.dradavo.instashop.R.layout.list_item_client);
      sKeys.put("layout/list_item_contact_orders_header_0", com.dradavo.instashop.R.layout.list_item_contact_orders_header);
      sKeys.put("layout/list_item_custom_selections_0", com.dradavo.instashop.R.layout.list_item_custom_selections);
      sKeys.put("layout/list_item_discounts_details_0", com.dradavo.instashop.R.layout.list_item_discounts_details);
      sKeys.put("layout/list_item_discounts_header_0", com.dradavo.instashop.R.layout.list_item_discounts_header);
      sKeys.put("layout/list_item_discounts_info_0", com.dradavo.instashop.R.layout.list_item_discounts_info);
      sKeys.put("layout/list_item_discounts_invite_friends_0", com.dradavo.instashop.R.layout.list_item_discounts_invite_friends);
      sKeys.put("layout/list_item_discounts_item_0", com.dradavo.instashop.R.layout.list_item_discounts_item);
      sKeys.put("layout/list_item_generic_single_selection_0", com.dradavo.instashop.R.layout.list_item_generic_single_selection);
      sKeys.put("layout/list_item_impulse_product_0", com.dradavo.instashop.R.layout.list_item_impulse_product);
      sKeys.put("layout/list_item_impulse_products_0", com.dradavo.instashop.R.layout.list_item_impulse_products);
      sKeys.put("layout/list_item_instant_order_0", com.dradavo.instashop.R.layout.list_item_instant_order);
      sKeys.put("layout/list_item_licence_button_0", com.dradavo.instashop.R.layout.list_item_licence_button);
      sKeys.put("layout/list_item_loading_0", com.dradavo.instashop.R.layout.list_item_loading);
      sKeys.put("layout/list_item_missing_product_0", com.dradavo.instashop.R.layout.list_item_missing_product);
      sKeys.put("layout/list_item_my_account_footer_0", com.dradavo.instashop.R.layout.list_item_my_account_footer);
      sKeys.put("layout/list_item_my_account_header_0", com.dradavo.instashop.R.layout.list_item_my_account_header);
      sKeys.put("layout/list_item_my_account_item_0", com.dradavo.instashop.R.layout.list_item_my_account_item);
      sKeys.put("layout/list_item_order_details_client_0", com.dradavo.instashop.R.layout.list_item_order_details_client);
      sKeys.put("layout/list_item_order_details_section_header_0", com.dradavo.instashop.R.layout.list_item_order_details_section_header);
      sKeys.put("layout/list_item_order_history_0", com.dradavo.instashop.R.layout.list_item_order_history);
      sKeys.put("layout/list_item_order_history_pop_up_0", com.dradavo.instashop.R.layout.list_item_order_history_pop_up);
      sKeys.put("layout/list_item_order_item_product_0", com.dradavo.instashop.R.layout.list_item_order_item_product);
      sKeys.put("layout/list_item_partial_substitution_product_0", com.dradavo.instashop.R.layout.list_item_partial_substitution_product);
      sKeys.put("layout/list_item_product_0", com.dradavo.instashop.R.layout.list_item_product);
      sKeys.put("layout/list_item_product_horizontal_0", com.dradavo.instashop.R.layout.list_item_product_horizontal);
      sKeys.put("layout/list_item_scheduled_date_0", com.dradavo.instashop.R.layout.list_item_scheduled_date);
      sKeys.put("layout/list_item_scheduled_options_0", com.dradavo.instashop.R.layout.list_item_scheduled_options);
      sKeys.put("layout/list_item_scheduled_pricing_0", com.dradavo.instashop.R.layout.list_item_scheduled_pricing);
      sKeys.put("layout/list_item_scheduled_terms_0", com.dradavo.instashop.R.layout.list_item_scheduled_terms);
      sKeys.put("layout/list_item_settings_general_0", com.dradavo.instashop.R.layout.list_item_settings_general);
      sKeys.put("layout/list_item_settings_language_0", com.dradavo.instashop.R.layout.list_item_settings_language);
      sKeys.put("layout/list_item_settings_toggle_0", com.dradavo.instashop.R.layout.list_item_settings_toggle);
      sKeys.put("layout/list_item_shop_search_category_0", com.dradavo.instashop.R.layout.list_item_shop_search_category);
      sKeys.put("layout/list_item_shop_search_query_0", com.dradavo.instashop.R.layout.list_item_shop_search_query);
      sKeys.put("layout/list_item_shop_search_section_header_0", com.dradavo.instashop.R.layout.list_item_shop_search_section_header);
      sKeys.put("layout/list_item_shop_search_shop_0", com.dradavo.instashop.R.layout.list_item_shop_search_shop);
      sKeys.put("layout/list_item_slider_pop_up_selection_0", com.dradavo.instashop.R.layout.list_item_slider_pop_up_selection);
      sKeys.put("layout/list_item_super_store_0", com.dradavo.instashop.R.layout.list_item_super_store);
      sKeys.put("layout/list_item_super_store_address_0", com.dradavo.instashop.R.layout.list_item_super_store_address);
      sKeys.put("layout/list_item_user_document_basic_0", com.dradavo.instashop.R.layout.list_item_user_document_basic);
      sKeys.put("layout/list_item_user_document_info_0", com.dradavo.instashop.R.layout.list_item_user_document_info);
      sKeys.put("layout/list_item_user_document_item_header_0", com.dradavo.instashop.R.layout.list_item_user_document_item_header);
      sKeys.put("layout/list_item_user_document_product_item_0", com.dradavo.instashop.R.layout.list_item_user_document_product_item);
      sKeys.put("layout/list_item_user_document_product_list_0", com.dradavo.instashop.R.layout.list_item_user_document_product_list);
      sKeys.put("layout/market_place_deep_link_v2_0", com.dradavo.instashop.R.layout.market_place_deep_link_v2);
      sKeys.put("layout/order_status_host_v3_0", com.dradavo.instashop.R.layout.order_status_host_v3);
      sKeys.put("layout/order_status_with_map_0", com.dradavo.instashop.R.layout.order_status_with_map);
      sKeys.put("layout/prescription_button_v2_0", com.dradavo.instashop.R.layout.prescription_button_v2);
      sKeys.put("layout/subtitute_product_fragment_tab_0", com.dradavo.instashop.R.layout.subtitute_product_fragment_tab);
      sKeys.put("layout/subtitute_product_list_item_0", com.dradavo.instashop.R.layout.subtitute_product_list_item);
      sKeys.put("layout/suggest_other_shops_button_0", com.dradavo.instashop.R.layout.suggest_other_shops_button);
      sKeys.put("layout/activity_invoice_data_0", com.dradavo.instashop.R.layout.activity_invoice_data);
      sKeys.put("layout/layout_invoice_header_0", com.dradavo.instashop.R.layout.layout_invoice_header);
      // From here on the keys cover the layouts with local ids 1501 and up; 'layout/toolbar_0'
      // returns R.layout.toolbar.
      sKeys.put("layout/toolbar_0", com.dradavo.instashop.R.layout.toolbar);
      sKeys.put("layout/activity_custom_options_0", com.dradavo.instashop.R.layout.activity_custom_options);
      sKeys.put("layout/call_to_client_activity_0", com.dradavo.instashop.R.layout.call_to_client_activity);
      sKeys.put("layout/fragment_order_status_with_map_0", com.dradavo.instashop.R.layout.fragment_order_status_with_map);
      sKeys.put("layout/layout_header_0", com.dradavo.instashop.R.layout.layout_header);
      sKeys.put("layout/login_0", com.dradavo.instashop.R.layout.login);
      sKeys.put("layout/login_verification_0", com.dradavo.instashop.R.layout.login_verification);
      sKeys.put("layout/activity_payment_details_0", com.dradavo.instashop.R.layout.activity_payment_details);
      sKeys.put("layout/barcode_shops_0", com.dradavo.instashop.R.layout.barcode_shops);
      sKeys.put("layout/barcode_scanner_0", com.dradavo.instashop.R.layout.barcode_scanner);
      sKeys.put("layout/report_missing_item_quantity_activity_0", com.dradavo.instashop.R.layout.report_missing_item_quantity_activity);
      sKeys.put("layout/activity_image_preview_0", com.dradavo.instashop.R.layout.activity_image_preview);
      sKeys.put("layout/report_missing_items_0", com.dradavo.instashop.R.layout.report_missing_items);
      sKeys.put("layout/super_store_medium_clients_0", com.dradavo.instashop.R.layout.super_store_medium_clients);
      sKeys.put("layout/super_store_large_clients_0", com.dradavo.instashop.R.layout.super_store_large_clients);
      sKeys.put("layout/super_store_banners_0", com.dradavo.instashop.R.layout.super_store_banners);
      sKeys.put("layout/activity_section_list_0", com.dradavo.instashop.R.layout.activity_section_list);
      sKeys.put("layout/layout_section_list_toolbar_0", com.dradavo.instashop.R.layout.layout_section_list_toolbar);
      sKeys.put("layout/activity_return_product_web_0", com.dradavo.instashop.R.layout.activity_return_product_web);
      sKeys.put("layout/activity_my_cars_0", com.dradavo.instashop.R.layout.activity_my_cars);
      sKeys.put("layout/activity_choose_car_0", com.dradavo.instashop.R.layout.activity_choose_car);
      // 'layout/activity_personal_data_0' returns R.layout.activity_personal_data, whose local id
      // in the other table is 3500.
      sKeys.put("layout/activity_personal_data_0", com.dradavo.instashop.R.layout.activity_personal_data);
      sKeys.put("layout/activity_edit_car_0", com.dradavo.instashop.R.layout.activity_edit_car);
      sKeys.put("layout/tabbed_marketplace_0", com.dradavo.instashop.R.layout.tabbed_marketplace);
      sKeys.put("layout/activity_other_shops_0", com.dradavo.instashop.R.layout.activity_other_shops);
      sKeys.put("layout/layout_other_shops_toolbar_0", com.dradavo.instashop.R.layout.layout_other_shops_toolbar);
      // The last of the 199 entries. A layout present in INTERNAL_LAYOUT_ID_LOOKUP and the switch
      // but absent here can still be bound by getDataBinder, but getLayoutId returns 0 for its
      // tag.
      sKeys.put("layout/payments_web_view_activity_0", com.dradavo.instashop.R.layout.payments_web_view_activity);
    }
  }
}
