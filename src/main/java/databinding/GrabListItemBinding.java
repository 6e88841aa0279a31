/*
 * Binds one list row layout that shows a product's name, description, time and fare in four text
 * views. A row comes from inflate or from bind on an existing view, and both paths end in bind.
 * bind refuses to build a binding unless all four text views are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Binding for splyt_grab_list_item: one product of the older splyt catalog with its name,
 * description, time and fare.
 */
public final class GrabListItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView grabListItemName;

  @NonNull
  public final TextView grabListItemDescription;

  @NonNull
  public final TextView grabListItemTime;

  @NonNull
  public final TextView grabListItemFare;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private GrabListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView grabListItemName, @NonNull TextView grabListItemDescription, @NonNull TextView grabListItemTime, @NonNull TextView grabListItemFare) {
    this.rootView = rootView;
    this.grabListItemName = grabListItemName;
    this.grabListItemDescription = grabListItemDescription;
    this.grabListItemTime = grabListItemTime;
    this.grabListItemFare = grabListItemFare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrabListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The row then gets its layout parameters only when a list or
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrabListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. Adding it to the
    // parent is left to the check below.
    View root = inflater.inflate(R.layout.splyt_grab_list_item, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrabListItemBinding bind(@NonNull View rootView) {
    TextView grabListItemName = ViewBindings.findChildViewById(rootView, R.id.grab_list_item_name);
    TextView grabListItemDescription = ViewBindings.findChildViewById(rootView, R.id.grab_list_item_description);
    TextView grabListItemTime = ViewBindings.findChildViewById(rootView, R.id.grab_list_item_time);
    TextView grabListItemFare = ViewBindings.findChildViewById(rootView, R.id.grab_list_item_fare);
    // All four views are required. The message names the layout but not the missing id.
    if (grabListItemName == null || grabListItemDescription == null || grabListItemTime == null || grabListItemFare == null) {
      throw new NullPointerException("Missing required view in splyt_grab_list_item");
    }
    // The row's root must be a LinearLayout, or the cast throws ClassCastException.
    return new GrabListItemBinding((LinearLayout) rootView, grabListItemName, grabListItemDescription, grabListItemTime, grabListItemFare);
  }
}
