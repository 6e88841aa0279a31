/*
 * Binds the fragment_home_info_loyalty_badge layout: a ConstraintLayout root holding a toolbar
 * with two companion views, a RecyclerView, and a popup group with a close button, symbol, title
 * and description. inflate builds the view tree and hands it to bind, and bind can also be called
 * alone on a tree inflated elsewhere. bind resolves all nine children before it constructs the
 * binding, so a returned instance never has a null field. The popup's views are each searched from
 * the root, not from the popup container field.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FragmentHomeInfoLoyaltyBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this reference is fixed at bind time and checked non-null there,
   * so handlers can use it without null checks.
   */
  @NonNull
  public final ImageButton closeNewPremiumBadgeAcquisitionPopup;

  @NonNull
  public final RecyclerView contentsList;

  /**
   * This container is bound separately from the popup views that share its name prefix; each of
   * them comes from its own lookup under the root.
   */
  @NonNull
  public final ConstraintLayout newPremiumBadgeAcquisitionPopup;

  @NonNull
  public final TextView newPremiumBadgeAcquisitionPopupDescription;

  @NonNull
  public final ImageView newPremiumBadgeAcquisitionPopupSymbol;

  @NonNull
  public final TextView newPremiumBadgeAcquisitionPopupTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * toolbarBg and toolbarBorder are bound as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View toolbarBg;

  @NonNull
  public final View toolbarBorder;

  private FragmentHomeInfoLoyaltyBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeNewPremiumBadgeAcquisitionPopup, @NonNull RecyclerView contentsList,
      @NonNull ConstraintLayout newPremiumBadgeAcquisitionPopup,
      @NonNull TextView newPremiumBadgeAcquisitionPopupDescription,
      @NonNull ImageView newPremiumBadgeAcquisitionPopupSymbol,
      @NonNull TextView newPremiumBadgeAcquisitionPopupTitle, @NonNull Toolbar toolbar,
      @NonNull View toolbarBg, @NonNull View toolbarBorder) {
    this.rootView = rootView;
    this.closeNewPremiumBadgeAcquisitionPopup = closeNewPremiumBadgeAcquisitionPopup;
    this.contentsList = contentsList;
    this.newPremiumBadgeAcquisitionPopup = newPremiumBadgeAcquisitionPopup;
    this.newPremiumBadgeAcquisitionPopupDescription = newPremiumBadgeAcquisitionPopupDescription;
    this.newPremiumBadgeAcquisitionPopupSymbol = newPremiumBadgeAcquisitionPopupSymbol;
    this.newPremiumBadgeAcquisitionPopupTitle = newPremiumBadgeAcquisitionPopupTitle;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarBorder = toolbarBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeInfoLoyaltyBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are dropped; pass a parent to the
    // other overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeInfoLoyaltyBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate matching layout params; attaching is done separately
    // below, and only when asked, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_home_info_loyalty_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeInfoLoyaltyBadgeBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Lookups run in field order, and the first null result breaks out. For example, if the
    // toolbar is absent, the first six lookups succeed, id ends as ViewIds.toolbar, and toolbar_bg
    // and toolbar_border are never searched.
    missingId: {
      id = ViewIds.close_new_premium_badge_acquisition_popup;
      ImageButton closeNewPremiumBadgeAcquisitionPopup = ViewBindings.findChildViewById(rootView, id);
      if (closeNewPremiumBadgeAcquisitionPopup == null) {
        break missingId;
      }

      id = ViewIds.contents_list;
      RecyclerView contentsList = ViewBindings.findChildViewById(rootView, id);
      if (contentsList == null) {
        break missingId;
      }

      id = ViewIds.new_premium_badge_acquisition_popup;
      ConstraintLayout newPremiumBadgeAcquisitionPopup = ViewBindings.findChildViewById(rootView, id);
      if (newPremiumBadgeAcquisitionPopup == null) {
        break missingId;
      }

      id = ViewIds.new_premium_badge_acquisition_popup_description;
      TextView newPremiumBadgeAcquisitionPopupDescription = ViewBindings.findChildViewById(rootView, id);
      if (newPremiumBadgeAcquisitionPopupDescription == null) {
        break missingId;
      }

      id = ViewIds.new_premium_badge_acquisition_popup_symbol;
      ImageView newPremiumBadgeAcquisitionPopupSymbol = ViewBindings.findChildViewById(rootView, id);
      if (newPremiumBadgeAcquisitionPopupSymbol == null) {
        break missingId;
      }

      id = ViewIds.new_premium_badge_acquisition_popup_title;
      TextView newPremiumBadgeAcquisitionPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (newPremiumBadgeAcquisitionPopupTitle == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_bg;
      View toolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBg == null) {
        break missingId;
      }

      id = ViewIds.toolbar_border;
      View toolbarBorder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBorder == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise, even when all nine children were found.
      return new FragmentHomeInfoLoyaltyBadgeBinding((ConstraintLayout) rootView,
          closeNewPremiumBadgeAcquisitionPopup, contentsList, newPremiumBadgeAcquisitionPopup,
          newPremiumBadgeAcquisitionPopupDescription, newPremiumBadgeAcquisitionPopupSymbol,
          newPremiumBadgeAcquisitionPopupTitle, toolbar, toolbarBg, toolbarBorder);
    }
    // Reached only through a break, with id naming the absent view; getResourceName turns it into
    // a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
