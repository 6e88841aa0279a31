/*
 * Holds the title and body text views of the payment guide dialog. inflate creates the view tree
 * and hands it to bind. bind looks up both text views by id and throws if either is absent, so
 * every binding built has both.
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
 * Binding for splyt_dialog_payment_guide: the title and text of the payment guide popup.
 */
public final class DialogPaymentGuideBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final TextView guideContent;

  /**
   * Reachable only from bind, after both lookups succeeded.
   */
  private DialogPaymentGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView guideTitle, @NonNull TextView guideContent) {
    this.rootView = rootView;
    this.guideTitle = guideTitle;
    this.guideContent = guideContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-derived layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. The root is attached below, and only
    // when a non-null parent was given.
    View root = inflater.inflate(R.layout.splyt_dialog_payment_guide, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentGuideBinding bind(@NonNull View rootView) {
    TextView guideTitle = ViewBindings.findChildViewById(rootView, R.id.guide_title);
    TextView guideContent = ViewBindings.findChildViewById(rootView, R.id.guide_content);
    // Either lookup failing is enough to throw, and the message does not say which one failed.
    if (guideTitle == null || guideContent == null) {
      throw new NullPointerException("Missing required view in splyt_dialog_payment_guide");
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new DialogPaymentGuideBinding((LinearLayout) rootView, guideTitle, guideContent);
  }
}
