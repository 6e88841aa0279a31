/*
 * Maps Android layout resource ids and root-view tags to data-binding objects for the parking
 * screens, as a DataBinderMapper that the androidx data binding runtime calls. A resource id is
 * first turned into a dense internal number from 1 to 52 through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then splits that number into blocks of 50 to pick createFirstGroupBinding or
 * createSecondGroupBinding. Each of those checks the root view's tag against the one expected
 * string for that layout before constructing the matching binding class. getLayoutId goes the
 * other way, from tag string to resource id through InnerLayoutIdLookup, and convertBrIdToString
 * turns a binding variable id into its name through CarType. All tables are static, filled once in
 * static initializers, and the methods shown here only read them.
 */
package com.kakao.parking;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.ParkingHomeFilterItemBinding;
import co.ParkingLotFreeInfoItemBinding;
import co.ParkingLotTimeHolderBinding;
import co.ParkingHomeFilterTimeItemBinding;
import co.ParkingPassGuideItemBinding;
import co.ParkingLotFreeInfoListItemBinding;
import co.ParkingGarriVexAdapterBinding;
import co.ParkingHomeFragmentBinding;
import co.ParkingPassGuideTextItemBinding;
import co.ParkingLotHeaderBinding;
import co.ParkingHomeLocationFragmentBinding;
import co.ParkingGarriVexFragmentBinding;
import co.ParkingLotOperationalInfoBinding;
import co.TempOrderRepository;
import co.ParkingHomeParkingLotRecommendEmptyItemBinding;
import co.ParkingGarriVexHistoryAdapterBinding;
import co.ParkingParkinglotPaymentViewBinding;
import co.ParkingPaymentSelectViewBinding;
import co.ParkingBarcodeScanFragmentBinding;
import co.ParkingHomeParkingLotRecommendHeaderBinding;
import co.ParkingPassApplicationInformationBinding;
import co.ParkingPaymentViewBinding;
import co.ParkingHomeParkingLotRecommendItemBinding;
import co.ParkingPassApplicationResultBinding;
import co.ParkingGarriVexPaymentCompleteFragmentBinding;
import co.ParkingLotPassHolderBinding;
import co.ParkingCompletedPaymentFragmentBinding;
import co.ParkingPassCancelFragmentBinding;
import co.ParkingGarriVexPaymentFragmentBinding;
import co.ParkingLotCarWashHolderBinding;
import co.ParkingLotDiscountBinding;
import co.ParkingLotPhotosDetailFragmentBinding;
import co.ParkingPassCancelResultFragmentBinding;
import co.ParkingVehicleViewBinding;
import co.ParkingLotProductBinding;
import co.ParkingHomeFilterBottomsheetBinding;
import co.ParkingLotFragmentBinding;
import co.ParkingPassCancelResultNotHereBinding;
import co.ParkingLotStateGraphBinding;
import co.ParkingRecommendLoadingBinding;
import co.ParkingRecommendTypeItemBinding;
import co.ParkingHomeFilterChangeHourBottomsheetBinding;
import co.ParkingPassCancelResultFailBinding;
import co.FragmentDispatchingBinding;
import co.ParkingLotPaymentAndVehicleInfoBinding;
import co.RentcarLayoutCarInformationBinding;
import co.ParkingPassCancelResultSpotBinding;
import co.ParkingPassFragmentBinding;
import co.ParkingLotFreeInfoBinding;
import co.SearchDestinationBinding;
import co.RouteSelectViewModel;
import co.RentcarDialogGuidelineBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tn.CarListViewModel;

/**
 * The class has no instance fields, so every instance gives the same answers; all lookups go
 * through the static tables declared below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal layout numbers run from 1 to 52 with no gaps, in alphabetical order of layout name.
   * They start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * treats 0 as a layout it does not handle. A new layout needs the next free number, an entry in
   * both lookup tables and a case in the group method whose block of 50 contains its number.
   */
  private static final int LAYOUT_PARKINGBARCODENUMBERFRAGMENT = 1;

  private static final int LAYOUT_PARKINGBARCODESCANFRAGMENT = 2;

  private static final int LAYOUT_PARKINGCOMPLETEDPAYMENTFRAGMENT = 3;

  private static final int LAYOUT_PARKINGFRAGMENTACTIVITY = 4;

  private static final int LAYOUT_PARKINGHOMEFILTERBOTTOMSHEET = 5;

  private static final int LAYOUT_PARKINGHOMEFILTERCHANGEDATEBOTTOMSHEET = 6;

  private static final int LAYOUT_PARKINGHOMEFILTERCHANGEHOURBOTTOMSHEET = 7;

  private static final int LAYOUT_PARKINGHOMEFILTERITEM = 8;

  private static final int LAYOUT_PARKINGHOMEFILTERTIMEITEM = 9;

  private static final int LAYOUT_PARKINGHOMEFRAGMENT = 10;

  private static final int LAYOUT_PARKINGHOMELOCATIONFRAGMENT = 11;

  private static final int LAYOUT_PARKINGHOMEPARKINGLOTRECOMMENDEMPTYITEM = 12;

  private static final int LAYOUT_PARKINGHOMEPARKINGLOTRECOMMENDHEADER = 13;

  private static final int LAYOUT_PARKINGHOMEPARKINGLOTRECOMMENDITEM = 14;

  private static final int LAYOUT_PARKINGLOTCARWASHHOLDER = 15;

  private static final int LAYOUT_PARKINGLOTDISCOUNT = 16;

  private static final int LAYOUT_PARKINGLOTFRAGMENT = 17;

  private static final int LAYOUT_PARKINGLOTFREEINFO = 18;

  private static final int LAYOUT_PARKINGLOTFREEINFOBOTTOMSHEET = 19;

  private static final int LAYOUT_PARKINGLOTFREEINFOITEM = 20;

  private static final int LAYOUT_PARKINGLOTFREEINFOLISTITEM = 21;

  private static final int LAYOUT_PARKINGLOTHEADER = 22;

  private static final int LAYOUT_PARKINGLOTOPERATIONALINFO = 23;

  private static final int LAYOUT_PARKINGLOTPASSHOLDER = 24;

  private static final int LAYOUT_PARKINGLOTPAYMENTANDVEHICLEINFO = 25;

  private static final int LAYOUT_PARKINGLOTPHOTOSDETAILFRAGMENT = 26;

  private static final int LAYOUT_PARKINGLOTPRODUCT = 27;

  private static final int LAYOUT_PARKINGLOTSTATEGRAPH = 28;

  private static final int LAYOUT_PARKINGLOTTICKETHOLDER = 29;

  private static final int LAYOUT_PARKINGLOTTIMEHOLDER = 30;

  private static final int LAYOUT_PARKINGPARKINGLOTPAYMENTVIEW = 31;

  private static final int LAYOUT_PARKINGPASSAPPLICATIONINFORMATION = 32;

  private static final int LAYOUT_PARKINGPASSAPPLICATIONRESULT = 33;

  private static final int LAYOUT_PARKINGPASSCANCELFRAGMENT = 34;

  private static final int LAYOUT_PARKINGPASSCANCELRESULTFAIL = 35;

  private static final int LAYOUT_PARKINGPASSCANCELRESULTFRAGMENT = 36;

  private static final int LAYOUT_PARKINGPASSCANCELRESULTNOTHERE = 37;

  private static final int LAYOUT_PARKINGPASSCANCELRESULTSPOT = 38;

  private static final int LAYOUT_PARKINGPASSFRAGMENT = 39;

  private static final int LAYOUT_PARKINGPASSGUIDEITEM = 40;

  private static final int LAYOUT_PARKINGPASSGUIDETEXTITEM = 41;

  private static final int LAYOUT_PARKINGPAYMENTSELECTVIEW = 42;

  private static final int LAYOUT_PARKINGPAYMENTVIEW = 43;

  private static final int LAYOUT_PARKINGPICKCOMPLETEFRAGMENT = 44;

  private static final int LAYOUT_PARKINGRECOMMENDLOADING = 45;

  private static final int LAYOUT_PARKINGRECOMMENDTYPEITEM = 46;

  private static final int LAYOUT_PARKINGSEASONTICKETADAPTER = 47;

  private static final int LAYOUT_PARKINGSEASONTICKETFRAGMENT = 48;

  private static final int LAYOUT_PARKINGSEASONTICKETHISTORYADAPTER = 49;

  /**
   * Number 50 is the last one served by createFirstGroupBinding, since (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_PARKINGSEASONTICKETPAYMENTCOMPLETEFRAGMENT = 50;

  /**
   * Number 51 starts the second block: (51 - 1) / 50 is 1, so this layout and the next one go to
   * createSecondGroupBinding.
   */
  private static final int LAYOUT_PARKINGSEASONTICKETPAYMENTFRAGMENT = 51;

  /**
   * 52 is the highest number in use and also the entry count used to size
   * INTERNAL_LAYOUT_ID_LOOKUP and layoutIds.
   */
  private static final int LAYOUT_PARKINGVEHICLEVIEW = 52;

  /**
   * Keys are layout resource ids read from the int fields of CarListViewModel, and values are the
   * internal numbers above. The capacity of 52 matches the number of put calls in the static
   * block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // The static block runs once, when the class is initialized, so the array is filled before any
    // getDataBinder call can read it. SparseIntArray.put replaces the value under an existing key,
    // so the table depends on every listed resource id being distinct; two equal ids would keep
    // only the later internal number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_barcode_number_fragment, LAYOUT_PARKINGBARCODENUMBERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_barcode_scan_fragment, LAYOUT_PARKINGBARCODESCANFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_completed_payment_fragment, LAYOUT_PARKINGCOMPLETEDPAYMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_fragment_activity, LAYOUT_PARKINGFRAGMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_home_filter_bottomsheet, LAYOUT_PARKINGHOMEFILTERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_home_filter_change_date_bottomsheet, LAYOUT_PARKINGHOMEFILTERCHANGEDATEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_home_filter_change_hour_bottomsheet, LAYOUT_PARKINGHOMEFILTERCHANGEHOURBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_home_filter_item, LAYOUT_PARKINGHOMEFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_home_filter_time_item, LAYOUT_PARKINGHOMEFILTERTIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_home_fragment, LAYOUT_PARKINGHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_home_location_fragment, LAYOUT_PARKINGHOMELOCATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_home_parking_lot_recommend_empty_item, LAYOUT_PARKINGHOMEPARKINGLOTRECOMMENDEMPTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_home_parking_lot_recommend_header, LAYOUT_PARKINGHOMEPARKINGLOTRECOMMENDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_home_parking_lot_recommend_item, LAYOUT_PARKINGHOMEPARKINGLOTRECOMMENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_car_wash_holder, LAYOUT_PARKINGLOTCARWASHHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_discount, LAYOUT_PARKINGLOTDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_fragment, LAYOUT_PARKINGLOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_free_info, LAYOUT_PARKINGLOTFREEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_free_info_bottomsheet, LAYOUT_PARKINGLOTFREEINFOBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_free_info_item, LAYOUT_PARKINGLOTFREEINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_free_info_list_item, LAYOUT_PARKINGLOTFREEINFOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_header, LAYOUT_PARKINGLOTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_operational_info, LAYOUT_PARKINGLOTOPERATIONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_pass_holder, LAYOUT_PARKINGLOTPASSHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_payment_and_vehicle_info, LAYOUT_PARKINGLOTPAYMENTANDVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_photos_detail_fragment, LAYOUT_PARKINGLOTPHOTOSDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_product, LAYOUT_PARKINGLOTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_state_graph, LAYOUT_PARKINGLOTSTATEGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_ticket_holder, LAYOUT_PARKINGLOTTICKETHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_lot_time_holder, LAYOUT_PARKINGLOTTIMEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_parkinglot_payment_view, LAYOUT_PARKINGPARKINGLOTPAYMENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pass_application_information, LAYOUT_PARKINGPASSAPPLICATIONINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pass_application_result, LAYOUT_PARKINGPASSAPPLICATIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pass_cancel_fragment, LAYOUT_PARKINGPASSCANCELFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pass_cancel_result_fail, LAYOUT_PARKINGPASSCANCELRESULTFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pass_cancel_result_fragment, LAYOUT_PARKINGPASSCANCELRESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pass_cancel_result_not_here, LAYOUT_PARKINGPASSCANCELRESULTNOTHERE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pass_cancel_result_spot, LAYOUT_PARKINGPASSCANCELRESULTSPOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pass_fragment, LAYOUT_PARKINGPASSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pass_guide_item, LAYOUT_PARKINGPASSGUIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pass_guide_text_item, LAYOUT_PARKINGPASSGUIDETEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_payment_select_view, LAYOUT_PARKINGPAYMENTSELECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_payment_view, LAYOUT_PARKINGPAYMENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_pick_complete_fragment, LAYOUT_PARKINGPICKCOMPLETEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_recommend_loading, LAYOUT_PARKINGRECOMMENDLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_recommend_type_item, LAYOUT_PARKINGRECOMMENDTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_season_ticket_adapter, LAYOUT_PARKINGSEASONTICKETADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_season_ticket_fragment, LAYOUT_PARKINGSEASONTICKETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_season_ticket_history_adapter, LAYOUT_PARKINGSEASONTICKETHISTORYADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_season_ticket_payment_complete_fragment, LAYOUT_PARKINGSEASONTICKETPAYMENTCOMPLETEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_season_ticket_payment_fragment, LAYOUT_PARKINGSEASONTICKETPAYMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CarListViewModel.parking_vehicle_view, LAYOUT_PARKINGVEHICLEVIEW);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. It receives the number already converted from
   * the resource id and a tag that getDataBinder has already checked is non-null.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent,
      View root, int localizedLayoutId, Object tag) {
    // Case labels are internal numbers, not resource ids. Every case either returns a new binding
    // or throws, so the fall-through below is reached only for numbers with no case.
    switch (localizedLayoutId) {
      case  LAYOUT_PARKINGBARCODENUMBERFRAGMENT: {
        // The literal's String.equals is called on the tag, so a tag of a different type or with
        // different text fails the test and reaches the exception.
        if ("layout/parking_barcode_number_fragment_0".equals(tag)) {
          // The binding is built on the root view it was given, together with the caller's
          // DataBindingComponent; this method inflates nothing itself.
          return new TempOrderRepository(bindingComponent, root);
        }
        // A tag that is non-null but not the expected string is rejected with an exception rather
        // than a null result. The message names the requested layout and appends the tag that was
        // actually found.
        throw new IllegalArgumentException("The tag for parking_barcode_number_fragment is invalid. Received: " + tag);
      }
      // Number 2 follows the same pattern as every case here: a tag check, then construction. Only
      // the expected string and the binding class change from case to case.
      case  LAYOUT_PARKINGBARCODESCANFRAGMENT: {
        if ("layout/parking_barcode_scan_fragment_0".equals(tag)) {
          return new ParkingBarcodeScanFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_barcode_scan_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGCOMPLETEDPAYMENTFRAGMENT: {
        if ("layout/parking_completed_payment_fragment_0".equals(tag)) {
          return new ParkingCompletedPaymentFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_completed_payment_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGFRAGMENTACTIVITY: {
        if ("layout/parking_fragment_activity_0".equals(tag)) {
          return new SearchDestinationBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_fragment_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGHOMEFILTERBOTTOMSHEET: {
        if ("layout/parking_home_filter_bottomsheet_0".equals(tag)) {
          return new ParkingHomeFilterBottomsheetBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_home_filter_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGHOMEFILTERCHANGEDATEBOTTOMSHEET: {
        if ("layout/parking_home_filter_change_date_bottomsheet_0".equals(tag)) {
          return new RentcarDialogGuidelineBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_home_filter_change_date_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGHOMEFILTERCHANGEHOURBOTTOMSHEET: {
        if ("layout/parking_home_filter_change_hour_bottomsheet_0".equals(tag)) {
          return new ParkingHomeFilterChangeHourBottomsheetBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_home_filter_change_hour_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGHOMEFILTERITEM: {
        if ("layout/parking_home_filter_item_0".equals(tag)) {
          return new ParkingHomeFilterItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_home_filter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGHOMEFILTERTIMEITEM: {
        if ("layout/parking_home_filter_time_item_0".equals(tag)) {
          return new ParkingHomeFilterTimeItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_home_filter_time_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGHOMEFRAGMENT: {
        if ("layout/parking_home_fragment_0".equals(tag)) {
          return new ParkingHomeFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGHOMELOCATIONFRAGMENT: {
        if ("layout/parking_home_location_fragment_0".equals(tag)) {
          return new ParkingHomeLocationFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_home_location_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGHOMEPARKINGLOTRECOMMENDEMPTYITEM: {
        if ("layout/parking_home_parking_lot_recommend_empty_item_0".equals(tag)) {
          return new ParkingHomeParkingLotRecommendEmptyItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_home_parking_lot_recommend_empty_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGHOMEPARKINGLOTRECOMMENDHEADER: {
        if ("layout/parking_home_parking_lot_recommend_header_0".equals(tag)) {
          return new ParkingHomeParkingLotRecommendHeaderBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_home_parking_lot_recommend_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGHOMEPARKINGLOTRECOMMENDITEM: {
        if ("layout/parking_home_parking_lot_recommend_item_0".equals(tag)) {
          return new ParkingHomeParkingLotRecommendItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_home_parking_lot_recommend_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTCARWASHHOLDER: {
        if ("layout/parking_lot_car_wash_holder_0".equals(tag)) {
          return new ParkingLotCarWashHolderBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_car_wash_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTDISCOUNT: {
        if ("layout/parking_lot_discount_0".equals(tag)) {
          return new ParkingLotDiscountBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_discount is invalid. Received: " + tag);
      }
      // Example: a view for parking_lot_fragment has resource id
      // CarListViewModel.parking_lot_fragment, which the lookup maps to 17. Since (17 - 1) / 50 is
      // 0, the call lands in this case and needs the tag "layout/parking_lot_fragment_0".
      case  LAYOUT_PARKINGLOTFRAGMENT: {
        if ("layout/parking_lot_fragment_0".equals(tag)) {
          return new ParkingLotFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTFREEINFO: {
        if ("layout/parking_lot_free_info_0".equals(tag)) {
          return new ParkingLotFreeInfoBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_free_info is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTFREEINFOBOTTOMSHEET: {
        if ("layout/parking_lot_free_info_bottomsheet_0".equals(tag)) {
          return new FragmentDispatchingBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_free_info_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTFREEINFOITEM: {
        if ("layout/parking_lot_free_info_item_0".equals(tag)) {
          return new ParkingLotFreeInfoItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_free_info_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTFREEINFOLISTITEM: {
        if ("layout/parking_lot_free_info_list_item_0".equals(tag)) {
          return new ParkingLotFreeInfoListItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_free_info_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTHEADER: {
        if ("layout/parking_lot_header_0".equals(tag)) {
          return new ParkingLotHeaderBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTOPERATIONALINFO: {
        if ("layout/parking_lot_operational_info_0".equals(tag)) {
          return new ParkingLotOperationalInfoBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_operational_info is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTPASSHOLDER: {
        if ("layout/parking_lot_pass_holder_0".equals(tag)) {
          return new ParkingLotPassHolderBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_pass_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTPAYMENTANDVEHICLEINFO: {
        if ("layout/parking_lot_payment_and_vehicle_info_0".equals(tag)) {
          return new ParkingLotPaymentAndVehicleInfoBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_payment_and_vehicle_info is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTPHOTOSDETAILFRAGMENT: {
        if ("layout/parking_lot_photos_detail_fragment_0".equals(tag)) {
          return new ParkingLotPhotosDetailFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_photos_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTPRODUCT: {
        if ("layout/parking_lot_product_0".equals(tag)) {
          return new ParkingLotProductBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_product is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTSTATEGRAPH: {
        if ("layout/parking_lot_state_graph_0".equals(tag)) {
          return new ParkingLotStateGraphBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_state_graph is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTTICKETHOLDER: {
        if ("layout/parking_lot_ticket_holder_0".equals(tag)) {
          return new RentcarLayoutCarInformationBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_ticket_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGLOTTIMEHOLDER: {
        if ("layout/parking_lot_time_holder_0".equals(tag)) {
          return new ParkingLotTimeHolderBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_lot_time_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPARKINGLOTPAYMENTVIEW: {
        if ("layout/parking_parkinglot_payment_view_0".equals(tag)) {
          return new ParkingParkinglotPaymentViewBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_parkinglot_payment_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPASSAPPLICATIONINFORMATION: {
        if ("layout/parking_pass_application_information_0".equals(tag)) {
          return new ParkingPassApplicationInformationBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pass_application_information is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPASSAPPLICATIONRESULT: {
        if ("layout/parking_pass_application_result_0".equals(tag)) {
          return new ParkingPassApplicationResultBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pass_application_result is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPASSCANCELFRAGMENT: {
        if ("layout/parking_pass_cancel_fragment_0".equals(tag)) {
          return new ParkingPassCancelFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pass_cancel_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPASSCANCELRESULTFAIL: {
        if ("layout/parking_pass_cancel_result_fail_0".equals(tag)) {
          return new ParkingPassCancelResultFailBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pass_cancel_result_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPASSCANCELRESULTFRAGMENT: {
        if ("layout/parking_pass_cancel_result_fragment_0".equals(tag)) {
          return new ParkingPassCancelResultFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pass_cancel_result_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPASSCANCELRESULTNOTHERE: {
        if ("layout/parking_pass_cancel_result_not_here_0".equals(tag)) {
          return new ParkingPassCancelResultNotHereBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pass_cancel_result_not_here is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPASSCANCELRESULTSPOT: {
        if ("layout/parking_pass_cancel_result_spot_0".equals(tag)) {
          return new ParkingPassCancelResultSpotBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pass_cancel_result_spot is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPASSFRAGMENT: {
        if ("layout/parking_pass_fragment_0".equals(tag)) {
          return new ParkingPassFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pass_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPASSGUIDEITEM: {
        if ("layout/parking_pass_guide_item_0".equals(tag)) {
          return new ParkingPassGuideItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pass_guide_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPASSGUIDETEXTITEM: {
        if ("layout/parking_pass_guide_text_item_0".equals(tag)) {
          return new ParkingPassGuideTextItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pass_guide_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPAYMENTSELECTVIEW: {
        if ("layout/parking_payment_select_view_0".equals(tag)) {
          return new ParkingPaymentSelectViewBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_payment_select_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPAYMENTVIEW: {
        if ("layout/parking_payment_view_0".equals(tag)) {
          return new ParkingPaymentViewBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_payment_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPICKCOMPLETEFRAGMENT: {
        if ("layout/parking_pick_complete_fragment_0".equals(tag)) {
          return new RouteSelectViewModel(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_pick_complete_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGRECOMMENDLOADING: {
        if ("layout/parking_recommend_loading_0".equals(tag)) {
          return new ParkingRecommendLoadingBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_recommend_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGRECOMMENDTYPEITEM: {
        if ("layout/parking_recommend_type_item_0".equals(tag)) {
          return new ParkingRecommendTypeItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_recommend_type_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGSEASONTICKETADAPTER: {
        if ("layout/parking_season_ticket_adapter_0".equals(tag)) {
          return new ParkingGarriVexAdapterBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_season_ticket_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGSEASONTICKETFRAGMENT: {
        if ("layout/parking_season_ticket_fragment_0".equals(tag)) {
          return new ParkingGarriVexFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_season_ticket_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGSEASONTICKETHISTORYADAPTER: {
        if ("layout/parking_season_ticket_history_adapter_0".equals(tag)) {
          return new ParkingGarriVexHistoryAdapterBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_season_ticket_history_adapter is invalid. Received: " + tag);
      }
      // Number 50 is the last case of this block; number 51 is handled in
      // createSecondGroupBinding.
      case  LAYOUT_PARKINGSEASONTICKETPAYMENTCOMPLETEFRAGMENT: {
        if ("layout/parking_season_ticket_payment_complete_fragment_0".equals(tag)) {
          return new ParkingGarriVexPaymentCompleteFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_season_ticket_payment_complete_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case in this switch, such as 51 or 52 if passed in
    // directly. getDataBinder never routes those numbers here, so in practice this returns null
    // only for numbers outside 1 to 52.
    return null;
  }

  /**
   * Builds the binding for internal numbers 51 to 100, of which only 51 and 52 are used.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent,
      View root, int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      // Number 51 is the first internal number past the 50-entry split.
      case  LAYOUT_PARKINGSEASONTICKETPAYMENTFRAGMENT: {
        if ("layout/parking_season_ticket_payment_fragment_0".equals(tag)) {
          return new ParkingGarriVexPaymentFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_season_ticket_payment_fragment is invalid. Received: " + tag);
      }
      // Number 52 is the highest internal number in use.
      case  LAYOUT_PARKINGVEHICLEVIEW: {
        if ("layout/parking_vehicle_view_0".equals(tag)) {
          return new ParkingVehicleViewBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for parking_vehicle_view is invalid. Received: " + tag);
      }
    }
    // Same fallback as the first group: a number other than 51 or 52 yields null instead of an
    // exception.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. It converts the resource id, requires a tag
   * on the view, then hands the call by block of 50 to one of the two group methods, which check
   * the tag and build the binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Converts the resource id to an internal number; an id missing from the table yields 0.
    // Example: parking_vehicle_view gives 52, while an id not listed here gives 0, so the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero marks a layout that is not listed here, because only the values 1 to 52 are ever
    // stored.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be listed, so views of other layouts are
      // never required to carry a tag here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A listed layout whose view has no tag is a hard failure, unlike an unlisted layout,
        // which just gets null.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks a block of 50 numbers: 1 to 50 give 0, while 51 and 52 give (51 -
      // 1) / 50 = 1 and (52 - 1) / 50 = 1. A number above 100 would give 2 or more, match no case
      // and fall through to null.
      switch ((localizedLayoutId - 1) / 50) {
        case 0: {
          return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Null covers both an unlisted layout id and a block number with no case.
    return null;
  }

  /**
   * Maps a root-view tag string back to its layout resource id; 0 means the tag belongs to no
   * layout listed here.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag, so callers test for 0
    // rather than null.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.layoutIds initializes that nested class, so its map
    // is filled on the first call here rather than when the outer class loads. Example:
    // "layout/parking_vehicle_view_0" yields CarListViewModel.parking_vehicle_view.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // The value is unboxed only after the null check, so a missing tag returns 0 instead of
    // raising a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding variable id into its name. The argument is used only as a key, with no
   * range check.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 10 produces
    // null. For example, 1 produces "checked" and 10 produces "viewModel". The first call
    // initializes CarType and fills its array.
    String tmpVal = CarType.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this mapper declares as its dependencies; a new list and a new mapper
   * instance are built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list gets capacity 1 because it holds exactly one mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because the simple name DataBinderMapperImpl in this
    // file refers to this class, not to the androidx baseAdapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Overload taking an array of root views. Here it only validates its input; it either returns
   * null or throws, and never builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Trying to find a correct layout version
    if(views == null || views.length == 0) {
      // A null or empty array has no first view to read a tag from, so it gets null before any
      // lookup.
      return null;
    }
    // Same resource-id lookup as the single-view overload, with 0 for layouts that are not listed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view of the array is inspected; the other elements are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A listed layout whose first view has no tag throws, just as in the single-view overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // No listed layout is built from several root views here, so a listed layout with a tagged
    // first view and any unlisted layout both end with null.
    return null;
  }

  /**
   * Holds the names of binding variable ids 0 to 10 for convertBrIdToString. As a nested static
   * class, it fills its array on first use rather than when the outer class loads.
   */
  private static class CarType {
    /**
     * The capacity of 11 matches the eleven ids put in the static block.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(11);

    static {
      // Id 0 maps to "_all", and ids 1 to 10 follow the variable names in alphabetical order;
      // convertBrIdToString depends on each id keeping its position here.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "checked");
      brIdNames.put(2, "day");
      brIdNames.put(3, "isOnlyOnSite");
      brIdNames.put(4, "isQualDiscountSupported");
      brIdNames.put(5, "isVisitDiscountSupported");
      brIdNames.put(6, "item");
      brIdNames.put(7, "position");
      brIdNames.put(8, "sharedViewModel");
      brIdNames.put(9, "ticket");
      brIdNames.put(10, "viewModel");
    }
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP's key side: it maps a root-view tag string to a
   * layout resource id for getLayoutId and is initialized on that method's first call.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity is 52, the number of tag strings put in the static block.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(52);

    static {
      // Each key is the exact tag string that the matching case in createFirstGroupBinding or
      // createSecondGroupBinding accepts. A tag found here therefore passes that check when it is
      // paired with the same layout id. All keys differ, so no put overwrites an earlier one.
      layoutIds.put("layout/parking_barcode_number_fragment_0", CarListViewModel.parking_barcode_number_fragment);
      layoutIds.put("layout/parking_barcode_scan_fragment_0", CarListViewModel.parking_barcode_scan_fragment);
      layoutIds.put("layout/parking_completed_payment_fragment_0", CarListViewModel.parking_completed_payment_fragment);
      layoutIds.put("layout/parking_fragment_activity_0", CarListViewModel.parking_fragment_activity);
      layoutIds.put("layout/parking_home_filter_bottomsheet_0", CarListViewModel.parking_home_filter_bottomsheet);
      layoutIds.put("layout/parking_home_filter_change_date_bottomsheet_0", CarListViewModel.parking_home_filter_change_date_bottomsheet);
      layoutIds.put("layout/parking_home_filter_change_hour_bottomsheet_0", CarListViewModel.parking_home_filter_change_hour_bottomsheet);
      layoutIds.put("layout/parking_home_filter_item_0", CarListViewModel.parking_home_filter_item);
      layoutIds.put("layout/parking_home_filter_time_item_0", CarListViewModel.parking_home_filter_time_item);
      layoutIds.put("layout/parking_home_fragment_0", CarListViewModel.parking_home_fragment);
      layoutIds.put("layout/parking_home_location_fragment_0", CarListViewModel.parking_home_location_fragment);
      layoutIds.put("layout/parking_home_parking_lot_recommend_empty_item_0", CarListViewModel.parking_home_parking_lot_recommend_empty_item);
      layoutIds.put("layout/parking_home_parking_lot_recommend_header_0", CarListViewModel.parking_home_parking_lot_recommend_header);
      layoutIds.put("layout/parking_home_parking_lot_recommend_item_0", CarListViewModel.parking_home_parking_lot_recommend_item);
      layoutIds.put("layout/parking_lot_car_wash_holder_0", CarListViewModel.parking_lot_car_wash_holder);
      layoutIds.put("layout/parking_lot_discount_0", CarListViewModel.parking_lot_discount);
      layoutIds.put("layout/parking_lot_fragment_0", CarListViewModel.parking_lot_fragment);
      layoutIds.put("layout/parking_lot_free_info_0", CarListViewModel.parking_lot_free_info);
      layoutIds.put("layout/parking_lot_free_info_bottomsheet_0", CarListViewModel.parking_lot_free_info_bottomsheet);
      layoutIds.put("layout/parking_lot_free_info_item_0", CarListViewModel.parking_lot_free_info_item);
      layoutIds.put("layout/parking_lot_free_info_list_item_0", CarListViewModel.parking_lot_free_info_list_item);
      layoutIds.put("layout/parking_lot_header_0", CarListViewModel.parking_lot_header);
      layoutIds.put("layout/parking_lot_operational_info_0", CarListViewModel.parking_lot_operational_info);
      layoutIds.put("layout/parking_lot_pass_holder_0", CarListViewModel.parking_lot_pass_holder);
      layoutIds.put("layout/parking_lot_payment_and_vehicle_info_0", CarListViewModel.parking_lot_payment_and_vehicle_info);
      layoutIds.put("layout/parking_lot_photos_detail_fragment_0", CarListViewModel.parking_lot_photos_detail_fragment);
      layoutIds.put("layout/parking_lot_product_0", CarListViewModel.parking_lot_product);
      layoutIds.put("layout/parking_lot_state_graph_0", CarListViewModel.parking_lot_state_graph);
      layoutIds.put("layout/parking_lot_ticket_holder_0", CarListViewModel.parking_lot_ticket_holder);
      layoutIds.put("layout/parking_lot_time_holder_0", CarListViewModel.parking_lot_time_holder);
      layoutIds.put("layout/parking_parkinglot_payment_view_0", CarListViewModel.parking_parkinglot_payment_view);
      layoutIds.put("layout/parking_pass_application_information_0", CarListViewModel.parking_pass_application_information);
      layoutIds.put("layout/parking_pass_application_result_0", CarListViewModel.parking_pass_application_result);
      layoutIds.put("layout/parking_pass_cancel_fragment_0", CarListViewModel.parking_pass_cancel_fragment);
      layoutIds.put("layout/parking_pass_cancel_result_fail_0", CarListViewModel.parking_pass_cancel_result_fail);
      layoutIds.put("layout/parking_pass_cancel_result_fragment_0", CarListViewModel.parking_pass_cancel_result_fragment);
      layoutIds.put("layout/parking_pass_cancel_result_not_here_0", CarListViewModel.parking_pass_cancel_result_not_here);
      layoutIds.put("layout/parking_pass_cancel_result_spot_0", CarListViewModel.parking_pass_cancel_result_spot);
      layoutIds.put("layout/parking_pass_fragment_0", CarListViewModel.parking_pass_fragment);
      layoutIds.put("layout/parking_pass_guide_item_0", CarListViewModel.parking_pass_guide_item);
      layoutIds.put("layout/parking_pass_guide_text_item_0", CarListViewModel.parking_pass_guide_text_item);
      layoutIds.put("layout/parking_payment_select_view_0", CarListViewModel.parking_payment_select_view);
      layoutIds.put("layout/parking_payment_view_0", CarListViewModel.parking_payment_view);
      layoutIds.put("layout/parking_pick_complete_fragment_0", CarListViewModel.parking_pick_complete_fragment);
      layoutIds.put("layout/parking_recommend_loading_0", CarListViewModel.parking_recommend_loading);
      layoutIds.put("layout/parking_recommend_type_item_0", CarListViewModel.parking_recommend_type_item);
      layoutIds.put("layout/parking_season_ticket_adapter_0", CarListViewModel.parking_season_ticket_adapter);
      layoutIds.put("layout/parking_season_ticket_fragment_0", CarListViewModel.parking_season_ticket_fragment);
      layoutIds.put("layout/parking_season_ticket_history_adapter_0", CarListViewModel.parking_season_ticket_history_adapter);
      layoutIds.put("layout/parking_season_ticket_payment_complete_fragment_0", CarListViewModel.parking_season_ticket_payment_complete_fragment);
      layoutIds.put("layout/parking_season_ticket_payment_fragment_0", CarListViewModel.parking_season_ticket_payment_fragment);
      // This is the last entry, matching internal number 52. INTERNAL_LAYOUT_ID_LOOKUP, this map
      // and the two group switches must list the same 52 layouts, or a tag could resolve to an id
      // that getDataBinder cannot build.
      layoutIds.put("layout/parking_vehicle_view_0", CarListViewModel.parking_vehicle_view);
    }
  }
}
