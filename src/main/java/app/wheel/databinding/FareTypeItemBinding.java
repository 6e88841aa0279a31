/*
 * Binds a list item layout whose root is a linear layout with thirteen named children: text views,
 * wrapper layouts, a spacer, an image and a custom fare input field. inflate inflates without
 * attaching, optionally adds the root to the parent, and delegates to bind. bind looks up every
 * child by id in a fixed order and keeps the id of the current lookup in one variable. When a
 * lookup returns null it leaves the labeled block, and only that id is reported in the exception.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

import com.kakao.wheel.presentation.widget.FareInputEditText;

public final class FareTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the other public view fields are final and set once in the constructor, so the
   * binding stays tied to the views found at bind time.
   */
  @NonNull
  public final TextView bestBadge;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView discountedFare;

  @NonNull
  public final LinearLayout fareWrapper;

  @NonNull
  public final FareInputEditText fixedFareInput;

  @NonNull
  public final TextView fixedFarePreset;

  @NonNull
  public final TextView fixedFareWord;

  @NonNull
  public final LinearLayout fixedFareWrapper;

  @NonNull
  public final TextView meterDesc;

  @NonNull
  public final ImageView radioButton;

  @NonNull
  public final LinearLayout selectWrapper;

  @NonNull
  public final TextView subMessage;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FareTypeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView bestBadge,
      @NonNull Space bottomSpace, @NonNull TextView content, @NonNull TextView discountedFare,
      @NonNull LinearLayout fareWrapper, @NonNull FareInputEditText fixedFareInput,
      @NonNull TextView fixedFarePreset, @NonNull TextView fixedFareWord,
      @NonNull LinearLayout fixedFareWrapper, @NonNull TextView meterDesc,
      @NonNull ImageView radioButton, @NonNull LinearLayout selectWrapper,
      @NonNull TextView subMessage) {
    this.rootView = rootView;
    this.bestBadge = bestBadge;
    this.bottomSpace = bottomSpace;
    this.content = content;
    this.discountedFare = discountedFare;
    this.fareWrapper = fareWrapper;
    this.fixedFareInput = fixedFareInput;
    this.fixedFarePreset = fixedFarePreset;
    this.fixedFareWord = fixedFareWord;
    this.fixedFareWrapper = fixedFareWrapper;
    this.meterDesc = meterDesc;
    this.radioButton = radioButton;
    this.selectWrapper = selectWrapper;
    this.subMessage = subMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FareTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FareTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.wheel_item_fare_type, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never inflates anything. It only searches the views beneath rootView, so it also works on a
   * root inflated elsewhere.
   */
  @NonNull
  public static FareTypeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one is
      // reported.
      id = ViewIds.best_badge;
      TextView bestBadge = ViewBindings.findChildViewById(rootView, id);
      if (bestBadge == null) {
        break missingId;
      }

      id = ViewIds.bottom_space;
      // The found view is cast to the declared type when assigned. A view with the right id but an
      // incompatible class throws ClassCastException instead of breaking out.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.discounted_fare;
      TextView discountedFare = ViewBindings.findChildViewById(rootView, id);
      if (discountedFare == null) {
        break missingId;
      }

      id = ViewIds.fare_wrapper;
      LinearLayout fareWrapper = ViewBindings.findChildViewById(rootView, id);
      if (fareWrapper == null) {
        break missingId;
      }

      id = ViewIds.fixed_fare_input;
      // The custom input class is checked the same way, so the layout must use that class or a
      // subclass for this id.
      FareInputEditText fixedFareInput = ViewBindings.findChildViewById(rootView, id);
      if (fixedFareInput == null) {
        break missingId;
      }

      id = ViewIds.fixed_fare_preset;
      TextView fixedFarePreset = ViewBindings.findChildViewById(rootView, id);
      if (fixedFarePreset == null) {
        break missingId;
      }

      id = ViewIds.fixed_fare_word;
      TextView fixedFareWord = ViewBindings.findChildViewById(rootView, id);
      if (fixedFareWord == null) {
        break missingId;
      }

      id = ViewIds.fixed_fare_wrapper;
      LinearLayout fixedFareWrapper = ViewBindings.findChildViewById(rootView, id);
      if (fixedFareWrapper == null) {
        break missingId;
      }

      id = ViewIds.meter_desc;
      TextView meterDesc = ViewBindings.findChildViewById(rootView, id);
      if (meterDesc == null) {
        break missingId;
      }

      id = ViewIds.radio_button;
      ImageView radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = ViewIds.select_wrapper;
      LinearLayout selectWrapper = ViewBindings.findChildViewById(rootView, id);
      if (selectWrapper == null) {
        break missingId;
      }

      id = ViewIds.sub_message;
      TextView subMessage = ViewBindings.findChildViewById(rootView, id);
      if (subMessage == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new FareTypeItemBinding((LinearLayout) rootView, bestBadge, bottomSpace, content,
          discountedFare, fareWrapper, fixedFareInput, fixedFarePreset, fixedFareWord,
          fixedFareWrapper, meterDesc, radioButton, selectWrapper, subMessage);
    }
    // Example: if best_badge is found but bottom_space is not, id still holds the bottom_space id,
    // and getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with an absent
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
