package com.kakao.taxi.ui.home

import app.resources3.DrawableRes
import java.util.concurrent.CancellationException

private suspend fun LoadBizLogoCoroutine(fragment: EditFragment, logger: dH.a_2.a_3) {
    try {
        val profile = fragment.settingsModel.getProfile()

        // With no logo URL, control falls through to the default icon below.
        profile.logoUrl?.let {
            fragment.binding.bizSelectedOptionLogo.run {
                val loader = f5.a_2.imageLoader(context).enqueue(
                    r5.h_2.a_2(context)
                        .data(it)
                        .target(this)
                        .apply { error(DrawableRes.taxi_biz_active) }
                        .build()
                )

                // A non-null request returns early, so the default icon is not set.
                if (loader != null) return
            }
        }

        // No logo was loaded: show the default biz icon
        fragment.binding.bizSelectedOptionLogo.setImageDrawable(
            k.a_2.getDrawable(
                fragment.requireContext(),
                DrawableRes.taxi_biz_active
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure goes to logger and is not rethrown.
        logger.w(e)
    }
}
