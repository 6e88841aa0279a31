package com.kakao.t.presentation.home.biz

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.databinding3.BizOneAuthorizeBinding
import app.res2.ViewIds
import base.ui.BaseActivity
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment

/**
 * Business-account (BizOne) authorization a user-aware web page asks for with its
 * bizone_authorize scheme: the page at the redirect URI (with the service terms the page named)
 * runs in a user-aware web view; closing the screen hands control back to the page that asked.
 */
class BizOneAuthorizationActivity : BaseActivity() {

    private val binding by lazy { BizOneAuthorizeBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which re-creates a saved web view fragment through it.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == UserAwareWebViewFragment::class.java.name) {
                    UserAwareWebViewFragment(
                        onPageTitleReceived = { binding.title.text = it },
                        onNetworkError = { finish() },
                    ).apply { load(authorizationUrl(), hasTitleBar = true) }
                } else {
                    super.instantiate(classLoader, className)
                }
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.container, UserAwareWebViewFragment::class.java, null)
                .commit()
        }
    }

    private fun authorizationUrl(): String =
        Uri.parse(intent.getStringExtra(EXTRA_REDIRECT_URI)).buildUpon().apply {
            intent.getStringExtra(EXTRA_SERVICE_TERMS)?.let { appendQueryParameter("service_terms", it) }
        }.build().toString()

    companion object {
        private const val EXTRA_REDIRECT_URI = "redirect_uri"
        private const val EXTRA_SERVICE_TERMS = "service_terms"

        fun newIntent(context: Context, redirectUri: String, serviceTerms: String?): Intent =
            Intent(context, BizOneAuthorizationActivity::class.java)
                .putExtra(EXTRA_REDIRECT_URI, redirectUri)
                .putExtra(EXTRA_SERVICE_TERMS, serviceTerms)
    }
}
