/*
 * Binds the fragment_home_info_loyalty_grade layout, exposing its RecyclerView, toolbar and
 * toolbar border view under a ConstraintLayout root. The one-argument inflate delegates to the
 * three-argument one with no parent. That overload inflates the tree and passes it to bind. bind
 * checks all three children in order and throws if any is absent, so a returned binding has every
 * field set.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FragmentHomeInfoLoyaltyGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gradeContentsList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBorder;

  private FragmentHomeInfoLoyaltyGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gradeContentsList, @NonNull Toolbar toolbar,
      @NonNull View toolbarBorder) {
    this.rootView = rootView;
    this.gradeContentsList = gradeContentsList;
    this.toolbar = toolbar;
    this.toolbarBorder = toolbarBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeInfoLoyaltyGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeInfoLoyaltyGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view manually keeps the parent's layout params
    // while letting the caller decide about attachment; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_home_info_loyalty_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeInfoLoyaltyGradeBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // A missing child breaks here with id still set to that child's resource; if only
    // toolbar_border is absent, the RecyclerView and toolbar were both found first.
    missingId: {
      id = ViewIds.grade_contents_list;
      RecyclerView gradeContentsList = ViewBindings.findChildViewById(rootView, id);
      if (gradeContentsList == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_border;
      View toolbarBorder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBorder == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException when bind is handed a tree
      // of another root type.
      return new FragmentHomeInfoLoyaltyGradeBinding((ConstraintLayout) rootView,
          gradeContentsList, toolbar, toolbarBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
