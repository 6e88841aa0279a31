/*
 * Binds the layout RentcarLayoutIds.rentcar_layout_car_category_filter. It has a ConstraintLayout
 * root and fifteen children: a Barrier, three HorizontalScrollView rows, three title TextViews,
 * and eight FilteringToggleButton views named for sedan and SUV sizes plus camping car and van.
 * Both inflate overloads feed the inflated root into bind. Bind resolves the fifteen children in a
 * fixed order and stops at the first missing one, reporting its resource name. The private
 * constructor only stores those references, so callers reach each toggle without further lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering.FilteringToggleButton;

public final class CarCategoryFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier must exist under its id like any visible view, or bind fails before reaching the
   * toggles.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Each FilteringToggleButton is obtained through a generic lookup, so a view of another class
   * under the same id fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final FilteringToggleButton campingCar;

  /**
   * The three scroll rows are bound as HorizontalScrollView, so changing their class in the layout
   * requires changing these field types too.
   */
  @NonNull
  public final HorizontalScrollView layoutEtcScroll;

  @NonNull
  public final HorizontalScrollView layoutSedanScroll;

  @NonNull
  public final HorizontalScrollView layoutSuvScroll;

  @NonNull
  public final FilteringToggleButton sedanLarge;

  @NonNull
  public final FilteringToggleButton sedanMedium;

  @NonNull
  public final FilteringToggleButton sedanSmall;

  @NonNull
  public final FilteringToggleButton suvLarge;

  @NonNull
  public final FilteringToggleButton suvMedium;

  @NonNull
  public final FilteringToggleButton suvSmall;

  @NonNull
  public final TextView titleCarCategoryEtc;

  @NonNull
  public final TextView titleSedan;

  @NonNull
  public final TextView titleSuv;

  @NonNull
  public final FilteringToggleButton van;

  /**
   * Parameter order must match the argument list built at the end of bind; many parameters share a
   * type, so swapping two would still compile but misassign views.
   */
  private CarCategoryFilterBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull FilteringToggleButton campingCar, @NonNull HorizontalScrollView layoutEtcScroll,
      @NonNull HorizontalScrollView layoutSedanScroll,
      @NonNull HorizontalScrollView layoutSuvScroll, @NonNull FilteringToggleButton sedanLarge,
      @NonNull FilteringToggleButton sedanMedium, @NonNull FilteringToggleButton sedanSmall,
      @NonNull FilteringToggleButton suvLarge, @NonNull FilteringToggleButton suvMedium,
      @NonNull FilteringToggleButton suvSmall, @NonNull TextView titleCarCategoryEtc,
      @NonNull TextView titleSedan, @NonNull TextView titleSuv, @NonNull FilteringToggleButton van) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.campingCar = campingCar;
    this.layoutEtcScroll = layoutEtcScroll;
    this.layoutSedanScroll = layoutSedanScroll;
    this.layoutSuvScroll = layoutSuvScroll;
    this.sedanLarge = sedanLarge;
    this.sedanMedium = sedanMedium;
    this.sedanSmall = sedanSmall;
    this.suvLarge = suvLarge;
    this.suvMedium = suvMedium;
    this.suvSmall = suvSmall;
    this.titleCarCategoryEtc = titleCarCategoryEtc;
    this.titleSedan = titleSedan;
    this.titleSuv = titleSuv;
    this.van = van;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's ConstraintLayout root rather than
    // parent; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_layout_car_category_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarCategoryFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each search so that, on break, it names the view that failed; for
    // example, if sedan_small and van are both absent, sedan_small is checked first and is the one
    // reported.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.camping_car;
      FilteringToggleButton campingCar = ViewBindings.findChildViewById(rootView, id);
      if (campingCar == null) {
        break missingId;
      }

      id = ViewIds.layout_etc_scroll;
      HorizontalScrollView layoutEtcScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtcScroll == null) {
        break missingId;
      }

      id = ViewIds.layout_sedan_scroll;
      HorizontalScrollView layoutSedanScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSedanScroll == null) {
        break missingId;
      }

      id = ViewIds.layout_suv_scroll;
      HorizontalScrollView layoutSuvScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuvScroll == null) {
        break missingId;
      }

      id = ViewIds.sedan_large;
      FilteringToggleButton sedanLarge = ViewBindings.findChildViewById(rootView, id);
      if (sedanLarge == null) {
        break missingId;
      }

      id = ViewIds.sedan_medium;
      FilteringToggleButton sedanMedium = ViewBindings.findChildViewById(rootView, id);
      if (sedanMedium == null) {
        break missingId;
      }

      id = ViewIds.sedan_small;
      FilteringToggleButton sedanSmall = ViewBindings.findChildViewById(rootView, id);
      if (sedanSmall == null) {
        break missingId;
      }

      id = ViewIds.suv_large;
      FilteringToggleButton suvLarge = ViewBindings.findChildViewById(rootView, id);
      if (suvLarge == null) {
        break missingId;
      }

      id = ViewIds.suv_medium;
      FilteringToggleButton suvMedium = ViewBindings.findChildViewById(rootView, id);
      if (suvMedium == null) {
        break missingId;
      }

      id = ViewIds.suv_small;
      FilteringToggleButton suvSmall = ViewBindings.findChildViewById(rootView, id);
      if (suvSmall == null) {
        break missingId;
      }

      id = ViewIds.title_car_category_etc;
      TextView titleCarCategoryEtc = ViewBindings.findChildViewById(rootView, id);
      if (titleCarCategoryEtc == null) {
        break missingId;
      }

      id = ViewIds.title_sedan;
      TextView titleSedan = ViewBindings.findChildViewById(rootView, id);
      if (titleSedan == null) {
        break missingId;
      }

      id = ViewIds.title_suv;
      TextView titleSuv = ViewBindings.findChildViewById(rootView, id);
      if (titleSuv == null) {
        break missingId;
      }

      id = ViewIds.van;
      FilteringToggleButton van = ViewBindings.findChildViewById(rootView, id);
      if (van == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new CarCategoryFilterBinding((ConstraintLayout) rootView, barrier, campingCar,
          layoutEtcScroll, layoutSedanScroll, layoutSuvScroll, sedanLarge, sedanMedium, sedanSmall,
          suvLarge, suvMedium, suvSmall, titleCarCategoryEtc, titleSedan, titleSuv, van);
    }
    // The numeric id becomes its package:type/entry resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
