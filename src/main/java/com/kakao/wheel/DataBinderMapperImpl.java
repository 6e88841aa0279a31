/*
 * Turns inflated layouts into their data-binding objects for 17 layouts. A layout resource id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local index from 1 to 17. That index
 * picks a switch case, which builds the binding only if the root view's tag equals that layout's
 * expected "layout/<name>_0" string. getLayoutId goes the other way, from such a tag to the
 * resource id, through InnerLayoutIdLookup. convertBrIdToString names a bindable property id
 * through InnerBrLookup. collectDependencies returns the library's base-adapters mapper to be used
 * alongside this one.
 */
package com.kakao.wheel;

import app.wheel.LayoutIds;
import app.wheel.databinding.BaseMapActivityBindingImpl;
import app.wheel.databinding.CallSummaryBindingImpl;
import app.wheel.databinding.CallViewBindingImpl;
import app.wheel.databinding.DispatchingAdViewBindingImpl;
import app.wheel.databinding.FareEstimateBinding;
import app.wheel.databinding.NoRecommendDestinationBindingImpl;
import app.wheel.databinding.RecommendOriginBinding;
import app.wheel.databinding.RecommendOriginBindingImpl;
import app.wheel.databinding.ReserveBannerBinding;
import app.wheel.databinding.SearchHomeBindingImpl;
import app.wheel.databinding.SearchWayStopBindingImpl;
import app.wheel.databinding.StubAddCallBindingImpl;
import app.wheel.databinding.WayStopBindingImpl;
import app.wheel.databinding.WheelActivitySearchHistoryManagerBindingImpl;
import app.wheel.databinding.WheelCallServiceTypeTooltipBindingImpl;
import app.wheel.databinding.WheelDialogReserveInfoBindingImpl;
import app.wheel.databinding.WheelFragmentCallViewBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of these layouts". Adding a layout means a new constant, a lookup entry, a switch
   * case and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_WHEELACTIVITYBASEMAP = 1;

  private static final int LAYOUT_WHEELACTIVITYSEARCHHISTORYMANAGER = 2;

  private static final int LAYOUT_WHEELCALLSERVICETYPETOOLTIP = 3;

  private static final int LAYOUT_WHEELCALLVIEWFARETYPE = 4;

  private static final int LAYOUT_WHEELCALLVIEWNORECOMMENDDESTINATION = 5;

  private static final int LAYOUT_WHEELCALLVIEWORIGINDESTINATION = 6;

  private static final int LAYOUT_WHEELCREATECALL = 7;

  private static final int LAYOUT_WHEELDIALOGDATETIMEPICKER = 8;

  private static final int LAYOUT_WHEELDIALOGRESERVEINFO = 9;

  private static final int LAYOUT_WHEELDISPATCHINGADVIEW = 10;

  private static final int LAYOUT_WHEELFRAGMENTCALLVIEW = 11;

  private static final int LAYOUT_WHEELFRAGMENTDEEPLINKRECOMMENDORIGIN = 12;

  private static final int LAYOUT_WHEELFRAGMENTRECOMMENDORIGIN = 13;

  private static final int LAYOUT_WHEELSTUBADDCALL = 14;

  private static final int LAYOUT_WHEELSTUBCALLSUMMARY = 15;

  private static final int LAYOUT_WHEELVIEWSEARCHHOME = 16;

  private static final int LAYOUT_WHEELVIEWSEARCHWAYSTOP = 17;

  /**
   * The capacity of 17 is one slot per local index. Keys are resource ids from LayoutIds, and
   * values are the constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_activity_base_map, LAYOUT_WHEELACTIVITYBASEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_activity_search_history_manager, LAYOUT_WHEELACTIVITYSEARCHHISTORYMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_call_service_type_tooltip, LAYOUT_WHEELCALLSERVICETYPETOOLTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_call_view_fare_type, LAYOUT_WHEELCALLVIEWFARETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_call_view_no_recommend_destination, LAYOUT_WHEELCALLVIEWNORECOMMENDDESTINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_call_view_origin_destination, LAYOUT_WHEELCALLVIEWORIGINDESTINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_create_call, LAYOUT_WHEELCREATECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_dialog_date_time_picker, LAYOUT_WHEELDIALOGDATETIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_dialog_reserve_info, LAYOUT_WHEELDIALOGRESERVEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_dispatching_ad_view, LAYOUT_WHEELDISPATCHINGADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_fragment_call_view, LAYOUT_WHEELFRAGMENTCALLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_fragment_deep_link_recommend_origin, LAYOUT_WHEELFRAGMENTDEEPLINKRECOMMENDORIGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_fragment_recommend_origin, LAYOUT_WHEELFRAGMENTRECOMMENDORIGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_stub_add_call, LAYOUT_WHEELSTUBADDCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_stub_call_summary, LAYOUT_WHEELSTUBCALLSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_view_search_home, LAYOUT_WHEELVIEWSEARCHHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.wheel_view_search_way_stop, LAYOUT_WHEELVIEWSEARCHWAYSTOP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // For example, the id LayoutIds.wheel_stub_add_call yields 14, which selects the
    // LAYOUT_WHEELSTUBADDCALL case. An id from any other layout yields 0, skips the switch and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException. A tag that
      // is present but wrong reaches its case and fails there with an IllegalArgumentException
      // naming the expected layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WHEELACTIVITYBASEMAP: {
          // equals is called on the literal, so the comparison works for any tag object. Only the
          // "_0" form of each tag is accepted.
          if ("layout/wheel_activity_base_map_0".equals(tag)) {
            return new BaseMapActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_activity_base_map is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELACTIVITYSEARCHHISTORYMANAGER: {
          if ("layout/wheel_activity_search_history_manager_0".equals(tag)) {
            return new WheelActivitySearchHistoryManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_activity_search_history_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELCALLSERVICETYPETOOLTIP: {
          if ("layout/wheel_call_service_type_tooltip_0".equals(tag)) {
            return new WheelCallServiceTypeTooltipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_call_service_type_tooltip is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELCALLVIEWFARETYPE: {
          if ("layout/wheel_call_view_fare_type_0".equals(tag)) {
            // The binding class is chosen by this case, not by the layout name. Here
            // wheel_call_view_fare_type builds FareEstimateBinding.
            return new FareEstimateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_call_view_fare_type is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELCALLVIEWNORECOMMENDDESTINATION: {
          if ("layout/wheel_call_view_no_recommend_destination_0".equals(tag)) {
            return new NoRecommendDestinationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_call_view_no_recommend_destination is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELCALLVIEWORIGINDESTINATION: {
          if ("layout/wheel_call_view_origin_destination_0".equals(tag)) {
            // wheel_call_view_origin_destination builds SearchWayStopBindingImpl. The separate
            // wheel_view_search_way_stop layout builds WayStopBindingImpl further down.
            return new SearchWayStopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_call_view_origin_destination is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELCREATECALL: {
          if ("layout/wheel_create_call_0".equals(tag)) {
            return new CallViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_create_call is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELDIALOGDATETIMEPICKER: {
          if ("layout/wheel_dialog_date_time_picker_0".equals(tag)) {
            // wheel_dialog_date_time_picker builds ReserveBannerBinding. Renaming either the
            // layout or the class needs this case updated as well.
            return new ReserveBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_dialog_date_time_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELDIALOGRESERVEINFO: {
          if ("layout/wheel_dialog_reserve_info_0".equals(tag)) {
            return new WheelDialogReserveInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_dialog_reserve_info is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELDISPATCHINGADVIEW: {
          if ("layout/wheel_dispatching_ad_view_0".equals(tag)) {
            return new DispatchingAdViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_dispatching_ad_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELFRAGMENTCALLVIEW: {
          if ("layout/wheel_fragment_call_view_0".equals(tag)) {
            return new WheelFragmentCallViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_fragment_call_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELFRAGMENTDEEPLINKRECOMMENDORIGIN: {
          if ("layout/wheel_fragment_deep_link_recommend_origin_0".equals(tag)) {
            // The deep-link and the plain recommend-origin layouts build two different classes,
            // RecommendOriginBinding and RecommendOriginBindingImpl.
            return new RecommendOriginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_fragment_deep_link_recommend_origin is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELFRAGMENTRECOMMENDORIGIN: {
          if ("layout/wheel_fragment_recommend_origin_0".equals(tag)) {
            return new RecommendOriginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_fragment_recommend_origin is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELSTUBADDCALL: {
          if ("layout/wheel_stub_add_call_0".equals(tag)) {
            return new StubAddCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_stub_add_call is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELSTUBCALLSUMMARY: {
          if ("layout/wheel_stub_call_summary_0".equals(tag)) {
            return new CallSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_stub_call_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELVIEWSEARCHHOME: {
          if ("layout/wheel_view_search_home_0".equals(tag)) {
            return new SearchHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_view_search_home is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELVIEWSEARCHWAYSTOP: {
          if ("layout/wheel_view_search_way_stop_0".equals(tag)) {
            return new WayStopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_view_search_way_stop is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // No merged layouts here; only the tag of the first view is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets past the tag check ends here, so this overload never returns a binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same 0 as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/wheel_create_call_0" gives LayoutIds.wheel_create_call. Tags are
    // matched exactly, so any other suffix gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing avoids a NullPointerException for unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 13. Id 0 is "_all", and ids 1 to 13 are
    // property names in alphabetical order.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that mapper has the same simple name as this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * sKeys is filled when this nested class is first used, on the first getLayoutId call. Its tags
   * must match the literals in the getDataBinder switch exactly.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/wheel_activity_base_map_0", LayoutIds.wheel_activity_base_map);
      sKeys.put("layout/wheel_activity_search_history_manager_0", LayoutIds.wheel_activity_search_history_manager);
      sKeys.put("layout/wheel_call_service_type_tooltip_0", LayoutIds.wheel_call_service_type_tooltip);
      sKeys.put("layout/wheel_call_view_fare_type_0", LayoutIds.wheel_call_view_fare_type);
      sKeys.put("layout/wheel_call_view_no_recommend_destination_0", LayoutIds.wheel_call_view_no_recommend_destination);
      sKeys.put("layout/wheel_call_view_origin_destination_0", LayoutIds.wheel_call_view_origin_destination);
      sKeys.put("layout/wheel_create_call_0", LayoutIds.wheel_create_call);
      sKeys.put("layout/wheel_dialog_date_time_picker_0", LayoutIds.wheel_dialog_date_time_picker);
      sKeys.put("layout/wheel_dialog_reserve_info_0", LayoutIds.wheel_dialog_reserve_info);
      sKeys.put("layout/wheel_dispatching_ad_view_0", LayoutIds.wheel_dispatching_ad_view);
      sKeys.put("layout/wheel_fragment_call_view_0", LayoutIds.wheel_fragment_call_view);
      sKeys.put("layout/wheel_fragment_deep_link_recommend_origin_0", LayoutIds.wheel_fragment_deep_link_recommend_origin);
      sKeys.put("layout/wheel_fragment_recommend_origin_0", LayoutIds.wheel_fragment_recommend_origin);
      sKeys.put("layout/wheel_stub_add_call_0", LayoutIds.wheel_stub_add_call);
      sKeys.put("layout/wheel_stub_call_summary_0", LayoutIds.wheel_stub_call_summary);
      sKeys.put("layout/wheel_view_search_home_0", LayoutIds.wheel_view_search_home);
      sKeys.put("layout/wheel_view_search_way_stop_0", LayoutIds.wheel_view_search_way_stop);
    }
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 14 covers the ids 0 to 13 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bizViewModel");
      sKeys.put(2, "callViewModel");
      sKeys.put(3, "createCallViewModel");
      sKeys.put(4, "createVM");
      sKeys.put(5, "mapViewModel");
      sKeys.put(6, "paymentViewModel");
      sKeys.put(7, "recommendDestinationList");
      sKeys.put(8, "recommendViewModel");
      sKeys.put(9, "searchMapViewModel");
      sKeys.put(10, "searchViewModel");
      sKeys.put(11, "statusViewModel");
      sKeys.put(12, "type");
      sKeys.put(13, "viewModel");
    }
  }
}
