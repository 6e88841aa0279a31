/*
 * Wraps the pet introduction layout. bind finds the web view under a FrameLayout root and hands
 * both to the private constructor, and the inflate overloads build the layout and end in bind; the
 * one-argument inflate uses no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout pet_intro_web_view: the web view of the pet taxi introduction. */
public final class PetIntroWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView petIntroWebView;

  private PetIntroWebViewBinding(@NonNull FrameLayout rootView, @NonNull WebView petIntroWebView) {
    this.rootView = rootView;
    this.petIntroWebView = petIntroWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetIntroWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetIntroWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout's root rather than the parent; adding is done
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.pet_intro_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetIntroWebViewBinding bind(@NonNull View rootView) {
    int id = R.id.pet_intro_web_view;
    // findChildViewById looks in the root's descendants, not at the root itself, and returns null
    // when the id is absent.
    WebView petIntroWebView = ViewBindings.findChildViewById(rootView, id);
    if (petIntroWebView == null) {
      // getResourceName gives the full package:type/entry name, so the message names the missing
      // view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PetIntroWebViewBinding((FrameLayout) rootView, petIntroWebView);
  }
}
