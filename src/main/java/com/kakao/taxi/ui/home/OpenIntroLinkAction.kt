/*
 * Opens the reservation taxi's intro link from CallProperties in WebViewActivity, using the
 * fragment's context. requireContext throws if the fragment is not attached.
 */
package com.kakao.taxi.ui.home

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import base.ui.WebViewActivity
import com.kakao.taxi.model.CallProperties

internal class OpenIntroLinkAction(
    private val fragment: Fragment,
    private val properties: CallProperties,
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            val context = requireContext()
            val uri = Uri.parse(properties.reservation.taxi.introLink)
            val intent = Intent(context, WebViewActivity::class.java).apply {
                // An Application context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
                // For any other context the flags stay 0 and setFlags is skipped.
                val flags = 0 or
                    if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                flags.takeIf { it != 0 }?.let(this::setFlags)
                uri?.let(this::setData)
            }
            context.startActivity(intent)
        }
    }
}
