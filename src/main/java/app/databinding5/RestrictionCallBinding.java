/*
 * Binds the waiting restriction call number dialog layout, a FrameLayout root with one required
 * checkbox. Its single inflate takes no parent, and bind does the one lookup without a labeled
 * block, throwing at once when the checkbox is absent.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for logistics_waiting_restriction_call_number_dialog.xml. */
public final class RestrictionCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CheckBox checkbox;

  private RestrictionCallBinding(@NonNull FrameLayout root, @NonNull CheckBox checkbox) {
    this.root = root;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RestrictionCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root and attach false the inflated view carries no layout params from a parent,
    // so whatever later holds it must supply its own.
    return bind(inflater.inflate(com.kakao.taxi.R.layout.logistics_waiting_restriction_call_number_dialog, null, false));
  }

  @NonNull
  public static RestrictionCallBinding bind(@NonNull View rootView) {
    int id = com.kakao.taxi.R.id.checkbox;
    CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
    if (checkbox == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new RestrictionCallBinding((FrameLayout) rootView, checkbox);
  }
}
