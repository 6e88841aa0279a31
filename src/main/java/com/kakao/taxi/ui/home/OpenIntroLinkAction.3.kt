package com.kakao.taxi.ui.home

import android.app.Application
import android.content.Intent
import android.net.Uri
import base.ui.WebViewActivity
import com.kakao.taxi.model.CallProperties

internal class OpenIntroLinkAction(
    private val fragment: SearchFragment,
    private val properties: CallProperties,
) : () -> Unit {
    override fun invoke() {
        val requireContext = fragment.requireContext()
        val parse = Uri.parse(properties.reservationTaxi.introLink)
        // An Application context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an activity
        // context starts it in its own task.
        val isApplication = requireContext is Application
        val flag = if (isApplication) Intent.FLAG_ACTIVITY_NEW_TASK else 0
        Intent(requireContext, WebViewActivity::class.java).apply {
            if (flag != 0) flags = flag
            if (parse != null) data = parse
        }.run { requireContext.startActivity(this) }
    }
}
