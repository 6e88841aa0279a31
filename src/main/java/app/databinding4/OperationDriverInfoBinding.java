/*
 * Binds the driver info item layout, gathering ten child views and the root, cast as container,
 * into final fields. The inflate overloads inflate without attaching, optionally call addView, and
 * pass the root to bind. bind resolves each id in order and builds the binding once all are
 * present. Otherwise it throws a NullPointerException with the first missing id's resource name.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public final class OperationDriverInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carInfo;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView firstName;

  /**
   * Declared as plain View, so any view class with this id is accepted. The same holds for
   * messageContainer.
   */
  @NonNull
  public final View firstNameDivider;

  @NonNull
  public final View messageContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView model;

  @NonNull
  public final ImageView newMessage;

  /**
   * The assignment in bind casts to CircleImageView, so the view under profile_picture must be
   * that class or a subclass.
   */
  @NonNull
  public final CircleImageView profilePicture;

  @NonNull
  public final TextView translation;

  @NonNull
  public final TextView translationDescription;

  private OperationDriverInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carInfo, @NonNull ConstraintLayout container,
      @NonNull TextView firstName, @NonNull View firstNameDivider,
      @NonNull View messageContainer, @NonNull TextView messageText, @NonNull TextView model,
      @NonNull ImageView newMessage, @NonNull CircleImageView profilePicture,
      @NonNull TextView translation, @NonNull TextView translationDescription) {
    this.rootView = rootView;
    this.carInfo = carInfo;
    this.container = container;
    this.firstName = firstName;
    this.firstNameDivider = firstNameDivider;
    this.messageContainer = messageContainer;
    this.messageText = messageText;
    this.model = model;
    this.newMessage = newMessage;
    this.profilePicture = profilePicture;
    this.translation = translation;
    this.translationDescription = translationDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationDriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation, and attachment happens afterwards by
   * addView. A true attachToParent with a null parent fails at that call.
   */
  @NonNull
  public static OperationDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_operation_driver_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationDriverInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every step writes id before its lookup and leaves this labeled block on null. The handler
    // after the block therefore reports exactly the id that was missing.
    missingId: {
      id = ViewIds.car_info;
      // findChildViewById returns a generic type, so the cast to TextView happens at this
      // assignment. A wrong class throws ClassCastException rather than the missing-view error.
      TextView carInfo = ViewBindings.findChildViewById(rootView, id);
      if (carInfo == null) {
        break missingId;
      }

      // This cast follows the car_info lookup. A missing car_info is reported before a root of the
      // wrong class would throw here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.first_name;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = ViewIds.first_name_divider;
      View firstNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstNameDivider == null) {
        break missingId;
      }

      id = ViewIds.message_container;
      View messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = ViewIds.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = ViewIds.new_message;
      ImageView newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = ViewIds.profile_picture;
      CircleImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = ViewIds.translation;
      TextView translation = ViewBindings.findChildViewById(rootView, id);
      if (translation == null) {
        break missingId;
      }

      id = ViewIds.translation_description;
      TextView translationDescription = ViewBindings.findChildViewById(rootView, id);
      if (translationDescription == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. rootView is cast again, so the private root
      // and container are the same object.
      return new OperationDriverInfoBinding((ConstraintLayout) rootView, carInfo, container,
          firstName, firstNameDivider, messageContainer, messageText, model, newMessage,
          profilePicture, translation, translationDescription);
    }
    // For example, if message_text is missing, id holds ViewIds.message_text, and the message ends
    // with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
