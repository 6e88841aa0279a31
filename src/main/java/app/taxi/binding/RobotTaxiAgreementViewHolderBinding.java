/*
 * Binds the agreement row layout, a ConstraintLayout holding a checkbox and two text views, to
 * fields that bind resolves once. The inflate overloads inflate the layout detached, add the root
 * to the parent only when asked, and then call bind. bind checks the three ids in order and throws
 * a NullPointerException naming the first one it cannot find.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class RobotTaxiAgreementViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox robotTaxiAgreementChild;

  @NonNull
  public final TextView robotTaxiAgreementShow;

  @NonNull
  public final TextView robotTaxiAgreementText;

  /**
   * Reached only from bind, after all three views were found, so the public fields are never null.
   */
  private RobotTaxiAgreementViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox robotTaxiAgreementChild, @NonNull TextView robotTaxiAgreementShow,
      @NonNull TextView robotTaxiAgreementText) {
    this.rootView = rootView;
    this.robotTaxiAgreementChild = robotTaxiAgreementChild;
    this.robotTaxiAgreementShow = robotTaxiAgreementShow;
    this.robotTaxiAgreementText = robotTaxiAgreementText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotTaxiAgreementViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobotTaxiAgreementViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; attaching is done separately so the
    // view handed to bind is always the root of this layout.
    View root = inflater.inflate(LayoutRes.taxi_agreement_dialog_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobotTaxiAgreementViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = ViewIds.robot_taxi_agreement_child;
      // ViewBindings.findChildViewById searches the root's children and their subtrees but not the
      // root itself, so this id must sit on a descendant.
      CheckBox robotTaxiAgreementChild = ViewBindings.findChildViewById(rootView, id);
      if (robotTaxiAgreementChild == null) {
        break missingId;
      }

      id = ViewIds.robot_taxi_agreement_show;
      TextView robotTaxiAgreementShow = ViewBindings.findChildViewById(rootView, id);
      if (robotTaxiAgreementShow == null) {
        break missingId;
      }

      id = ViewIds.robot_taxi_agreement_text;
      TextView robotTaxiAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (robotTaxiAgreementText == null) {
        break missingId;
      }

      return new RobotTaxiAgreementViewHolderBinding((ConstraintLayout) rootView,
          robotTaxiAgreementChild, robotTaxiAgreementShow, robotTaxiAgreementText);
    }
    // Runs only after a break; if robot_taxi_agreement_show and robot_taxi_agreement_text are both
    // missing, id still holds the show id, because checking stopped at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
