/*
 * Activity that shows a web page whose URL comes from the PET_URL intent extra, which
 * startPetWebViewActivity sets. onCreate inflates the binding before initView, which needs it. The
 * page loads only once the activity is resumed, with PetWebViewClient attached.
 */
package com.kakao.taxi.ui.pet.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import base.ui.BaseWebViewActivity
import app.resources8.ColorResources
import databinding.PetIntroWebViewBinding

class PetIntroWebViewActivity: BaseWebViewActivity() {
    /**
     * Null until onCreate; getBinding throws if called earlier.
     */
    private var binding: PetIntroWebViewBinding? = null

    /**
     * A missing extra gives an empty URL, which initView then never loads.
     */
    private val urlLazy: Lazy<String> = lazy {
        intent.getStringExtra(
            PET_URL
        ) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PetIntroWebViewBinding.inflate(layoutInflater)
        setContentView(getBinding().root)

        initView()
    }

    private fun initView() {
        getBinding().apply {
            // The block waits until resumed, so the client assigned below is already set when
            // loadUrl runs.
            lifecycleScope.launchWhenResumed {
                if (getUrl().isNotEmpty()) {
                    petIntroWebView.loadUrl(getUrl())
                }
            }
            petIntroWebView.webViewClient = PetWebViewClient(this@PetIntroWebViewActivity)
        }

        window.navigationBarColor = ResourcesCompat.getColor(
            resources,
            ColorResources.w1, null
        )
    }

    private fun getBinding(): PetIntroWebViewBinding {
        return requireNotNull(binding)
    }

    private fun getUrl(): String {
        return urlLazy.value
    }

    companion object {

        /**
         * The URL travels in the intent under PET_URL and is read lazily by urlLazy.
         */
        fun startPetWebViewActivity(context: Context, url: String) {
            val starter = Intent(context, PetIntroWebViewActivity::class.java)
            starter.putExtra(PET_URL, url)
            context.startActivity(starter)
        }

        const val PET_URL = "pet_url"
    }
}
