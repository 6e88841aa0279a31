/*
 * Passes each ZenriRa profile to the presenter and, when a logo URL is present, loads it into the
 * view with Picasso, fitted and center-cropped.
 */
package com.kakao.navi.presentation.screen.main

import android.view.View
import android.widget.ImageView
import app.biz2.ZenriRa
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback

internal class ZenriRaLogoLoader(
    private val activity: MainActivity,
    private val view: ImageView
) : (ZenriRa) -> Unit {
    override fun invoke(it: ZenriRa) {
        activity.presenter.setZenriRa(it)
        it.logoUrl?.let { logoUrl ->
            Picasso.get().load(logoUrl).fit().centerCrop().into(view, object : Callback {
                override fun onSuccess() {
                    // The view is shown only once loading succeeds; an error or a missing URL
                    // leaves its visibility unchanged.
                    view.visibility = View.VISIBLE
                }

                override fun onError(e: Exception?) {}
            })
        }
    }
}
