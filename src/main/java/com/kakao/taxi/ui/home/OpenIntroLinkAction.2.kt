package com.kakao.taxi.ui.home

import android.app.Application
import android.content.Intent
import android.net.Uri
import base.ui.WebViewActivity
import com.kakao.taxi.model.CallProperties

internal class OpenIntroLinkAction(
    private val fragment: OptionSelectFragment,
    private val properties: CallProperties
) : () -> Unit {

    override fun invoke() {
        val context = fragment.requireContext()
        val uri = Uri.parse(properties.reservationTaxi.introLink)
        var flags = 0
        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context is Application) {
            flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val intent = Intent(context, WebViewActivity::class.java)
        if (flags != 0) {
            intent.flags = flags
        }
        if (uri != null) {
            intent.data = uri
        }
        context.startActivity(intent)
    }
}
