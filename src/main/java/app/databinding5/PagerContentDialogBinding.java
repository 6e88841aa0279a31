/*
 * Binds the pager content dialog layout: a close text view, a ViewPager2 and a pager indicator on
 * a LinearLayout root. inflate builds the tree and bind checks close, content and indicator in
 * that order, constructing the binding only when all three exist.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.kakao.t.library.core.ui.indicator.AnimatedPagerIndicator;

/** Binding for logistics_dialog_pager_content.xml. */
public final class PagerContentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView close;

  @NonNull
  public final ViewPager2 content;

  /**
   * Held as the concrete indicator class, so the indicator id in the layout must resolve to that
   * type or a subclass.
   */
  @NonNull
  public final AnimatedPagerIndicator indicator;

  private PagerContentDialogBinding(@NonNull LinearLayout root, @NonNull TextView close, @NonNull ViewPager2 content,
      @NonNull AnimatedPagerIndicator indicator) {
    this.root = root;
    this.close = close;
    this.content = content;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PagerContentDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the dialog layout's root; the parent,
    // if any, only shapes its layout params until addView below.
    View root = inflater.inflate(com.kakao.taxi.R.layout.logistics_dialog_pager_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerContentDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.kakao.taxi.R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.content;
      ViewPager2 content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.indicator;
      AnimatedPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }
      return new PagerContentDialogBinding((LinearLayout) rootView, close, content, indicator);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
