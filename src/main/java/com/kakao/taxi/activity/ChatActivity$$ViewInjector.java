/*
 * Binds ChatActivity's title, memo field, message picker, send button, chat list and empty view by
 * resource id, and connects the picker and send button to the activity's click handlers. inject
 * has to run after the activity's layout is set, because each lookup is required. reset clears the
 * same six fields, so the activity stops holding the views.
 */
package com.kakao.taxi.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class ChatActivity$$ViewInjector<T extends ChatActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // a layout that drops one of these ids breaks at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.custom_message, "field 'customMessage'");
    target.customMessage = finder.castView(view, R.id.custom_message, "field 'customMessage'");
    view = finder.findRequiredView(source, R.id.message_select, "field 'messageSelect' and method 'onMessageSelect'");
    target.messageSelect = finder.castView(view, R.id.message_select, "field 'messageSelect'");
    // The debouncing listener merges rapid repeat taps into a single handler call, so a quick
    // double tap does not open the picker or send twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMessageSelect();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'sendBtn' and method 'onBtnSend'");
    target.sendBtn = finder.castView(view, R.id.btn_send, "field 'sendBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnSend();
        }
      });
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chatList'");
    target.chatList = finder.castView(view, R.id.chat_list, "field 'chatList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    // The empty view is stored as a plain View, so no cast to a narrower type is needed.
    target.emptyView = view;
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.customMessage = null;
    target.messageSelect = null;
    target.sendBtn = null;
    target.chatList = null;
    target.emptyView = null;
  }
}
