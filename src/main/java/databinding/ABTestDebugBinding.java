/*
 * Looks up the nine required child views of the A/B test debug layout and keeps them, with the
 * LinearLayout root, as final fields. Instances come only from inflate or bind: inflate builds the
 * view tree and hands it to bind, which does every lookup. bind checks the ids in a fixed order
 * and stops at the first one it cannot find, then throws with that id's resource name. A binding
 * therefore never exists with a null view field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Binds activity_abtest_debug, the A/B test debug screen: the debug switch, the forced-variation
 * radio buttons and the data file text. Each field is a descendant found by id.
 */
public final class ABTestDebugBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed LinearLayout because bind casts the view
   * it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final SwitchCompat abtestOnOff;
  @NonNull public final RadioGroup abtestRadioGroup;
  @NonNull public final RadioButton abtestRadioTestA;
  @NonNull public final RadioButton abtestRadioTestB;
  @NonNull public final RadioButton abtestRadioTestC;
  @NonNull public final RadioButton abtestRadioTestD;
  @NonNull public final RadioButton abtestRadioTestDefault;
  @NonNull public final TextView dataTextview;
  @NonNull public final Toolbar toolbar;

  /**
   * Private, so an instance can only be made by bind, after every lookup has returned non-null.
   */
  private ABTestDebugBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat abtestOnOff,
      @NonNull RadioGroup abtestRadioGroup, @NonNull RadioButton abtestRadioTestA,
      @NonNull RadioButton abtestRadioTestB, @NonNull RadioButton abtestRadioTestC,
      @NonNull RadioButton abtestRadioTestD, @NonNull RadioButton abtestRadioTestDefault,
      @NonNull TextView dataTextview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.abtestOnOff = abtestOnOff;
    this.abtestRadioGroup = abtestRadioGroup;
    this.abtestRadioTestA = abtestRadioTestA;
    this.abtestRadioTestB = abtestRadioTestB;
    this.abtestRadioTestC = abtestRadioTestC;
    this.abtestRadioTestD = abtestRadioTestD;
    this.abtestRadioTestDefault = abtestRadioTestDefault;
    this.dataTextview = dataTextview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ABTestDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no parent and the caller must add
    // getRoot() to a hierarchy or set it as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ABTestDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for, because inflating with
    // true would return the parent instead of the new root, and bind needs the root; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_abtest_debug, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent may only be true with a non-null parent, since parent is
      // dereferenced here without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ABTestDebugBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // The labelled block lets each failed lookup jump to the error path below with a single break;
    // only the fully successful path returns from inside it.
    missingId: {
      id = R.id.abtest_on_off;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent.
      SwitchCompat abtestOnOff = ViewBindings.findChildViewById(rootView, id);
      if (abtestOnOff == null) break missingId;
      id = R.id.abtest_radio_group;
      RadioGroup abtestRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (abtestRadioGroup == null) break missingId;
      id = R.id.abtest_radio_test_a;
      RadioButton abtestRadioTestA = ViewBindings.findChildViewById(rootView, id);
      if (abtestRadioTestA == null) break missingId;
      id = R.id.abtest_radio_test_b;
      RadioButton abtestRadioTestB = ViewBindings.findChildViewById(rootView, id);
      if (abtestRadioTestB == null) break missingId;
      id = R.id.abtest_radio_test_c;
      RadioButton abtestRadioTestC = ViewBindings.findChildViewById(rootView, id);
      if (abtestRadioTestC == null) break missingId;
      id = R.id.abtest_radio_test_d;
      RadioButton abtestRadioTestD = ViewBindings.findChildViewById(rootView, id);
      if (abtestRadioTestD == null) break missingId;
      id = R.id.abtest_radio_test_default;
      RadioButton abtestRadioTestDefault = ViewBindings.findChildViewById(rootView, id);
      if (abtestRadioTestDefault == null) break missingId;
      id = R.id.data_textview;
      TextView dataTextview = ViewBindings.findChildViewById(rootView, id);
      if (dataTextview == null) break missingId;
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException even when all nine ids are found.
      return new ABTestDebugBinding((LinearLayout) rootView, abtestOnOff, abtestRadioGroup,
          abtestRadioTestA, abtestRadioTestB, abtestRadioTestC, abtestRadioTestD,
          abtestRadioTestDefault, dataTextview, toolbar);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
