/*
 * Sends rating requests from the page either to a shared review web screen or to a
 * product-specific rating deep link. common_review_id takes priority when present; otherwise id is
 * needed, and with neither of them nothing happens. stage supplies the base URL for the review
 * page, and deepLinkIntentBuilder launches the deep link.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.config.ServerUrls
import app.identity.DismissAction
import app.identity.IntentFactory
import deeplink2.DeepLinkHandler
import deeplink2.launchDeepLink
import java.util.Locale

class RatingHandler(
    private val stage: ServerUrls,
    private val deepLinkIntentBuilder: DeepLinkHandler
) : SchemeHandler {

    override val host: String
        get() = "rating"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // Without product the handler returns, even if common_review_id is present.
        val product = uri.getQueryParameter("product") ?: return
        // id is only used when common_review_id is absent. product is lower-cased into the
        // authority and host becomes the path, so product=Shop with id=7 builds a link ending in
        // shop/rating?id=7.
        val id = uri.getQueryParameter("id")
        val commonReviewId = uri.getQueryParameter("common_review_id")
        if (commonReviewId != null){
            // The review page opens with its toolbar hidden; for example, common_review_id=42
            // loads commonReviewUrl followed by ?id=42.
            fragment.startActivity(
                IntentFactory.userawareWebview(
                    context = fragment.requireActivity(),
                    toolbarStatus = DismissAction.GONE,
                    url = "${stage.commonReviewUrl}?id=${commonReviewId}"
                )
            )
        }else if (id != null){
            // Forwards to the product's own rating screen via a kakaot:// deep link.
            deepLinkIntentBuilder.launchDeepLink(
                fragment.activity as FragmentActivity,
                Uri.Builder()
                    .scheme("kakaot")
                    .authority(product.lowercase(Locale.ROOT))
                    .appendEncodedPath(host)
                    .appendQueryParameter("id", id)
                    .build()
            )
        }
    }
}
