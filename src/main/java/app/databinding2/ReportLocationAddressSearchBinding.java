/*
 * Gives typed access to the five required children of the address search layout for location
 * reports, which has a ConstraintLayout root. inflate inflates the layout without attaching it and
 * adds it to a parent only on request. It then delegates to bind, which resolves each child by id
 * in field order. bind returns a binding with every field non-null, or throws a
 * NullPointerException naming the first absent id.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;

import app.resources.Ids;
import app.resources.Layouts;

/**
 * {@code ViewBinding} for the {@code activity_report_location_address_search} layout.
 *
 * <p>Provides typed access to the views declared in the layout.
 */
public final class ReportLocationAddressSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocationInputBox locationInput;

  /**
   * Only the RecyclerView is bound here; its adapter and layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Two independent AppCompatTextView fields; the binding sets neither their text nor their
   * visibility.
   */
  @NonNull
  public final AppCompatTextView tvNoResult;

  @NonNull
  public final AppCompatTextView tvSearchQueryDesc;

  private ReportLocationAddressSearchBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LocationInputBox locationInput, @NonNull final RecyclerView rvSearchResult,
      @NonNull final Toolbar toolbar, @NonNull final AppCompatTextView tvNoResult,
      @NonNull final AppCompatTextView tvSearchQueryDesc) {
    this.rootView = rootView;
    this.locationInput = locationInput;
    this.rvSearchResult = rvSearchResult;
    this.toolbar = toolbar;
    this.tvNoResult = tvNoResult;
    this.tvSearchQueryDesc = tvSearchQueryDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportLocationAddressSearchBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportLocationAddressSearchBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached so the parent only provides layout params; with attachToParent true the
    // parent must be non-null for addView.
    final View root = inflater.inflate(Layouts.activity_report_location_address_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportLocationAddressSearchBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    missingId: {
      id = Ids.location_input;
      // If this lookup fails, id is Ids.location_input and none of the later four children is
      // looked up.
      final LocationInputBox locationInput = ViewBindings.findChildViewById(rootView, id);
      if (locationInput == null) {
        break missingId;
      }

      id = Ids.rv_search_result;
      final RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = Ids.toolbar;
      // Bound as the appcompat Toolbar; a view of an unrelated class under this id would throw
      // ClassCastException at this assignment.
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.tv_no_result;
      final AppCompatTextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = Ids.tv_search_query_desc;
      final AppCompatTextView tvSearchQueryDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchQueryDesc == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws, even though all five children
      // were found.
      return new ReportLocationAddressSearchBinding((ConstraintLayout) rootView, locationInput,
          rvSearchResult, toolbar, tvNoResult, tvSearchQueryDesc);
    }
    // Turns the integer id left from the failed lookup into its full resource name for the
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
