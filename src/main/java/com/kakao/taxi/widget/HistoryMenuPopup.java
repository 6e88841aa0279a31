package com.kakao.taxi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.kakao.taxi.R;

/**
 * The menu of one ride in the call history (make a shortcut, receipt, delete), shown under the
 * row's menu button. Luxury rides offer no shortcut. A tap on an item goes to the click listener
 * with the item's view (its id tells which).
 */
public class HistoryMenuPopup {

    private final PopupWindow popup;
    private final View[] items;

    public HistoryMenuPopup(Context context, boolean isLuxury) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_history_menu, null);
        items = new View[]{
                content.findViewById(R.id.history_menu_shortcut),
                content.findViewById(R.id.history_menu_receipt),
                content.findViewById(R.id.history_menu_delete)};
        if (isLuxury) {
            items[0].setVisibility(View.GONE);
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        for (View item : items) {
            item.setOnClickListener(listener);
        }
    }

    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public void hide() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }
}
