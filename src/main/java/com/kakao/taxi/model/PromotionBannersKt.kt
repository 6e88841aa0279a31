/*
 * Turns a promotion banner into the Intent that opens its link, or returns null when the banner
 * has no url. The queryStringForExternalWeb flag decides which branch builds the Intent.
 */
@file:JvmName("PromotionBannersKt")

package com.kakao.taxi.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.identity.DismissAction
import app.identity.IntentFactory

/**
 * 프로모션 배너 클릭시 보여줄 웹뷰 또는 외부 브라우저 intent 를 매개변수를 바탕으로 생성합니다.
 */
fun PromotionBanners.generateTargetIntent(context: Context, externalToken: String? = null, forceOpenInExternalBrowser: Boolean = false): Intent? {
    return url?.let { url ->
        if (queryStringForExternalWeb == true) {
            // A flagged banner throws IllegalStateException here if the token is null. Otherwise
            // the token is appended as the querystring parameter of an ACTION_VIEW intent,
            // whatever forceOpenInExternalBrowser says.
            checkNotNull(externalToken) { "token is required for external promotion url" }
            Intent(Intent.ACTION_VIEW, Uri.parse(url).buildUpon().appendQueryParameter("querystring", externalToken).build())
        } else {
            // Unflagged banners open in the in-app webview with a close button, unless the caller
            // forces an external ACTION_VIEW.
            if (forceOpenInExternalBrowser) Intent(Intent.ACTION_VIEW, Uri.parse(url))
            else IntentFactory.userawareWebview(context, null, DismissAction.CLOSE_BUTTON, url)
        }
    }
}
