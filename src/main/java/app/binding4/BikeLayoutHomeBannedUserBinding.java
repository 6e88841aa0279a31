/*
 * Inflates the banned-user home layout and exposes its root and five text views as typed fields.
 * Both inflate overloads end in bind. bind looks up each child id in a fixed order and returns a
 * binding only when all five views are found. The first missing id stops the lookup and is
 * reported by resource name in a NullPointerException.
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

public final class BikeLayoutHomeBannedUserBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts whatever view it is given to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView textCauseContent;

  @NonNull
  public final TextView textCauseTitle;

  @NonNull
  public final TextView textGuide;

  @NonNull
  public final TextView textPeriodContent;

  @NonNull
  public final TextView textPeriodTitle;

  private BikeLayoutHomeBannedUserBinding(@NonNull ConstraintLayout root,
      @NonNull TextView textCauseContent, @NonNull TextView textCauseTitle,
      @NonNull TextView textGuide, @NonNull TextView textPeriodContent,
      @NonNull TextView textPeriodTitle) {
    this.root = root;
    this.textCauseContent = textCauseContent;
    this.textCauseTitle = textCauseTitle;
    this.textGuide = textGuide;
    this.textPeriodContent = textPeriodContent;
    this.textPeriodTitle = textPeriodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BikeLayoutHomeBannedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's XML layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BikeLayoutHomeBannedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching
    // happens separately below.
    View root = inflater.inflate(LayoutResources.bike_layout_home_banned_user, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BikeLayoutHomeBannedUserBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = IdResources.text_cause_content;
      TextView textCauseContent = ViewBindings.findChildViewById(rootView, id);
      if (textCauseContent == null) {
        break missingId;
      }

      id = IdResources.text_cause_title;
      TextView textCauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCauseTitle == null) {
        break missingId;
      }

      id = IdResources.text_guide;
      TextView textGuide = ViewBindings.findChildViewById(rootView, id);
      if (textGuide == null) {
        break missingId;
      }

      id = IdResources.text_period_content;
      TextView textPeriodContent = ViewBindings.findChildViewById(rootView, id);
      if (textPeriodContent == null) {
        break missingId;
      }

      id = IdResources.text_period_title;
      TextView textPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPeriodTitle == null) {
        break missingId;
      }

      return new BikeLayoutHomeBannedUserBinding((ConstraintLayout) rootView, textCauseContent,
          textCauseTitle, textGuide, textPeriodContent, textPeriodTitle);
    }
    // This line is reached only through a break, so id still holds the lookup that returned null.
    // For example, it is text_guide when the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
