/*
 * Fills the profile image, nickname and checkbox fields of a FriendsListAdapter.ViewHolder from a
 * friend row by resource id, and reset nulls them. Each lookup is required, so a missing id makes
 * inject throw.
 */
package com.kakao.taxi.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class FriendsListAdapter$ViewHolder$$ViewInjector<T extends FriendsListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_item_profile_img, "field 'profileView'");
    // castView casts to ImageView, the declared type of profileView.
    target.profileView = finder.castView(view, R.id.friend_item_profile_img, "field 'profileView'");
    view = finder.findRequiredView(source, R.id.friend_item_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.friend_item_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.friend_item_checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.friend_item_checkbox, "field 'checkBox'");
  }

  @Override public void reset(T target) {
    target.profileView = null;
    target.nickName = null;
    target.checkBox = null;
  }
}
