/*
 * Resolves data-binding objects for the app's layouts: given a layout resource id and an inflated
 * root view, it checks the view's tag and constructs the matching binding class. Three tables must
 * stay in step: idToLayoutIndex turns a layout id into a case number 1 to 21 for the switch in
 * getDataBinder, InnerLayoutIdLookup turns a tag string back into that layout id for getLayoutId,
 * and InnerBrLookup turns binding variable ids into names. Layouts outside these tables yield null
 * or 0. collectDependencies hands the base-adapters mapper to the data-binding framework so that
 * mapper's layouts can also be resolved.
 */
package com.kakao.japantaxi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kakao.japantaxi.databinding.BoardingPassDialogBinding;
import com.kakao.japantaxi.databinding.PagingDialogBinding;
import com.kakao.japantaxi.databinding.RoamingChargeDialogBinding;
import com.kakao.japantaxi.databinding.HistoryFragmentBinding;
import com.kakao.japantaxi.databinding.HistoryItemBinding;
import com.kakao.japantaxi.databinding.PagingItemBinding;
import com.kakao.japantaxi.databinding.DrivingBinding;
import com.kakao.japantaxi.databinding.TranslationHeaderBinding;
import com.kakao.japantaxi.databinding.FailBinding;
import com.kakao.japantaxi.databinding.TranslationQuickBinding;
import com.kakao.japantaxi.databinding.HistoryDetailBinding;
import com.kakao.japantaxi.databinding.JourneyBinding;
import com.kakao.japantaxi.databinding.PickerBinding;
import com.kakao.japantaxi.databinding.PlaceBinding;
import com.kakao.japantaxi.databinding.PlaceHistoryBinding;
import com.kakao.japantaxi.databinding.TranslationBinding;
import com.kakao.japantaxi.databinding.AdjustPickupBinding;
import com.kakao.japantaxi.databinding.CallBinding;
import com.kakao.japantaxi.databinding.CancelConfirmBinding;
import com.kakao.japantaxi.databinding.CanceledBinding;
import com.kakao.japantaxi.databinding.DispatchingBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Keys are layout resource ids and values are the case numbers used by the switch.
   * SparseIntArray.get returns 0 for an absent key, which is why numbering starts at 1 and 0 means
   * the layout is not in this table. The 21 is an initial capacity, not a limit.
   */
  private static final SparseIntArray idToLayoutIndex = new SparseIntArray(21);

  static {
    // Adding a layout needs an entry here, a matching case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup; a number reused here would send two layouts to one case.
    idToLayoutIndex.put(Layouts.japantaxi_activity_adjust_pickup, 1);
    idToLayoutIndex.put(Layouts.japantaxi_activity_call, 2);
    idToLayoutIndex.put(Layouts.japantaxi_activity_cancel_confirm, 3);
    idToLayoutIndex.put(Layouts.japantaxi_activity_canceled, 4);
    idToLayoutIndex.put(Layouts.japantaxi_activity_dispatching, 5);
    idToLayoutIndex.put(Layouts.japantaxi_activity_driving, 6);
    idToLayoutIndex.put(Layouts.japantaxi_activity_fail, 7);
    idToLayoutIndex.put(Layouts.japantaxi_activity_history_detail, 8);
    idToLayoutIndex.put(Layouts.japantaxi_activity_journey, 9);
    idToLayoutIndex.put(Layouts.japantaxi_activity_picker, 10);
    idToLayoutIndex.put(Layouts.japantaxi_activity_place, 11);
    idToLayoutIndex.put(Layouts.japantaxi_activity_place_history, 12);
    idToLayoutIndex
        .put(Layouts.japantaxi_activity_translation, 13);
    idToLayoutIndex.put(Layouts.japantaxi_dialog_boarding_pass, 14);
    idToLayoutIndex.put(Layouts.japantaxi_dialog_paging, 15);
    idToLayoutIndex.put(Layouts.japantaxi_dialog_roaming_charge, 16);
    idToLayoutIndex.put(Layouts.japantaxi_fragment_history, 17);
    idToLayoutIndex.put(Layouts.japantaxi_item_history, 18);
    idToLayoutIndex.put(Layouts.japantaxi_item_paging, 19);
    idToLayoutIndex.put(Layouts.japantaxi_item_translation_header, 20);
    idToLayoutIndex.put(Layouts.japantaxi_item_translation_quick, 21);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 19, so an unknown id yields null rather
    // than an exception.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id missing from the table this is 0, the block is skipped and the method
    // returns null at the end.
    int localizedLayoutId = idToLayoutIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared as a string with equals, so a tag of any other type matches no case
      // string and throws below.
      final Object tag = view.getTag();
      if(tag == null) {
        // A tagless view is rejected before the switch, for every layout in the table.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. If the layout id is in the table but the view
      // carries a different layout's tag, IllegalArgumentException reports the received tag, so a
      // view inflated from one layout is never bound with another layout's class. For example, the
      // call layout maps to 2, and a view tagged for the fail layout throws in case 2.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/japantaxi_activity_adjust_pickup_0".equals(tag)) {
            return new AdjustPickupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_adjust_pickup is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/japantaxi_activity_call_0".equals(tag)) {
            return new CallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_call is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/japantaxi_activity_cancel_confirm_0".equals(tag)) {
            return new CancelConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_cancel_confirm is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/japantaxi_activity_canceled_0".equals(tag)) {
            return new CanceledBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_canceled is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/japantaxi_activity_dispatching_0".equals(tag)) {
            return new DispatchingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_dispatching is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/japantaxi_activity_driving_0".equals(tag)) {
            return new DrivingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_driving is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/japantaxi_activity_fail_0".equals(tag)) {
            return new FailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_fail is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/japantaxi_activity_history_detail_0".equals(tag)) {
            return new HistoryDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_history_detail is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/japantaxi_activity_journey_0".equals(tag)) {
            return new JourneyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_journey is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/japantaxi_activity_picker_0".equals(tag)) {
            return new PickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_picker is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/japantaxi_activity_place_0".equals(tag)) {
            return new PlaceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_place is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/japantaxi_activity_place_history_0".equals(tag)) {
            return new PlaceHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_place_history is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/japantaxi_activity_translation_0".equals(tag)) {
            return new TranslationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_activity_translation is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/japantaxi_dialog_boarding_pass_0".equals(tag)) {
            return new BoardingPassDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_dialog_boarding_pass is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/japantaxi_dialog_paging_0".equals(tag)) {
            return new PagingDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_dialog_paging is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/japantaxi_dialog_roaming_charge_0".equals(tag)) {
            return new RoamingChargeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_dialog_roaming_charge is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/japantaxi_fragment_history_0".equals(tag)) {
            return new HistoryFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_fragment_history is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/japantaxi_item_history_0".equals(tag)) {
            return new HistoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_item_history is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/japantaxi_item_paging_0".equals(tag)) {
            return new PagingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_item_paging is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/japantaxi_item_translation_header_0".equals(tag)) {
            return new TranslationHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_item_translation_header is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/japantaxi_item_translation_quick_0".equals(tag)) {
            return new TranslationQuickBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for japantaxi_item_translation_quick is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table, because each known id either returns a binding
    // or throws inside its case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without a map lookup; 0 is also the result for any unknown tag, matching
    // the "not in this table" value of idToLayoutIndex.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // first.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // The array form receives several root views; a null or empty array returns null at once.
    if(view == null || view.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and only for layouts in the table. A missing tag
    // throws; otherwise the method returns null for every layout id, because no case here builds a
    // binding from several views.
    if(idToLayoutIndex.get(layoutId) > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    /**
     * The index is the binding variable id and the value its name; 1 to 19 run in ASCII order of
     * the names as listed. The 20 is an initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // "_all" at id 0 is the data-binding id that stands for every variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "bookingViewModel");
      sKeys.put(2, "cancelConfirmViewModel");
      sKeys.put(3, "cancelReasonViewModel");
      sKeys.put(4, "canceledViewModel");
      sKeys.put(5, "chargeViewModel");
      sKeys.put(6, "couponViewModel");
      sKeys.put(7, "dispatchingViewModel");
      sKeys.put(8, "drivingViewModel");
      sKeys.put(9, "failViewModel");
      sKeys.put(10, "googleMapViewModel");
      sKeys.put(11, "historyDetailViewModel");
      sKeys.put(12, "historyItem");
      sKeys.put(13, "historyViewModel");
      sKeys.put(14, "message");
      sKeys.put(15, "rollingViewModel");
      sKeys.put(16, "toolbarViewModel");
      sKeys.put(17, "translateViewModel");
      sKeys.put(18, "viewCallback");
      sKeys.put(19, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag checks in getDataBinder: each string here must equal the one its case
     * compares against, or getLayoutId and getDataBinder disagree about that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Every tag here has the form "layout/<layout name>_0", the same form that the cases in
      // getDataBinder compare against.
      sKeys.put("layout/japantaxi_activity_adjust_pickup_0", Layouts.japantaxi_activity_adjust_pickup);
      sKeys.put("layout/japantaxi_activity_call_0", Layouts.japantaxi_activity_call);
      sKeys.put("layout/japantaxi_activity_cancel_confirm_0", Layouts.japantaxi_activity_cancel_confirm);
      sKeys.put("layout/japantaxi_activity_canceled_0", Layouts.japantaxi_activity_canceled);
      sKeys.put("layout/japantaxi_activity_dispatching_0", Layouts.japantaxi_activity_dispatching);
      sKeys.put("layout/japantaxi_activity_driving_0", Layouts.japantaxi_activity_driving);
      sKeys.put("layout/japantaxi_activity_fail_0", Layouts.japantaxi_activity_fail);
      sKeys.put("layout/japantaxi_activity_history_detail_0", Layouts.japantaxi_activity_history_detail);
      sKeys.put("layout/japantaxi_activity_journey_0", Layouts.japantaxi_activity_journey);
      sKeys.put("layout/japantaxi_activity_picker_0", Layouts.japantaxi_activity_picker);
      sKeys.put("layout/japantaxi_activity_place_0", Layouts.japantaxi_activity_place);
      sKeys.put("layout/japantaxi_activity_place_history_0", Layouts.japantaxi_activity_place_history);
      sKeys.put("layout/japantaxi_activity_translation_0", Layouts.japantaxi_activity_translation);
      sKeys.put("layout/japantaxi_dialog_boarding_pass_0", Layouts.japantaxi_dialog_boarding_pass);
      sKeys.put("layout/japantaxi_dialog_paging_0", Layouts.japantaxi_dialog_paging);
      sKeys.put("layout/japantaxi_dialog_roaming_charge_0", Layouts.japantaxi_dialog_roaming_charge);
      sKeys.put("layout/japantaxi_fragment_history_0", Layouts.japantaxi_fragment_history);
      sKeys.put("layout/japantaxi_item_history_0", Layouts.japantaxi_item_history);
      sKeys.put("layout/japantaxi_item_paging_0", Layouts.japantaxi_item_paging);
      sKeys.put("layout/japantaxi_item_translation_header_0", Layouts.japantaxi_item_translation_header);
      sKeys.put("layout/japantaxi_item_translation_quick_0", Layouts.japantaxi_item_translation_quick);
    }
  }
}
