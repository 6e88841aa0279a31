/*
 * Gives typed access to the fifteen child views of the
 * rentcar_fragment_postbooking_before_use_photo layout: an ImageButton, two Buttons, a
 * ConstraintLayout Group, four ImageViews, a nested ConstraintLayout, a RecyclerView and five
 * TextViews. inflate builds the tree from that layout and hands it to bind, and bind can wrap an
 * existing tree too. bind resolves the ids in alphabetical order and returns only when all are
 * present; otherwise it throws naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * rentcar_fragment_postbooking_before_use_photo.xml에 대한 뷰 바인딩 클래스입니다.
 */
public final class PostbookingBeforeUsePhotoBinding implements ViewBinding {
  /**
   * Root returned by getRoot; a root that is not a ConstraintLayout fails the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * button_back is an ImageButton in this layout but a Button in InbookingErrorBinding. The
   * ViewIds constant carries no type, so each binding casts to the class its own layout uses.
   */
  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final Button buttonTakePhoto;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references; bind only checks
   * that it exists.
   */
  @NonNull
  public final Group groupPhotoList;

  /**
   * imageDummy1 to imageDummy4 are four separate required lookups, so if any single one is
   * missing, bind fails.
   */
  @NonNull
  public final ImageView imageDummy1;

  @NonNull
  public final ImageView imageDummy2;

  @NonNull
  public final ImageView imageDummy3;

  @NonNull
  public final ImageView imageDummy4;

  /**
   * Nested ConstraintLayout found by layout_intro, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutIntro;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textGuide;

  @NonNull
  public final TextView textGuideBottom;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Private; only bind constructs an instance, after checking all fifteen views.
   */
  private PostbookingBeforeUsePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull Button buttonComplete,
      @NonNull Button buttonTakePhoto, @NonNull Group groupPhotoList,
      @NonNull ImageView imageDummy1, @NonNull ImageView imageDummy2,
      @NonNull ImageView imageDummy3, @NonNull ImageView imageDummy4,
      @NonNull ConstraintLayout layoutIntro, @NonNull RecyclerView recyclerView,
      @NonNull TextView textCancel, @NonNull TextView textGuide, @NonNull TextView textGuideBottom,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonComplete = buttonComplete;
    this.buttonTakePhoto = buttonTakePhoto;
    this.groupPhotoList = groupPhotoList;
    this.imageDummy1 = imageDummy1;
    this.imageDummy2 = imageDummy2;
    this.imageDummy3 = imageDummy3;
    this.imageDummy4 = imageDummy4;
    this.layoutIntro = layoutIntro;
    this.recyclerView = recyclerView;
    this.textCancel = textCancel;
    this.textGuide = textGuide;
    this.textGuideBottom = textGuideBottom;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: the root stays unattached and gets no container layout parameters.
   */
  @NonNull
  public static PostbookingBeforeUsePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lends layout parameters during inflation only. addView attaches afterwards and needs a
   * non-null parent when attachToParent is true. Because addView runs before bind, parent keeps
   * the root even if bind then throws.
   */
  @NonNull
  public static PostbookingBeforeUsePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_postbooking_before_use_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostbookingBeforeUsePhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Any null lookup breaks to the shared throw below with id unchanged, so the first failure
    // stops the remaining lookups.
    missingId: {
      id = ViewIds.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = ViewIds.button_complete;
      Button buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = ViewIds.button_take_photo;
      Button buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = ViewIds.group_photo_list;
      // The generic result of findChildViewById is cast at this assignment, so a view under
      // group_photo_list that is not a Group throws ClassCastException before the null check.
      Group groupPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (groupPhotoList == null) {
        break missingId;
      }

      id = ViewIds.image_dummy1;
      ImageView imageDummy1 = ViewBindings.findChildViewById(rootView, id);
      if (imageDummy1 == null) {
        break missingId;
      }

      id = ViewIds.image_dummy2;
      ImageView imageDummy2 = ViewBindings.findChildViewById(rootView, id);
      if (imageDummy2 == null) {
        break missingId;
      }

      id = ViewIds.image_dummy3;
      ImageView imageDummy3 = ViewBindings.findChildViewById(rootView, id);
      if (imageDummy3 == null) {
        break missingId;
      }

      id = ViewIds.image_dummy4;
      ImageView imageDummy4 = ViewBindings.findChildViewById(rootView, id);
      if (imageDummy4 == null) {
        break missingId;
      }

      id = ViewIds.layout_intro;
      ConstraintLayout layoutIntro = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntro == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = ViewIds.text_guide;
      TextView textGuide = ViewBindings.findChildViewById(rootView, id);
      if (textGuide == null) {
        break missingId;
      }

      id = ViewIds.text_guide_bottom;
      TextView textGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (textGuideBottom == null) {
        break missingId;
      }

      id = ViewIds.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen checks pass; the arguments follow the constructor's
      // parameter order.
      return new PostbookingBeforeUsePhotoBinding((ConstraintLayout) rootView, buttonBack,
          buttonComplete, buttonTakePhoto, groupPhotoList, imageDummy1, imageDummy2, imageDummy3,
          imageDummy4, layoutIntro, recyclerView, textCancel, textGuide, textGuideBottom, textSubtitle,
          textTitle);
    }
    // For example, with every view present except text_guide, the eleven earlier lookups pass and
    // id holds text_guide when the block exits, so the message names it in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
