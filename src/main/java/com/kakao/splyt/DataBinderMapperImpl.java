/*
 * Resolves inflated layouts to their data binding classes for the Android data binding library. A
 * layout resource id is first turned into a small local code (1 to 26) by layoutIdsByCode, and
 * getDataBinder switches on that code, checks the root view's tag and constructs the matching
 * binding class. getLayoutId goes the other way, from a tag string back to a resource id, through
 * LayoutTagMap. convertBrIdToString looks up variable names in BrNameMap. The three tables and the
 * switch must stay in step: each layout needs the same code in layoutIdsByCode and its case, and
 * the same tag string in its case and in LayoutTagMap.
 */
package com.kakao.splyt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kakao.splyt.databinding.AdjustPickupBinding;
import com.kakao.splyt.databinding.CallBinding;
import com.kakao.splyt.databinding.CancelConfirmBinding;
import com.kakao.splyt.databinding.CanceledBinding;
import com.kakao.splyt.databinding.CatalogBinding;
import com.kakao.splyt.databinding.ChatBinding;
import com.kakao.splyt.databinding.ChatImageItemBinding;
import com.kakao.splyt.databinding.ChatReceiveItemBinding;
import com.kakao.splyt.databinding.ChatSendItemBinding;
import com.kakao.splyt.databinding.CompleteBinding;
import com.kakao.splyt.databinding.DispatchingBinding2;
import com.kakao.splyt.databinding.DrivingBinding;
import com.kakao.splyt.databinding.DriverDetailDialogBinding;
import com.kakao.splyt.databinding.FailBinding;
import com.kakao.splyt.databinding.HelpPagingDialogBinding;
import com.kakao.splyt.databinding.HelpPagingItemBinding;
import com.kakao.splyt.databinding.HistoryDetailBinding;
import com.kakao.splyt.databinding.HistoryFragmentBinding;
import com.kakao.splyt.databinding.HistoryItemBinding;
import com.kakao.splyt.databinding.InfoPagingDialogBinding;
import com.kakao.splyt.databinding.InfoPagingItemBinding;
import com.kakao.splyt.databinding.PickerBinding;
import com.kakao.splyt.databinding.PlaceBinding;
import com.kakao.splyt.databinding.PlaceHistoryBinding2;
import com.kakao.splyt.databinding.ReassignedDialogBinding;
import com.kakao.splyt.databinding.ToolbarPlaceDestinationBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A mapper covering only the layouts listed below; collectDependencies tells the library to also
 * consult the base adapters mapper for anything else.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by LayoutRes resource id, valued by a local code starting at 1; the argument is only an
   * initial capacity, so more entries still fit.
   */
  private static final SparseIntArray layoutIdsByCode = new SparseIntArray(26);

  static {
    // Codes are dense and unique, 1 through 26, and each must equal a case label in getDataBinder;
    // 0 is never used because SparseIntArray.get returns 0 for an absent key, and getDataBinder
    // reads 0 as "not one of ours".
    layoutIdsByCode.put(LayoutRes.splyt_activity_adjust_pickup, 1);
    layoutIdsByCode.put(LayoutRes.splyt_activity_call, 2);
    layoutIdsByCode.put(LayoutRes.splyt_activity_cancel_confirm, 3);
    layoutIdsByCode.put(LayoutRes.splyt_activity_canceled, 4);
    layoutIdsByCode.put(LayoutRes.splyt_activity_catalog, 5);
    layoutIdsByCode.put(LayoutRes.splyt_activity_chat, 6);
    layoutIdsByCode.put(LayoutRes.splyt_activity_complete, 7);
    layoutIdsByCode.put(LayoutRes.splyt_activity_dispatching, 8);
    layoutIdsByCode.put(LayoutRes.splyt_activity_driving, 9);
    layoutIdsByCode.put(LayoutRes.splyt_activity_fail, 10);
    layoutIdsByCode.put(LayoutRes.splyt_activity_history_detail, 11);
    layoutIdsByCode.put(LayoutRes.splyt_activity_picker, 12);
    layoutIdsByCode.put(LayoutRes.splyt_activity_place, 13);
    layoutIdsByCode.put(LayoutRes.splyt_activity_place_history, 14);
    layoutIdsByCode.put(LayoutRes.splyt_dialog_driver_detail, 15);
    layoutIdsByCode.put(LayoutRes.splyt_dialog_help_paging, 16);
    layoutIdsByCode.put(LayoutRes.splyt_dialog_info_paging, 17);
    layoutIdsByCode.put(LayoutRes.splyt_dialog_reassigned, 18);
    layoutIdsByCode.put(LayoutRes.splyt_fragment_history, 19);
    layoutIdsByCode.put(LayoutRes.splyt_item_chat_image, 20);
    layoutIdsByCode.put(LayoutRes.splyt_item_chat_receive, 21);
    layoutIdsByCode.put(LayoutRes.splyt_item_chat_send, 22);
    layoutIdsByCode.put(LayoutRes.splyt_item_help_paging, 23);
    layoutIdsByCode.put(LayoutRes.splyt_item_history, 24);
    layoutIdsByCode.put(LayoutRes.splyt_item_info_paging, 25);
    layoutIdsByCode.put(LayoutRes.splyt_toolbar_place_destination, 26);
  }

  /**
   * Builds a new one-element list on each call, naming the base adapters mapper as the only
   * dependency of this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Given the root view of one inflated layout, returns its binding, or null when layoutId is not
   * in layoutIdsByCode. For example, LayoutRes.splyt_activity_chat maps to code 6; if the view's
   * tag equals "layout/splyt_activity_chat_0", a ChatBinding is returned for that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layoutId yields 0 here, so the whole block is skipped and the method falls
    // through to return null rather than throwing.
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // The tag is checked before the switch, so any listed layout whose root view has no tag
      // fails with a RuntimeException, whatever its code.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws; none breaks out, so the final return
      // null is reached only for codes outside 1 to 26.
      switch(localizedLayoutId) {
        case  1: {
          // The match is by String.equals on the whole tag, so a tag of another type or a
          // different string never matches, even if it names the same layout.
          if("layout/splyt_activity_adjust_pickup_0".equals(tag)) {
            return new AdjustPickupBinding(bindingComponent, view);
          }
          // A listed layout whose tag does not match exactly ends in IllegalArgumentException; the
          // message carries the received tag so the wrong layout can be found.
          throw new IllegalArgumentException("The tag for splyt_activity_adjust_pickup is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/splyt_activity_call_0".equals(tag)) {
            return new CallBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_call is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/splyt_activity_cancel_confirm_0".equals(tag)) {
            return new CancelConfirmBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_cancel_confirm is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/splyt_activity_canceled_0".equals(tag)) {
            return new CanceledBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_canceled is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/splyt_activity_catalog_0".equals(tag)) {
            return new CatalogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_catalog is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/splyt_activity_chat_0".equals(tag)) {
            return new ChatBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_chat is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/splyt_activity_complete_0".equals(tag)) {
            return new CompleteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_complete is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/splyt_activity_dispatching_0".equals(tag)) {
            return new DispatchingBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_dispatching is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/splyt_activity_driving_0".equals(tag)) {
            return new DrivingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_driving is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/splyt_activity_fail_0".equals(tag)) {
            return new FailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_fail is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/splyt_activity_history_detail_0".equals(tag)) {
            return new HistoryDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_history_detail is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/splyt_activity_picker_0".equals(tag)) {
            return new PickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_picker is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/splyt_activity_place_0".equals(tag)) {
            return new PlaceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_place is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/splyt_activity_place_history_0".equals(tag)) {
            return new PlaceHistoryBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_activity_place_history is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/splyt_dialog_driver_detail_0".equals(tag)) {
            return new DriverDetailDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_dialog_driver_detail is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/splyt_dialog_help_paging_0".equals(tag)) {
            return new HelpPagingDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_dialog_help_paging is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/splyt_dialog_info_paging_0".equals(tag)) {
            return new InfoPagingDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_dialog_info_paging is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/splyt_dialog_reassigned_0".equals(tag)) {
            return new ReassignedDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_dialog_reassigned is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/splyt_fragment_history_0".equals(tag)) {
            return new HistoryFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_fragment_history is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/splyt_item_chat_image_0".equals(tag)) {
            return new ChatImageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_item_chat_image is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/splyt_item_chat_receive_0".equals(tag)) {
            return new ChatReceiveItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_item_chat_receive is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/splyt_item_chat_send_0".equals(tag)) {
            return new ChatSendItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_item_chat_send is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/splyt_item_help_paging_0".equals(tag)) {
            return new HelpPagingItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_item_help_paging is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/splyt_item_history_0".equals(tag)) {
            return new HistoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_item_history is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/splyt_item_info_paging_0".equals(tag)) {
            return new InfoPagingItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_item_info_paging is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/splyt_toolbar_place_destination_0".equals(tag)) {
            return new ToolbarPlaceDestinationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for splyt_toolbar_place_destination is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when layoutIdsByCode has no entry for layoutId.
    return null;
  }

  /**
   * The variant for layouts whose binding spans several root views; null or empty input returns
   * null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-code table as the single-view method, so the same 0 means "not
    // listed".
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; views after index 0 are not inspected.
      Object tag = views[0].getTag();
      if(tag == null) {
        // As with the single-view method, a listed layout whose first view has no tag fails here.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a listed layout with a tagged first view passes through it to
      // return null.
      switch(localizedLayoutId) {
      }
    }
    // Returned for null or empty input, for unlisted layouts, and for listed ones that pass the
    // switch.
    return null;
  }

  /**
   * Reverse lookup from a tag string, as checked in getDataBinder, to its LayoutRes resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first; HashMap would accept a null key, but this method answers null
    // with 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // Reading LayoutTagMap here is what first initializes that nested class, so its map is built
    // on the first call and not when this class loads.
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    // An unknown tag gives 0; the ternary avoids unboxing a null Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a numeric id from BrNameMap, or null for any id outside 0 to 7,
   * since SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrNameMap.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Holder class for variable names indexed by numeric id; it is built the first time
   * convertBrIdToString reads it.
   */
  private static class BrNameMap {
    static final SparseArray<String> brNames = new SparseArray<String>(8);
    static {
      // Id 0 is "_all"; the other names take ids 1 to 7 in alphabetical order.
      brNames.put(0, "_all");
      brNames.put(1, "chatViewModel");
      brNames.put(2, "claimViewModel");
      brNames.put(3, "contents");
      brNames.put(4, "historyItem");
      brNames.put(5, "time");
      brNames.put(6, "viewCallback");
      brNames.put(7, "viewModel");
    }
  }

  /**
   * Holder class for the tag-to-resource-id table used only by getLayoutId, built on its first
   * use.
   */
  private static class LayoutTagMap {
    /**
     * The reverse of layoutIdsByCode joined with the tags checked in getDataBinder; a tag added to
     * a case there needs the same string here, or getLayoutId returns 0 for it.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(26);
    static {
      // Each value is the same LayoutRes constant that layoutIdsByCode maps to a code, so
      // following getLayoutId with getDataBinder for a tag listed here returns that tag's binding
      // class.
      layoutIdsByTag.put("layout/splyt_activity_adjust_pickup_0", LayoutRes.splyt_activity_adjust_pickup);
      layoutIdsByTag.put("layout/splyt_activity_call_0", LayoutRes.splyt_activity_call);
      layoutIdsByTag.put("layout/splyt_activity_cancel_confirm_0", LayoutRes.splyt_activity_cancel_confirm);
      layoutIdsByTag.put("layout/splyt_activity_canceled_0", LayoutRes.splyt_activity_canceled);
      layoutIdsByTag.put("layout/splyt_activity_catalog_0", LayoutRes.splyt_activity_catalog);
      layoutIdsByTag.put("layout/splyt_activity_chat_0", LayoutRes.splyt_activity_chat);
      layoutIdsByTag.put("layout/splyt_activity_complete_0", LayoutRes.splyt_activity_complete);
      layoutIdsByTag.put("layout/splyt_activity_dispatching_0", LayoutRes.splyt_activity_dispatching);
      layoutIdsByTag.put("layout/splyt_activity_driving_0", LayoutRes.splyt_activity_driving);
      layoutIdsByTag.put("layout/splyt_activity_fail_0", LayoutRes.splyt_activity_fail);
      layoutIdsByTag.put("layout/splyt_activity_history_detail_0", LayoutRes.splyt_activity_history_detail);
      layoutIdsByTag.put("layout/splyt_activity_picker_0", LayoutRes.splyt_activity_picker);
      layoutIdsByTag.put("layout/splyt_activity_place_0", LayoutRes.splyt_activity_place);
      layoutIdsByTag.put("layout/splyt_activity_place_history_0", LayoutRes.splyt_activity_place_history);
      layoutIdsByTag.put("layout/splyt_dialog_driver_detail_0", LayoutRes.splyt_dialog_driver_detail);
      layoutIdsByTag.put("layout/splyt_dialog_help_paging_0", LayoutRes.splyt_dialog_help_paging);
      layoutIdsByTag.put("layout/splyt_dialog_info_paging_0", LayoutRes.splyt_dialog_info_paging);
      layoutIdsByTag.put("layout/splyt_dialog_reassigned_0", LayoutRes.splyt_dialog_reassigned);
      layoutIdsByTag.put("layout/splyt_fragment_history_0", LayoutRes.splyt_fragment_history);
      layoutIdsByTag.put("layout/splyt_item_chat_image_0", LayoutRes.splyt_item_chat_image);
      layoutIdsByTag.put("layout/splyt_item_chat_receive_0", LayoutRes.splyt_item_chat_receive);
      layoutIdsByTag.put("layout/splyt_item_chat_send_0", LayoutRes.splyt_item_chat_send);
      layoutIdsByTag.put("layout/splyt_item_help_paging_0", LayoutRes.splyt_item_help_paging);
      layoutIdsByTag.put("layout/splyt_item_history_0", LayoutRes.splyt_item_history);
      layoutIdsByTag.put("layout/splyt_item_info_paging_0", LayoutRes.splyt_item_info_paging);
      layoutIdsByTag.put("layout/splyt_toolbar_place_destination_0", LayoutRes.splyt_toolbar_place_destination);
    }
  }
}
