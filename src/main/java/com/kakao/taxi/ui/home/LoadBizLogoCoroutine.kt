/*
 * Shows the business profile logo in bizSelectedOptionLogo through Coil, with taxi_biz_active as
 * the fallback image when no logo URL is set or the load fails.
 */
package com.kakao.taxi.ui.home

import app.resources3.DrawableRes
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import timber.log.Timber
import java.util.concurrent.CancellationException

private suspend fun LoadBizLogoCoroutine(fragment: EditFragment, logger: Timber.Tree) {
    try {
        val profile = fragment.settings.getProfile()

        profile.logoUrl?.let {
            fragment.binding.bizSelectedOptionLogo.run {
                val loader = Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(it)
                        .target(this)
                        .apply { error(DrawableRes.taxi_biz_active) }
                        .build()
                )

                // Once a request is enqueued, the fallback below is skipped, and Coil's error
                // drawable covers a failed load.
                if (loader != null) return
            }
        }

        // No logo was loaded: show the default biz icon
        fragment.binding.bizSelectedOptionLogo.setImageDrawable(
            ContextCompat.getDrawable(
                fragment.requireContext(),
                DrawableRes.taxi_biz_active
            )
        )
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates; any other failure is only
        // logged as a warning.
        throw e
    } catch (e: Throwable) {
        logger.w(e)
    }
}
