/*
 * Gives typed access to the 25 required children of the location report edit form, which has a
 * ConstraintLayout root. The form's children are a button, two check boxes, six labels, a scroll
 * view, six text input layouts with six edit texts, and a toolbar. Both inflate overloads inflate
 * the layout detached, attach it only when asked, and hand the root to bind. bind resolves every
 * child by id in field order and passes them to the private constructor. If a child is absent it
 * throws and names the first absent id. Every field is final and non-null once a binding exists.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.Ids;
import app.resources.Layouts;

/**
 * {@code ViewBinding} for the {@code activity_report_location_edit} layout.
 *
 * <p>Provides typed access to the views declared in the layout.
 */
public final class ReportLocationEditBinding implements ViewBinding {
  /**
   * The inflated root as passed to bind; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReportLocation;

  /**
   * Declared as TextView despite its prefix, so any TextView subclass in the layout binds, and
   * only TextView methods are visible without a cast.
   */
  @NonNull
  public final TextView btnShowPersonalInfo;

  @NonNull
  public final TextView btnShowProvidePersonalInfo;

  /**
   * Two independent CheckBox fields; nothing in the binding ties their checked state to each other
   * or to btnReportLocation.
   */
  @NonNull
  public final CheckBox chkEmailPrivacyAgree;

  @NonNull
  public final CheckBox chkEmailProvidePrivacyAgree;

  /**
   * Six label text views bound separately from the inputs; the binding sets none of their text.
   */
  @NonNull
  public final AppCompatTextView labelPlaceAddress;

  @NonNull
  public final AppCompatTextView labelPlaceEmail;

  @NonNull
  public final AppCompatTextView labelPlaceEmailDesc;

  @NonNull
  public final AppCompatTextView labelPlaceName;

  @NonNull
  public final AppCompatTextView labelPlaceOther;

  @NonNull
  public final AppCompatTextView labelPlacePhoneNumber;

  /**
   * Bound by id like the others even if it wraps the inputs, because findChildViewById searches
   * the whole subtree under the root.
   */
  @NonNull
  public final NestedScrollView reportLocationScroll;

  /**
   * Six edit text fields; callers read and write the entered text through these.
   */
  @NonNull
  public final TextInputEditText tieInputPlaceAddress;

  @NonNull
  public final TextInputEditText tieInputPlaceAddressDetail;

  @NonNull
  public final TextInputEditText tieInputPlaceEmail;

  @NonNull
  public final TextInputEditText tieInputPlaceName;

  @NonNull
  public final TextInputEditText tieInputPlaceOther;

  @NonNull
  public final TextInputEditText tieInputPlacePhoneNumber;

  /**
   * Typed as the Material TextInputLayout, so callers get its error and hint methods without a
   * cast.
   */
  @NonNull
  public final TextInputLayout tilInputPlaceAddress;

  @NonNull
  public final TextInputLayout tilInputPlaceAddressDetail;

  @NonNull
  public final TextInputLayout tilInputPlaceEmail;

  @NonNull
  public final TextInputLayout tilInputPlaceName;

  @NonNull
  public final TextInputLayout tilInputPlaceOther;

  @NonNull
  public final TextInputLayout tilInputPlacePhoneNumber;

  @NonNull
  public final Toolbar toolbar;

  /**
   * It only stores its arguments, so the non-null guarantee rests on the checks in bind. The
   * parameter order must stay in step with the call there.
   */
  private ReportLocationEditBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button btnReportLocation, @NonNull final TextView btnShowPersonalInfo,
      @NonNull final TextView btnShowProvidePersonalInfo,
      @NonNull final CheckBox chkEmailPrivacyAgree,
      @NonNull final CheckBox chkEmailProvidePrivacyAgree,
      @NonNull final AppCompatTextView labelPlaceAddress,
      @NonNull final AppCompatTextView labelPlaceEmail,
      @NonNull final AppCompatTextView labelPlaceEmailDesc,
      @NonNull final AppCompatTextView labelPlaceName,
      @NonNull final AppCompatTextView labelPlaceOther,
      @NonNull final AppCompatTextView labelPlacePhoneNumber,
      @NonNull final NestedScrollView reportLocationScroll,
      @NonNull final TextInputEditText tieInputPlaceAddress,
      @NonNull final TextInputEditText tieInputPlaceAddressDetail,
      @NonNull final TextInputEditText tieInputPlaceEmail,
      @NonNull final TextInputEditText tieInputPlaceName,
      @NonNull final TextInputEditText tieInputPlaceOther,
      @NonNull final TextInputEditText tieInputPlacePhoneNumber,
      @NonNull final TextInputLayout tilInputPlaceAddress,
      @NonNull final TextInputLayout tilInputPlaceAddressDetail,
      @NonNull final TextInputLayout tilInputPlaceEmail,
      @NonNull final TextInputLayout tilInputPlaceName,
      @NonNull final TextInputLayout tilInputPlaceOther,
      @NonNull final TextInputLayout tilInputPlacePhoneNumber, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.btnReportLocation = btnReportLocation;
    this.btnShowPersonalInfo = btnShowPersonalInfo;
    this.btnShowProvidePersonalInfo = btnShowProvidePersonalInfo;
    this.chkEmailPrivacyAgree = chkEmailPrivacyAgree;
    this.chkEmailProvidePrivacyAgree = chkEmailProvidePrivacyAgree;
    this.labelPlaceAddress = labelPlaceAddress;
    this.labelPlaceEmail = labelPlaceEmail;
    this.labelPlaceEmailDesc = labelPlaceEmailDesc;
    this.labelPlaceName = labelPlaceName;
    this.labelPlaceOther = labelPlaceOther;
    this.labelPlacePhoneNumber = labelPlacePhoneNumber;
    this.reportLocationScroll = reportLocationScroll;
    this.tieInputPlaceAddress = tieInputPlaceAddress;
    this.tieInputPlaceAddressDetail = tieInputPlaceAddressDetail;
    this.tieInputPlaceEmail = tieInputPlaceEmail;
    this.tieInputPlaceName = tieInputPlaceName;
    this.tieInputPlaceOther = tieInputPlaceOther;
    this.tieInputPlacePhoneNumber = tieInputPlacePhoneNumber;
    this.tilInputPlaceAddress = tilInputPlaceAddress;
    this.tilInputPlaceAddressDetail = tilInputPlaceAddressDetail;
    this.tilInputPlaceEmail = tilInputPlaceEmail;
    this.tilInputPlaceName = tilInputPlaceName;
    this.tilInputPlaceOther = tilInputPlaceOther;
    this.tilInputPlacePhoneNumber = tilInputPlacePhoneNumber;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportLocationEditBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportLocationEditBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachToParent true with a null parent
    // fails at addView.
    final View root = inflater.inflate(Layouts.activity_report_location_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportLocationEditBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    missingId: {
      // Example: if only tie_input_place_email is absent, the first 14 lookups succeed. The 15th
      // breaks with id left at Ids.tie_input_place_email, and the 10 later lookups never run.
      id = Ids.btn_report_location;
      final Button btnReportLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnReportLocation == null) {
        break missingId;
      }

      id = Ids.btn_show_personal_info;
      // A view under this id of a class that is not a TextView passes the null check and throws
      // ClassCastException at this assignment.
      final TextView btnShowPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPersonalInfo == null) {
        break missingId;
      }

      id = Ids.btn_show_provide_personal_info;
      final TextView btnShowProvidePersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnShowProvidePersonalInfo == null) {
        break missingId;
      }

      id = Ids.chk_email_privacy_agree;
      final CheckBox chkEmailPrivacyAgree = ViewBindings.findChildViewById(rootView, id);
      if (chkEmailPrivacyAgree == null) {
        break missingId;
      }

      id = Ids.chk_email_provide_privacy_agree;
      final CheckBox chkEmailProvidePrivacyAgree = ViewBindings.findChildViewById(rootView, id);
      if (chkEmailProvidePrivacyAgree == null) {
        break missingId;
      }

      id = Ids.label_place_address;
      final AppCompatTextView labelPlaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelPlaceAddress == null) {
        break missingId;
      }

      id = Ids.label_place_email;
      final AppCompatTextView labelPlaceEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelPlaceEmail == null) {
        break missingId;
      }

      id = Ids.label_place_email_desc;
      final AppCompatTextView labelPlaceEmailDesc = ViewBindings.findChildViewById(rootView, id);
      if (labelPlaceEmailDesc == null) {
        break missingId;
      }

      id = Ids.label_place_name;
      final AppCompatTextView labelPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (labelPlaceName == null) {
        break missingId;
      }

      id = Ids.label_place_other;
      final AppCompatTextView labelPlaceOther = ViewBindings.findChildViewById(rootView, id);
      if (labelPlaceOther == null) {
        break missingId;
      }

      id = Ids.label_place_phone_number;
      final AppCompatTextView labelPlacePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelPlacePhoneNumber == null) {
        break missingId;
      }

      id = Ids.report_location_scroll;
      // Found even if nested deep in the layout, since the search descends through every child of
      // the root.
      final NestedScrollView reportLocationScroll = ViewBindings.findChildViewById(rootView, id);
      if (reportLocationScroll == null) {
        break missingId;
      }

      id = Ids.tie_input_place_address;
      final TextInputEditText tieInputPlaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tieInputPlaceAddress == null) {
        break missingId;
      }

      id = Ids.tie_input_place_address_detail;
      final TextInputEditText tieInputPlaceAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tieInputPlaceAddressDetail == null) {
        break missingId;
      }

      id = Ids.tie_input_place_email;
      final TextInputEditText tieInputPlaceEmail = ViewBindings.findChildViewById(rootView, id);
      if (tieInputPlaceEmail == null) {
        break missingId;
      }

      id = Ids.tie_input_place_name;
      final TextInputEditText tieInputPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tieInputPlaceName == null) {
        break missingId;
      }

      id = Ids.tie_input_place_other;
      final TextInputEditText tieInputPlaceOther = ViewBindings.findChildViewById(rootView, id);
      if (tieInputPlaceOther == null) {
        break missingId;
      }

      id = Ids.tie_input_place_phone_number;
      final TextInputEditText tieInputPlacePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tieInputPlacePhoneNumber == null) {
        break missingId;
      }

      id = Ids.til_input_place_address;
      final TextInputLayout tilInputPlaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilInputPlaceAddress == null) {
        break missingId;
      }

      id = Ids.til_input_place_address_detail;
      final TextInputLayout tilInputPlaceAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tilInputPlaceAddressDetail == null) {
        break missingId;
      }

      id = Ids.til_input_place_email;
      final TextInputLayout tilInputPlaceEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilInputPlaceEmail == null) {
        break missingId;
      }

      id = Ids.til_input_place_name;
      final TextInputLayout tilInputPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tilInputPlaceName == null) {
        break missingId;
      }

      id = Ids.til_input_place_other;
      final TextInputLayout tilInputPlaceOther = ViewBindings.findChildViewById(rootView, id);
      if (tilInputPlaceOther == null) {
        break missingId;
      }

      id = Ids.til_input_place_phone_number;
      final TextInputLayout tilInputPlacePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilInputPlacePhoneNumber == null) {
        break missingId;
      }

      // Ids.toolbar is shared with other layouts; the search covers only this root's subtree, so
      // another screen's toolbar is never picked up.
      id = Ids.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; all 25 lookups have
      // already run by then.
      return new ReportLocationEditBinding((ConstraintLayout) rootView, btnReportLocation,
          btnShowPersonalInfo, btnShowProvidePersonalInfo, chkEmailPrivacyAgree,
          chkEmailProvidePrivacyAgree, labelPlaceAddress, labelPlaceEmail, labelPlaceEmailDesc,
          labelPlaceName, labelPlaceOther, labelPlacePhoneNumber, reportLocationScroll,
          tieInputPlaceAddress, tieInputPlaceAddressDetail, tieInputPlaceEmail,
          tieInputPlaceName, tieInputPlaceOther, tieInputPlacePhoneNumber,
          tilInputPlaceAddress, tilInputPlaceAddressDetail, tilInputPlaceEmail,
          tilInputPlaceName, tilInputPlaceOther, tilInputPlacePhoneNumber, toolbar);
    }
    // Only a break reaches here, so id holds the first id in field order that was not found, and
    // the message names it in full.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
