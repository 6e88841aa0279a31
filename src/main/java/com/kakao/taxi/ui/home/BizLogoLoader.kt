/*
 * Reads the user profile from the fragment's provider, reveals the selected-biz tooltip for
 * GENERAL users while the bizSelectedTooltip preference is false, and then shows the logo. A logo
 * URL is loaded asynchronously through Coil, and the bundled taxi_biz_active drawable is used when
 * there is no URL. Any failure other than cancellation is logged rather than thrown.
 */
package com.kakao.taxi.ui.home

import android.view.View
import androidx.core.content.ContextCompat
import coil.imageLoader
import coil.request.ImageRequest
import timber.log.Timber
import app.biz2.ZenriRa
import java.util.concurrent.CancellationException
import app.call.session.LocalUserPrefs
import app.resources3.DrawableRes

internal class BizLogoLoader(
    private val fragment: SearchFragment,
    private val logTree: Timber.Tree
) {

    suspend fun load() {
        try {
            val info = fragment.lazyProvider.getProfile()
            if (!LocalUserPrefs.bizSelectedTooltip) {
                if (info.userType == ZenriRa.UserType.GENERAL) {
                    fragment.binding.bizSelectedTooltip.visibility = View.VISIBLE
                }
            }
            info.logoUrl?.let { logoUrl ->
                val imageView = fragment.binding.bizSelectedOptionLogo
                val imageLoader = imageView.context.imageLoader
                val request = ImageRequest.Builder(imageView.context)
                    .data(logoUrl)
                    .target(imageView)
                    .error(DrawableRes.taxi_biz_active)
                    .build()

                imageLoader.enqueue(request)
                // Returning here skips the default drawable below. If the Coil request fails, its
                // error drawable shows the same icon instead.
                return
            }
            // No logo URL: show the default biz icon
            fragment.binding.bizSelectedOptionLogo.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), DrawableRes.taxi_biz_active))
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates. The Throwable catch below
            // would otherwise log it and swallow it.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }

}
