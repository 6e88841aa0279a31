/*
 * Builds the car management page URL from the injected server URLs, appending chosen intent extras
 * as query parameters. It then hands the URL to the user-aware web view base with no toolbar title
 * and the dismiss action hidden.
 */
package com.kakao.t.platform_v2

import android.net.Uri
import app.config.ServerUrls
import app.identity.DismissAction
import app.koin.KoinHost
import app.webview2.UserAwareWebViewConfig
import com.kakao.t.library.userawarewebview.UserAwareWebViewActivity
import org.koin.android.ext.android.inject

/**
 * Opens the car manage web page.
 *
 * Supported intent extras, forwarded as query parameters when present and not blank:
 * - `entryPoint`
 * - `id`
 * - `regType`
 * - `needAutoPayGuide` : adds `autopayGuide=true` when set
 */
class CarsActivity : UserAwareWebViewActivity(), KoinHost {

    /**
     * The Koin injection is lazy, so the URL provider is resolved on first access inside
     * initConfig.
     */
    private val urlProvider: ServerUrls
        by inject<ServerUrls>()

    override fun initConfig(): UserAwareWebViewConfig {
        val url = Uri.parse(urlProvider.carManageUrl)
            .buildUpon()
            .apply {
                // Null or blank extras are skipped, so no empty parameter is sent; for example,
                // entryPoint "home" adds entryPoint=home, while "  " adds nothing.
                intent.getStringExtra("entryPoint")?.takeIf { it.isNotBlank() }?.let {
                    appendQueryParameter("entryPoint", it)
                }
                intent.getStringExtra("id")?.takeIf { it.isNotBlank() }?.let {
                    appendQueryParameter("id", it)
                }
                intent.getStringExtra("regType")?.takeIf { it.isNotBlank() }?.let {
                    appendQueryParameter("regType", it)
                }
                // A missing extra defaults to false, so only an explicit true adds
                // autopayGuide=true.
                if (intent.getBooleanExtra("needAutoPayGuide", false)) {
                    appendQueryParameter("autopayGuide", "true")
                }
            }
            .build()
            .toString()
        return UserAwareWebViewConfig(
            firstPageUrl = url,
            toolbarTitle = null,
            toolbarStatus = DismissAction.GONE,
        )
    }

    companion object
}
