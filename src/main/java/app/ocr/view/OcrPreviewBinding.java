/*
 * Holds typed references to the views of the fragment_ocr_preview layout, which has a camera
 * preview, capture and flash controls, corner and center images, guide texts and a dim layer. Both
 * inflate methods inflate that layout and pass its root to bind. bind finds each of the eighteen
 * child views by id and only then calls the private constructor, so every instance has all fields
 * set. Fields are final and public, so callers read views from the binding instead of calling
 * findViewById. getRoot returns the layout's top ConstraintLayout. If the layout lacks any of
 * these ids, bind throws instead of returning a partly filled binding.
 */
package app.ocr.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.core.ui.PunchOutView;

import com.kakao.taxi.R;

public final class OcrPreviewBinding implements ViewBinding {
  /**
   * Top of the inflated layout. bind casts the root it is given to ConstraintLayout, so a layout
   * whose top element is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class under the blur id, and only View
   * methods are reachable through this field.
   */
  @NonNull
  public final View blur;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final TextView btnManual;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView btnTakePicture;

  /**
   * A FrameLayout container under camera_preview. bind only requires it to exist and be a
   * FrameLayout, and it sets no content on it.
   */
  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final ImageView imgCenter;

  @NonNull
  public final ImageView imgCornerLb;

  @NonNull
  public final ImageView imgCornerLt;

  @NonNull
  public final ImageView imgCornerRb;

  @NonNull
  public final ImageView imgCornerRt;

  /**
   * A ConstraintLayout rather than a single widget, so visibility or listeners set on it apply to
   * everything it contains.
   */
  @NonNull
  public final ConstraintLayout layoutPreviewCenter;

  @NonNull
  public final ConstraintLayout layoutRetry;

  @NonNull
  public final TextView tvOcrGuide1;

  @NonNull
  public final TextView tvOcrGuide2;

  /**
   * The element with id vw_dim_layer must be of this imported view type or a subclass.
   * findChildViewById is generic, so a different type fails with ClassCastException at the
   * assignment in bind and is not reported as a missing view.
   */
  @NonNull
  public final PunchOutView vwDimLayer;

  @NonNull
  public final View vwNavPadding;

  /**
   * Private, so instances come only from bind after every view has been found. It stores the
   * arguments and does no checks of its own.
   */
  private OcrPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull View blur,
      @NonNull ImageView btnClose, @NonNull ImageView btnFlash, @NonNull TextView btnManual, @NonNull TextView btnRetry,
      @NonNull ImageView btnTakePicture, @NonNull FrameLayout cameraPreview,
      @NonNull ImageView imgCenter, @NonNull ImageView imgCornerLb, @NonNull ImageView imgCornerLt,
      @NonNull ImageView imgCornerRb, @NonNull ImageView imgCornerRt,
      @NonNull ConstraintLayout layoutPreviewCenter, @NonNull ConstraintLayout layoutRetry,
      @NonNull TextView tvOcrGuide1, @NonNull TextView tvOcrGuide2,
      @NonNull PunchOutView vwDimLayer, @NonNull View vwNavPadding) {
    this.rootView = rootView;
    this.blur = blur;
    this.btnClose = btnClose;
    this.btnFlash = btnFlash;
    this.btnManual = btnManual;
    this.btnRetry = btnRetry;
    this.btnTakePicture = btnTakePicture;
    this.cameraPreview = cameraPreview;
    this.imgCenter = imgCenter;
    this.imgCornerLb = imgCornerLb;
    this.imgCornerLt = imgCornerLt;
    this.imgCornerRb = imgCornerRb;
    this.imgCornerRt = imgCornerRt;
    this.layoutPreviewCenter = layoutPreviewCenter;
    this.layoutRetry = layoutRetry;
    this.tvOcrGuide1 = tvOcrGuide1;
    this.tvOcrGuide2 = tvOcrGuide2;
    this.vwDimLayer = vwDimLayer;
    this.vwNavPadding = vwNavPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, so adding it to a parent or removing it
    // affects the views held by every field.
    return rootView;
  }

  @NonNull
  public static OcrPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    // The caller supplies both later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false here. With a non-null parent the
    // inflater still builds layout params for that parent, and attaching is done separately below.
    // If the inflater attached the view itself, it would return the parent, and bind would then
    // receive the parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.fragment_ocr_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because passing null with true
      // ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrPreviewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // just tried. The return inside the block is reached only when all eighteen views are found.
    // Lookups run in this fixed order, so when several views are missing, the one reported is the
    // earliest in the list, for example blur before btn_close.
    missingId: {
      id = R.id.blur;
      // findChildViewById searches the descendants of rootView but not rootView itself. It returns
      // null when rootView is not a ViewGroup, in which case this first lookup already fails and
      // blur is reported.
      View blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btn_manual;
      TextView btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_take_picture;
      ImageView btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.img_center;
      ImageView imgCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.img_corner_lb;
      ImageView imgCornerLb = ViewBindings.findChildViewById(rootView, id);
      if (imgCornerLb == null) {
        break missingId;
      }

      id = R.id.img_corner_lt;
      ImageView imgCornerLt = ViewBindings.findChildViewById(rootView, id);
      if (imgCornerLt == null) {
        break missingId;
      }

      id = R.id.img_corner_rb;
      ImageView imgCornerRb = ViewBindings.findChildViewById(rootView, id);
      if (imgCornerRb == null) {
        break missingId;
      }

      id = R.id.img_corner_rt;
      ImageView imgCornerRt = ViewBindings.findChildViewById(rootView, id);
      if (imgCornerRt == null) {
        break missingId;
      }

      id = R.id.layout_preview_center;
      ConstraintLayout layoutPreviewCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewCenter == null) {
        break missingId;
      }

      id = R.id.layout_retry;
      ConstraintLayout layoutRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetry == null) {
        break missingId;
      }

      id = R.id.tv_ocr_guide_1;
      TextView tvOcrGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrGuide1 == null) {
        break missingId;
      }

      id = R.id.tv_ocr_guide_2;
      TextView tvOcrGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrGuide2 == null) {
        break missingId;
      }

      // This lookup is also where a dim layer of the wrong view type would throw
      // ClassCastException, before the null check is reached.
      id = R.id.vw_dim_layer;
      PunchOutView vwDimLayer = ViewBindings.findChildViewById(rootView, id);
      if (vwDimLayer == null) {
        break missingId;
      }

      id = R.id.vw_nav_padding;
      View vwNavPadding = ViewBindings.findChildViewById(rootView, id);
      if (vwNavPadding == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup has succeeded, so a wrong root type
      // shows up as ClassCastException rather than as a missing-view error.
      return new OcrPreviewBinding((ConstraintLayout) rootView, blur, btnClose, btnFlash, btnManual, btnRetry,
          btnTakePicture, cameraPreview, imgCenter, imgCornerLb, imgCornerLt, imgCornerRb,
          imgCornerRt, layoutPreviewCenter, layoutRetry, tvOcrGuide1, tvOcrGuide2, vwDimLayer,
          vwNavPadding);
    }
    // getResourceName returns the full package:type/entry name of the last id tried, for example
    // one ending in id/blur, which becomes the text of the exception.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException, in line with the non-null annotation on every field, so no
    // binding ever exists with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
