/*
 * Lets the user pick one friend as the recipient of the gift coupon passed in the launch intent.
 * Friends are loaded through the current Session. A search box filters the list adapter, and a
 * toolbar Send button opens a confirmation dialog. A successful send toasts, returns RESULT_OK and
 * closes the screen. Whether the list, the empty message or the error view with its login button
 * is shown depends on the outcome of each request. Session callbacks restart loading whenever a
 * session opens.
 */
package com.kakao.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.auth.ErrorCode;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.friends.FriendsService;
import com.kakao.taxi.R;
import com.kakao.taxi.adapter.FriendsListAdapter;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.dispatch.callback.FriendsCallback;
import com.kakao.taxi.model.Coupon;
import com.kakao.taxi.model.FriendList;

public class FriendsActivity extends BaseToolbarActivity2 implements FriendsListAdapter.FriendSelectionListener {
    @InjectView(R.id.friend_search_text_wrapper)
    LinearLayout searchFriendWrapper;

    @InjectView(R.id.friend_search_text)
    EditText searchFriendTv;

    @InjectView(R.id.btn_delete_text)
    ImageView deleteName;

    @InjectView(R.id.no_friend_wrapper)
    LinearLayout noFriendWrapper;

    @InjectView(R.id.tv_no_friend_msg)
    TextView noFriendMsgText;

    @InjectView(R.id.btn_kakao_login)
    View kakaoLoginBtn;

    @InjectView(R.id.friend_list)
    ListView list;

    @InjectView(R.id.iv_no_friend_icon)
    ImageView noFriendImageView;

    private TextView sendButton;

    /**
     * Stays null until the first successful response. The search watcher and the send-button check
     * both use that null to mean nothing is loaded yet.
     */
    private FriendsListAdapter friendsAdapter = null;
    private com.kakao.friends.FriendContext friendContext = null;
    private FriendList friendsModel = null;
    private Coupon giftCoupon = null;
    /**
     * Once true, updateSendButtonEnabled keeps Send disabled even while a friend is selected.
     */
    private boolean couponSent = false;

    /**
     * A single instance is kept so that onDestroy removes the same object that setupSession
     * registered.
     */
    private ISessionCallback sessionCallback = new SessionCallback();

    public static Intent newIntent(Coupon giftCoupon) {
        Intent intent = new Intent(GlobalApplication.context, FriendsActivity.class);
        // The coupon travels under the "gift_coupon" key, which onCreate reads back with
        // getParcelableExtra.
        intent.putExtra("gift_coupon", giftCoupon);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        setTitle(getString(R.string.friends_send_gift));

        // The button is created before any adapter exists, so its first enabled check leaves it
        // disabled.
        setupSendButton();

        Intent intent = getIntent();
        if (intent != null) giftCoupon = intent.getParcelableExtra("gift_coupon");

        searchFriendTv.setPrivateImeOptions("defaultInputmode=korean");
        setupSearch();
        // Session setup runs last, after the search field and Send button are ready, because a
        // load started here updates both.
        setupSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback so a later session open does not reload friends into a
        // destroyed activity.
        Session.getCurrentSession().removeCallback(sessionCallback);
    }

    private void setupSendButton() {
        Toolbar toolbar = getToolbar();
        // With attachToRoot true, inflate returns the toolbar, so the lookup below searches the
        // whole toolbar for the send view.
        View view = LayoutInflater.from(getSupportActionBar().getThemedContext()).inflate(R.layout.actionbar_friend, toolbar, true);
        sendButton = (TextView) view.findViewById(R.id.action_send);
        updateSendButtonEnabled();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final com.kakao.friends.response.model.FriendInfo selectedFriend = friendsAdapter.getSelectedFriendInfo();
                if (selectedFriend == null) {
                    ToastUtil.toast(getString(R.string.friends_select_friend));
                } else {
                    // The dialog receives two callbacks. The first marks the coupon as sent and
                    // disables Send so it cannot go twice. The second shows the success toast with
                    // the friend's nickname, sets RESULT_OK and finishes.
                    DialogUtils.showSendCouponDialog(FriendsActivity.this, giftCoupon, selectedFriend,
                            new Runnable() {
                                @Override
                                public void run() {
                                    couponSent = true;
                                    sendButton.setEnabled(false);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.toast(selectedFriend.getProfileNickname() + getString(R.string.friends_success_send_gift));
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                }
            }
        });
    }

    private void setupSearch() {
        searchFriendTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the Done action or a hardware Enter hides the keyboard. Returning false
                // leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard(searchFriendTv);
                }
                return false;
            }
        });

        searchFriendTv.addTextChangedListener(new TextWatcher() {
            // cursor position restored once the list filter has run
            int ss;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (friendsAdapter != null) {
                    // Any edit drops the current selection. The delete button is visible only
                    // while text is non-empty. Edits made before the adapter exists do nothing
                    // here.
                    friendsAdapter.clearSelection();
                    if (s != null && s.length() > 0) {
                        deleteName.setVisibility(View.VISIBLE);
                    } else {
                        deleteName.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This records where the cursor should land. For example, typing one character at
                // index 3 gives start=3 and after=1, so ss=4, just past the new character.
                if (friendsAdapter != null) ss = start + after;
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (friendsAdapter != null) {
                    // Filtering completes asynchronously and can move the cursor, so the saved
                    // position is restored only in the completion listener.
                    friendsAdapter.getFilter().filter(s, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int i) {
                            searchFriendTv.setSelection(ss);
                        }
                    });
                }
            }
        });
    }

    private void setupSession() {
        friendsModel = new FriendList();
        // Every request reuses this context, and onPreloadNext asks its hasNext whether to issue
        // another request.
        friendContext = com.kakao.friends.FriendContext.createContext(
                        com.kakao.friends.request.FriendsRequest.FriendType.KAKAO_TALK, com.kakao.friends.request.FriendsRequest.FriendFilter.NONE,
                        com.kakao.friends.request.FriendsRequest.FriendOrder.NICKNAME, false, 0, 2000, "asc");

        Session.getCurrentSession().addCallback(sessionCallback);
        // When no implicit open starts, friends are requested at once. Otherwise
        // SessionCallback.onSessionOpened triggers the load.
        if (!Session.getCurrentSession().checkAndImplicitOpen())
            resetFriends();
    }

    private void updateSendButtonEnabled() {
        try {
            // Send is enabled only while nothing has been sent and a friend is selected. Before
            // any adapter exists the call throws, and the catch leaves the button disabled.
            sendButton.setEnabled(!couponSent && friendsAdapter.getSelectedFriendInfo() != null);
        } catch (Exception e) {
            sendButton.setEnabled(false);
        }
    }

    private void resetFriends() {
        // Dropping the adapter makes the next successful response build a new one and attach it to
        // the list, rather than updating the old one.
        friendsAdapter = null;
        friendsModel.clear();
        requestFriends();
    }

    private void requestFriends() {
        final FriendsActivity self = this;
        FriendsService.requestFriends(new FriendsCallback() {
            @Override
            public void onSuccess(com.kakao.friends.response.FriendsResponse response) {
                if (response != null) {
                    friendsModel.set(response);
                    // The first response creates and attaches the adapter. Later responses hand
                    // the current list to the existing adapter and notify it.
                    if (friendsAdapter == null) {
                        friendsAdapter = new FriendsListAdapter(FriendsActivity.this, friendsModel.getFriendInfoList(), self);
                        list.setAdapter(friendsAdapter);
                    } else {
                        friendsAdapter.setItem(friendsModel.getFriendInfoList());
                        friendsAdapter.notifyDataSetChanged();
                    }
                    showFriendList();
                }
            }

            @Override
            public void onSessionClosed(com.kakao.network.ErrorResult errorResult) {
                showFriendsError();
                super.onSessionClosed(errorResult);
            }

            @Override
            public void onNotSignedUp() {
                showFriendsError();
            }

            @Override
            public void onFailure(com.kakao.network.ErrorResult errorResult) {
                // Only this error code goes through showFriendList, which shows the no-friends
                // message when the list is empty. Every other failure gets the error view with the
                // login button.
                if (ErrorCode.NOT_EXIST_KAKAOTALK_USER_CODE.getErrorCode() == errorResult.getErrorCode()) {
                    showFriendList();
                } else {
                    showFriendsError();
                }
                super.onFailure(errorResult);
            }
        }, friendContext);
    }

    @Override
    public void onItemSelected(int position, com.kakao.friends.response.model.FriendInfo friendInfo) {
        // A selection change only refreshes the Send button's enabled state.
        updateSendButtonEnabled();
    }

    // loads the next page of friends while more remain
    @Override
    public void onPreloadNext() {
        if (friendContext.hasNext()) {
            requestFriends();
        }
    }

    @OnClick(R.id.btn_delete_text)
    protected void onDeleteBtnClicked() {
        // Clearing the text fires the search watcher, which hides this button and re-runs the
        // filter with empty input.
        if (searchFriendTv != null)
            searchFriendTv.setText("");
    }

    private void showFriendList() {
        try {
            // The login button is hidden on this path and shown only by showFriendsError.
            kakaoLoginBtn.setVisibility(View.INVISIBLE);
            noFriendImageView.setImageResource(R.drawable.img_profile_dim);
            // A non-empty list shows the list, search box and Send button. Null or empty shows the
            // no-friends message and hides Send.
            if (friendsModel != null && friendsModel.getFriendInfoList() != null && !friendsModel.getFriendInfoList().isEmpty()) {
                list.setVisibility(View.VISIBLE);
                searchFriendWrapper.setVisibility(View.VISIBLE);
                noFriendWrapper.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            } else {
                list.setVisibility(View.GONE);
                searchFriendWrapper.setVisibility(View.GONE);
                noFriendWrapper.setVisibility(View.VISIBLE);
                noFriendMsgText.setText(R.string.no_friends_list);
                sendButton.setVisibility(View.GONE);
            }
        } catch (Exception e) { }
    }

    private void showFriendsError() {
        try {
            noFriendImageView.setImageResource(R.drawable.img_warn);
            list.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            searchFriendWrapper.setVisibility(View.GONE);
            noFriendWrapper.setVisibility(View.VISIBLE);
            noFriendMsgText.setText(R.string.fail_friends_list);
            kakaoLoginBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) { }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The session consumes results from its own login flow and returns early. If handling
            // throws, the activity finishes, but the superclass still receives the result.
            if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data))
                return;
        } catch (Exception e) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class SessionCallback implements ISessionCallback {
        @Override
        public void onSessionOpened() {
            Logger.e(this, "onSessionOpened()");
            // Each time a session opens, the list is rebuilt from scratch by clearing the model
            // and the adapter before requesting again.
            resetFriends();
        }
        @Override
        public void onSessionOpenFailed(com.kakao.util.exception.KakaoException exception) {
            if (exception != null) Logger.e(this, exception);
        }
    }
}
