/*
 * Holds typed references to the views of the delivery-state dashboard layout, so callers reach
 * them without repeated lookups. Either inflate overload turns the layout resource into a view
 * tree and hands it to bind. bind looks up every required child by ID, wraps the nested guide
 * container in its own binding, and passes all results to the private constructor. A binding
 * therefore exists only when every lookup succeeded: the first absent view aborts binding with a
 * NullPointerException that names its resource. The root must be a ConstraintLayout, because bind
 * casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Every public field is final and set once from bind, so the references stay fixed for the life of
 * the binding; inflating the layout again needs a new binding.
 */
public final class DashboardDeliveryStateBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object as layoutRoot; it is kept private and exposed through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout helper whose position is computed from the views it references rather than
   * from its own size.
   */
  @NonNull
  public final Barrier barrierButtonPhoto;

  @NonNull
  public final ImageButton buttonCall;

  @NonNull
  public final Button buttonTakePhoto;

  @NonNull
  public final Button buttonViewPhoto;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references together, so
   * showing or hiding either of these two sets takes a single call on the group.
   */
  @NonNull
  public final Group groupInDelivery;

  @NonNull
  public final Group groupPreparation;

  @NonNull
  public final LottieAnimationView imageCarPreparationIndicator;

  @NonNull
  public final ImageView imageDeliveryStartIndicatorOff;

  /**
   * Of the two delivery-start indicators, only this one is animated; the off variant above is a
   * plain ImageView.
   */
  @NonNull
  public final LottieAnimationView imageDeliveryStartIndicatorOn;

  @NonNull
  public final ImageView imageUseIndicator;

  /**
   * Binding of the included guide layout rather than a raw view. bind builds it from the container
   * found under layout_guide_container, so the guide's own required children are checked at that
   * point.
   */
  @NonNull
  public final DashboardPickupGuideBinding layoutGuideContainer;

  /**
   * Not a child lookup: bind sets this to the root view itself, so it and getRoot return one
   * object.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final View lineCarPreparation;

  @NonNull
  public final View lineDeliveryStartIndicator;

  @NonNull
  public final TextView textCarPreparation;

  @NonNull
  public final TextView textCarPreparationSubtext;

  @NonNull
  public final TextView textCompanyName;

  @NonNull
  public final TextView textDeliveryCamera;

  @NonNull
  public final TextView textDeliveryStart;

  @NonNull
  public final TextView textDeliveryStep1;

  @NonNull
  public final TextView textDeliveryStep2;

  @NonNull
  public final TextView textInDelivery;

  @NonNull
  public final TextView textKeyGuide;

  @NonNull
  public final TextView textKeyGuideSub;

  @NonNull
  public final TextView textUse;

  /**
   * Private, so bind is the only way to create a binding; the constructor does no checks and
   * relies on bind having resolved every argument.
   */
  private DashboardDeliveryStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierButtonPhoto, @NonNull ImageButton buttonCall,
      @NonNull Button buttonTakePhoto, @NonNull Button buttonViewPhoto,
      @NonNull Group groupInDelivery, @NonNull Group groupPreparation,
      @NonNull LottieAnimationView imageCarPreparationIndicator,
      @NonNull ImageView imageDeliveryStartIndicatorOff,
      @NonNull LottieAnimationView imageDeliveryStartIndicatorOn, @NonNull ImageView imageUseIndicator,
      @NonNull DashboardPickupGuideBinding layoutGuideContainer,
      @NonNull ConstraintLayout layoutRoot, @NonNull View lineCarPreparation,
      @NonNull View lineDeliveryStartIndicator, @NonNull TextView textCarPreparation,
      @NonNull TextView textCarPreparationSubtext, @NonNull TextView textCompanyName,
      @NonNull TextView textDeliveryCamera, @NonNull TextView textDeliveryStart,
      @NonNull TextView textDeliveryStep1, @NonNull TextView textDeliveryStep2,
      @NonNull TextView textInDelivery, @NonNull TextView textKeyGuide,
      @NonNull TextView textKeyGuideSub, @NonNull TextView textUse) {
    this.rootView = rootView;
    this.barrierButtonPhoto = barrierButtonPhoto;
    this.buttonCall = buttonCall;
    this.buttonTakePhoto = buttonTakePhoto;
    this.buttonViewPhoto = buttonViewPhoto;
    this.groupInDelivery = groupInDelivery;
    this.groupPreparation = groupPreparation;
    this.imageCarPreparationIndicator = imageCarPreparationIndicator;
    this.imageDeliveryStartIndicatorOff = imageDeliveryStartIndicatorOff;
    this.imageDeliveryStartIndicatorOn = imageDeliveryStartIndicatorOn;
    this.imageUseIndicator = imageUseIndicator;
    this.layoutGuideContainer = layoutGuideContainer;
    this.layoutRoot = layoutRoot;
    this.lineCarPreparation = lineCarPreparation;
    this.lineDeliveryStartIndicator = lineDeliveryStartIndicator;
    this.textCarPreparation = textCarPreparation;
    this.textCarPreparationSubtext = textCarPreparationSubtext;
    this.textCompanyName = textCompanyName;
    this.textDeliveryCamera = textDeliveryCamera;
    this.textDeliveryStart = textDeliveryStart;
    this.textDeliveryStep1 = textDeliveryStep1;
    this.textDeliveryStep2 = textDeliveryStep2;
    this.textInDelivery = textInDelivery;
    this.textKeyGuide = textKeyGuide;
    this.textKeyGuideSub = textKeyGuideSub;
    this.textUse = textUse;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, which the covariant return type allows under
   * the ViewBinding contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params and the root is left
   * unattached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static DashboardDeliveryStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static DashboardDeliveryStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when the caller asked to attach. Here parent only
    // supplies layout params, and attaching happens on the next lines, so the view returned is the
    // layout's root; when inflate attaches, it returns the parent instead.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_postbooking_dashboard_delivery_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static DashboardDeliveryStateBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and only a full pass
    // reaches the return. Lookups run in a fixed order, so if both button_call and text_use are
    // absent, the error names button_call, which is checked first.
    missingId: {
      id = ViewIds.barrier_button_photo;
      // findChildViewById searches below rootView and gives null when no view has the ID. Its
      // generic result is cast to the declared type on assignment, so a view of another class
      // fails here with ClassCastException.
      Barrier barrierButtonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (barrierButtonPhoto == null) {
        break missingId;
      }

      id = ViewIds.button_call;
      ImageButton buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = ViewIds.button_take_photo;
      Button buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = ViewIds.button_view_photo;
      Button buttonViewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewPhoto == null) {
        break missingId;
      }

      id = ViewIds.group_in_delivery;
      Group groupInDelivery = ViewBindings.findChildViewById(rootView, id);
      if (groupInDelivery == null) {
        break missingId;
      }

      id = ViewIds.group_preparation;
      Group groupPreparation = ViewBindings.findChildViewById(rootView, id);
      if (groupPreparation == null) {
        break missingId;
      }

      id = ViewIds.image_car_preparation_indicator;
      LottieAnimationView imageCarPreparationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageCarPreparationIndicator == null) {
        break missingId;
      }

      id = ViewIds.image_delivery_start_indicator_off;
      ImageView imageDeliveryStartIndicatorOff = ViewBindings.findChildViewById(rootView, id);
      if (imageDeliveryStartIndicatorOff == null) {
        break missingId;
      }

      id = ViewIds.image_delivery_start_indicator_on;
      LottieAnimationView imageDeliveryStartIndicatorOn = ViewBindings.findChildViewById(rootView, id);
      if (imageDeliveryStartIndicatorOn == null) {
        break missingId;
      }

      id = ViewIds.image_use_indicator;
      ImageView imageUseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageUseIndicator == null) {
        break missingId;
      }

      id = ViewIds.layout_guide_container;
      View layoutGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideContainer == null) {
        break missingId;
      }
      // Delegates to the nested bind, which casts the container to ConstraintLayout and can throw
      // its own NullPointerException for children missing inside it, before any later lookup here
      // runs.
      DashboardPickupGuideBinding binding_layoutGuideContainer = DashboardPickupGuideBinding.bind(layoutGuideContainer);

      // No lookup is needed because this field is the root itself; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = ViewIds.line_car_preparation;
      View lineCarPreparation = ViewBindings.findChildViewById(rootView, id);
      if (lineCarPreparation == null) {
        break missingId;
      }

      id = ViewIds.line_delivery_start_indicator;
      View lineDeliveryStartIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lineDeliveryStartIndicator == null) {
        break missingId;
      }

      id = ViewIds.text_car_preparation;
      TextView textCarPreparation = ViewBindings.findChildViewById(rootView, id);
      if (textCarPreparation == null) {
        break missingId;
      }

      id = ViewIds.text_car_preparation_subtext;
      TextView textCarPreparationSubtext = ViewBindings.findChildViewById(rootView, id);
      if (textCarPreparationSubtext == null) {
        break missingId;
      }

      id = ViewIds.text_company_name;
      TextView textCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyName == null) {
        break missingId;
      }

      id = ViewIds.text_delivery_camera;
      TextView textDeliveryCamera = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryCamera == null) {
        break missingId;
      }

      id = ViewIds.text_delivery_start;
      TextView textDeliveryStart = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryStart == null) {
        break missingId;
      }

      id = ViewIds.text_delivery_step1;
      TextView textDeliveryStep1 = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryStep1 == null) {
        break missingId;
      }

      id = ViewIds.text_delivery_step2;
      TextView textDeliveryStep2 = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryStep2 == null) {
        break missingId;
      }

      id = ViewIds.text_in_delivery;
      TextView textInDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textInDelivery == null) {
        break missingId;
      }

      id = ViewIds.text_key_guide;
      TextView textKeyGuide = ViewBindings.findChildViewById(rootView, id);
      if (textKeyGuide == null) {
        break missingId;
      }

      id = ViewIds.text_key_guide_sub;
      TextView textKeyGuideSub = ViewBindings.findChildViewById(rootView, id);
      if (textKeyGuideSub == null) {
        break missingId;
      }

      id = ViewIds.text_use;
      TextView textUse = ViewBindings.findChildViewById(rootView, id);
      if (textUse == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root cast repeats the one already made
      // for layoutRoot.
      return new DashboardDeliveryStateBinding((ConstraintLayout) rootView, barrierButtonPhoto,
          buttonCall, buttonTakePhoto, buttonViewPhoto, groupInDelivery, groupPreparation,
          imageCarPreparationIndicator, imageDeliveryStartIndicatorOff, imageDeliveryStartIndicatorOn,
          imageUseIndicator, binding_layoutGuideContainer, layoutRoot, lineCarPreparation,
          lineDeliveryStartIndicator, textCarPreparation, textCarPreparationSubtext, textCompanyName,
          textDeliveryCamera, textDeliveryStart, textDeliveryStep1, textDeliveryStep2, textInDelivery,
          textKeyGuide, textKeyGuideSub, textUse);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:type/entry; it
    // throws Resources.NotFoundException instead if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind either returns a complete binding or throws, no binding is ever partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
