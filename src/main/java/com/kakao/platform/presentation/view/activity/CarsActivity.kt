/*
 * Web view screen that loads the car management URL from the injected ServerUrls, appending the
 * intent's entry point and id extras as same-named query parameters. It hides the toolbar on
 * creation and, when finishing after a sign-up entry, starts the restart navigation intent.
 */
package com.kakao.platform.presentation.view.activity

import android.net.Uri
import android.os.Bundle
import app.config.ServerUrls
import app.koin.KoinHost
import app.navigation.Navigation
import com.kakao.t.library.user.domain.repository.UserRepository
import org.koin.android.ext.android.inject

internal class CarsActivity : UserAwareWebViewActivity(), KoinHost {
    private val carModel: ServerUrls by inject()

        override fun loadInitialPage() {
        val urlBuilder = Uri.parse(carModel.carManageUrl).buildUpon()
        val entryPoint = intent.getStringExtra(EXTRA_KEY_ENTRY_POINT)
        // Null or blank extras are skipped, so no empty parameter reaches the URL.
        if (!entryPoint.isNullOrBlank()) {
            urlBuilder.appendQueryParameter(EXTRA_KEY_ENTRY_POINT, entryPoint)
        }

        val id = intent.getStringExtra(EXTRA_KEY_ID)
        if (!id.isNullOrBlank()) {
            urlBuilder.appendQueryParameter(EXTRA_KEY_ID, id)
        }
        loadUrl(urlBuilder.build().toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateToolbar(isToolbarVisible = false)
    }

    override fun onPause() {
        super.onPause()
        // isFinishing limits this to the screen closing for good, not just pausing.
        if (isFinishing && intent.getStringExtra(EXTRA_KEY_ENTRY_POINT) == UserRepository.LastVehicleSource.SIGN_UP.name) {
            startActivity(Navigation.restart())
        }
    }

    companion object {
        const val EXTRA_KEY_ENTRY_POINT = "entryPoint"
        const val EXTRA_KEY_ID = "id"
    }
}
