/*
 * Holds final typed references to the views of one inflated history-detail layout, so the screen
 * never calls findViewById itself. inflate builds the view tree, attaches it to a parent only on
 * request, and passes the root to bind. bind looks up 39 child IDs in field order, then either
 * builds the binding through the private constructor or throws on the first ID it cannot find.
 * Every field is set once in the constructor, and all lookups succeed before it runs, so no public
 * field of a returned binding is ever null.
 */
package com.kakao.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/**
 * Binding of activity_history_detail_sub: the detail of one past taxi call (HistoryDetailSubActivity).
 */
public final class ActivityHistoryDetailSubBinding implements ViewBinding {
  /**
   * Private because the root is reached through getRoot; bind casts the given view to LinearLayout
   * only after every child lookup passes, so a root of another type throws ClassCastException at
   * that final step.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the androidx Toolbar, not android.widget.Toolbar; the view under R.id.toolbar must be
   * that class, or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Only held here; this class sets no scroll listener or position, so scroll handling belongs to
   * the screen that uses the binding.
   */
  @NonNull
  public final ScrollView scrollview;

  /**
   * First of the 22 TextViews that bind reads in a row, from call_title_textview through
   * fare_date_textview, before any container.
   */
  @NonNull
  public final TextView callTitleTextview;

  @NonNull
  public final TextView callDateTextview;

  @NonNull
  public final TextView originTextview;

  @NonNull
  public final TextView wayPointTextview;

  @NonNull
  public final TextView destinationTextview;

  /**
   * Named exactly after its ID departure_time, which has no _textview suffix.
   */
  @NonNull
  public final TextView departureTime;

  @NonNull
  public final TextView durationTextview;

  @NonNull
  public final TextView timeTitleTextview;

  @NonNull
  public final TextView timeTextview;

  @NonNull
  public final TextView cancelTimeTextview;

  @NonNull
  public final TextView companyTextview;

  @NonNull
  public final TextView carNumberTextview;

  @NonNull
  public final TextView driverNameTextview;

  @NonNull
  public final TextView rideItemTypeContent;

  @NonNull
  public final TextView historyDetailBizTextview;

  @NonNull
  public final TextView fareTextview;

  @NonNull
  public final TextView discountTextview;

  @NonNull
  public final TextView tpointTextview;

  @NonNull
  public final TextView etcTextview;

  @NonNull
  public final TextView fareTotalTextview;

  @NonNull
  public final TextView fareMethodTextview;

  @NonNull
  public final TextView fareDateTextview;

  /**
   * First of the 13 LinearLayouts looked up; they come after all the text views, so a layout
   * missing one of each kind reports the text view.
   */
  @NonNull
  public final LinearLayout wayPointArea;

  @NonNull
  public final LinearLayout departureTimeArea;

  @NonNull
  public final LinearLayout durationArea;

  @NonNull
  public final LinearLayout timeArea;

  @NonNull
  public final LinearLayout cancelTimeArea;

  @NonNull
  public final LinearLayout companyBox;

  @NonNull
  public final LinearLayout rideItemTypeLayout;

  @NonNull
  public final LinearLayout historyDetailBizBox;

  @NonNull
  public final LinearLayout fareBox;

  @NonNull
  public final LinearLayout discountBox;

  @NonNull
  public final LinearLayout tpointBox;

  @NonNull
  public final LinearLayout etcBox;

  /**
   * Like every field here, it is only a reference; adding or removing its children is left to the
   * screen.
   */
  @NonNull
  public final LinearLayout paymentsContainer;

  /**
   * Declared as TextView, so the layout may put a TextView or any subclass of it, such as Button,
   * under share_button and save_button.
   */
  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView saveButton;

  private ActivityHistoryDetailSubBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ScrollView scrollview, @NonNull TextView callTitleTextview, @NonNull TextView callDateTextview, @NonNull TextView originTextview, @NonNull TextView wayPointTextview, @NonNull TextView destinationTextview, @NonNull TextView departureTime, @NonNull TextView durationTextview, @NonNull TextView timeTitleTextview, @NonNull TextView timeTextview, @NonNull TextView cancelTimeTextview, @NonNull TextView companyTextview, @NonNull TextView carNumberTextview, @NonNull TextView driverNameTextview, @NonNull TextView rideItemTypeContent, @NonNull TextView historyDetailBizTextview, @NonNull TextView fareTextview, @NonNull TextView discountTextview, @NonNull TextView tpointTextview, @NonNull TextView etcTextview, @NonNull TextView fareTotalTextview, @NonNull TextView fareMethodTextview, @NonNull TextView fareDateTextview, @NonNull LinearLayout wayPointArea, @NonNull LinearLayout departureTimeArea, @NonNull LinearLayout durationArea, @NonNull LinearLayout timeArea, @NonNull LinearLayout cancelTimeArea, @NonNull LinearLayout companyBox, @NonNull LinearLayout rideItemTypeLayout, @NonNull LinearLayout historyDetailBizBox, @NonNull LinearLayout fareBox, @NonNull LinearLayout discountBox, @NonNull LinearLayout tpointBox, @NonNull LinearLayout etcBox, @NonNull LinearLayout paymentsContainer, @NonNull TextView shareButton, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollview = scrollview;
    this.callTitleTextview = callTitleTextview;
    this.callDateTextview = callDateTextview;
    this.originTextview = originTextview;
    this.wayPointTextview = wayPointTextview;
    this.destinationTextview = destinationTextview;
    this.departureTime = departureTime;
    this.durationTextview = durationTextview;
    this.timeTitleTextview = timeTitleTextview;
    this.timeTextview = timeTextview;
    this.cancelTimeTextview = cancelTimeTextview;
    this.companyTextview = companyTextview;
    this.carNumberTextview = carNumberTextview;
    this.driverNameTextview = driverNameTextview;
    this.rideItemTypeContent = rideItemTypeContent;
    this.historyDetailBizTextview = historyDetailBizTextview;
    this.fareTextview = fareTextview;
    this.discountTextview = discountTextview;
    this.tpointTextview = tpointTextview;
    this.etcTextview = etcTextview;
    this.fareTotalTextview = fareTotalTextview;
    this.fareMethodTextview = fareMethodTextview;
    this.fareDateTextview = fareDateTextview;
    this.wayPointArea = wayPointArea;
    this.departureTimeArea = departureTimeArea;
    this.durationArea = durationArea;
    this.timeArea = timeArea;
    this.cancelTimeArea = cancelTimeArea;
    this.companyBox = companyBox;
    this.rideItemTypeLayout = rideItemTypeLayout;
    this.historyDetailBizBox = historyDetailBizBox;
    this.fareBox = fareBox;
    this.discountBox = discountBox;
    this.tpointBox = tpointBox;
    this.etcBox = etcBox;
    this.paymentsContainer = paymentsContainer;
    this.shareButton = shareButton;
    // The constructor only stores references; it does no lookups or checks of its own.
    this.saveButton = saveButton;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, the type bind cast the
   * root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not turned into LayoutParams until a
   * container adds the root.
   */
  @NonNull
  public static ActivityHistoryDetailSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryDetailSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater still uses parent to build the root's LayoutParams
    // but returns the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.activity_history_detail_sub, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws NullPointerException, so
      // attaching needs a parent.
      parent.addView(root);
    }
    // bind runs after the root is added, so a missing child throws while the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a LinearLayout that holds all
   * 39 IDs.
   */
  @NonNull
  public static ActivityHistoryDetailSubBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its ID.
    int id;
    // The block's only normal exit is the return at its end; each break skips that return and
    // lands on the error lines below.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches beneath rootView and yields null, not an exception, when the ID
      // is absent.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Each later step repeats this pattern: id is set before the lookup, so it always names the
      // ID being tried when a break fires.
      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.call_title_textview;
      TextView callTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (callTitleTextview == null) {
        break missingId;
      }

      id = R.id.call_date_textview;
      TextView callDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (callDateTextview == null) {
        break missingId;
      }

      id = R.id.origin_textview;
      TextView originTextview = ViewBindings.findChildViewById(rootView, id);
      if (originTextview == null) {
        break missingId;
      }

      id = R.id.way_point_textview;
      TextView wayPointTextview = ViewBindings.findChildViewById(rootView, id);
      if (wayPointTextview == null) {
        break missingId;
      }

      id = R.id.destination_textview;
      TextView destinationTextview = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextview == null) {
        break missingId;
      }

      id = R.id.departure_time;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.duration_textview;
      TextView durationTextview = ViewBindings.findChildViewById(rootView, id);
      if (durationTextview == null) {
        break missingId;
      }

      id = R.id.time_title_textview;
      TextView timeTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTextview == null) {
        break missingId;
      }

      id = R.id.time_textview;
      TextView timeTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeTextview == null) {
        break missingId;
      }

      id = R.id.cancel_time_textview;
      TextView cancelTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (cancelTimeTextview == null) {
        break missingId;
      }

      id = R.id.company_textview;
      TextView companyTextview = ViewBindings.findChildViewById(rootView, id);
      if (companyTextview == null) {
        break missingId;
      }

      id = R.id.car_number_textview;
      TextView carNumberTextview = ViewBindings.findChildViewById(rootView, id);
      if (carNumberTextview == null) {
        break missingId;
      }

      id = R.id.driver_name_textview;
      TextView driverNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTextview == null) {
        break missingId;
      }

      // ride_item_type_content, like departure_time, is an ID without a _textview suffix, and the
      // field name follows it as written.
      id = R.id.ride_item_type_content;
      TextView rideItemTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (rideItemTypeContent == null) {
        break missingId;
      }

      id = R.id.history_detail_biz_textview;
      TextView historyDetailBizTextview = ViewBindings.findChildViewById(rootView, id);
      if (historyDetailBizTextview == null) {
        break missingId;
      }

      id = R.id.fare_textview;
      TextView fareTextview = ViewBindings.findChildViewById(rootView, id);
      if (fareTextview == null) {
        break missingId;
      }

      id = R.id.discount_textview;
      TextView discountTextview = ViewBindings.findChildViewById(rootView, id);
      if (discountTextview == null) {
        break missingId;
      }

      id = R.id.tpoint_textview;
      TextView tpointTextview = ViewBindings.findChildViewById(rootView, id);
      if (tpointTextview == null) {
        break missingId;
      }

      id = R.id.etc_textview;
      TextView etcTextview = ViewBindings.findChildViewById(rootView, id);
      if (etcTextview == null) {
        break missingId;
      }

      id = R.id.fare_total_textview;
      TextView fareTotalTextview = ViewBindings.findChildViewById(rootView, id);
      if (fareTotalTextview == null) {
        break missingId;
      }

      id = R.id.fare_method_textview;
      TextView fareMethodTextview = ViewBindings.findChildViewById(rootView, id);
      if (fareMethodTextview == null) {
        break missingId;
      }

      // Last text lookup; after it, only the containers and the two action views remain.
      id = R.id.fare_date_textview;
      TextView fareDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (fareDateTextview == null) {
        break missingId;
      }

      id = R.id.way_point_area;
      LinearLayout wayPointArea = ViewBindings.findChildViewById(rootView, id);
      if (wayPointArea == null) {
        break missingId;
      }

      id = R.id.departure_time_area;
      LinearLayout departureTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (departureTimeArea == null) {
        break missingId;
      }

      id = R.id.duration_area;
      LinearLayout durationArea = ViewBindings.findChildViewById(rootView, id);
      if (durationArea == null) {
        break missingId;
      }

      id = R.id.time_area;
      LinearLayout timeArea = ViewBindings.findChildViewById(rootView, id);
      if (timeArea == null) {
        break missingId;
      }

      id = R.id.cancel_time_area;
      LinearLayout cancelTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (cancelTimeArea == null) {
        break missingId;
      }

      id = R.id.company_box;
      LinearLayout companyBox = ViewBindings.findChildViewById(rootView, id);
      if (companyBox == null) {
        break missingId;
      }

      id = R.id.ride_item_type_layout;
      LinearLayout rideItemTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideItemTypeLayout == null) {
        break missingId;
      }

      id = R.id.history_detail_biz_box;
      LinearLayout historyDetailBizBox = ViewBindings.findChildViewById(rootView, id);
      if (historyDetailBizBox == null) {
        break missingId;
      }

      // Example: if the layout lacks fare_box, the 32 lookups before it succeed, id is left at
      // R.id.fare_box, the break skips the constructor, and the thrown message is "Missing
      // required view with ID: " followed by that ID's full resource name.
      id = R.id.fare_box;
      LinearLayout fareBox = ViewBindings.findChildViewById(rootView, id);
      if (fareBox == null) {
        break missingId;
      }

      id = R.id.discount_box;
      LinearLayout discountBox = ViewBindings.findChildViewById(rootView, id);
      if (discountBox == null) {
        break missingId;
      }

      id = R.id.tpoint_box;
      LinearLayout tpointBox = ViewBindings.findChildViewById(rootView, id);
      if (tpointBox == null) {
        break missingId;
      }

      id = R.id.etc_box;
      LinearLayout etcBox = ViewBindings.findChildViewById(rootView, id);
      if (etcBox == null) {
        break missingId;
      }

      // payments_container is the final container; the two action TextViews follow it.
      id = R.id.payments_container;
      LinearLayout paymentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentsContainer == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // save_button is read last, so it is reported only when all 38 earlier lookups found their
      // views.
      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's order; many share a type, so swapping two
      // TextViews would still compile and point fields at the wrong views.
      return new ActivityHistoryDetailSubBinding((LinearLayout) rootView, toolbar, scrollview, callTitleTextview, callDateTextview, originTextview, wayPointTextview, destinationTextview, departureTime, durationTextview, timeTitleTextview, timeTextview, cancelTimeTextview, companyTextview, carNumberTextview, driverNameTextview, rideItemTypeContent, historyDetailBizTextview, fareTextview, discountTextview, tpointTextview, etcTextview, fareTotalTextview, fareMethodTextview, fareDateTextview, wayPointArea, departureTimeArea, durationArea, timeArea, cancelTimeArea, companyBox, rideItemTypeLayout, historyDetailBizBox, fareBox, discountBox, tpointBox, etcBox, paymentsContainer, shareButton, saveButton);
    }
    // getResourceName returns the full package:type/entry form, such as a name ending in
    // :id/fare_box.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate are not forced to catch
    // anything.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
