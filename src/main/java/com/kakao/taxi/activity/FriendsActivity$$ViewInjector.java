/*
 * Binds FriendsActivity's layout views into its fields, wires the delete-text button's click to
 * the activity's handler, and clears the same fields again on reset. Each lookup goes through
 * findRequiredView, so a layout that lacks one of these ids makes binding fail with the quoted
 * field description instead of leaving a null field.
 */
package com.kakao.taxi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class FriendsActivity$$ViewInjector<T extends FriendsActivity> extends BaseToolbarActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder f, final T target, Object source) {
        // Parent bindings run first, so inherited fields are set before this class adds its own to
        // the same target.
        super.inject(f, target, source);

        View view;
        view = f.findRequiredView(source, R.id.friend_search_text_wrapper, "field 'searchFriendWrapper'");
        target.searchFriendWrapper = (LinearLayout) f.castView(view, R.id.friend_search_text_wrapper, "field 'searchFriendWrapper'");

        view = f.findRequiredView(source, R.id.friend_search_text, "field 'searchFriendTv'");
        target.searchFriendTv = (EditText) f.castView(view, R.id.friend_search_text, "field 'searchFriendTv'");

        // This single lookup serves both the deleteName field and the click binding, which is why
        // the description names both.
        view = f.findRequiredView(source, R.id.btn_delete_text, "field 'deleteName' and method 'onDeleteBtnClicked'");
        target.deleteName = (ImageView) f.castView(view, R.id.btn_delete_text, "field 'deleteName'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onDeleteBtnClicked();
            }
        });

        view = f.findRequiredView(source, R.id.no_friend_wrapper, "field 'noFriendWrapper'");
        target.noFriendWrapper = (LinearLayout) f.castView(view, R.id.no_friend_wrapper, "field 'noFriendWrapper'");

        view = f.findRequiredView(source, R.id.tv_no_friend_msg, "field 'noFriendMsgText'");
        target.noFriendMsgText = (TextView) f.castView(view, R.id.tv_no_friend_msg, "field 'noFriendMsgText'");

        view = f.findRequiredView(source, R.id.btn_kakao_login, "field 'kakaoLoginBtn'");
        // kakaoLoginBtn is declared as a plain View, so it needs no cast.
        target.kakaoLoginBtn = view;

        view = f.findRequiredView(source, R.id.friend_list, "field 'list'");
        target.list = (ListView) f.castView(view, R.id.friend_list, "field 'list'");

        view = f.findRequiredView(source, R.id.iv_no_friend_icon, "field 'noFriendImageView'");
        target.noFriendImageView = (ImageView) f.castView(view, R.id.iv_no_friend_icon, "field 'noFriendImageView'");
    }

    @Override
    public void reset(T target) {
        // Every field set in inject is nulled here. The click listener stays attached to the view
        // itself.
        super.reset(target);
        target.searchFriendWrapper = null;
        target.searchFriendTv = null;
        target.deleteName = null;
        target.noFriendWrapper = null;
        target.noFriendMsgText = null;
        target.kakaoLoginBtn = null;
        target.list = null;
        target.noFriendImageView = null;
    }
}
