/*
 * Holds typed references to the views of the activity_ocr_result layout. These are text fields for
 * name, birthday and license number with their input layouts and error texts, a license type
 * selector, an image, a toolbar, a progress overlay and recapture and register controls. The two
 * inflate methods inflate that layout and pass its root to bind. bind finds each of the thirty-one
 * child views by id, in a fixed order, before calling the private constructor. getRoot returns the
 * top ConstraintLayout, and a missing id makes bind throw, so no partly filled binding is ever
 * returned.
 */
package app.ocr.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.kakao.taxi.R;

public final class OcrResultBinding implements ViewBinding {
  /**
   * Top of the layout. bind casts the root to ConstraintLayout only after every child lookup
   * succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions against the views it references and
   * draws nothing of its own. bind still requires one under barrier_info.
   */
  @NonNull
  public final Barrier barrierInfo;

  /**
   * Typed as plain View, so the layout may use any view class under birthday_container, and only
   * View methods are reachable here. The same holds for the license number, license type and name
   * containers.
   */
  @NonNull
  public final View birthdayContainer;

  /**
   * A ConstraintLayout rather than a Button, so a click listener set on this field covers the
   * whole container and every child inside it.
   */
  @NonNull
  public final ConstraintLayout btnLicenseType;

  /**
   * Also a ConstraintLayout, so the btn_recapture element is a layout container, not a Button
   * widget.
   */
  @NonNull
  public final ConstraintLayout btnRecapture;

  /**
   * The only field typed as an actual Button, so the btn_register element must be a Button or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button btnRegister;

  /**
   * The three TextInputEditText fields must be declared in the layout as that Material type or a
   * subclass. A plain EditText under these ids would make bind throw ClassCastException rather
   * than report a missing view.
   */
  @NonNull
  public final TextInputEditText etBirthday;

  @NonNull
  public final TextInputEditText etLicenseName;

  @NonNull
  public final TextInputEditText etLicenseNumber;

  /**
   * AppCompatImageView is required, so a plain ImageView under iv_id_card_picture would fail the
   * cast in bind.
   */
  @NonNull
  public final AppCompatImageView ivIdCardPicture;

  @NonNull
  public final AppCompatImageView ivLicenseTypeSelect;

  @NonNull
  public final View licenseNumberContainer;

  @NonNull
  public final View licenseTypeContainer;

  @NonNull
  public final View nameContainer;

  /**
   * The progress bar and its container are separate fields, so showing or hiding the container
   * affects the bar, while the bar alone can be changed without touching tvProgressMessage.
   */
  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ConstraintLayout progressContainer;

  /**
   * A NestedScrollView under scroll_idcard_info. Views placed inside it are still reached directly
   * through their own fields, because findChildViewById searches all descendants.
   */
  @NonNull
  public final NestedScrollView scrollIdcardInfo;

  /**
   * The three TextInputLayout fields are bound separately from the edit texts, so hints and
   * layout-level state go through these while the entered text is read from the matching et
   * fields.
   */
  @NonNull
  public final TextInputLayout tilBirthday;

  @NonNull
  public final TextInputLayout tilLicenseName;

  @NonNull
  public final TextInputLayout tilLicenseNumber;

  @NonNull
  public final TextView title;

  /**
   * A MaterialToolbar is required here. The title TextView is bound as its own field, independent
   * of any title the toolbar holds.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvErrorBirthday;

  /**
   * The field name follows the resource id tv_error_licence_number exactly. The lookup in bind
   * uses that spelling, so the layout must keep it.
   */
  @NonNull
  public final TextView tvErrorLicenceNumber;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvIssueDate;

  @NonNull
  public final TextView tvLicenseInfoGuide;

  @NonNull
  public final TextView tvLicenseNumber;

  @NonNull
  public final TextView tvLicenseType;

  @NonNull
  public final TextView tvLicenseTypeTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgressMessage;

  /**
   * Private, so instances come only from bind once all thirty-one views are found. It stores each
   * argument unchecked into the matching final field.
   */
  private OcrResultBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierInfo,
      @NonNull View birthdayContainer, @NonNull ConstraintLayout btnLicenseType,
      @NonNull ConstraintLayout btnRecapture, @NonNull Button btnRegister,
      @NonNull TextInputEditText etBirthday, @NonNull TextInputEditText etLicenseName,
      @NonNull TextInputEditText etLicenseNumber, @NonNull AppCompatImageView ivIdCardPicture,
      @NonNull AppCompatImageView ivLicenseTypeSelect, @NonNull View licenseNumberContainer,
      @NonNull View licenseTypeContainer, @NonNull View nameContainer,
      @NonNull ProgressBar progressCircular, @NonNull ConstraintLayout progressContainer,
      @NonNull NestedScrollView scrollIdcardInfo, @NonNull TextInputLayout tilBirthday,
      @NonNull TextInputLayout tilLicenseName, @NonNull TextInputLayout tilLicenseNumber,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvErrorBirthday, @NonNull TextView tvErrorLicenceNumber,
      @NonNull TextView tvGuide, @NonNull TextView tvIssueDate,
      @NonNull TextView tvLicenseInfoGuide, @NonNull TextView tvLicenseNumber,
      @NonNull TextView tvLicenseType, @NonNull TextView tvLicenseTypeTitle,
      @NonNull TextView tvName, @NonNull TextView tvProgressMessage) {
    this.rootView = rootView;
    this.barrierInfo = barrierInfo;
    this.birthdayContainer = birthdayContainer;
    this.btnLicenseType = btnLicenseType;
    this.btnRecapture = btnRecapture;
    this.btnRegister = btnRegister;
    this.etBirthday = etBirthday;
    this.etLicenseName = etLicenseName;
    this.etLicenseNumber = etLicenseNumber;
    this.ivIdCardPicture = ivIdCardPicture;
    this.ivLicenseTypeSelect = ivLicenseTypeSelect;
    this.licenseNumberContainer = licenseNumberContainer;
    this.licenseTypeContainer = licenseTypeContainer;
    this.nameContainer = nameContainer;
    this.progressCircular = progressCircular;
    this.progressContainer = progressContainer;
    this.scrollIdcardInfo = scrollIdcardInfo;
    this.tilBirthday = tilBirthday;
    this.tilLicenseName = tilLicenseName;
    this.tilLicenseNumber = tilLicenseNumber;
    this.title = title;
    this.toolbar = toolbar;
    this.tvErrorBirthday = tvErrorBirthday;
    this.tvErrorLicenceNumber = tvErrorLicenceNumber;
    this.tvGuide = tvGuide;
    this.tvIssueDate = tvIssueDate;
    this.tvLicenseInfoGuide = tvLicenseInfoGuide;
    this.tvLicenseNumber = tvLicenseNumber;
    this.tvLicenseType = tvLicenseType;
    this.tvLicenseTypeTitle = tvLicenseTypeTitle;
    this.tvName = tvName;
    this.tvProgressMessage = tvProgressMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object passed to bind, so the activity can set it as its content view
    // and every field refers to views inside it.
    return rootView;
  }

  @NonNull
  public static OcrResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater stays false, because attaching is done below.
    // Attaching here would make the inflater return the parent, which bind would then search
    // instead of the layout's own root.
    View root = inflater.inflate(R.layout.activity_ocr_result, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrResultBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id that was just
    // tried, and the code after the block turns it into the error. Lookups run alphabetically by
    // id, barrier_info first and tv_progress_message last, so with several views missing only the
    // earliest in this order is named.
    missingId: {
      id = R.id.barrier_info;
      // findChildViewById searches descendants of rootView, not rootView itself. It returns null
      // when rootView is not a ViewGroup, so a non-container root makes barrier_info the reported
      // missing id.
      Barrier barrierInfo = ViewBindings.findChildViewById(rootView, id);
      if (barrierInfo == null) {
        break missingId;
      }

      id = R.id.birthday_container;
      View birthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthdayContainer == null) {
        break missingId;
      }

      id = R.id.btn_license_type;
      ConstraintLayout btnLicenseType = ViewBindings.findChildViewById(rootView, id);
      if (btnLicenseType == null) {
        break missingId;
      }

      id = R.id.btn_recapture;
      ConstraintLayout btnRecapture = ViewBindings.findChildViewById(rootView, id);
      if (btnRecapture == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_birthday;
      TextInputEditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.et_license_name;
      TextInputEditText etLicenseName = ViewBindings.findChildViewById(rootView, id);
      if (etLicenseName == null) {
        break missingId;
      }

      id = R.id.et_license_number;
      TextInputEditText etLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (etLicenseNumber == null) {
        break missingId;
      }

      id = R.id.iv_id_card_picture;
      AppCompatImageView ivIdCardPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardPicture == null) {
        break missingId;
      }

      id = R.id.iv_license_type_select;
      AppCompatImageView ivLicenseTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivLicenseTypeSelect == null) {
        break missingId;
      }

      id = R.id.license_number_container;
      View licenseNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (licenseNumberContainer == null) {
        break missingId;
      }

      id = R.id.license_type_container;
      View licenseTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (licenseTypeContainer == null) {
        break missingId;
      }

      id = R.id.name_container;
      View nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.scroll_idcard_info;
      NestedScrollView scrollIdcardInfo = ViewBindings.findChildViewById(rootView, id);
      if (scrollIdcardInfo == null) {
        break missingId;
      }

      id = R.id.til_birthday;
      TextInputLayout tilBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tilBirthday == null) {
        break missingId;
      }

      id = R.id.til_license_name;
      TextInputLayout tilLicenseName = ViewBindings.findChildViewById(rootView, id);
      if (tilLicenseName == null) {
        break missingId;
      }

      id = R.id.til_license_number;
      TextInputLayout tilLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilLicenseNumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_error_birthday;
      TextView tvErrorBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorBirthday == null) {
        break missingId;
      }

      id = R.id.tv_error_licence_number;
      TextView tvErrorLicenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLicenceNumber == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_issue_date;
      TextView tvIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDate == null) {
        break missingId;
      }

      id = R.id.tv_license_info_guide;
      TextView tvLicenseInfoGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseInfoGuide == null) {
        break missingId;
      }

      id = R.id.tv_license_number;
      TextView tvLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseNumber == null) {
        break missingId;
      }

      id = R.id.tv_license_type;
      TextView tvLicenseType = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseType == null) {
        break missingId;
      }

      id = R.id.tv_license_type_title;
      TextView tvLicenseTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_progress_message;
      TextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check: a wrong root type throws ClassCastException
      // here, after every child was found.
      return new OcrResultBinding((ConstraintLayout) rootView, barrierInfo, birthdayContainer,
          btnLicenseType, btnRecapture, btnRegister, etBirthday, etLicenseName, etLicenseNumber,
          ivIdCardPicture, ivLicenseTypeSelect, licenseNumberContainer, licenseTypeContainer,
          nameContainer, progressCircular, progressContainer, scrollIdcardInfo, tilBirthday,
          tilLicenseName, tilLicenseNumber, title, toolbar, tvErrorBirthday, tvErrorLicenceNumber,
          tvGuide, tvIssueDate, tvLicenseInfoGuide, tvLicenseNumber, tvLicenseType,
          tvLicenseTypeTitle, tvName, tvProgressMessage);
    }
    // Gives the full package:type/entry name of the failing id for the message, for example one
    // ending in id/toolbar when only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException keeps the non-null contract of every field, so callers never see a
    // binding with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
