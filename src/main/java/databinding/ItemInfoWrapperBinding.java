/*
 * Binds sixteen views of the favourite places header row: the home and office presets and the row
 * that adds a place. bind walks a fixed id table in order, collects each view into an array, and
 * stops at the first id it cannot find. The constructor then reads that array by position. The id
 * table and the constructor's indices are therefore one ordering and must change together.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

/**
 * Binds item_favorite_place_manage_header, the favourite places screen's header row: the home and
 * office presets and the row that adds a place. Each field is a descendant found by id.
 */
public final class ItemInfoWrapperBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull public final ImageView ivAddArrow;
  @NonNull public final ImageView ivHome;
  @NonNull public final ImageView ivHomeSetArrow;
  @NonNull public final ImageView ivOffice;
  @NonNull public final ImageView ivOfficeSetArrow;
  @NonNull public final TextView tvAddGuide;
  @NonNull public final TextView tvAddTitle;
  @NonNull public final TextView tvHome;
  @NonNull public final TextView tvHomeName;
  @NonNull public final TextView tvHomeSet;
  @NonNull public final TextView tvOffice;
  @NonNull public final TextView tvOfficeName;
  @NonNull public final TextView tvOfficeSet;
  @NonNull public final View vwAddItem;
  @NonNull public final View vwPresetHome;
  @NonNull public final View vwPresetOffice;

  /**
   * Index i here matches ids[i] in bind; for example, index 8 is Ids.tv_home_name and becomes
   * tvHomeName. Inserting an id mid-table without shifting these indices puts views into the wrong
   * fields, or throws ClassCastException on a cast.
   */
  private ItemInfoWrapperBinding(@NonNull View root, @NonNull View[] views) {
    this.root = root;
    this.ivAddArrow = (ImageView) views[0];
    this.ivHome = (ImageView) views[1];
    this.ivHomeSetArrow = (ImageView) views[2];
    this.ivOffice = (ImageView) views[3];
    this.ivOfficeSetArrow = (ImageView) views[4];
    this.tvAddGuide = (TextView) views[5];
    this.tvAddTitle = (TextView) views[6];
    this.tvHome = (TextView) views[7];
    this.tvHomeName = (TextView) views[8];
    this.tvHomeSet = (TextView) views[9];
    this.tvOffice = (TextView) views[10];
    this.tvOfficeName = (TextView) views[11];
    this.tvOfficeSet = (TextView) views[12];
    this.vwAddItem = views[13];
    this.vwPresetHome = views[14];
    this.vwPresetOffice = views[15];
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemInfoWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Adding the root to it happens below.
    View root = inflater.inflate(Layouts.item_favorite_place_manage_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoWrapperBinding bind(@NonNull View rootView) {
    // Sixteen ids, in the same order as the fields: five image views, eight text views, then three
    // plain views.
    int[] ids = {Ids.iv_add_arrow, Ids.iv_home, Ids.iv_home_set_arrow, Ids.iv_office,
        Ids.iv_office_set_arrow, Ids.tv_add_guide, Ids.tv_add_title, Ids.tv_home, Ids.tv_home_name,
        Ids.tv_home_set, Ids.tv_office, Ids.tv_office_name, Ids.tv_office_set, Ids.vw_add_item,
        Ids.vw_preset_home, Ids.vw_preset_office};
    View[] views = new View[ids.length];
    // Lookups run in table order, so when several ids are missing only the first one is reported.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName gives the id's full package:type/entry name, so the message points at
        // the exact view.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root stays a plain View with no cast, so any root type is accepted here.
    return new ItemInfoWrapperBinding(rootView, views);
  }
}
