/*
 * Holds the views of the insurance dialog layout: a NestedScrollView root with an image, a
 * RecyclerView and four text views. Both inflate overloads inflate the layout and then call bind.
 * bind looks up the six children in a fixed order and constructs the object only when each one is
 * found. A missing child ends in a NullPointerException that names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RentcarDialogInsuranceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final ImageView imageExample;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textContentMessage;

  @NonNull
  public final TextView textContentTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private RentcarDialogInsuranceBinding(@NonNull NestedScrollView root,
      @NonNull ImageView imageExample, @NonNull RecyclerView recyclerView,
      @NonNull TextView textContentMessage, @NonNull TextView textContentTitle,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.root = root;
    this.imageExample = imageExample;
    this.recyclerView = recyclerView;
    this.textContentMessage = textContentMessage;
    this.textContentTitle = textContentTitle;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static RentcarDialogInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RentcarDialogInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself. When attachToParent is true it is added
    // here, so parent must then be non-null.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RentcarDialogInsuranceBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run as image_example, recycler_view, text_content_message, text_content_title,
    // text_subtitle, text_title. If text_subtitle and text_title are both missing, id still holds
    // text_subtitle at the break, so only that id is reported.
    missingId: {
      id = ViewIds.image_example;
      ImageView imageExample = ViewBindings.findChildViewById(rootView, id);
      if (imageExample == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.text_content_message;
      TextView textContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (textContentMessage == null) {
        break missingId;
      }

      id = ViewIds.text_content_title;
      TextView textContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textContentTitle == null) {
        break missingId;
      }

      id = ViewIds.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the inflated root to be a
      // NestedScrollView.
      return new RentcarDialogInsuranceBinding((NestedScrollView) rootView, imageExample,
          recyclerView, textContentMessage, textContentTitle, textSubtitle, textTitle);
    }
    // getResourceName turns the numeric id into a readable "package:type/entry" name for the
    // message. It throws Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
