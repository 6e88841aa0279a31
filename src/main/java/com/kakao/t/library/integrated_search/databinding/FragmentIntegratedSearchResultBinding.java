/*
 * Gives typed access to the views of the integrated search result layout. inflate builds the
 * layout and hands its root to bind, which looks up twenty-five children by ID in a fixed order.
 * It either passes them all to the private constructor or throws, naming the first ID it could not
 * find. Callers then work with the public final fields and getRoot, and nothing in the binding
 * changes after construction.
 */
package com.kakao.t.library.integrated_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/**
 * Binding for fragment_integrated_search_result, the older integrated search result screen. Every child is required.
 */
public final class FragmentIntegratedSearchResultBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the root to that type; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field below is assigned once in the constructor from a lookup that bind has already
   * checked for null, so readers need no null checks.
   */
  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView origin;

  @NonNull
  public final ImageView locationSwapImage;

  @NonNull
  public final TextView destination;

  @NonNull
  public final ImageView shareKakaoButton;

  @NonNull
  public final LinearLayout timeSelection;

  @NonNull
  public final TextView timeSelectionTimeText;

  @NonNull
  public final ImageView timeSelectionMoreImage;

  @NonNull
  public final ImageView timeSelectionClearImage;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final TextView filterTotal;

  @NonNull
  public final TextView filterDriver;

  @NonNull
  public final LinearLayout currentSortOrder;

  @NonNull
  public final TextView currentSortOrderText;

  /**
   * Nothing in this binding sets an adapter on the list; that is left to the code using it.
   */
  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * Typed as plain View, so any view class under this ID satisfies bind, and callers must cast to
   * use more than View methods.
   */
  @NonNull
  public final View loading;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final FrameLayout returnToOriginResult;

  @NonNull
  public final LinearLayout returnToOriginResultFromTo;

  @NonNull
  public final TextView returnToOriginResultFromText;

  @NonNull
  public final TextView returnToOriginResultToText;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * was found.
   */
  private FragmentIntegratedSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout searchLayout,
      @NonNull ImageView backButton,
      @NonNull TextView origin,
      @NonNull ImageView locationSwapImage,
      @NonNull TextView destination,
      @NonNull ImageView shareKakaoButton,
      @NonNull LinearLayout timeSelection,
      @NonNull TextView timeSelectionTimeText,
      @NonNull ImageView timeSelectionMoreImage,
      @NonNull ImageView timeSelectionClearImage,
      @NonNull ImageView refreshButton,
      @NonNull TextView filterTotal,
      @NonNull TextView filterDriver,
      @NonNull LinearLayout currentSortOrder,
      @NonNull TextView currentSortOrderText,
      @NonNull RecyclerView searchResult,
      @NonNull FrameLayout loadingLayout,
      @NonNull View loading,
      @NonNull LinearLayout errorLayout,
      @NonNull TextView retryButton,
      @NonNull LinearLayout emptyLayout,
      @NonNull FrameLayout returnToOriginResult,
      @NonNull LinearLayout returnToOriginResultFromTo,
      @NonNull TextView returnToOriginResultFromText,
      @NonNull TextView returnToOriginResultToText) {
    // Several parameters share a type (many TextView and ImageView ones), so an order that does
    // not match the call in bind would still compile while wiring the wrong views.
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.backButton = backButton;
    this.origin = origin;
    this.locationSwapImage = locationSwapImage;
    this.destination = destination;
    this.shareKakaoButton = shareKakaoButton;
    this.timeSelection = timeSelection;
    this.timeSelectionTimeText = timeSelectionTimeText;
    this.timeSelectionMoreImage = timeSelectionMoreImage;
    this.timeSelectionClearImage = timeSelectionClearImage;
    this.refreshButton = refreshButton;
    this.filterTotal = filterTotal;
    this.filterDriver = filterDriver;
    this.currentSortOrder = currentSortOrder;
    this.currentSortOrderText = currentSortOrderText;
    this.searchResult = searchResult;
    this.loadingLayout = loadingLayout;
    this.loading = loading;
    this.errorLayout = errorLayout;
    this.retryButton = retryButton;
    this.emptyLayout = emptyLayout;
    this.returnToOriginResult = returnToOriginResult;
    this.returnToOriginResultFromTo = returnToOriginResultFromTo;
    this.returnToOriginResultFromText = returnToOriginResultFromText;
    this.returnToOriginResultToText = returnToOriginResultToText;
  }

  /**
   * Returns the root passed to the constructor; the ConstraintLayout return type narrows
   * ViewBinding's View so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntegratedSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not apply the root's layout_width, layout_height and
    // other layout attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntegratedSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can build layout params from the root's XML attributes, while
    // attachToRoot stays false so that the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_integrated_search_result, parent, false);
    // attachToParent with a null parent fails with NullPointerException at addView; a caller
    // asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind runs, so if a child is missing the exception is thrown with
    // the root already inside the parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere; it must be a ConstraintLayout, and that cast is
   * checked only after all children are found.
   */
  @NonNull
  public static FragmentIntegratedSearchResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the ID of the first one missing.
    int id;
    // A break from any check jumps past the return to the throw below, with id still holding the
    // ID that failed.
    missingId: {
      // The id is assigned before each lookup so the throw below reports exactly the view that was
      // absent.
      id = R.id.search_layout;
      // findChildViewById searches the root's descendants and returns the view as the declared
      // type; a view of another class under this ID throws ClassCastException here rather than the
      // missing-view error.
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // For example, a layout without back_button breaks out here with id equal to
      // R.id.back_button, so the message names back_button and not search_layout.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.location_swap_image;
      ImageView locationSwapImage = ViewBindings.findChildViewById(rootView, id);
      if (locationSwapImage == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.share_kakao_button;
      ImageView shareKakaoButton = ViewBindings.findChildViewById(rootView, id);
      if (shareKakaoButton == null) {
        break missingId;
      }

      id = R.id.time_selection;
      LinearLayout timeSelection = ViewBindings.findChildViewById(rootView, id);
      if (timeSelection == null) {
        break missingId;
      }

      id = R.id.time_selection_time_text;
      TextView timeSelectionTimeText = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectionTimeText == null) {
        break missingId;
      }

      id = R.id.time_selection_more_image;
      ImageView timeSelectionMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectionMoreImage == null) {
        break missingId;
      }

      id = R.id.time_selection_clear_image;
      ImageView timeSelectionClearImage = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectionClearImage == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.filter_total;
      TextView filterTotal = ViewBindings.findChildViewById(rootView, id);
      if (filterTotal == null) {
        break missingId;
      }

      id = R.id.filter_driver;
      TextView filterDriver = ViewBindings.findChildViewById(rootView, id);
      if (filterDriver == null) {
        break missingId;
      }

      id = R.id.current_sort_order;
      LinearLayout currentSortOrder = ViewBindings.findChildViewById(rootView, id);
      if (currentSortOrder == null) {
        break missingId;
      }

      id = R.id.current_sort_order_text;
      TextView currentSortOrderText = ViewBindings.findChildViewById(rootView, id);
      if (currentSortOrderText == null) {
        break missingId;
      }

      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      // Any View passes here, so this check only tests presence.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.return_to_origin_result;
      FrameLayout returnToOriginResult = ViewBindings.findChildViewById(rootView, id);
      if (returnToOriginResult == null) {
        break missingId;
      }

      id = R.id.return_to_origin_result_from_to;
      LinearLayout returnToOriginResultFromTo = ViewBindings.findChildViewById(rootView, id);
      if (returnToOriginResultFromTo == null) {
        break missingId;
      }

      id = R.id.return_to_origin_result_from_text;
      TextView returnToOriginResultFromText = ViewBindings.findChildViewById(rootView, id);
      if (returnToOriginResultFromText == null) {
        break missingId;
      }

      id = R.id.return_to_origin_result_to_text;
      TextView returnToOriginResultToText = ViewBindings.findChildViewById(rootView, id);
      if (returnToOriginResultToText == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeed; the arguments must stay in the
      // constructor's parameter order.
      return new FragmentIntegratedSearchResultBinding((ConstraintLayout) rootView, searchLayout, backButton, origin, locationSwapImage, destination, shareKakaoButton, timeSelection, timeSelectionTimeText, timeSelectionMoreImage, timeSelectionClearImage, refreshButton, filterTotal, filterDriver, currentSortOrder, currentSortOrderText, searchResult, loadingLayout, loading, errorLayout, retryButton, emptyLayout, returnToOriginResult, returnToOriginResultFromTo, returnToOriginResultFromText, returnToOriginResultToText);
    }
    // getResourceName gives the full name in package:type/entry form, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with an absent
    // child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
