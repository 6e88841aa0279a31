/*
 * Inflates home_event_webview without a parent and looks up its web view and two buttons once, at
 * construction.
 */
package com.kakao.t.presentation.event

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import base.ui.webview.BaseWebView
import com.kakao.taxi.R

/**
 * Views of the layout home_event_webview.
 */
class HomeEventWebviewBinding private constructor(val root: View) {
    /**
     * The !! throws at construction if the layout lacks this id, so a missing view fails inflate
     * rather than a later use.
     */
    val webView: BaseWebView = root.findViewById<BaseWebView>(R.id.web_view)!!
    val doNotShowAgain: Button = root.findViewById<Button>(R.id.do_not_show_again)!!
    val close: Button = root.findViewById<Button>(R.id.close)!!

    companion object {
        /**
         * With a null parent the root's own layout attributes are not applied; the container it is
         * later added to decides its size.
         */
        fun inflate(inflater: LayoutInflater): HomeEventWebviewBinding =
            HomeEventWebviewBinding(inflater.inflate(R.layout.home_event_webview, null, false))
    }
}
