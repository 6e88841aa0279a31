/*
 * Gives typed access to the sort popup's nine child views. inflate creates the layout and passes
 * its root to bind, which finds each child by ID in order and either builds the binding or throws
 * naming the first missing ID.
 */
package com.kakao.t.library.integrated_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/**
 * Binding for integrated_search_result_sort_popup, the sort order popup of the result screen: a row, a label and a check mark for each order.
 */
public final class SearchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to LinearLayout, so a root of another class
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All nine fields are set once by the constructor from lookups bind has already checked, so they
   * are never null.
   */
  @NonNull
  public final LinearLayout recommended;

  @NonNull
  public final TextView recommendedText;

  @NonNull
  public final ImageView recommendedImage;

  @NonNull
  public final LinearLayout shortestTime;

  @NonNull
  public final TextView shortestTimeText;

  @NonNull
  public final ImageView shortestTimeImage;

  @NonNull
  public final LinearLayout lowPrice;

  @NonNull
  public final TextView lowPriceText;

  @NonNull
  public final ImageView lowPriceImage;

  /**
   * Private so instances come only from bind. Three rows of the same three types let misordered
   * arguments compile silently, so keep the order in step with bind's call.
   */
  private SearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recommended,
      @NonNull TextView recommendedText,
      @NonNull ImageView recommendedImage,
      @NonNull LinearLayout shortestTime,
      @NonNull TextView shortestTimeText,
      @NonNull ImageView shortestTimeImage,
      @NonNull LinearLayout lowPrice,
      @NonNull TextView lowPriceText,
      @NonNull ImageView lowPriceImage) {
    this.rootView = rootView;
    this.recommended = recommended;
    this.recommendedText = recommendedText;
    this.recommendedImage = recommendedImage;
    this.shortestTime = shortestTime;
    this.shortestTimeText = shortestTimeText;
    this.shortestTimeImage = shortestTimeImage;
    this.lowPrice = lowPrice;
    this.lowPriceText = lowPriceText;
    this.lowPriceImage = lowPriceImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it build layout params from the XML while
    // the addView below does the attaching; attaching with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.integrated_search_result_sort_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the ID of the first one missing.
    int id;
    // A failed lookup breaks out of this block to the throw, with id naming that view; for
    // example, a popup without low_price_text breaks with id set to R.id.low_price_text.
    missingId: {
      id = R.id.recommended;
      // A view of the wrong class under this ID throws ClassCastException at this assignment
      // rather than being reported as missing.
      LinearLayout recommended = ViewBindings.findChildViewById(rootView, id);
      if (recommended == null) {
        break missingId;
      }

      id = R.id.recommended_text;
      TextView recommendedText = ViewBindings.findChildViewById(rootView, id);
      if (recommendedText == null) {
        break missingId;
      }

      id = R.id.recommended_image;
      ImageView recommendedImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendedImage == null) {
        break missingId;
      }

      id = R.id.shortest_time;
      LinearLayout shortestTime = ViewBindings.findChildViewById(rootView, id);
      if (shortestTime == null) {
        break missingId;
      }

      id = R.id.shortest_time_text;
      TextView shortestTimeText = ViewBindings.findChildViewById(rootView, id);
      if (shortestTimeText == null) {
        break missingId;
      }

      id = R.id.shortest_time_image;
      ImageView shortestTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (shortestTimeImage == null) {
        break missingId;
      }

      id = R.id.low_price;
      LinearLayout lowPrice = ViewBindings.findChildViewById(rootView, id);
      if (lowPrice == null) {
        break missingId;
      }

      id = R.id.low_price_text;
      TextView lowPriceText = ViewBindings.findChildViewById(rootView, id);
      if (lowPriceText == null) {
        break missingId;
      }

      id = R.id.low_price_image;
      ImageView lowPriceImage = ViewBindings.findChildViewById(rootView, id);
      if (lowPriceImage == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new SearchBinding((LinearLayout) rootView, recommended, recommendedText, recommendedImage, shortestTime, shortestTimeText, shortestTimeImage, lowPrice, lowPriceText, lowPriceImage);
    }
    // The resource name, in package:type/entry form, makes the message point at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
