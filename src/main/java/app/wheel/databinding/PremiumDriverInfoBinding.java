/*
 * Gives typed access to the views of the premium driver info dialog layout. inflate turns the
 * layout into a view tree and passes its root to bind, which looks up sixteen required children by
 * id in a fixed order. bind throws on the first child that is missing, naming its resource, and
 * builds the binding only when all of them are found. The root itself is used twice: as the
 * binding's root view and as premiumDriverContainer.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class PremiumDriverInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot(); after bind it is the same object as premiumDriverContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView certifiedDate;

  @NonNull
  public final RecyclerView certifiedList;

  @NonNull
  public final LinearLayout driverInfoContainer;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final ImageView driverProfile;

  @NonNull
  public final TextView driverTime;

  @NonNull
  public final Space driverTimeSpace;

  @NonNull
  public final ConstraintLayout driverTopContainer;

  @NonNull
  public final TextView educationDate;

  @NonNull
  public final RecyclerView educationList;

  @NonNull
  public final LinearLayout normal;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final LottieAnimationView premiumDriverAnimation;

  /**
   * Not looked up by id: bind sets it to the root view, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout premiumDriverContainer;

  @NonNull
  public final ImageView premiumTitle;

  @NonNull
  public final LinearLayout shared;

  @NonNull
  public final NestedScrollView vwScrollview;

  /**
   * Private; instances come only from bind, which has already checked every argument for null.
   */
  private PremiumDriverInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView certifiedDate, @NonNull RecyclerView certifiedList,
      @NonNull LinearLayout driverInfoContainer, @NonNull TextView driverName,
      @NonNull ImageView driverProfile, @NonNull TextView driverTime,
      @NonNull Space driverTimeSpace, @NonNull ConstraintLayout driverTopContainer,
      @NonNull TextView educationDate, @NonNull RecyclerView educationList,
      @NonNull LinearLayout normal, @NonNull TextView positiveButton,
      @NonNull LottieAnimationView premiumDriverAnimation,
      @NonNull ConstraintLayout premiumDriverContainer, @NonNull ImageView premiumTitle,
      @NonNull LinearLayout shared, @NonNull NestedScrollView vwScrollview) {
    this.rootView = rootView;
    this.certifiedDate = certifiedDate;
    this.certifiedList = certifiedList;
    this.driverInfoContainer = driverInfoContainer;
    this.driverName = driverName;
    this.driverProfile = driverProfile;
    this.driverTime = driverTime;
    this.driverTimeSpace = driverTimeSpace;
    this.driverTopContainer = driverTopContainer;
    this.educationDate = educationDate;
    this.educationList = educationList;
    this.normal = normal;
    this.positiveButton = positiveButton;
    this.premiumDriverAnimation = premiumDriverAnimation;
    this.premiumDriverContainer = premiumDriverContainer;
    this.premiumTitle = premiumTitle;
    this.shared = shared;
    this.vwScrollview = vwScrollview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static PremiumDriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, so the parent only supplies layout params; a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutIds.wheel_dialog_waiting_premium_driver_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required child is missing, after inflation and any attaching have already
    // happened.
    return bind(root);
  }

  @NonNull
  public static PremiumDriverInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    // For example, if driver_name is absent, certified_date, certified_list and
    // driver_info_container are found, the fourth lookup returns null, and the error names
    // driver_name.
    missingId: {
      id = ViewIds.certified_date;
      TextView certifiedDate = ViewBindings.findChildViewById(rootView, id);
      if (certifiedDate == null) {
        break missingId;
      }

      id = ViewIds.certified_list;
      RecyclerView certifiedList = ViewBindings.findChildViewById(rootView, id);
      if (certifiedList == null) {
        break missingId;
      }

      id = ViewIds.driver_info_container;
      LinearLayout driverInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoContainer == null) {
        break missingId;
      }

      id = ViewIds.driver_name;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = ViewIds.driver_profile;
      ImageView driverProfile = ViewBindings.findChildViewById(rootView, id);
      if (driverProfile == null) {
        break missingId;
      }

      id = ViewIds.driver_time;
      TextView driverTime = ViewBindings.findChildViewById(rootView, id);
      if (driverTime == null) {
        break missingId;
      }

      id = ViewIds.driver_time_space;
      Space driverTimeSpace = ViewBindings.findChildViewById(rootView, id);
      if (driverTimeSpace == null) {
        break missingId;
      }

      id = ViewIds.driver_top_container;
      ConstraintLayout driverTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverTopContainer == null) {
        break missingId;
      }

      id = ViewIds.education_date;
      TextView educationDate = ViewBindings.findChildViewById(rootView, id);
      if (educationDate == null) {
        break missingId;
      }

      id = ViewIds.education_list;
      RecyclerView educationList = ViewBindings.findChildViewById(rootView, id);
      if (educationList == null) {
        break missingId;
      }

      id = ViewIds.normal;
      LinearLayout normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = ViewIds.positive_button;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = ViewIds.premium_driver_animation;
      // The Lottie view is looked up the same way as framework views, because the generic result
      // type is inferred from the variable it is assigned to.
      LottieAnimationView premiumDriverAnimation = ViewBindings.findChildViewById(rootView, id);
      if (premiumDriverAnimation == null) {
        break missingId;
      }

      // The container is the root, and findChildViewById only searches the root's children, so it
      // is taken directly by cast; a root of another type throws ClassCastException here.
      ConstraintLayout premiumDriverContainer = (ConstraintLayout) rootView;

      id = ViewIds.premium_title;
      ImageView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }

      id = ViewIds.shared;
      LinearLayout shared = ViewBindings.findChildViewById(rootView, id);
      if (shared == null) {
        break missingId;
      }

      id = ViewIds.vw_scrollview;
      NestedScrollView vwScrollview = ViewBindings.findChildViewById(rootView, id);
      if (vwScrollview == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the root passed both as rootView
      // and as premiumDriverContainer.
      return new PremiumDriverInfoBinding((ConstraintLayout) rootView, certifiedDate, certifiedList,
          driverInfoContainer, driverName, driverProfile, driverTime, driverTimeSpace,
          driverTopContainer, educationDate, educationList, normal, positiveButton,
          premiumDriverAnimation, premiumDriverContainer, premiumTitle, shared, vwScrollview);
    }
    // getResourceName turns the failed id back into its package:type/entry name for the message;
    // the exception is a NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
