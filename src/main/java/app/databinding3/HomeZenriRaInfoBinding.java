/*
 * Binds a screen layout into a holder of 38 typed fields. The layout has a toolbar; value, label
 * and divider views for account type, corporation name, business email, pay type and status; and
 * four blocks that each pair a description, a dot image and a Group. inflate creates the layout
 * under a LinearLayout root and passes it to bind. bind looks up every child in alphabetical ID
 * order and throws on the first absent one. A holder exists only once all 38 are found, so every
 * field of an instance is set.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class HomeZenriRaInfoBinding implements ViewBinding {
  /**
   * A LinearLayout here, unlike the ConstraintLayout roots of the other bindings in this package,
   * so getRoot's return type differs as well.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Value, label and divider fields come in triples for account type, pay type and status;
   * corpName pairs with corpNameLabel and corpDivider.
   */
  @NonNull
  public final TextView accountType;

  /**
   * Dividers are typed as plain View, so any view class in the layout satisfies the cast in bind.
   */
  @NonNull
  public final View accountTypeDivider;

  @NonNull
  public final TextView accountTypeLabel;

  @NonNull
  public final TextView bizEmail;

  @NonNull
  public final View bizEmailDivider;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides all of them.
   */
  @NonNull
  public final Group bizEmailGroup;

  @NonNull
  public final TextView bizEmailLabel;

  @NonNull
  public final TextView changeBizEmail;

  /**
   * connectManager, registerCard and uploadRegistration each have a Button, Desc, Dot and Group;
   * manageCard has only Desc, Dot and Group, with no button field.
   */
  @NonNull
  public final Button connectManagerButton;

  @NonNull
  public final TextView connectManagerDesc;

  /**
   * Each Dot is an ImageView, cast on lookup like the buttons and texts, so a different class in
   * the layout throws ClassCastException.
   */
  @NonNull
  public final ImageView connectManagerDot;

  @NonNull
  public final Group connectManagerGroup;

  @NonNull
  public final View corpDivider;

  @NonNull
  public final TextView corpName;

  @NonNull
  public final TextView corpNameLabel;

  /**
   * disconnect and changeBizEmail are typed as TextView, not Button, so any TextView subclass,
   * Button included, can back them in the layout.
   */
  @NonNull
  public final TextView disconnect;

  /**
   * Guidelines are invisible positioning helpers; endKeyLine and startKeyLine are still required
   * by bind and must exist in the layout.
   */
  @NonNull
  public final Guideline endKeyLine;

  /**
   * Which views this group covers is set in the layout XML, not here; this class only exposes the
   * Group.
   */
  @NonNull
  public final Group generalUserInformGroup;

  @NonNull
  public final TextView manageCardDesc;

  @NonNull
  public final ImageView manageCardDot;

  @NonNull
  public final Group manageCardGroup;

  @NonNull
  public final TextView payType;

  @NonNull
  public final View payTypeDivider;

  @NonNull
  public final TextView payTypeLabel;

  @NonNull
  public final Button registerCardButton;

  @NonNull
  public final TextView registerCardDesc;

  @NonNull
  public final ImageView registerCardDot;

  @NonNull
  public final Group registerCardGroup;

  @NonNull
  public final Guideline startKeyLine;

  @NonNull
  public final TextView status;

  @NonNull
  public final View statusDivider;

  @NonNull
  public final TextView statusLabel;

  /**
   * This is the AppCompat Toolbar, so a framework android.widget.Toolbar in the layout would fail
   * the cast in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View topDivider;

  @NonNull
  public final Button uploadRegistration;

  @NonNull
  public final TextView uploadRegistrationDesc;

  @NonNull
  public final ImageView uploadRegistrationDot;

  @NonNull
  public final Group uploadRegistrationGroup;

  /**
   * Parameters are positional and many share a type, such as the TextView and View arguments.
   * Reordering them without updating the call in bind would wire fields to the wrong views without
   * any error.
   */
  private HomeZenriRaInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountType, @NonNull View accountTypeDivider,
      @NonNull TextView accountTypeLabel, @NonNull TextView bizEmail,
      @NonNull View bizEmailDivider, @NonNull Group bizEmailGroup,
      @NonNull TextView bizEmailLabel, @NonNull TextView changeBizEmail,
      @NonNull Button connectManagerButton, @NonNull TextView connectManagerDesc,
      @NonNull ImageView connectManagerDot, @NonNull Group connectManagerGroup,
      @NonNull View corpDivider, @NonNull TextView corpName, @NonNull TextView corpNameLabel,
      @NonNull TextView disconnect, @NonNull Guideline endKeyLine,
      @NonNull Group generalUserInformGroup, @NonNull TextView manageCardDesc,
      @NonNull ImageView manageCardDot, @NonNull Group manageCardGroup, @NonNull TextView payType,
      @NonNull View payTypeDivider, @NonNull TextView payTypeLabel,
      @NonNull Button registerCardButton, @NonNull TextView registerCardDesc,
      @NonNull ImageView registerCardDot, @NonNull Group registerCardGroup,
      @NonNull Guideline startKeyLine, @NonNull TextView status, @NonNull View statusDivider,
      @NonNull TextView statusLabel, @NonNull Toolbar toolbar, @NonNull View topDivider,
      @NonNull Button uploadRegistration, @NonNull TextView uploadRegistrationDesc,
      @NonNull ImageView uploadRegistrationDot, @NonNull Group uploadRegistrationGroup) {
    this.rootView = rootView;
    this.accountType = accountType;
    this.accountTypeDivider = accountTypeDivider;
    this.accountTypeLabel = accountTypeLabel;
    this.bizEmail = bizEmail;
    this.bizEmailDivider = bizEmailDivider;
    this.bizEmailGroup = bizEmailGroup;
    this.bizEmailLabel = bizEmailLabel;
    this.changeBizEmail = changeBizEmail;
    this.connectManagerButton = connectManagerButton;
    this.connectManagerDesc = connectManagerDesc;
    this.connectManagerDot = connectManagerDot;
    this.connectManagerGroup = connectManagerGroup;
    this.corpDivider = corpDivider;
    this.corpName = corpName;
    this.corpNameLabel = corpNameLabel;
    this.disconnect = disconnect;
    this.endKeyLine = endKeyLine;
    this.generalUserInformGroup = generalUserInformGroup;
    this.manageCardDesc = manageCardDesc;
    this.manageCardDot = manageCardDot;
    this.manageCardGroup = manageCardGroup;
    this.payType = payType;
    this.payTypeDivider = payTypeDivider;
    this.payTypeLabel = payTypeLabel;
    this.registerCardButton = registerCardButton;
    this.registerCardDesc = registerCardDesc;
    this.registerCardDot = registerCardDot;
    this.registerCardGroup = registerCardGroup;
    this.startKeyLine = startKeyLine;
    this.status = status;
    this.statusDivider = statusDivider;
    this.statusLabel = statusLabel;
    this.toolbar = toolbar;
    this.topDivider = topDivider;
    this.uploadRegistration = uploadRegistration;
    this.uploadRegistrationDesc = uploadRegistrationDesc;
    this.uploadRegistrationDot = uploadRegistrationDot;
    this.uploadRegistrationGroup = uploadRegistrationGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, for the caller to install as its content.
    return rootView;
  }

  @NonNull
  public static HomeZenriRaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so layout_
    // attributes on the root element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeZenriRaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is home_biz_profile_info, whose name does not match this class. It is
    // inflated without attaching, so the root is added to parent only when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(LayoutIds.home_biz_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, as long as it is a LinearLayout whose descendants carry all
   * 38 IDs.
   */
  @NonNull
  public static HomeZenriRaInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break id names exactly the view
      // that failed. Lookups run in alphabetical ID order, from account_type to
      // upload_registration_group.
      id = ViewIds.account_type;
      TextView accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = ViewIds.account_type_divider;
      View accountTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeDivider == null) {
        break missingId;
      }

      id = ViewIds.account_type_label;
      TextView accountTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeLabel == null) {
        break missingId;
      }

      id = ViewIds.biz_email;
      TextView bizEmail = ViewBindings.findChildViewById(rootView, id);
      if (bizEmail == null) {
        break missingId;
      }

      id = ViewIds.biz_email_divider;
      View bizEmailDivider = ViewBindings.findChildViewById(rootView, id);
      if (bizEmailDivider == null) {
        break missingId;
      }

      // Group lookups are checked like ordinary views, so removing a group from the layout makes
      // bind throw even when nothing reads that field.
      id = ViewIds.biz_email_group;
      Group bizEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (bizEmailGroup == null) {
        break missingId;
      }

      id = ViewIds.biz_email_label;
      TextView bizEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (bizEmailLabel == null) {
        break missingId;
      }

      id = ViewIds.change_biz_email;
      TextView changeBizEmail = ViewBindings.findChildViewById(rootView, id);
      if (changeBizEmail == null) {
        break missingId;
      }

      id = ViewIds.connect_manager_button;
      Button connectManagerButton = ViewBindings.findChildViewById(rootView, id);
      if (connectManagerButton == null) {
        break missingId;
      }

      id = ViewIds.connect_manager_desc;
      TextView connectManagerDesc = ViewBindings.findChildViewById(rootView, id);
      if (connectManagerDesc == null) {
        break missingId;
      }

      id = ViewIds.connect_manager_dot;
      ImageView connectManagerDot = ViewBindings.findChildViewById(rootView, id);
      if (connectManagerDot == null) {
        break missingId;
      }

      id = ViewIds.connect_manager_group;
      Group connectManagerGroup = ViewBindings.findChildViewById(rootView, id);
      if (connectManagerGroup == null) {
        break missingId;
      }

      id = ViewIds.corp_divider;
      View corpDivider = ViewBindings.findChildViewById(rootView, id);
      if (corpDivider == null) {
        break missingId;
      }

      id = ViewIds.corp_name;
      TextView corpName = ViewBindings.findChildViewById(rootView, id);
      if (corpName == null) {
        break missingId;
      }

      id = ViewIds.corp_name_label;
      TextView corpNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (corpNameLabel == null) {
        break missingId;
      }

      id = ViewIds.disconnect;
      TextView disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, so these constraint helpers can sit
      // inside a nested container below the LinearLayout root.
      id = ViewIds.end_key_line;
      Guideline endKeyLine = ViewBindings.findChildViewById(rootView, id);
      if (endKeyLine == null) {
        break missingId;
      }

      id = ViewIds.general_user_inform_group;
      Group generalUserInformGroup = ViewBindings.findChildViewById(rootView, id);
      if (generalUserInformGroup == null) {
        break missingId;
      }

      id = ViewIds.manage_card_desc;
      TextView manageCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (manageCardDesc == null) {
        break missingId;
      }

      id = ViewIds.manage_card_dot;
      ImageView manageCardDot = ViewBindings.findChildViewById(rootView, id);
      if (manageCardDot == null) {
        break missingId;
      }

      id = ViewIds.manage_card_group;
      Group manageCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (manageCardGroup == null) {
        break missingId;
      }

      id = ViewIds.pay_type;
      TextView payType = ViewBindings.findChildViewById(rootView, id);
      if (payType == null) {
        break missingId;
      }

      id = ViewIds.pay_type_divider;
      View payTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (payTypeDivider == null) {
        break missingId;
      }

      id = ViewIds.pay_type_label;
      TextView payTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (payTypeLabel == null) {
        break missingId;
      }

      id = ViewIds.register_card_button;
      Button registerCardButton = ViewBindings.findChildViewById(rootView, id);
      if (registerCardButton == null) {
        break missingId;
      }

      id = ViewIds.register_card_desc;
      TextView registerCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (registerCardDesc == null) {
        break missingId;
      }

      id = ViewIds.register_card_dot;
      ImageView registerCardDot = ViewBindings.findChildViewById(rootView, id);
      if (registerCardDot == null) {
        break missingId;
      }

      id = ViewIds.register_card_group;
      Group registerCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (registerCardGroup == null) {
        break missingId;
      }

      id = ViewIds.start_key_line;
      Guideline startKeyLine = ViewBindings.findChildViewById(rootView, id);
      if (startKeyLine == null) {
        break missingId;
      }

      id = ViewIds.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.status_divider;
      View statusDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusDivider == null) {
        break missingId;
      }

      id = ViewIds.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // Example: if both toolbar and top_divider are absent, the search stops here and the message
      // names toolbar; top_divider is never looked up.
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.upload_registration;
      Button uploadRegistration = ViewBindings.findChildViewById(rootView, id);
      if (uploadRegistration == null) {
        break missingId;
      }

      id = ViewIds.upload_registration_desc;
      TextView uploadRegistrationDesc = ViewBindings.findChildViewById(rootView, id);
      if (uploadRegistrationDesc == null) {
        break missingId;
      }

      id = ViewIds.upload_registration_dot;
      ImageView uploadRegistrationDot = ViewBindings.findChildViewById(rootView, id);
      if (uploadRegistrationDot == null) {
        break missingId;
      }

      id = ViewIds.upload_registration_group;
      Group uploadRegistrationGroup = ViewBindings.findChildViewById(rootView, id);
      if (uploadRegistrationGroup == null) {
        break missingId;
      }

      // Reached only when all 38 lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout, and the arguments must follow the constructor's parameter order.
      return new HomeZenriRaInfoBinding((LinearLayout) rootView, accountType, accountTypeDivider,
          accountTypeLabel, bizEmail, bizEmailDivider, bizEmailGroup, bizEmailLabel, changeBizEmail,
          connectManagerButton, connectManagerDesc, connectManagerDot, connectManagerGroup,
          corpDivider, corpName, corpNameLabel, disconnect, endKeyLine, generalUserInformGroup,
          manageCardDesc, manageCardDot, manageCardGroup, payType, payTypeDivider, payTypeLabel,
          registerCardButton, registerCardDesc, registerCardDot, registerCardGroup, startKeyLine,
          status, statusDivider, statusLabel, toolbar, topDivider, uploadRegistration,
          uploadRegistrationDesc, uploadRegistrationDot, uploadRegistrationGroup);
    }
    // getResourceName turns the failing id into its full resource name for the message. The
    // exception is a NullPointerException, so callers that catch that type also catch a missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
