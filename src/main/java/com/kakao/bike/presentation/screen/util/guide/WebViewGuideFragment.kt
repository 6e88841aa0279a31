/*
 * Shows a guide page in a WebView and closes itself through its host activity. getInstance stores
 * the URL, screen name and back-press flag as arguments. setupWebView loads http or https URLs in
 * place and sends other URLs to an external activity. Clicked intent and kakaot links are launched
 * in other apps instead of loading. Toolbar navigation and onBackPressed both ask a MainActivity
 * or RidingActivity host to hide the guide frame, though onBackPressed may first step back through
 * web history.
 */
package com.kakao.bike.presentation.screen.util.guide

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView

import base.ui.BaseFragment
import base.ui.webview.BaseWebViewClient

import bike.app.ui.databinding.BikeFragmentWebViewGuideBinding

import com.jakewharton.rxbinding3.view.longClicks
import com.kakao.bike.presentation.screen.main.MainActivity
import com.kakao.bike.presentation.screen.riding.RidingActivity
import analytics2.ScreenTrackable
import analytics2.ScreenType

import app.rx.tryOrNull

import io.reactivex.functions.Consumer

class WebViewGuideFragment : BaseFragment(), ScreenTrackable {
    //region properties for lazy init
    private val bindingLazy: BikeFragmentWebViewGuideBinding by lazy { BikeFragmentWebViewGuideBinding.inflate(layoutInflater) }
    // endregion

    //region override methods
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first binding access happens here, so inflation and web view setup both finish
        // before the root is returned.
        setupWebView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            // Hosts other than MainActivity and RidingActivity ignore the click.
            when (activity) {
                is MainActivity -> {
                    (activity as MainActivity).onFirstGuideGone()
                    (activity as MainActivity).setGoneFrameGuide()
                }
                is RidingActivity -> {
                    (activity as RidingActivity).onFirstGuideGone()
                    (activity as RidingActivity).setGoneFrameGuide()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the title callback, which writes to the toolbar, before the view is torn down.
        binding.webView.webChromeClient = null
        super.onDestroyView()
    }
    // endregion

    //region internal methods
    private fun setupWebView() {
        // Throws IllegalStateException if the fragment has no context when the view is set up.
        binding.webView.webViewClient = object : BaseWebViewClient(context ?: throw IllegalStateException()) {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri: Uri? = request?.url
                require(uri != null) { "Required value was null." }

                // Returning true stops the WebView from loading the URL. Only intent and kakaot
                // schemes return true, so every other URL loads normally.
                return handleIntentScheme(uri) || handleCustomScheme(uri)
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // Null or empty titles keep the current toolbar title.
                if (!title.isNullOrEmpty()) {
                    binding.toolbar.title = title
                }
            }
        }
        this.arguments?.getString(EXTRA_URL)?.let {
            val uri = Uri.parse(it)
            // The comparison is exact, so an uppercase or missing scheme takes the
            // external-activity branch.
            if (uri.scheme == "https" || uri.scheme == "http") {
                binding.webView.loadUrl(it)
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
        binding.webView.isVerticalScrollBarEnabled = false
        // longClicks reports each long click as handled, so with this empty consumer the WebView's
        // own long-press behavior, such as text selection, never runs.
        binding.webView.longClicks().subscribe(LongClickConsumer())
    }

    private fun handleIntentScheme(uri: Uri): Boolean {
        if (uri.scheme != "intent") return false

        // If this yields null, nothing launches but true is still returned, so the URL is not
        // loaded.
        val intent: Intent? = tryOrNull { Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME) }
        intent?.let { i ->
            i.addCategory(Intent.CATEGORY_BROWSABLE)
            i.component = null
            i.selector = null
            val info: ResolveInfo? = context?.packageManager?.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY)
            if (info != null) {
                binding.webView.goBack()
                context?.startActivity(i)
            } else {
                // With no matching activity, the browser_fallback_url extra is opened with
                // ACTION_VIEW when present; otherwise the click does nothing.
                val fallbackUrl: String? = i.getStringExtra("browser_fallback_url")
                fallbackUrl?.let {
                    binding.webView.goBack()
                    context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                }
            }
        }
        return true
    }

    private fun handleCustomScheme(uri: Uri): Boolean {
        if (uri.scheme != "kakaot") return false

        context?.startActivity(Intent(Intent.ACTION_VIEW, uri))
        binding.webView.goBack()
        return true
    }

    // endregion

    //region inner classes

    /**
     * Consumes the web view's long-click events and does nothing with them.
     */
    class LongClickConsumer : Consumer<Unit> {
        override fun accept(u: Unit) {}
    }
    //endregion

    //region override inner interfaces
    override val screenName: String get() = arguments?.getString(EXTRA_SCREEN_NAME) ?: ""

    override val supportingScreenTypes: Set<ScreenType> get() = setOf(ScreenType.TIARA)
    //endregion

    //region property accessors
    private val binding: BikeFragmentWebViewGuideBinding get() = bindingLazy
    //endregion

    //region companion objects
    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_SCREEN_NAME = "extra_screen_name"
        /**
         * Read only by onBackPressed.
         */
        private const val EXTRA_BACKPRESS_STACK = "extra_backpress_stack"

        fun getInstance(url: String, screenName: String, backPressStack: Boolean): WebViewGuideFragment {
            val fragment = WebViewGuideFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_URL, url)
            bundle.putString(EXTRA_SCREEN_NAME, screenName)
            bundle.putBoolean(EXTRA_BACKPRESS_STACK, backPressStack)
            fragment.arguments = bundle
            return fragment
        }
    }
    //endregion

    fun onBackPressed() {
        when {
            // History is used only when it exists and the arguments are absent or the flag is
            // true. As a result, getInstance(url, name, false) closes the guide even when there is
            // history.
            binding.webView.canGoBack() && (arguments == null || arguments?.getBoolean(EXTRA_BACKPRESS_STACK)!!) ->
                binding.webView.goBack()
            else -> {
                // Same hide sequence as the toolbar navigation click; other hosts ignore the
                // press.
                when (activity) {
                    is MainActivity -> {
                        (activity as MainActivity).onFirstGuideGone()
                        (activity as MainActivity).setGoneFrameGuide()
                    }
                    is RidingActivity -> {
                        (activity as RidingActivity).onFirstGuideGone()
                        (activity as RidingActivity).setGoneFrameGuide()
                    }
                }
            }
        }
    }

}
