package com.kakao.taxi.web;

import com.kakao.taxi.common.webview.CustomWebViewClient;

/**
 * Web view client of the event pages: http(s) links stay in the page, other schemes open their
 * app.
 */
public class EventWebViewClient extends CustomWebViewClient {
}
