/*
 * Opens a URL in WebViewActivity. The string is parsed into the intent's data, and the activity is
 * started from the fragment's context, which requireContext needs to be attached.
 */
package com.kakao.taxi.ui.home

import android.app.Application
import android.content.Intent
import android.net.Uri
import base.ui.WebViewActivity

internal class WebUrlOpener(
    private val fragment: OptionDetailFragment,
) : Function1<String, Unit> {

    override operator fun invoke(
        url: String
    ) {
        val context = fragment.requireContext()
        val parse = Uri.parse(url)
        var flag = 0
        if (context is Application) {
            // The flag is set only for an Application context; an activity context starts the
            // intent with its default flags.
            flag = 268435456
        }
        val intent = Intent(context, WebViewActivity::class.java)
        if (flag != 0) {
            intent.flags = flag
        }
        if (parse != null) {
            intent.data = parse
        }
        context.startActivity(intent)
    }
}
