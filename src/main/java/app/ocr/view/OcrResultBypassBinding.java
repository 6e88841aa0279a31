/*
 * Binds the activity_ocr_result_bypass layout, whose only bound view is its root, a
 * FragmentContainerView. Both inflate methods pass the root to bind. bind does no child lookups:
 * it checks the root for null and casts it, so rootView and vgRoot always refer to the same
 * object.
 */
package app.ocr.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.taxi.R;

public final class OcrResultBypassBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView vgRoot;

  private OcrResultBypassBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView vgRoot) {
    this.rootView = rootView;
    this.vgRoot = vgRoot;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrResultBypassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrResultBypassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so bind receives this layout's own root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_ocr_result_bypass, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrResultBypassBinding bind(@NonNull View rootView) {
    // This explicit check is needed because no child lookup runs here to fail first. Casting null
    // succeeds in Java, so without it a null root would be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top element is not a FragmentContainerView. On
    // success this is the same reference as the root stored below.
    FragmentContainerView vgRoot = (FragmentContainerView) rootView;

    return new OcrResultBypassBinding((FragmentContainerView) rootView, vgRoot);
  }
}
