package com.kakao.platform.presentation.view.activity

import android.net.Uri
import android.os.Bundle
import com.kakao.t.k.h.KoinAware
import com.kakao.t.k.q.CallNavigator
import com.kakao.t.k.w.AdFitConfig
import com.kakao.t.library.user.repository.UserRepository
import org.koin.android.ext.android.inject

internal class CarsActivity : UserAwareWebViewActivity(), KoinAware {
    private val carModel: AdFitConfig by inject()

        override fun loadInitialPage() {
        val urlBuilder = Uri.parse(carModel.getCarWebUrl()).buildUpon()
        val entryPoint = intent.getStringExtra(EXTRA_KEY_ENTRY_POINT)
        // Missing or blank extras add no parameter, and query keys reuse the extra key names.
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
        updateToolbar(isBackEnabled = false)
    }

    override fun onPause() {
        super.onPause()
        // isFinishing limits this to leaving for good, not backgrounding. The extra must equal the
        // enum's name, so only SIGN_UP arrivals launch CallNavigator.restart().
        if (isFinishing && intent.getStringExtra(EXTRA_KEY_ENTRY_POINT) == UserRepository.VehicleSource.SIGN_UP.name) {
            startActivity(CallNavigator.restart())
        }
    }

    companion object {
        const val EXTRA_KEY_ENTRY_POINT = "entryPoint"
        const val EXTRA_KEY_ID = "id"
    }
}
