/*
 * Binds the PIN-entry card: a ConstraintLayout root with four dot images, a dot row, a nested
 * keypad and two text views. Both inflate overloads end in bind. bind looks up each required child
 * by id in a fixed order, wraps the four dots and the keypad in their own bindings, and passes
 * everything to the private constructor. If a child is absent, the lookup stops at the first
 * missing id and throws a NullPointerException naming that resource, so a returned Card2 has every
 * field set.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Card2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each dot is held as a PassPurchaseContentKt binding rather than a raw view; its root is the
   * ImageView found under the matching dot id.
   */
  @NonNull
  public final PassPurchaseContentKt dot1;

  @NonNull
  public final PassPurchaseContentKt dot2;

  @NonNull
  public final PassPurchaseContentKt dot3;

  @NonNull
  public final PassPurchaseContentKt dot4;

  @NonNull
  public final LinearLayout dotContainer;

  /**
   * The keypad is a full CardDetail binding, so its keys are reached through inputPinCode.button0
   * and its sibling fields.
   */
  @NonNull
  public final CardDetail inputPinCode;

  @NonNull
  public final TextView pinMessage;

  @NonNull
  public final TextView pinTitle;

  private Card2(@NonNull ConstraintLayout rootView, @NonNull PassPurchaseContentKt dot1,
      @NonNull PassPurchaseContentKt dot2, @NonNull PassPurchaseContentKt dot3,
      @NonNull PassPurchaseContentKt dot4, @NonNull LinearLayout dotContainer,
      @NonNull CardDetail inputPinCode, @NonNull TextView pinMessage, @NonNull TextView pinTitle) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dotContainer = dotContainer;
    this.inputPinCode = inputPinCode;
    this.pinMessage = pinMessage;
    this.pinTitle = pinTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Card2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Card2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached. The explicit addView below does the attaching, and it fails if attachToParent is
    // true with a null parent.
    View root = inflater.inflate(app.resources.Layouts.home_biz_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Card2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = app.resources.Ids.dot_1;
      // findChildViewById searches below rootView. A view with this id but the wrong type fails at
      // the assignment with a ClassCastException, not with the missing-id error.
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }
      // Each dot is bound right after it is found, so a failure inside a nested bind is raised
      // before the later ids are looked up.
      PassPurchaseContentKt binding_dot1 = PassPurchaseContentKt.bind(dot1);

      id = app.resources.Ids.dot_2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }
      PassPurchaseContentKt binding_dot2 = PassPurchaseContentKt.bind(dot2);

      id = app.resources.Ids.dot_3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }
      PassPurchaseContentKt binding_dot3 = PassPurchaseContentKt.bind(dot3);

      id = app.resources.Ids.dot_4;
      View dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }
      PassPurchaseContentKt binding_dot4 = PassPurchaseContentKt.bind(dot4);

      id = app.resources.Ids.dot_container;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = app.resources.Ids.input_pin_code;
      View inputPinCode = ViewBindings.findChildViewById(rootView, id);
      if (inputPinCode == null) {
        break missingId;
      }
      // CardDetail.bind casts this view to LinearLayoutCompat and checks its twelve keypad
      // children itself. A keypad with a missing button throws with that inner id, not with
      // input_pin_code.
      CardDetail binding_inputPinCode = CardDetail.bind(inputPinCode);

      id = app.resources.Ids.pin_message;
      TextView pinMessage = ViewBindings.findChildViewById(rootView, id);
      if (pinMessage == null) {
        break missingId;
      }

      id = app.resources.Ids.pin_title;
      TextView pinTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all eight lookups succeed.
      return new Card2((ConstraintLayout) rootView, binding_dot1, binding_dot2, binding_dot3,
          binding_dot4, dotContainer, binding_inputPinCode, pinMessage, pinTitle);
    }
    // Example: if dot_1 and dot_2 are found but dot_3 is not, id still holds dot_3.
    // getResourceName then gives a name of the form package:id/dot_3, and the message ends with
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
