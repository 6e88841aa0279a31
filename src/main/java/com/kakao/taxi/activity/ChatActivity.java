/*
 * Shows the chat thread for one call and lets the passenger send either a picked stock phrase or a
 * typed memo. The call comes from the launch intent, survives recreation through saved state, and
 * its id keys every fetch and send. reloadMessages replaces the shared messages list from the
 * server and refreshes MessageAdapter, which draws each entry with a layout chosen by its writer.
 * Reloads run on resume, after a successful send, and on bus events for new messages, refreshes
 * and connectivity; some push types and verification events close the screen. Bus registration in
 * onCreate is undone in onDestroy.
 */
package com.kakao.taxi.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ChatMessagesTask;
import com.kakao.taxi.common.network.ChatSendTask;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.EventBus;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.common.model.ChatMessage;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.model.CallCache;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.storage.CallRecordStore;
import com.kakao.taxi.session.CallManager;
import com.kakao.taxi.util.NetworkUtil;
import com.kakao.taxi.push.PushEvent;
import com.kakao.taxi.push.PushType;
import com.kakao.taxi.event.PushRefreshEvent;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class ChatActivity extends BaseActivity {
    public static Uri URI  = Uri.parse("kakaotaxi://launch?page=chat");

    @InjectView(R.id.tv_title) TextView titleView;
    @InjectView(R.id.custom_message) EditText customMessage;
    @InjectView(R.id.message_select) EditText messageSelect;
    @InjectView(R.id.btn_send) Button sendBtn;
    @InjectView(R.id.chat_list) ListView chatList;
    @InjectView(R.id.empty) View emptyView;

    private MessageAdapter adapter;
    private Dialog dialog;
    /**
     * Backing list read directly by MessageAdapter; reloadMessages clears and refills it as a
     * whole, so it always mirrors the last successful fetch.
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();

    private Call call;

    /**
     * Index into the chat_message_select array, or -1 when nothing is picked; onBtnSend uses it to
     * choose both the text sent and which CallCache counter to bump.
     */
    private int selectedMessageIndex = -1;

    /**
     * The call goes in under the "call" extra, the same key onCreate reads back on a fresh start.
     */
    public static Intent newIntent(Call call) {
        final Intent lIntent = new Intent(GlobalApplication.context, ChatActivity.class);
        lIntent.putExtra("call", call);
        return lIntent;
    }

    /**
     * Maps -1 to an empty string so the result can go straight into a text field; the array is
     * read from resources again on each call.
     */
    private String getSelectedMessage() {
        String[] sAllMessages = getResources().getStringArray(R.array.chat_message_select);
        return selectedMessageIndex == -1 ? "" : sAllMessages[selectedMessageIndex];
    }

    /**
     * Keeps the call under the same "call" key that onCreate reads, so a recreated activity keeps
     * chatting on the same call.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("call", call);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        call = savedInstanceState.getParcelable("call");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.inject(this);

        // A fresh start reads the call from the intent, while a recreation uses the saved copy
        // instead.
        if (savedInstanceState == null) {
            call = getIntent().getParcelableExtra("call");
        } else {
            call = savedInstanceState.getParcelable("call");
        }

        if (call != null) {
            // With a driver, the name plus a trailing space fills the format argument (driver D
            // yields "D "); without one an empty string does, so the title still formats.
            titleView.setText(String.format(getString(R.string.chat_activity_title), call.driver == null ? "" : (call.driver.name + " ")));
        }

        // Keep the parent from intercepting touches on the memo field until the finger is lifted
        customMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.custom_message) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event to the EditText itself, so caret placement and
                // text scrolling still work.
                return false;
            }
        });

        // One watcher serves both fields, so the send button follows whichever field changed last;
        // text that is only whitespace counts as empty.
        TextWatcher tw = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                sendBtn.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
            }
        };

        messageSelect.addTextChangedListener(tw);

        customMessage.addTextChangedListener(tw);

        // The adapter reads this activity's messages list, so it must be in place before the first
        // reload calls notifyDataSetChanged.
        adapter = new MessageAdapter();
        chatList.setAdapter(adapter);

        chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a chat row does nothing but dismiss the keyboard.
                hideKeyboard(view);
            }
        });
        // The empty view shows whenever messages is empty, including before the first reload from
        // onResume completes.
        chatList.setEmptyView(emptyView);

        AppPreferences.getInstance().setDidShowMessageGuide(true);

        // Unregistered only in onDestroy, so the @Subscribe handlers below also run while the
        // activity is paused.
        EventBus.INSTANCE.register(this);
    }

    @OnClick(R.id.message_select)
    public void onMessageSelect() {
        // A non-null dialog means the picker is already open; the dismiss listener resets it to
        // null, so the next tap builds a fresh one.
        if (null == dialog) {
            AlertDialog.Builder builder;
            // The theme-taking Builder constructor exists only from Honeycomb on, so older devices
            // fall back to the default look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                builder = new AlertDialog.Builder(this);
            }

            builder.setAdapter(new ArrayAdapter<String>(this, R.layout.item_dropdown_spinner, getResources().getStringArray(R.array.chat_message_select)), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Picking the memo phrase reveals the text field and enables send only if it
                    // already holds text; any other phrase hides the field and enables send at
                    // once, since the phrase itself is the message.
                    selectedMessageIndex = i;
                    String selected = getSelectedMessage();
                    messageSelect.setText(selected);
                    if (TextUtils.equals(selected, getString(R.string.chat_message_select_memo))) {
                        customMessage.setVisibility(View.VISIBLE);
                        showKeyboard(customMessage);
                        sendBtn.setEnabled(!TextUtils.isEmpty(customMessage.getText().toString()));
                    } else {
                        customMessage.setVisibility(View.GONE);
                        hideKeyboard(customMessage);
                        sendBtn.setEnabled(true);
                    }
                }
            });

            dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog = null;
                }
            });
            dialog.show();
        }
    }

    @OnClick(R.id.btn_send)
    public void onBtnSend() {
        // Offline taps stop here with a toast, before any counter is bumped or any field is
        // cleared.
        if (!NetworkUtil.isOnline()) {
            ToastUtil.toast(getString(R.string.common_error_no_network));
            return;
        }

        // With no call there is no id to send to, so the tap is ignored and the fields keep their
        // content.
        if (null == call) return;

        String message;
        // Index 4 is treated as the memo entry, so the typed text is sent trimmed; indexes 0 to 3
        // send the picked phrase and bump a matching per-call counter; any other index sends the
        // phrase and bumps nothing.
        if (selectedMessageIndex == 4) { //메모
            message = customMessage.getText().toString().trim();
            CallCache.getInstance().addMessageDirectCount(call.id);
        } else {
            message = getSelectedMessage();

            switch (selectedMessageIndex) {
                case 0: //대기
                    CallCache.getInstance().addMessageWaitingCount(call.id);
                    break;

                case 1: //1분거리
                    CallCache.getInstance().addMessageOneCount(call.id);
                    break;

                case 2: //5분거리
                    CallCache.getInstance().addMessageFiveCount(call.id);
                    break;

                case 3:
                    CallCache.getInstance().addMessageHoldCount(call.id);
                    break;
            }
        }

        // On success the thread is refetched, and only once it has loaded does the list jump to
        // the last row and the whole input state, including selectedMessageIndex, reset. On error
        // only a toast is shown.
        new ChatSendTask(call.id, message).execute(new ApiCallback() {
            @Override public void onErrorResponse(VolleyError error) {
                ToastUtil.toast(getString(R.string.common_error_fail_send_message));
            }

            @Override public void onResponseOK(ApiResponse response) {
                reloadMessages(new Runnable() {
                    @Override public void run() {
                        chatList.setSelection(adapter.getCount() - 1);
                        messageSelect.setText("");
                        customMessage.setText("");
                        customMessage.setVisibility(View.GONE);
                        selectedMessageIndex = -1;
                        hideKeyboard(sendBtn);
                    }
                });
            }
        });

        // Clearing the fields right away, without waiting for the reply, fires the text watcher,
        // which disables send until something new is entered. selectedMessageIndex keeps its value
        // until the success callback resets it.
        messageSelect.setText("");
        customMessage.setText("");
        customMessage.setVisibility(View.GONE);
    }

    @Override protected void onResume() {
        super.onResume();
        kinsightSession.tagScreen(getString(R.string.kinsight_screen_chat));
        // Reloading on every resume picks up messages that arrived while the screen was in the
        // background.
        reloadMessages(null);
    }

    @Override protected void onDestroy() {
        EventBus.INSTANCE.unregister(this);
        super.onDestroy();
    }

    class MessageAdapter extends BaseAdapter {
        /**
         * Uses the default locale: the pattern gives the AM/PM marker and then 12-hour time, so
         * 14:05 shows as "PM 02:05" in English.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("a hh:mm");

        @Override public int getCount() {
            return messages.size();
        }

        @Override public ChatMessage getItem(int position) {
            return messages.get(position);
        }

        @Override public long getItemId(int position) {
            return getItem(position).id;
        }

        /**
         * The view type is the writer enum's ordinal, so WriterType's ordinals must stay below the
         * count of 2 returned next, or list recycling breaks.
         */
        @Override public int getItemViewType(int position) {
            return getItem(position).writerType.ordinal();
        }

        @Override public int getViewTypeCount() {
            return 2;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            final ChatMessage message = messages.get(position);

            // A recycled convertView already has the matching layout because its view type equals
            // the writer, so only new rows pick between the passenger and other layouts and get a
            // Holder.
            if (null == convertView) {
                if (message.writerType == ChatMessage.WriterType.Passenger) {
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_me, parent, false);
                } else {
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_you, parent, false);
                }
                convertView.setTag(new Holder(convertView));
            }

            final Holder holder = (Holder)convertView.getTag();
            holder.textTv.setText(message.content);
            holder.timeTv.setText(timeFormat.format(message.createdAt));

            // The content description prefixes the speaker to the text, so screen readers announce
            // who wrote each message.
            if (message.writerType == ChatMessage.WriterType.Passenger) {
                convertView.setContentDescription(getString(R.string.me) + message.content);
            } else {
                convertView.setContentDescription(getString(R.string.driver) + message.content);
            }

            return convertView;
        }
    }

    /**
     * Caches a row's text and time views so getView binds without lookups; ButterKnife fills the
     * fields from the row view.
     */
    public static class Holder {
        @InjectView(R.id.time)
        TextView timeTv;
        @InjectView(R.id.text)
        TextView textTv;

        public Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Fetches the call's full message list and replaces the local copy; the optional callback runs
     * after the list has scrolled to the end, which lets onBtnSend reset its inputs only after the
     * new message shows. Without a call it returns at once, and on error nothing changes.
     */
    private void reloadMessages(final Runnable callback) {
        if (null == call) return;
        new ChatMessagesTask(call.id).execute(new ApiCallback() {
            @Override public void onResponseOK(ApiResponse response) {
                final JSONArray jMessages = response.json.optJSONArray("messages");

                messages.clear();
                for (int i = 0, l = jMessages.length(); i < l; i++) {
                    messages.add(ChatMessage.parse(jMessages.optJSONObject(i)));
                }
                adapter.notifyDataSetChanged();

                // The guard skips scrolling an empty list, where the last index would be -1.
                if (messages.size() > 0) {
                    chatList.setSelection(messages.size()-1);
                }

                if (null != callback) {
                    callback.run();
                }

                // The CallRecordStore reset is keyed by CallManager's target call id, not by this
                // screen's call field.
                CallRecordStore.resetDriverMessage(String.valueOf(CallManager.getTargetCallId()));
            }
        });
    }

    @Subscribe
    public void onReceivePush(PushEvent event) {
        // DRIVE, DRIVE_COMPLETE and DISPATCH_REPORTED close the screen, and MESSAGE reloads it,
        // only when the push is for CallManager's target call; ARRIVAL toasts whatever the call
        // id, and other types are ignored.
        PushType type = event.type;
        switch (type) {
            case DRIVE:
            case DRIVE_COMPLETE:
            case DISPATCH_REPORTED:
                if (CallManager.isTargetCallId(event.callId)) {
                    finish();
                }
                break;
            case MESSAGE: {
                if (CallManager.isTargetCallId(event.callId)) {
                    reloadMessages(null);
                }
                break;
            }
            case ARRIVAL:
                ToastUtil.toast(R.string.push_title_arrival);
                break;
        }
    }

    @Subscribe
    public void onReceivePush(PushRefreshEvent event) {
        // A refresh event reloads without any call-id check.
        reloadMessages(null);
    }

    @Subscribe
    public void onReceiveVerifyNeededRequired(ApiCallback.VerifyNeededEvent e) {
        finish();
    }

    @Subscribe
    public void onReceivePair(BasicNameValuePair pair) {
        // Connectivity changes arrive on the bus as name-value pairs; only the
        // "NETWORK_CONNECTIVITY" name is handled, and it reloads only if the device is online when
        // the event arrives.
        if (pair.getName().equals("NETWORK_CONNECTIVITY")) {
            if (NetworkUtil.isOnline()) {
                reloadMessages(null);
            }
        }
    }
}
