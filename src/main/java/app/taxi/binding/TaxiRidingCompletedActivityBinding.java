/*
 * Binds the riding-completed activity layout, whose root is a LinearLayout, to nineteen required
 * descendant views. These are text views, image views, a rating bar, a button, a toolbar and
 * several containers and cards. The one-argument inflate delegates to the three-argument one,
 * which inflates detached, optionally adds the root to the parent, then calls bind. bind looks up
 * each id under the root in alphabetical order of id name and builds the binding only after all
 * nineteen resolve. The first absent id is reported in a NullPointerException.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TaxiRidingCompletedActivityBinding implements ViewBinding {
  /**
   * Declared as LinearLayout, matching the cast in bind, so getRoot can return the concrete type
   * and callers need no cast of their own.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageview;

  @NonNull
  public final TextView destinationTextview;

  @NonNull
  public final LinearLayout distanceBox;

  @NonNull
  public final TextView distanceContent;

  @NonNull
  public final TextView distanceTitle;

  @NonNull
  public final FrameLayout driverBox;

  /**
   * Typed as CircleImageView, so the view carrying driver_imageview must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView driverImageview;

  @NonNull
  public final TextView driverTextview;

  @NonNull
  public final Button homeButton;

  @NonNull
  public final TextView locationInfoTextview;

  @NonNull
  public final TextView logoTitle;

  @NonNull
  public final TextView originTextview;

  @NonNull
  public final RelativeLayout ratingBox;

  /**
   * Typed as appcompat's AppCompatRatingBar, so the view found under riding_completed_ratingBar
   * must be an instance of it or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatRatingBar ridingCompletedRatingBar;

  @NonNull
  public final CardView taxiRidingCompletedBizBoardAd;

  @NonNull
  public final ConstraintLayout taxiRidingCompletedContainerAd;

  @NonNull
  public final TextView timeTextview;

  @NonNull
  public final TextView timeTitleTextview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Twenty positional parameters in alphabetical field order, nine of them TextViews. A reordering
   * here or in bind's call still compiles but binds fields to the wrong views, so both lists must
   * change together.
   */
  private TaxiRidingCompletedActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImageview, @NonNull TextView destinationTextview,
      @NonNull LinearLayout distanceBox, @NonNull TextView distanceContent,
      @NonNull TextView distanceTitle, @NonNull FrameLayout driverBox,
      @NonNull CircleImageView driverImageview, @NonNull TextView driverTextview,
      @NonNull Button homeButton, @NonNull TextView locationInfoTextview,
      @NonNull TextView logoTitle, @NonNull TextView originTextview, @NonNull RelativeLayout ratingBox,
      @NonNull AppCompatRatingBar ridingCompletedRatingBar,
      @NonNull CardView taxiRidingCompletedBizBoardAd,
      @NonNull ConstraintLayout taxiRidingCompletedContainerAd,
      @NonNull TextView timeTextview, @NonNull TextView timeTitleTextview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.arrowImageview = arrowImageview;
    this.destinationTextview = destinationTextview;
    this.distanceBox = distanceBox;
    this.distanceContent = distanceContent;
    this.distanceTitle = distanceTitle;
    this.driverBox = driverBox;
    this.driverImageview = driverImageview;
    this.driverTextview = driverTextview;
    this.homeButton = homeButton;
    this.locationInfoTextview = locationInfoTextview;
    this.logoTitle = logoTitle;
    this.originTextview = originTextview;
    this.ratingBox = ratingBox;
    this.ridingCompletedRatingBar = ridingCompletedRatingBar;
    this.taxiRidingCompletedBizBoardAd = taxiRidingCompletedBizBoardAd;
    this.taxiRidingCompletedContainerAd = taxiRidingCompletedContainerAd;
    this.timeTextview = timeTextview;
    this.timeTitleTextview = timeTitleTextview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiRidingCompletedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination in which passing
    // no parent is valid.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiRidingCompletedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and attached below if requested; passing true with a null
    // parent makes parent.addView throw NullPointerException.
    View root = inflater.inflate(LayoutRes.taxi_riding_completed_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiRidingCompletedActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, from arrow_imageview to toolbar, so the
      // first failure in that order decides the reported id even when several views are missing.
      id = ViewIds.arrow_imageview;
      ImageView arrowImageview = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageview == null) {
        break missingId;
      }

      id = ViewIds.destination_textview;
      TextView destinationTextview = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextview == null) {
        break missingId;
      }

      id = ViewIds.distance_box;
      LinearLayout distanceBox = ViewBindings.findChildViewById(rootView, id);
      if (distanceBox == null) {
        break missingId;
      }

      id = ViewIds.distance_content;
      TextView distanceContent = ViewBindings.findChildViewById(rootView, id);
      if (distanceContent == null) {
        break missingId;
      }

      id = ViewIds.distance_title;
      TextView distanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceTitle == null) {
        break missingId;
      }

      id = ViewIds.driver_box;
      FrameLayout driverBox = ViewBindings.findChildViewById(rootView, id);
      if (driverBox == null) {
        break missingId;
      }

      id = ViewIds.driver_imageview;
      CircleImageView driverImageview = ViewBindings.findChildViewById(rootView, id);
      if (driverImageview == null) {
        break missingId;
      }

      id = ViewIds.driver_textview;
      TextView driverTextview = ViewBindings.findChildViewById(rootView, id);
      if (driverTextview == null) {
        break missingId;
      }

      id = ViewIds.home_button;
      Button homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = ViewIds.location_info_textview;
      TextView locationInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationInfoTextview == null) {
        break missingId;
      }

      id = ViewIds.logo_title;
      TextView logoTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoTitle == null) {
        break missingId;
      }

      id = ViewIds.origin_textview;
      TextView originTextview = ViewBindings.findChildViewById(rootView, id);
      if (originTextview == null) {
        break missingId;
      }

      id = ViewIds.rating_box;
      RelativeLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
      if (ratingBox == null) {
        break missingId;
      }

      id = ViewIds.riding_completed_ratingBar;
      AppCompatRatingBar ridingCompletedRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (ridingCompletedRatingBar == null) {
        break missingId;
      }

      // The two taxi_riding_completed_ ids come after riding_completed_ratingBar because they sort
      // later by name, not because of their place in the layout.
      id = ViewIds.taxi_riding_completed_biz_board_ad;
      CardView taxiRidingCompletedBizBoardAd = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCompletedBizBoardAd == null) {
        break missingId;
      }

      id = ViewIds.taxi_riding_completed_container_ad;
      ConstraintLayout taxiRidingCompletedContainerAd = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCompletedContainerAd == null) {
        break missingId;
      }

      id = ViewIds.time_textview;
      TextView timeTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeTextview == null) {
        break missingId;
      }

      id = ViewIds.time_title_textview;
      TextView timeTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTextview == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // findChildViewById is generic, so the cast to androidx Toolbar happens at this assignment;
      // a platform android.widget.Toolbar with this id would throw ClassCastException instead of
      // reaching the null check.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nineteen views were found; a different
      // root type fails here with ClassCastException.
      return new TaxiRidingCompletedActivityBinding((LinearLayout) rootView, arrowImageview,
          destinationTextview, distanceBox, distanceContent, distanceTitle, driverBox, driverImageview,
          driverTextview, homeButton, locationInfoTextview, logoTitle, originTextview, ratingBox,
          ridingCompletedRatingBar, taxiRidingCompletedBizBoardAd, taxiRidingCompletedContainerAd,
          timeTextview, timeTitleTextview, toolbar);
    }
    // Builds the message from the id held when the block was left; with only the toolbar missing,
    // every earlier lookup succeeded and the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
