/*
 * Binds the views of the parking photo report dialog layout: a ConstraintLayout root that holds a
 * message box and four text views. Callers either inflate the layout through an inflate overload,
 * and both overloads end in bind, or they hand an already inflated root straight to bind. bind
 * looks up all five child views by id in a fixed order and throws on the first one that is absent.
 * Any binding that is returned therefore has every field set, and it holds nothing but these final
 * view references.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class AlteLioReportDialogBinding implements ViewBinding {
  /**
   * The inflated layout's root, handed out by getRoot; every other field is a view found below it.
   */
  @NonNull
  private final ConstraintLayout root;

    /**
     * This container is found by its own id, message_box, just like the text views, and not by its
     * position in the tree.
     */
    @NonNull
  public final ConstraintLayout messageBox;

    @NonNull
  public final TextView textViewBottomMessage;

    @NonNull
  public final TextView textViewMessage;

    @NonNull
  public final TextView textViewSubMessage1;

    @NonNull
  public final TextView textViewSubMessage2;

  private AlteLioReportDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout messageBox, @NonNull TextView textViewBottomMessage,
      @NonNull TextView textViewMessage, @NonNull TextView textViewSubMessage1,
      @NonNull TextView textViewSubMessage2) {
    this.root = rootView;
    this.messageBox = messageBox;
    this.textViewBottomMessage = textViewBottomMessage;
    this.textViewMessage = textViewMessage;
    this.textViewSubMessage1 = textViewSubMessage1;
    this.textViewSubMessage2 = textViewSubMessage2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AlteLioReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlteLioReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root, not parent. Attaching happens on the next lines
    // instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResources.bike_layout_parking_photo_report_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlteLioReportDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = IdResources.message_box;
      ConstraintLayout messageBox = ViewBindings.findChildViewById(rootView, id);
      if (messageBox == null) {
        break missingId;
      }

      id = IdResources.text_view_bottom_message;
      TextView textViewBottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomMessage == null) {
        break missingId;
      }

      id = IdResources.text_view_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = IdResources.text_view_sub_message_1;
      TextView textViewSubMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubMessage1 == null) {
        break missingId;
      }

      id = IdResources.text_view_sub_message_2;
      TextView textViewSubMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubMessage2 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AlteLioReportDialogBinding((ConstraintLayout) rootView, messageBox,
          textViewBottomMessage, textViewMessage, textViewSubMessage1, textViewSubMessage2);
    }
    // getResourceName turns the numeric id into its full package:id/entry name for the message.
    // For example, if text_view_message is absent, the message ends in id/text_view_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
