/*
 * Inflates biz_group_selector_edit_form and holds typed references to its input field and next
 * button. Both inflate methods end in bind, which looks each view up by id and throws
 * NullPointerException naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/** Binding for biz_group_selector_edit_form: the field a use reason is typed into and its next button. */
public final class GroupInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final Button btnNext;

  private GroupInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull Button btnNext) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true the root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.biz_group_selector_edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInputBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the message below names the view that was missing.
    int id = R.id.et_input;
    EditText etInput = ViewBindings.findChildViewById(rootView, id);
    if (etInput != null) {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext != null) {
        // The cast expects a LinearLayout root; any other root type throws ClassCastException.
        return new GroupInputBinding((LinearLayout) rootView, etInput, btnNext);
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
