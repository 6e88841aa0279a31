/*
 * Holds typed references to the fourteen views of LayoutRes.taxi_route_select_shimmer_view under a
 * ConstraintLayout root. These are three ShimmerFrameLayout containers from the Shimmer library,
 * plus text, layout and plain views carrying the same 1 to 3 suffixes. Construction runs inflate,
 * then bind, then the private constructor. bind checks each id in a fixed order and throws at the
 * first absent one, so every public field is non-null once a binding exists, and the binding keeps
 * no other state.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiRouteSelectShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed with its library type, so ShimmerFrameLayout methods can be called without a cast.
   */
  @NonNull
  public final ShimmerFrameLayout taxiRouteSelectShimmer1;

  @NonNull
  public final ShimmerFrameLayout taxiRouteSelectShimmer2;

  @NonNull
  public final ShimmerFrameLayout taxiRouteSelectShimmer3;

  @NonNull
  public final TextView taxiRouteSelectShimmerEnd1;

  @NonNull
  public final TextView taxiRouteSelectShimmerEnd2;

  @NonNull
  public final TextView taxiRouteSelectShimmerEnd3;

  /**
   * Only two layout containers are bound, numbered 1 and 2, while the shimmer, end, time and title
   * series run to 3.
   */
  @NonNull
  public final ConstraintLayout taxiRouteSelectShimmerLayout1;

  @NonNull
  public final ConstraintLayout taxiRouteSelectShimmerLayout2;

  /**
   * Only the time and title views numbered 1 are typed TextView. Their counterparts numbered 2 and
   * 3 are plain View, so text methods on those need a cast.
   */
  @NonNull
  public final TextView taxiRouteSelectShimmerTime1;

  @NonNull
  public final View taxiRouteSelectShimmerTime2;

  @NonNull
  public final View taxiRouteSelectShimmerTime3;

  @NonNull
  public final TextView taxiRouteSelectShimmerTitle1;

  @NonNull
  public final View taxiRouteSelectShimmerTitle2;

  @NonNull
  public final View taxiRouteSelectShimmerTitle3;

  /**
   * Private, and reached only from bind once all fourteen lookups have succeeded. The arguments
   * are stored as given.
   */
  private TaxiRouteSelectShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout taxiRouteSelectShimmer1,
      @NonNull ShimmerFrameLayout taxiRouteSelectShimmer2,
      @NonNull ShimmerFrameLayout taxiRouteSelectShimmer3,
      @NonNull TextView taxiRouteSelectShimmerEnd1, @NonNull TextView taxiRouteSelectShimmerEnd2,
      @NonNull TextView taxiRouteSelectShimmerEnd3,
      @NonNull ConstraintLayout taxiRouteSelectShimmerLayout1,
      @NonNull ConstraintLayout taxiRouteSelectShimmerLayout2,
      @NonNull TextView taxiRouteSelectShimmerTime1, @NonNull View taxiRouteSelectShimmerTime2,
      @NonNull View taxiRouteSelectShimmerTime3, @NonNull TextView taxiRouteSelectShimmerTitle1,
      @NonNull View taxiRouteSelectShimmerTitle2, @NonNull View taxiRouteSelectShimmerTitle3) {
    this.rootView = rootView;
    this.taxiRouteSelectShimmer1 = taxiRouteSelectShimmer1;
    this.taxiRouteSelectShimmer2 = taxiRouteSelectShimmer2;
    this.taxiRouteSelectShimmer3 = taxiRouteSelectShimmer3;
    this.taxiRouteSelectShimmerEnd1 = taxiRouteSelectShimmerEnd1;
    this.taxiRouteSelectShimmerEnd2 = taxiRouteSelectShimmerEnd2;
    this.taxiRouteSelectShimmerEnd3 = taxiRouteSelectShimmerEnd3;
    this.taxiRouteSelectShimmerLayout1 = taxiRouteSelectShimmerLayout1;
    this.taxiRouteSelectShimmerLayout2 = taxiRouteSelectShimmerLayout2;
    this.taxiRouteSelectShimmerTime1 = taxiRouteSelectShimmerTime1;
    this.taxiRouteSelectShimmerTime2 = taxiRouteSelectShimmerTime2;
    this.taxiRouteSelectShimmerTime3 = taxiRouteSelectShimmerTime3;
    this.taxiRouteSelectShimmerTitle1 = taxiRouteSelectShimmerTitle1;
    this.taxiRouteSelectShimmerTitle2 = taxiRouteSelectShimmerTitle2;
    this.taxiRouteSelectShimmerTitle3 = taxiRouteSelectShimmerTitle3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiRouteSelectShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiRouteSelectShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root. With true, inflate
    // would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(LayoutRes.taxi_route_select_shimmer_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiRouteSelectShimmerBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: the
      // first failure in this sequence wins.
      id = ViewIds.taxi_route_select_shimmer1;
      // The assignment to ShimmerFrameLayout casts the found view. A view of another class with
      // this id raises ClassCastException rather than the missing-view exception.
      ShimmerFrameLayout taxiRouteSelectShimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmer1 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer2;
      ShimmerFrameLayout taxiRouteSelectShimmer2 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmer2 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer3;
      ShimmerFrameLayout taxiRouteSelectShimmer3 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmer3 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_end1;
      TextView taxiRouteSelectShimmerEnd1 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerEnd1 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_end2;
      TextView taxiRouteSelectShimmerEnd2 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerEnd2 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_end3;
      TextView taxiRouteSelectShimmerEnd3 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerEnd3 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_layout1;
      ConstraintLayout taxiRouteSelectShimmerLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerLayout1 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_layout2;
      ConstraintLayout taxiRouteSelectShimmerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerLayout2 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_time1;
      TextView taxiRouteSelectShimmerTime1 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerTime1 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_time2;
      // Typed View, so any view class with this id passes; only its absence ends the lookups.
      View taxiRouteSelectShimmerTime2 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerTime2 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_time3;
      View taxiRouteSelectShimmerTime3 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerTime3 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_title1;
      TextView taxiRouteSelectShimmerTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerTitle1 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_title2;
      View taxiRouteSelectShimmerTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerTitle2 == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_title3;
      View taxiRouteSelectShimmerTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerTitle3 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException for a root of any other
      // type.
      return new TaxiRouteSelectShimmerBinding((ConstraintLayout) rootView, taxiRouteSelectShimmer1,
          taxiRouteSelectShimmer2, taxiRouteSelectShimmer3, taxiRouteSelectShimmerEnd1,
          taxiRouteSelectShimmerEnd2, taxiRouteSelectShimmerEnd3, taxiRouteSelectShimmerLayout1,
          taxiRouteSelectShimmerLayout2, taxiRouteSelectShimmerTime1, taxiRouteSelectShimmerTime2,
          taxiRouteSelectShimmerTime3, taxiRouteSelectShimmerTitle1, taxiRouteSelectShimmerTitle2,
          taxiRouteSelectShimmerTitle3);
    }
    // Reached only through a break. Example: if taxi_route_select_shimmer_time1 is absent, eight
    // lookups have already succeeded, id holds ViewIds.taxi_route_select_shimmer_time1, the five
    // later steps are skipped, and that resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
