/*
 * Opens the history web page in a user-aware web view. The URL is chosen from the id, product and
 * path query parameters of the launching intent's data URI.
 */
package com.kakao.t.platform_v2

import android.net.Uri
import com.kakao.t.library.userawarewebview.UserAwareWebViewActivity
import app.koin.KoinHost
import app.identity.DismissAction
import app.endpoint.UrlConfig
import org.koin.android.ext.android.getKoinScope
import app.webview2.UserAwareWebViewConfig

class HistoryActivity : UserAwareWebViewActivity(), KoinHost {
    private val urlProviderLazy = lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<UrlConfig>()
    }
    private val urlProvider: UrlConfig by urlProviderLazy
    override fun initConfig(): UserAwareWebViewConfig {
        var url = urlProvider.historyWebUrl
        val id = intent.data?.getQueryParameter("id")
        val product = intent.data?.getQueryParameter("product")
        val path = intent.data?.getQueryParameter("path")
        // Priority goes first to id plus product, which opens the detail page: product "x" and id
        // "7" append /detail with id=x-7 and direct=true. Product alone adds landingFilter.
        // Otherwise a non-null path, even a blank one, is passed through.
        if (!id.isNullOrBlank() && !product.isNullOrBlank()) {
            url = Uri.parse(url).buildUpon()
                .appendPath("detail")
                .appendQueryParameter("id", "$product-$id")
                .appendQueryParameter("direct", "true").toString()
        } else if (!product.isNullOrBlank()) {
            url = Uri.parse(url).buildUpon()
                .appendQueryParameter("landingFilter", product).toString()
        } else if (path != null) {
            url = Uri.parse(url).buildUpon()
                .appendQueryParameter("path", path).toString()
        }
        return UserAwareWebViewConfig(
            url,
            null,
            DismissAction.GONE
        )
    }
}
