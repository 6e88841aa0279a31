/*
 * Holds typed references to thirteen child views of one layout with a ConstraintLayout root,
 * including two RecyclerViews, a NestedScrollView, an EditText and a custom
 * ReportDeviceInformationView. The inflate overloads build the layout from its resource and pass
 * the root to bind. bind looks up each id among the root's descendants in declaration order. It
 * either constructs the binding with all of them or throws, naming the first id it could not find.
 * The class keeps no other state.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

import com.brisavik.newbike.presentation.base.widget.ReportDeviceInformationView;

public final class IxvoLinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View borderButton;

  /**
   * Unlike the ImageButton field of the same name in the parking-photo binding, here the view
   * under this id must be an android.widget.Button.
   */
  @NonNull
  public final Button buttonPhoto;

  @NonNull
  public final Button buttonReport;

  @NonNull
  public final ReportDeviceInformationView deviceInformation;

  @NonNull
  public final EditText edittextSelectPartDetail;

  @NonNull
  public final RecyclerView listPhoto;

  @NonNull
  public final RecyclerView listSelectPart;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView textGuide;

  @NonNull
  public final TextView textPhotoCount;

  @NonNull
  public final TextView textPhotoTitle;

  @NonNull
  public final TextView textSelectTitle;

  /**
   * This is the framework android.widget.Toolbar, not the AppCompat one; an AppCompat Toolbar
   * under this id fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private IxvoLinBinding(@NonNull ConstraintLayout rootView, @NonNull View borderButton,
      @NonNull Button buttonPhoto, @NonNull Button buttonReport,
      @NonNull ReportDeviceInformationView deviceInformation,
      @NonNull EditText edittextSelectPartDetail, @NonNull RecyclerView listPhoto,
      @NonNull RecyclerView listSelectPart, @NonNull NestedScrollView scroll,
      @NonNull TextView textGuide, @NonNull TextView textPhotoCount, @NonNull TextView textPhotoTitle,
      @NonNull TextView textSelectTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.borderButton = borderButton;
    this.buttonPhoto = buttonPhoto;
    this.buttonReport = buttonReport;
    this.deviceInformation = deviceInformation;
    this.edittextSelectPartDetail = edittextSelectPartDetail;
    this.listPhoto = listPhoto;
    this.listSelectPart = listSelectPart;
    this.scroll = scroll;
    this.textGuide = textGuide;
    this.textPhotoCount = textPhotoCount;
    this.textPhotoTitle = textPhotoTitle;
    this.textSelectTitle = textSelectTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the root gets no parent layout params and is left detached.
   */
  @NonNull
  public static IxvoLinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxvoLinBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; attaching is done below so that the value handed to
    // bind is the layout root, not parent.
    View root = inflater.inflate(LayoutResources.bike_fragment_broken_report, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxvoLinBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // Every null lookup breaks out of this block to the throw below; id is reassigned before each
    // lookup, so it names the one that failed.
    missingId: {
      id = IdResources.border_button;
      View borderButton = ViewBindings.findChildViewById(rootView, id);
      if (borderButton == null) {
        break missingId;
      }

      id = IdResources.button_photo;
      Button buttonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoto == null) {
        break missingId;
      }

      id = IdResources.button_report;
      Button buttonReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonReport == null) {
        break missingId;
      }

      id = IdResources.device_information;
      // Searched among the root's descendants, not the root itself, so a root carrying this id
      // would still count as missing.
      ReportDeviceInformationView deviceInformation = ViewBindings.findChildViewById(rootView, id);
      if (deviceInformation == null) {
        break missingId;
      }

      id = IdResources.edittext_select_part_detail;
      EditText edittextSelectPartDetail = ViewBindings.findChildViewById(rootView, id);
      if (edittextSelectPartDetail == null) {
        break missingId;
      }

      id = IdResources.list_photo;
      RecyclerView listPhoto = ViewBindings.findChildViewById(rootView, id);
      if (listPhoto == null) {
        break missingId;
      }

      id = IdResources.list_select_part;
      RecyclerView listSelectPart = ViewBindings.findChildViewById(rootView, id);
      if (listSelectPart == null) {
        break missingId;
      }

      id = IdResources.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = IdResources.text_guide;
      TextView textGuide = ViewBindings.findChildViewById(rootView, id);
      if (textGuide == null) {
        break missingId;
      }

      id = IdResources.text_photo_count;
      TextView textPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (textPhotoCount == null) {
        break missingId;
      }

      id = IdResources.text_photo_title;
      TextView textPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPhotoTitle == null) {
        break missingId;
      }

      id = IdResources.text_select_title;
      TextView textSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSelectTitle == null) {
        break missingId;
      }

      id = IdResources.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new IxvoLinBinding((ConstraintLayout) rootView, borderButton, buttonPhoto,
          buttonReport, deviceInformation, edittextSelectPartDetail, listPhoto, listSelectPart,
          scroll, textGuide, textPhotoCount, textPhotoTitle, textSelectTitle, toolbar);
    }
    // The resource name, not the raw integer, goes into the message so the missing view is
    // readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
