/*
 * Adds one entry point, setViewType, that clears the shadow and then installs a scroll listener
 * that recomputes it on every scroll event; setScrollableView, applyViewType and setupList forward
 * to it unchanged. A ListView declared as LISTVIEW gets an AbsListView.OnScrollListener on any API
 * level. Any other view, or a ListView declared as another type, gets a
 * View.OnScrollChangeListener only on API 23 and later, so below that its shadow stays off.
 */
package com.kakao.taxi.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Toolbar screen whose shadow under the toolbar shows only while its scrolling view (a list, a
 * scroll view or a web view) is scrolled away from the top.
 */
public class BaseToolbarActivity2 extends BaseToolbarActivity {

    public enum ViewType {
        LISTVIEW, SCROLLVIEW, WEBVIEW
    }

    public void setViewType(final View view, ViewType viewType) {
        if (view == null) {
            return;
        }
        // Cleared first so a view that is never scrolled, or that gets no listener, starts without
        // a shadow.
        setShadow(false);
        if (viewType == ViewType.LISTVIEW && view instanceof ListView) {
            ((ListView) view).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    setShadow(absListView.canScrollVertically(-1));
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // A WebView's own scroll offset is read directly; other views ask whether they
                    // can still scroll upward, that is, whether they are away from the top.
                    setShadow(v instanceof WebView ? v.getScrollY() > 0 : v.canScrollVertically(-1));
                }
            });
        }
    }

    public void setScrollableView(View view, ViewType viewType) {
        setViewType(view, viewType);
    }

    public void applyViewType(View view, ViewType viewType) {
        setViewType(view, viewType);
    }

    public void setupList(View view, ViewType viewType) {
        setViewType(view, viewType);
    }
}
