package com.kakao.pay.library.userawarewebview.view

import analytics2.AnalyticsAdapter
import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.config.ServerUrls
import app.norlario.setupCookies
import app.di3.baseWebviewSchemeHeaders
import app.di3.extraWebviewSchemeHeaders
import app.location5.BuildInfo
import app.rx.isFinishingOrDestroyed
import app.session.SessionState
import app.lorbeto.DeviceHelper
import app.webview2.AdditionalHeaderProvider
import com.kakao.taxi.R
import app.webview2.isTrustedUrl
import app.identity.AttachmentChooserContract
import app.identity.FileOpenMode
import app.identity.MimeType
import app.identity.RequestFileOpenParam
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import deeplink2.DeepLinkHandler
import deeplink2.launchDeepLink
import kotlinx.coroutines.launch
import okhttp3.Request
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.androidx.scope.fragmentScope
import app.koin.KoinHost
import org.koin.core.scope.Scope
import timber.log.Timber

/**
 * Constructor callbacks let the host screen see titles, loaded URLs, the ready WebView and network
 * errors, and claim URLs through customUrlLoader; extraHeaders are added to every load.
 */
class UserAwareWebViewFragment(
    private val extraHeaders: Map<String, String> = mapOf(),
    private val onPageTitleReceived: ((title: String) -> Unit)? = null,
    private val onPageLoaded: ((url: String) -> Unit)? = null,
    private val onReadyWebView: ((WebView) -> Unit)? = null,
    private val customUrlLoader: (view: WebView?, url: Uri?) -> Boolean = { _, _ -> false },
    private val onNetworkError: () -> Unit
) : ScopeFragment(), KoinHost {
    private val deepLinkHandler by inject<DeepLinkHandler>()
    private val httpRequester by inject<AdditionalHeaderProvider>()
    private val cookieStore by inject<ServerUrls>()
    private val environment by inject<BuildInfo>()
    private val logger by inject<AnalyticsAdapter>()
    private val carRepository by inject<SessionState>()
    private val extraSchemeHandlers: List<SchemeHandler> by inject(
        qualifier = extraWebviewSchemeHeaders
    )
    private val baseSchemeHandlers: List<SchemeHandler> by inject(
        qualifier = baseWebviewSchemeHeaders
    )
    // Order matters because shouldOverrideUrl takes the first handler whose canHandleScheme
    // matches: built-in handlers win over base ones, and base over extra. The list is first built
    // in onCreate.
    private val schemeHandlers: List<SchemeHandler> by lazy {
        createBuiltInHandlers() + baseSchemeHandlers + extraSchemeHandlers
    }

    override val scope: Scope by fragmentScope()

    // currentUrl and nativeTitleBar stay null until load runs; loadUrlWithHeaders returns without
    // loading while either is null.
    private var currentUrl: String? = null
    private var nativeTitleBar: Boolean? = null

    internal lateinit var webView: WebView
    // Set only by the webview_state_listener handler; gates the state notifications sent from
    // onPause and onResume.
    private var webviewActive: Boolean = false

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private var includeSelectedCarId: Boolean = false

    // Returning true means the WebView must not load the URL itself. For example, an https URL
    // that neither customUrlLoader nor a deep link claims returns false at the scheme check, so
    // the WebView loads it normally.
    private fun shouldOverrideUrl(view: WebView?, url: Uri?): Boolean {
        // Without a context every URL is swallowed, so nothing loads after the fragment detaches.
        if (context == null) return true

        if (customUrlLoader(view, url)) return true
        if (url != null && deepLinkHandler.launchDeepLink(requireActivity(), url)) return true
        if (url?.scheme != CUSTOM_SCHEME) return false
        if (isDetached || isRemoving) return true
        activity?.let {
            if (it.isFinishingOrDestroyed())
                return true
        }

        val handler = schemeHandlers.firstOrNull {
            it.canHandleScheme(url)
        }
        if (handler != null) {
            // The handler runs asynchronously, so true is returned before it finishes;
            // lifecycleScope cancels it if the fragment is destroyed first.
            lifecycleScope.launch {
                handler.processScheme(url, this@UserAwareWebViewFragment, webView)
            }
            return true
        }
        return false
    }

    // Installed as backPressAction by the setBackHandler handler, so the page decides first.
    internal fun triggerJsBackPressed() {
        val jsCode = "window.onBackPressed();"
        webView.evaluateJavascript(jsCode) { handleBackPressedJsResult(it) }
    }

    // evaluateJavascript hands back the JSON form of the result, so a boolean true arrives as the
    // string "true"; "false", "null" (function missing or returning nothing) or any other value
    // falls back to native navigation.
    private fun handleBackPressedJsResult(value: String) {
        if (value == "true") {
            // if window.onBackPressed() return true, assume that web handles back press event
            return
        }
        goBackOrFinish()
    }

    // Handlers for the hosts of the webview:// scheme that this fragment serves itself
    private fun createBuiltInHandlers(): List<SchemeHandler> {
        return listOf(
            object : SchemeHandler {
                override val host: String = "reload"
                override suspend fun processScheme(
                    uri: Uri,
                    fragment: UserAwareWebViewFragment,
                    webView: WebView
                ) {
                    // Reloads currentUrl with headers rebuilt, including a fresh network check.
                    webView.stopLoading()
                    loadUrlWithHeaders()
                }

            },
            object : SchemeHandler {
                override val host: String = "goBack"
                override suspend fun processScheme(
                    uri: Uri,
                    fragment: UserAwareWebViewFragment,
                    webView: WebView
                ) {
                    if (webView.canGoBack())
                        webView.goBack()
                    else requestToFinishActivity()
                }

            },
            object : SchemeHandler {
                override val host: String = "setBackHandler"
                override suspend fun processScheme(
                    uri: Uri,
                    fragment: UserAwareWebViewFragment,
                    webView: WebView
                ) {
                    // From now on back presses ask the page first, through triggerJsBackPressed.
                    backPressAction = this@UserAwareWebViewFragment::triggerJsBackPressed
                }

            },
            object : SchemeHandler {
                override val host: String = "unsetBackHandler"
                override suspend fun processScheme(
                    uri: Uri,
                    fragment: UserAwareWebViewFragment,
                    webView: WebView
                ) {
                    // Restores the default native back handling.
                    backPressAction = this@UserAwareWebViewFragment::goBackOrFinish
                }

            },
            object : SchemeHandler {
                override val host: String = "webview_state_listener"
                override suspend fun processScheme(
                    uri: Uri,
                    fragment: UserAwareWebViewFragment,
                    webView: WebView
                ) {
                    uri.getQueryParameter("active")?.toBooleanStrictOrNull()?.let {
                        webviewActive = it
                    }
                }

            },
            object : SchemeHandler {
                override val host: String = "close"
                override suspend fun processScheme(
                    uri: Uri,
                    fragment: UserAwareWebViewFragment,
                    webView: WebView
                ) {
                    requestToFinishActivity()
                }
            }
        )
    }

    /**
     * Used when backPressedCallback
     */
    internal fun goBackOrFinish() {
        // Default backPressAction: steps back through WebView history, and finishes the activity
        // once there is none.
        if (webView.canGoBack())
            webView.goBack()
        else
            requestToFinishActivity()
    }


    // In production only https URLs on TRUSTED_HOST pass; otherwise http is accepted too and the
    // non-production host list is added.
    private fun isTrustedHost(url: String): Boolean {
        return if (environment.isProductionStage) {
            url.isTrustedUrl(TRUSTED_HOST, listOf("https"))
        } else {
            url.isTrustedUrl(
                TRUSTED_HOST + TRUSTED_HOST_EXTRA_FOR_NON_PRODUCTION, listOf(
                    "http",
                    "https"
                )
            )
        }
    }

    // A null list, as on cancel, is passed on as null.
    private fun handleFileChooserResult(uris: List<Uri>?) {
        deliverFilePaths(uris?.toTypedArray())
    }

    // The callback is cleared after delivery, so a second call does nothing until the WebView asks
    // again.
    private fun deliverFilePaths(uris: Array<Uri>?) {
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
    }

    // Each scheme handler gets the saved state first; registerForActivityResult has to be called
    // here, before the fragment is started, as AndroidX requires.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        schemeHandlers.forEach {
            it.onCreate(this, savedInstanceState)
        }
        filePickerLauncher =
            registerForActivityResult(AttachmentChooserContract()) { handleFileChooserResult(it) }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before any WebView is created so the whole page, not only its visible part, can
        // be drawn.
        WebView.enableSlowWholeDocumentDraw()
        val view = inflater.inflate(R.layout.user_aware_web_view_fragment, container, false)
        // webView is a lateinit set only here; anything touching it earlier throws.
        webView = view.findViewById<WebView>(R.id.web_view)!!

        return view
    }

    /**
     * Evaluates the script only while the fragment is added.
     *
     * @param script javascript to evaluate
     * @param resultCallback call back invoke script compete
     */
    fun evaluateSafely(script: String, resultCallback: ValueCallback<String>? = null) {
        // Scripts sent while the fragment is not added are dropped, with no callback.
        if (isAdded) {
            webView.evaluateJavascript(script, resultCallback)
        }
    }

    fun load(url: String?, hasTitleBar: Boolean, shouldContainSelectedCarId: Boolean = false) {
        // Screens call this as they create the fragment: the load waits until the fragment is
        // attached and its WebView stands.
        lifecycleScope.launchWhenStarted {
            // A later call replaces all three stored values, which the reload handler then reuses.
            currentUrl = url
            nativeTitleBar = hasTitleBar
            includeSelectedCarId = shouldContainSelectedCarId
            loadUrlWithHeaders()
        }
    }

    internal suspend fun loadUrlWithHeaders() {
        val url = currentUrl ?: return
        val titleBar = nativeTitleBar ?: return
        // A null context or no network reports onNetworkError and skips the load.
        if (context?.let { with(DeviceHelper) { it.isNetworkConnected() } } != true) {
            onNetworkError()
            return
        }

        // Hosts failing isTrustedHost get no computed headers. Others get X-Unicorn-NativeTitleBar
        // as "true" or "false", plus X-Selected-Car-Id when load asked for it and
        // carRepository.lastVehicleMyCar is non-null, all passed through httpRequester.create.
        val headers: Map<String, String> = if (isTrustedHost(url).not()) {
            mapOf()
        } else {
            val request = Request.Builder().url(url).build()
            httpRequester.create(request, buildMap<String, String> {
                put(
                    "X-Unicorn-NativeTitleBar",
                    titleBar.toString()
                )
                if (includeSelectedCarId) {
                    carRepository.lastVehicleMyCar?.let {
                        put(
                            "X-Selected-Car-Id",
                            it
                        )
                    }
                }
            })
        }
        // extraHeaders go to every URL whatever the host check says, and replace a computed header
        // that has the same key.
        val allHeaders = headers + extraHeaders
        // Only header names are logged, not values.
        Timber.d("loadUrlWithHeaders headers : ${allHeaders.keys}")
        webView.loadUrl(url, allHeaders)
    }

    override fun onDestroyView() {
        // Drops the chrome client, which holds the activity passed to createChromeClient, before
        // the view goes.
        webView.webChromeClient = null
        super.onDestroyView()
    }

    // Runs only if the page opted in through webview_state_listener; the script sent is
    // onWebviewStateChange('inactive');.
    override fun onPause() {
        super.onPause()
        if (webviewActive) {
            evaluateSafely(
                "onWebviewStateChange('%s');".format(
                    "inactive"
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Counterpart of onPause, sending 'active' to the same page function.
        if (webviewActive) {
            evaluateSafely(
                "onWebviewStateChange('%s');".format(
                    "active"
                )
            )
        }
    }

    // Routes URL loading decisions of the WebViewClient back to this fragment
    class ReloadUrlHandler(private val fragment: UserAwareWebViewFragment) : (WebView, Uri) -> Boolean {
        /**
         * Implements the Kotlin function type, so it can be passed as customSchemeLoader and sends
         * each decision to shouldOverrideUrl.
         */
        override fun invoke(webView: WebView, url: Uri): Boolean {
            return fragment.shouldOverrideUrl(webView, url)
        }
    }

    // Settings, cookies and both clients are set before onReadyWebView is called, so the host
    // receives a fully configured WebView; the back callback is tied to viewLifecycleOwner and
    // removed with the view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.flushLog()
        with(webView.settings) {
            setSupportMultipleWindows(true)
            domStorageEnabled = true
            // Pages are always fetched from the network, never from the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        setupCookies(requireContext(), cookieStore)
        webView.webChromeClient = createChromeClient(requireActivity())
        webView.webViewClient = CustomSchemeWebViewClient(
            activity = requireActivity() as AppCompatActivity,
            customSchemeLoader = ReloadUrlHandler(this),
            onPageLoaded = onPageLoaded
        )
        // Always enabled and reads backPressAction at press time, so swapping handlers later needs
        // no re-registration.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressAction()
            }
        }
        onReadyWebView?.invoke(webView)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    /**
     * Notifies the page through window.onWebviewClose, then finishes the activity.
     */
    internal fun requestToFinishActivity() {
        // The page function is called only if it exists, and the activity finishes right away
        // without waiting for the script.
        evaluateSafely("if (typeof window.onWebviewClose === 'function') { window.onWebviewClose() }")
        activity?.finish()
    }

    private fun createChromeClient(activity: Activity) = object : WebChromeClient() {

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            // For URLs failing the host check, false hands the alert to the WebView's default
            // handling.
            if (!isTrustedHost(url.orEmpty()))
                return false

            // Not cancelable, so the JsResult is resolved only by the button.
            MaterialAlertDialogBuilder(activity).setCancelable(false).setMessage(message)
                .setPositiveButton(
                    R.string.confirm,
                    { dialogInterface: DialogInterface, _: Int ->
                        result!!.confirm()
                        dialogInterface.dismiss()
                    }).show()
            return true
        }

        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            if (!isTrustedHost(url.orEmpty()))
                return false
            // Positive button confirms and negative cancels, which the page sees as true or false
            // from confirm().
            MaterialAlertDialogBuilder(activity).setCancelable(false).setMessage(message)
                .setPositiveButton(
                    R.string.confirm,
                    { dialogInterface: DialogInterface, _: Int ->
                        result!!.confirm()
                        dialogInterface.dismiss()
                    }).setNegativeButton(
                    R.string.cancel,
                    { dialogInterface: DialogInterface, _: Int ->
                        result!!.cancel()
                        dialogInterface.dismiss()
                    }).show()
            return true

        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Null titles are not reported.
            title?.let { onPageTitleReceived?.invoke(it) }
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            // A chooser still pending is answered with null before the new callback replaces it.
            deliverFilePaths(null)
            // If the WebView passes no callback, false is returned after the old one was already
            // cleared.
            this@UserAwareWebViewFragment.filePathCallback = filePathCallback ?: return false
            // Any file type is accepted when the page declares none.
            val mimeTypes = fileChooserParams?.acceptTypes?.filter { it.isNotBlank() }
                ?.takeIf { it.isNotEmpty() } ?: listOf("*/*")
            // Every mode other than MODE_OPEN_MULTIPLE opens a single file.
            val isMultiple = fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
            filePickerLauncher.launch(
                RequestFileOpenParam(
                    MimeType(mimeTypes),
                    if (isMultiple) FileOpenMode.MULTIPLE else FileOpenMode.SINGLE
                )
            )
            // The callback is answered later from the launcher's result.
            return true
        }
    }

    companion object {
        /**
         * Only URLs with this scheme reach the scheme handlers in shouldOverrideUrl.
         */
        const val CUSTOM_SCHEME = "webview"
        const val KAKAOT_SCHEME = "myapp"

        /**
         * Host lists given to isTrustedUrl; the second is added only outside production.
         */
        val TRUSTED_HOST = listOf("company.example", "service.example")
        val TRUSTED_HOST_EXTRA_FOR_NON_PRODUCTION = listOf("internal.example", "staging.example", "beta.company.example")

    }
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    // Starts as native history navigation; the setBackHandler and unsetBackHandler handlers swap
    // it.
    private var backPressAction: () -> Unit =
        this::goBackOrFinish


    // Assigned in onCreate and used by onShowFileChooser.
    private lateinit var filePickerLauncher: ActivityResultLauncher<RequestFileOpenParam>
}
