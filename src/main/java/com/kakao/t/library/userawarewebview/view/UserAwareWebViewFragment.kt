package com.kakao.t.library.userawarewebview.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsAdapter
import app.auth.kakao.getKakaoSdkAccessToken
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.t.library.core.model.Location
import java.util.concurrent.CancellationException
import app.auth2.AuthSession
import app.config.AppCredentials
import app.config.ServerUrls
import app.di3.webViewUserAgentPostfix
import app.evdenia.captureBitmap
import app.groupselect.GroupSelectorArg
import app.identity.AttachmentChooserContract
import app.identity.DismissAction
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.IntentFactory
import app.identity.PinAction
import app.identity.PinContract
import app.identity.PrilaZaResult
import app.identity.RequestFileOpenParam
import app.identity.VerificationResult
import app.identity.VerificationType
import app.identity.toPinPaymentMethod
import app.koin.KoinHost
import app.location5.LocationProvider
import app.lorbeto.DeviceHelper
import app.lorbeto.DeviceHelper.getBitmapShareIntent
import app.lorbeto.DeviceHelper.saveBitmapToImage
import app.navigation.AmlAuthContract
import app.navigation.DebtCollectContract
import app.navigation.JalveZaContract
import app.navigation.Navigation
import app.resources8.StringIds
import app.rx.isFinishingOrDestroyed
import app.session.SessionState
import app.sound.SoundType
import app.sound.playSound
import app.util.NotificationHelper
import app.util.fileProviderAuthority
import app.util.toast
import app.webview.IntentAwareWebViewClient
import app.webview2.AdditionalHeaderProvider
import com.kakao.t.library.biz.dialog.BizGroupSelectorDialogFragment
import com.kakao.t.library.biz.dialog.SubmitResult
import com.kakao.t.library.qr.CommonQRActivity
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.taxi.R
import deeplink2.DeepLinkHandler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * The constructor callbacks are optional, and the setters below write the same fields, so
 * whichever assignment comes last before use wins. An interceptor that returns true stops all
 * further handling of a navigation, bridge URLs included.
 */
class UserAwareWebViewFragment(
    internal var onPageStarted: ((String) -> Unit)? = null,
    private var onPageFinished: ((String) -> Unit)? = null,
    private var onWebViewReady: ((WebView) -> Unit)? = null,
    private var shouldOverrideUrlLoadingInterceptor: (WebView, String) -> Boolean = { _, _ -> false },
    private var onNetworkError: () -> Unit = {},
) : Fragment(), KoinHost {

    // Assigned in onCreateView. Any use before that throws UninitializedPropertyAccessException.
    private lateinit var webView: WebView
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    // Only the page changes this, through webview_state_listener. While it is true, onPause and
    // onResume send onWebviewStateChange; with the default false nothing is sent.
    private var webViewActive = false

    // loadUrlWithHeaders returns without loading while pendingUrl or nativeTitleBarEnabled is
    // null, so load must run first. reloadPage reuses these stored values.
    internal var pendingUrl: String? = null
    internal var nativeTitleBarEnabled: Boolean? = null
    internal var carSelectionEnabled: Boolean = false

    // Delivered at most once: dispatchFileChooserResult hands it the result and then clears it.
    internal var filePathCallback: ValueCallback<Array<Uri>>? = null

    private val carRepository: SessionState by inject()
    private val disposables = CompositeDisposable()
    // Computed once from the web view's default string plus the postfix. Because it is lazy, later
    // loads do not append the postfix again to a string that already has it. Example: default "UA"
    // and postfix "X" give "UAX" on every load, not "UAXX".
    private val userAgent: String by lazy {
        webView.settings.userAgentString + userAgentPostfix
    }

    // Replaced by the page through the setBackHandler / unsetBackHandler bridge calls
    private var onBackPressedAction: () -> Unit = { goBackOrClose() }

    internal val userRepository: UserRepository by inject()

    // Injected by the webViewUserAgentPostfix qualifier rather than by type alone.
    private val userAgentPostfix: String by inject(webViewUserAgentPostfix)

    private val deepLinkIntentBuilder: DeepLinkHandler by inject()
    private val headerRequestFactory: AdditionalHeaderProvider by inject()
    private val locationRepository: LocationProvider by inject()
    private val appConfig: ServerUrls by inject()
    private val sdkInfo: AppCredentials by inject()
    // A second AppCredentials injection. It supplies getAppUserId for the bridge and backs
    // appInfo.
    private val testLogger: AppCredentials by inject()
    // Only flushLog is called on it, once per view creation.
    private val schedulers: AnalyticsAdapter by inject()

    // The page title reaches the same listener that the chrome client calls on a received title.
    internal var onPageTitleReceived: ((String) -> Unit)?
        get() = onPageStarted
        set(value) {
            onPageStarted = value
        }

    // Screens that inflate the fragment from their layout hand their listeners over here, before
    // the view is created.
    fun setOnReadyWebView(listener: (WebView) -> Unit) {
        onWebViewReady = listener
    }

    fun setOnPageLoaded(listener: (String) -> Unit) {
        onPageFinished = listener
    }

    fun setOnPageTitleReceived(listener: (String) -> Unit) {
        onPageTitleReceived = listener
    }

    fun setShouldOverrideUrlLoadingInterceptor(interceptor: (WebView, String) -> Boolean) {
        shouldOverrideUrlLoadingInterceptor = interceptor
    }

    // Stores the offline callback that loadUrlWithHeaders runs instead of loading. Calling load
    // directly keeps whatever callback was stored earlier.
    fun loadUrl(url: String?, showTitleBar: Boolean, onError: () -> Unit) {
        onNetworkError = onError
        load(url, showTitleBar)
    }

    // selectedCarInfo defaults to false, so a plain load turns off an earlier car-selection
    // request.
    fun load(url: String?, showTitleBar: Boolean, selectedCarInfo: Boolean = false) {
        this.pendingUrl = url
        this.nativeTitleBarEnabled = showTitleBar
        this.carSelectionEnabled = selectedCarInfo
        loadUrlWithHeaders()
    }

    // The block runs only once the fragment reaches STARTED, which comes after onCreateView. A
    // load requested before the view exists therefore still finds webView set.
    internal fun loadUrlWithHeaders() {
        val url = pendingUrl ?: return
        val titleBarEnabled = nativeTitleBarEnabled ?: return

        lifecycleScope.launchWhenStarted {
            // A null context counts as offline. Either way onNetworkError runs and nothing is
            // loaded.
            if (context?.let { with(DeviceHelper) { it.isNetworkConnected() } } != true) {
                onNetworkError()
                return@launchWhenStarted
            }

            // Set on every load, so the postfixed agent also applies after a reload.
            webView.settings.userAgentString = userAgent

            val headers: Map<String, String> = if (!isTrustedUrlForCurrentTarget(url)) {
                emptyMap()
            } else {
                // This Request is never sent. It only hands the URL to the header provider.
                val routeRequest = Request.Builder()
                    .url(url)
                    .build()

                val customHeaders = mutableMapOf<String, String>().apply {
                    // Sent as the text "true" or "false".
                    put("X-Unicorn-NativeTitleBar", titleBarEnabled.toString())
                    if (carSelectionEnabled) {
                        // Added only when the car flag is set and a last vehicle id exists.
                        carRepository.lastVehicleMyCar?.let {
                            put("X-Selected-Car-Id", it)
                        }
                    }
                }.toMap()

                // The map returned here becomes the whole header set passed to loadUrl.
                headerRequestFactory.create(routeRequest, customHeaders)
            }

            // Logs header names only, not their values.
            Timber.d("loadUrlWithHeaders headers : ${headers.keys}")

            webView.loadUrl(url, headers)
        }
    }

    internal fun isTrustedHost(url: String): Boolean = isTrustedUrlForCurrentTarget(url)

    // For the ALPHA target both http and https are accepted, and three extra hosts are allowed.
    // Every other target accepts only https on the base hosts.
    internal fun isTrustedUrlForCurrentTarget(url: String): Boolean {
        return if (appConfig.target == ServerUrls.Environment2.ALPHA) {
            url.isTrustedUrl(
                TRUSTED_HOST + TRUSTED_HOST_EXTRA_FOR_ALPHA,
                listOf("http", "https")
            )
        } else {
            url.isTrustedUrl(TRUSTED_HOST, listOf("https"))
        }
    }

    // As an inner class it reads and writes the fragment's state directly, including
    // onBackPressedAction and webViewActive.
    inner class UserAwareWebViewClient(
        activity: Activity,
        deepLinkIntentBuilder: DeepLinkHandler
    ) : IntentAwareWebViewClient(activity) {
        /**
         * Holds the activity weakly so the client does not keep it alive. handlePaymentMethod
         * returns false once it is gone, and handleCarAction then skips setResult.
         */
        private val activityWeakRef = WeakReference(activity)

        /**
         * All three query parameters are required. If any is missing the method returns false, and
         * the URL falls through to the base client.
         */
        private fun handleDebt(url: Uri): Boolean {
            val product = url.getQueryParameter("product") ?: return false
            val callId = url.getQueryParameter("callId") ?: return false
            val debtId = url.getQueryParameter("debtId") ?: return false

            collectDebt.launch(DebtCollectContract.DebtCollectExtra(product, callId, debtId))
            return true
        }


        /**
         * Forwards only non-null URLs to the fragment's page-finished listener.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            url?.let { this@UserAwareWebViewFragment.onPageFinished?.invoke(it) }
        }

        /**
         * Holds the real routing logic. The request-based overload below delegates here with the
         * request's URL text.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            val uri = url.toUri()

            // Returning true with no context swallows the navigation, so nothing loads into a
            // detached fragment.
            if (context == null) return true

            // The interceptor sees every URL first, bridge URLs included.
            if (shouldOverrideUrlLoadingInterceptor(view, uri.toString())) return true

            if (uri.scheme == "webview") {
                // Bridge calls that arrive while the fragment is going away are swallowed, not
                // run.
                if (isDetached || isRemoving) return true
                if (activity?.isFinishingOrDestroyed() == true) return true

                val currentPageUrl = view.url
                if (currentPageUrl == null || !isTrustedUrlForCurrentTarget(currentPageUrl)) return true

                val handled = when (uri.host) {
                    "checkNotification" -> checkNotificationState()
                    "openNotificationSetting" -> openNotificationSettings()
                    "webview_state_listener" -> handleWebViewState(uri)
                    "close" -> close()
                    "setBackHandler" -> setBackHandler()
                    "unsetBackHandler" -> unsetBackHandler()
                    "reload" -> reloadPage()
                    "goBack" -> goBack()
                    "refresh_token" -> refreshToken()
                    "refresh_tauth_token" -> refreshTauthToken()

                    "request_appkey" -> requestAppKey()
                    "request_appuserid" -> requestAppUserId()
                    "request_tuserid" -> requestTuserId()
                    "bizkeypad" -> openBizKeypad()
                    "bizgroup_select" -> handleBizGroupSelect(uri)
                    "identity_verification" -> handleIdentityVerification(uri)
                    "payment" -> handlePaymentMethod(uri)
                    "share_text" -> handleShareText(uri)
                    "tpoint" -> handleTpoint(uri)
                    "open" -> handleOpenWebView(uri)
                    "car" -> handleCarAction(uri)
                    "autopay_cancel" -> handleAutopayCancel(view, uri)
                    "parking_picture" -> handleParkingPicture(view, uri)
                    "rating" -> handleRating(view, uri)
                    "update_profile" -> updateProfile()
                    "qrscan" -> openQrScanner()
                    "play_sound" -> handlePlaySound(uri)
                    "auth_keypad" -> handleAuthKeypadUrl(uri)
                    "snapshot" -> saveSnapshot(false)
                    "share_image" -> saveSnapshot(true)
                    "commission_report" -> handleCommissionReport(view, uri)
                    "aml_auth" -> isAmlAuth()
                    "biz_card_register" -> openBizCardRegister()
                    "zenrira" -> handleZenriRa(uri)
                    "location" -> observeLocation()
                    "withdraw" -> withdraw()
                    "debt" -> handleDebt(uri)
                    else -> false
                }

                // Bridge URLs that are not handled are not consumed here. They continue to the
                // base class like any other URL.
                if (handled) return true
            }

            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()
            // When the string path declines, the base class gets a second look through its
            // request-based overload.
            if (shouldOverrideUrlLoading(view, url)) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * After this call, a back press asks the page through window.onBackPressed.
         * unsetBackHandler restores history-back-or-close.
         */
        private fun setBackHandler(): Boolean {
            onBackPressedAction = { onBackPressed() }
            return true
        }

        private fun unsetBackHandler(): Boolean {
            onBackPressedAction = { goBackOrClose() }
            return true
        }

        /**
         * Reloads the stored pendingUrl with fresh headers, not the URL the view currently shows.
         */
        private fun reloadPage(): Boolean {
            webView.stopLoading()
            loadUrlWithHeaders()
            return true
        }

        private fun close(): Boolean {
            finishWebView()
            return true
        }

        private fun goBack(): Boolean {
            if (webView.canGoBack()) webView.goBack() else finishWebView()
            return true
        }

        /**
         * Acts only when the application context is a TAuthProvider with a non-null provider, and
         * it reloads only after a refresh that reports true. The bridge call returns true at once,
         * before the refresh finishes.
         */
        private fun refreshToken(): Boolean {
            lifecycleScope.launch {
                (context?.applicationContext as? TAuthProvider)?.tAuthProvider?.let {
                    val result = it.refresh()
                    if (result) {
                        reloadPage()
                    }
                }
            }
            return true
        }

        /**
         * The page receives onReceiveRefreshedToken only when a token is obtained. A null token, a
         * failed result or a missing provider sends nothing.
         */
        private fun refreshTauthToken(): Boolean {
            lifecycleScope.launch {
                (context?.applicationContext as? TAuthProvider)?.tAuthProvider?.authToken()?.getOrNull()
                    ?.let { newToken ->
                        evaluateJavascript("onReceiveRefreshedToken(\"$newToken\");")
                    }
            }
            return true
        }


        /**
         * Answers synchronously, unlike the user-id requests below.
         */
        private fun requestAppKey(): Boolean {
            evaluateJavascript("onResultAppKey('%s');".format(sdkInfo.appKey))

            return true
        }

        /**
         * Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed. A
         * null id sends no callback.
         */
        private fun requestAppUserId(): Boolean {
            viewLifecycleOwner.lifecycleScope.launch {
                testLogger.getAppUserId()?.let {
                    evaluateJavascript("onResultAppUserId('$it');")
                }
            }
            return true
        }

        /**
         * Answers with the same getAppUserId value as requestAppUserId, but through
         * onResultTUserId.
         */
        private fun requestTuserId(): Boolean {
            viewLifecycleOwner.lifecycleScope.launch {
                testLogger.getAppUserId()?.let {
                    evaluateJavascript("onResultTUserId('$it');")
                }
            }
            return true
        }

        /**
         * purpose defaults to "identity". The outcome arrives in onIdentityVerificationResult.
         */
        private fun handleIdentityVerification(url: Uri): Boolean {
            val bizNumber = url.getQueryParameter("purpose") ?: "identity"
            showIdentityVerificationActivity.launch(
                IdentityVerificationArgs(
                    VerificationType.Verification,
                    bizNumber
                )
            )
            return true
        }

        /**
         * The result arrives in onBizKeypadResult.
         */
        private fun openBizKeypad(): Boolean {
            jalveZa.launch(Unit)
            return true
        }

        /**
         * Uses startActivity rather than a result launcher, so closing that screen does not
         * trigger onChildWebviewClosed.
         */
        private fun openBizCardRegister(): Boolean {
            startActivity(
                IntentFactory.userawareWebview(
                    requireContext(),
                    toolbarStatus = DismissAction.BACK_BUTTON,
                    url = appConfig.bizCardUrl
                )
            )
            return true
        }

        /**
         * product and product_name are required and selected_id is optional. The selection returns
         * through the fragment result listener registered in onCreate, whose key must match the
         * "req_biz_group_select" passed here.
         */
        private fun handleBizGroupSelect(uri: Uri): Boolean {
            val useCase = uri.getQueryParameter("product") ?: return false
            val useCaseName = uri.getQueryParameter("product_name") ?: return false
            val selectedBizId = uri.getQueryParameter("selected_id")

            BizGroupSelectorDialogFragment().show(
                childFragmentManager,
                GroupSelectorArg(
                    "req_biz_group_select",
                    useCase,
                    useCaseName,
                    selectedGroupId = selectedBizId
                ),
                "biz_group_chooser"
            )

            return true
        }

        /**
         * Maps tab values as follows: "cellphone" gives "PHONE", "cards" gives "CARD", any other
         * value is upper-cased (e.g. "coupon" gives "COUPON"), and a missing tab gives null.
         */
        private fun handlePaymentMethod(uri: Uri): Boolean {
            val tab = uri.getQueryParameter("tab")
            val selectedTab = when {
                tab == "cellphone" -> "PHONE"
                tab == "cards" -> "CARD"
                tab != null -> tab.uppercase()
                else -> null
            }
            val activity = activityWeakRef.get() ?: return false
            startActivity(IntentFactory.paymentMethodManage(activity, selectedTab))
            return true
        }

        /**
         * Only the literal "true" counts for show_header and close. A missing show_header means
         * true, and a missing close means false. Example: show_header=yes hides the header just as
         * show_header=false does. Because the child opens through showWebViewInNewScreen, closing
         * it calls onChildWebviewClosed on this page.
         */
        private fun handleOpenWebView(url: Uri): Boolean {
            val targetUrl = url.getQueryParameter("url") ?: return false
            val title = url.getQueryParameter("title")
            val showHeader =
                url.getQueryParameter("show_header")?.let { it == "true" } ?: true
            val finish = url.getQueryParameter("close")?.let { it == "true" } ?: false

            showWebViewInNewScreen.launch(
                IntentFactory.userawareWebview(
                    requireContext(),
                    title,
                    if (showHeader) DismissAction.CLOSE_BUTTON else DismissAction.GONE,
                    targetUrl
                )
            )

            if (finish) finishWebView()

            return true
        }

        private fun handleCarAction(url: Uri): Boolean {
            // A "car" call ends the screen, except action=current without a result. A result of
            // "success" gives RESULT_OK with the activity's own intent; any other or missing
            // result gives RESULT_CANCELED.
            when (url.getQueryParameter("action")) {
                "current" -> {
                    // When there is no last vehicle, format writes the text null into the script,
                    // giving onCurrentCar('null').
                    val targetCarId = carRepository.lastVehicleMyCar
                    evaluateJavascript("onCurrentCar('%s');".format(targetCarId))
                }
            }
            // Example: action=current&result=success first sends onCurrentCar and then still
            // finishes with RESULT_OK.
            if (url.getQueryParameter("action") == "current" && url.getQueryParameter("result") == null) return true
            when (url.getQueryParameter("result")) {
                "success" -> {
                    activityWeakRef.get()?.setResult(
                        Activity.RESULT_OK,
                        activityWeakRef.get()?.intent
                    )
                    finishWebView()
                }

                else -> {
                    activityWeakRef.get()?.setResult(Activity.RESULT_CANCELED)
                    finishWebView()
                }
            }
            return true
        }

        /**
         * The chooser gets a null title, so the system default title is shown.
         */
        private fun handleShareText(url: Uri): Boolean {
            val text = url.getQueryParameter("text") ?: return false
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }
            val shareChooser = Intent.createChooser(shareIntent, null)
            startActivity(shareChooser)
            return true
        }

        /**
         * The callback name is kept in the fragment arguments, which are saved with the fragment,
         * until onTpointResult runs it and removes it. A missing url returns false. Any action
         * other than "open" is consumed without doing anything.
         */
        private fun handleTpoint(url: Uri): Boolean {
            when (url.getQueryParameter("action")) {
                "open" -> {
                    val targetUrl = url.getQueryParameter("url") ?: return false
                    val callback = url.getQueryParameter("callback")
                    callback?.let {
                        arguments = arguments?.apply {
                            putString("tpoint_callback", it)
                        } ?: Bundle().apply {
                            putString("tpoint_callback", it)
                        }
                    }
                    showTpointActivity.launch(
                        IntentFactory.userawareWebview(
                            requireActivity(),
                            toolbarStatus = DismissAction.GONE,
                            url = targetUrl
                        )
                    )
                }
            }
            return true
        }

        /**
         * common_review_id takes precedence over id. With only id, the URL is rebuilt under the
         * app scheme and re-enters shouldOverrideUrlLoading, passing the interceptor again.
         * Example: product=Taxi&id=7 becomes host "taxi", path "rating", query id=7. With neither
         * parameter the method returns false.
         */
        private fun handleRating(view: WebView, url: Uri): Boolean {
            val product = url.getQueryParameter("product") ?: return false
            val targetId = url.getQueryParameter("id")
            val commonReviewId = url.getQueryParameter("common_review_id")
            return if (commonReviewId != null) {
                startActivity(
                    IntentFactory.userawareWebview(
                        requireActivity(),
                        toolbarStatus = DismissAction.GONE,
                        url = "${appConfig.commonReviewUrl}?id=$commonReviewId"
                    )
                )
                true
            } else if (targetId != null) {
                shouldOverrideUrlLoading(
                    view,
                    Uri.Builder()
                        .scheme("kakaot").authority(product.lowercase()).appendEncodedPath("rating")
                        .appendQueryParameter("id", targetId).build().toString()
                )
            } else {
                false
            }
        }

        /**
         * The page hears onUserProfileUpdated only when the fetch succeeds. runCatching swallows
         * failures, so a failed fetch sends nothing.
         */
        private fun updateProfile(): Boolean {
            lifecycleScope.launch {
                kotlin.runCatching { userRepository.fetchUserSuspend(true) }
                    .onSuccess {
                        run {
                            evaluateJavascript("onUserProfileUpdated();")
                        }
                    }
            }
            return true
        }

        /**
         * The scan outcome arrives in onQrScanResult.
         */
        private fun openQrScanner(): Boolean {
            showQRActivity.launch(Intent(requireContext(), CommonQRActivity::class.java))
            return true
        }

        /**
         * Only "brand_warning" picks the warning sound. Any other type, or none, plays BrandSound.
         */
        private fun handlePlaySound(url: Uri): Boolean {
            val type = url.getQueryParameter("type") ?: "brand"

            val soundType = when (type) {
                "brand_warning" -> SoundType.BrandWarnSound
                else -> SoundType.BrandSound
            }
            playSound(requireContext(), soundType)

            return true
        }

        /**
         * For "use", method is required. tpoint=true makes isPurchase false, and any other value
         * leaves it true. An unknown or missing status returns false.
         */
        private fun handleAuthKeypadUrl(uri: Uri): Boolean {
            when (uri.getQueryParameter("status")) {
                "register" -> {
                    val isTpoint = uri.getQueryParameter("tpoint") == "true"
                    showDalneFenActivity.launch(PinAction.DalneFen(isTpoint))
                }

                "replace" -> {
                    showPinReplaceActivity.launch(
                        PinAction.PinReset
                    )
                }

                "use" -> {
                    val method = uri.getQueryParameter("method") ?: return false
                    val pinPaymentMethod = toPinPaymentMethod(method, uri.getQueryParameter("autopaykey"))

                    val isPurchase = uri.getQueryParameter("tpoint") != "true"
                    showPinEnterActivity.launch(
                        PinAction.EnterPin(
                            pinPaymentMethod, isPurchase
                        )
                    )
                }

                "management" -> {
                    showPinManagementActivity.launch(
                        PinAction.PinManagement
                    )
                }

                else -> return false
            }
            return true
        }

        /**
         * Captures on the main thread and moves file work to IO. Any exception, such as a
         * zero-size bitmap, shows the failure toast. Without an activity the coroutine ends with
         * no toast. Saved files are named by the current epoch millis plus ".jpg".
         */
        private fun saveSnapshot(isShare: Boolean): Boolean {
            viewLifecycleOwner.lifecycleScope.launch {
                runCatching {
                    val activity = activity ?: return@launch
                    val bitmap = captureWebViewBitmap(webView)

                    if (isShare) {
                        withContext(Dispatchers.IO) {
                            activity.getBitmapShareIntent(bitmap, activity.fileProviderAuthority)
                        }.let {
                            startActivity(it)
                        }
                    } else {
                        withContext(Dispatchers.IO) {
                            activity.saveBitmapToImage(bitmap, "${System.currentTimeMillis()}.jpg")
                        }
                        toast(requireContext(), StringIds.history_detail_success_save_image)
                    }
                }.onFailure {
                    toast(requireContext(), StringIds.history_detail_fail_save_image)
                }
            }
            return true
        }

        /**
         * Both product and id are required. The rewritten app-scheme URL goes back through
         * shouldOverrideUrlLoading.
         */
        private fun handleCommissionReport(view: WebView, url: Uri): Boolean {
            val product = url.getQueryParameter("product") ?: return false
            val id = url.getQueryParameter("id") ?: return false
            return shouldOverrideUrlLoading(
                view,
                Uri.Builder()
                    .scheme("kakaot")
                    .authority(product.lowercase())
                    .appendEncodedPath("commission_report")
                    .appendQueryParameter("id", id)
                    .build()
                    .toString()
            )
        }

        /**
         * Only product is required. The id query parameter is appended only when present.
         */
        private fun handleAutopayCancel(
            view: WebView,
            url: Uri
        ): Boolean {
            val product = url.getQueryParameter("product") ?: return false
            val id = url.getQueryParameter("id")
            return shouldOverrideUrlLoading(
                view = view,
                url = Uri.Builder()
                    .scheme("kakaot")
                    .authority(product.lowercase())
                    .appendEncodedPath("autopay_cancel")
                    .apply {
                        if (id != null) {
                            appendQueryParameter("id", id)
                        }
                    }
                    .build()
                    .toString()
            )
        }

        /**
         * The result goes to onAmlResult, which ignores CANCEL.
         */
        private fun isAmlAuth(): Boolean {
            updateAmlInfo.launch(true)
            return true
        }

        /**
         * Both product and id are required, following the same rewrite pattern as
         * handleCommissionReport.
         */
        private fun handleParkingPicture(
            view: WebView,
            url: Uri
        ): Boolean {
            val product = url.getQueryParameter("product") ?: return false
            val parkingId = url.getQueryParameter("id") ?: return false
            return shouldOverrideUrlLoading(
                view,
                Uri.Builder()
                    .scheme("kakaot")
                    .authority(product.lowercase())
                    .appendEncodedPath("parking_picture")
                    .appendQueryParameter("id", parkingId)
                    .build()
                    .toString()
            )
        }

        /**
         * Unknown or missing status values return false, so the URL falls through to the base
         * client.
         */
        private fun handleZenriRa(url: Uri): Boolean {
            when (url.getQueryParameter("status")) {
                "created" -> {
                    startActivity(Navigation.bizConnect(requireContext()))
                    return true
                }
                "disconnect" -> {
                    Toast.makeText(requireContext(), StringIds.home_biz_disconnected, Toast.LENGTH_SHORT).show()
                    startActivity(Navigation.restart(Navigation.HomeTab.BizHome))
                    return true
                }
                "guest" -> {
                    startActivity(Navigation.restart(Navigation.HomeTab.BizHome))
                    return true
                }
            }

            return false
        }

        /**
         * Makes a one-shot request in the fragment's lifecycle scope. %f prints six decimals, so
         * 37.5 becomes 37.500000. A null location formats as onResultLocation(null,null). A thrown
         * error sends the call with no arguments.
         */
        private fun observeLocation(): Boolean {
            lifecycleScope.launch {
                runCatching { locationRepository.getCurrentLocation() }
                    .onSuccess { location ->
                        evaluateJavascript(
                            "onResultLocation(%f,%f);".format(
                                location?.lat,
                                location?.lng
                            )
                        )
                    }
                    .onFailure {
                        evaluateJavascript("onResultLocation();")
                    }
            }
            return true
        }

        private fun withdraw(): Boolean {
            startActivity(Navigation.withdraw(requireContext()))
            return true
        }

        private fun openNotificationSettings(): Boolean {
            val notificationIntent = IntentFactory.appNotificationSettings(requireContext())
            startActivity(notificationIntent)
            return true
        }

        /**
         * toBooleanStrictOrNull accepts only "true" or "false", so active=TRUE or a missing value
         * leaves the flag unchanged. The call is consumed in every case.
         */
        private fun handleWebViewState(url: Uri): Boolean {
            val isActive = url.getQueryParameter("active")?.toBooleanStrictOrNull()
            if (isActive != null) {
                webViewActive = isActive
            }
            return true
        }

        /**
         * Sends an unquoted JavaScript boolean, e.g. updateNotificationState(true).
         */
        private fun checkNotificationState(): Boolean {
            val isOn = NotificationHelper.isAppNotificationOn(requireContext())
            evaluateJavascript("updateNotificationState(%s);".format(isOn.toString()))
            return true
        }
    }

    // Sends 'active' or 'inactive' as a quoted string.
    private fun notifyWebViewState(isActive: Boolean) {
        evaluateJavascript("onWebviewStateChange('%s');".format(if (isActive) "active" else "inactive"))
    }

    // The typeof guard lets pages without onWebviewClose skip the hook without a script error. The
    // script is only queued, and the activity finishes without waiting for it.
    private fun finishWebView() {
        evaluateJavascript("if (typeof window.onWebviewClose === 'function') { window.onWebviewClose() }")
        activity?.finish()
    }

    // All launchers are registered in onCreate. The Activity Result API rejects registration once
    // the fragment is started, so they must stay there.
    internal lateinit var getAttachmentPath: ActivityResultLauncher<RequestFileOpenParam>
    private lateinit var showTpointActivity: ActivityResultLauncher<Intent>
    private lateinit var showQRActivity: ActivityResultLauncher<Intent>
    private lateinit var updateAmlInfo: ActivityResultLauncher<Boolean>
    private lateinit var jalveZa: ActivityResultLauncher<Unit>
    private lateinit var collectDebt: ActivityResultLauncher<DebtCollectContract.DebtCollectExtra>
    private lateinit var showWebViewInNewScreen: ActivityResultLauncher<Intent>
    private lateinit var showIdentityVerificationActivity: ActivityResultLauncher<IdentityVerificationArgs>
    private lateinit var pinRegisterLauncher: ActivityResultLauncher<PinAction>
    private lateinit var pinResetLauncher: ActivityResultLauncher<PinAction>
    private lateinit var pinModifyLauncher: ActivityResultLauncher<PinAction>
    private lateinit var showDalneFenActivity: ActivityResultLauncher<PinAction>
    private lateinit var showPinManagementActivity: ActivityResultLauncher<PinAction>
    private lateinit var showPinReplaceActivity: ActivityResultLauncher<PinAction>
    private lateinit var showPinEnterActivity: ActivityResultLauncher<PinAction>

    // A null or empty list reaches the page as null, which the file chooser treats as a cancel.
    // Example: two picked URIs arrive as a two-element array.
    private fun onFileChooserResult(uris: List<Uri>?) {
        uris?.takeIf { it.isNotEmpty() }?.let { dispatchFileChooserResult(it.toTypedArray()) } ?: dispatchFileChooserResult(null)
    }

    // Cleared after delivery so the same callback is never invoked twice.
    private fun dispatchFileChooserResult(uris: Array<Uri>?) {
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
    }


    // Ignores the result code. A stored callback named done runs as "done()", after which the key
    // is removed so a later result does not repeat it.
    private fun onTpointResult(result: ActivityResult) {
        arguments?.getString("tpoint_callback")?.let {
            webView.evaluateJavascript("$it()", null)
        }
        arguments = arguments?.apply {
            remove("tpoint_callback")
        }
    }

    // A null result sends nothing. The other auth-keypad result methods below follow the same
    // pattern with their own callback names.
    private fun onAuthKeypadManagementResult(result: PrilaZaResult?) {
        result?.let {
            evaluateJavascript("onAuthKeypadManagement('${it.value}');")
        }
    }

    private fun onAuthKeypadUseResult(result: PrilaZaResult?) {
        result?.let {
            evaluateJavascript("onAuthKeypadUse('${it.value}');")
        }
    }

    private fun onAuthKeypadReplaceResult(result: PrilaZaResult?) {
        result?.let {
            evaluateJavascript("onAuthKeypadReplace('${it.value}');")
        }
    }

    private fun onAuthKeypadRegisterResult(result: PrilaZaResult?) {
        result?.let {
            evaluateJavascript("onAuthKeypadRegister('${it.value}');")
        }
    }

    private fun onQrScanResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        val code = result.data?.getSerializableExtra("extraDataQRResult")
        (code as? CommonQRActivity.QrResult)?.let {
            val (mode, url) = when (it) {
                is CommonQRActivity.QrResult.Success -> "'QR_RECOGNIZED'" to JSONObject.quote(it.url)
                is CommonQRActivity.QrResult.Cancelled -> "'DIRECT_INPUT'" to null
            }
            evaluateJavascript("qrScanValue(%s,%s);".format(mode, url))
        }
    }

    // CANCEL is never reported. Every other status is sent by its enum name.
    private fun onAmlResult(result: AmlAuthContract.AmlStatus) {
        if (result == AmlAuthContract.AmlStatus.CANCEL) return

        evaluateJavascript("onResultAML('${result.name}');")
    }

    private fun onIdentityVerificationResult(code: VerificationResult?) {
        code?.let {
            evaluateJavascript("onResultIdentityVerification('" + it.value + "');")
        }
    }

    // Runs for every result code, including a cancelled child.
    private fun onChildWebViewClosed(result: ActivityResult) {
        webView.evaluateJavascript("onChildWebviewClosed();", null)
    }

    // Only SuccessSettingPin passes a pin. Any other result, null included, calls
    // onFamilyKeypadRegister with no argument.
    private fun onFamilyKeypadRegisterResult(result: PrilaZaResult?) {
        when (result) {
            is PrilaZaResult.SuccessSettingPin -> {
                evaluateJavascript("onFamilyKeypadRegister('" + result.pin + "');")
            }

            else -> {
                evaluateJavascript("onFamilyKeypadRegister();")
            }
        }
    }

    private fun onFamilyKeypadReplaceResult(result: PrilaZaResult?) {
        result?.let {
            evaluateJavascript("onFamilyKeypadReplace('" + it.value + "');")
        }
    }

    private fun onFamilyKeypadModifyResult(result: PrilaZaResult?) {
        result?.let {
            evaluateJavascript("onFamilyKeypadModify('" + it.value + "');")
        }
    }

    private fun onRequestDebtCollectResult(result: DebtCollectContract.DebtCollectResult?) {

    }

    // Only null versus non-null matters. The returned string itself is never sent to the page.
    private fun onBizKeypadResult(result: String?) {
        if (result == null) {
            evaluateJavascript("onResultBizKeypad('canceled');")
        } else {
            evaluateJavascript("onResultBizKeypad('success');")
        }
    }

    private fun createChromeClient(activity: Activity): WebChromeClient = FragmentWebChromeClient(activity, this)

    // Writes "language=<resource language>" on each configured domain. This runs in onViewCreated
    // before any load is possible.
    private fun setCustomCookies() {
        val cookieManager = CookieManager.getInstance()
        val now = "language=${getString(StringIds.t_current_resource_language)}"
        appConfig.webViewCustomCookieDomain.forEach {
            cookieManager.setCookie(it, now)
        }
    }

    // measure(0, 0) is an unspecified measure, so the size is the content's own size rather than
    // the on-screen size. Together with enableSlowWholeDocumentDraw, the whole document is drawn.
    // RGB_565 uses two bytes per pixel, so 1080 by 5000 is about 10.8 MB. A zero width or height
    // makes createBitmap throw.
    private fun captureWebViewBitmap(webView: WebView): Bitmap {
        webView.measure(0, 0)
        val width = webView.measuredWidth
        val height = webView.measuredHeight
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        webView.draw(canvas)
        return bitmap
    }

    // Asks the page whether it handled the back press. The answer comes back asynchronously as
    // JSON text.
    private fun onBackPressed() {
        webView.evaluateJavascript("window.onBackPressed();") {
            onBackPressedJsResult(it)
        }
    }

    // Only the exact text "true" keeps the page's handling. "false", any other value, or null
    // falls back to history back or close.
    private fun onBackPressedJsResult(result: String?) {
        val funcResult: Boolean = result == "true"
        if (funcResult) return

        goBackOrClose()
    }

    // Steps back in the page history when possible. With no history left, the screen closes.
    private fun goBackOrClose() {
        if (webView.canGoBack()) webView.goBack() else finishWebView()
    }

    // While the fragment is not added, scripts are dropped, not queued.
    fun evaluateJavascript(script: String, callback: ValueCallback<String>? = null) {
        if (isAdded) {
            webView.evaluateJavascript(script, callback)
        }
    }

    // Each result method is bound to its launcher here. A result that arrives after recreation is
    // delivered to the new instance's methods.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAttachmentPath =
            registerForActivityResult(AttachmentChooserContract(), ::onFileChooserResult)
        showTpointActivity =
            registerForActivityResult(StartActivityForResult(), ::onTpointResult)
        showQRActivity =
            registerForActivityResult(StartActivityForResult(), ::onQrScanResult)
        updateAmlInfo = registerForActivityResult(AmlAuthContract(), ::onAmlResult)
        jalveZa = registerForActivityResult(JalveZaContract(), ::onBizKeypadResult)
        showIdentityVerificationActivity = registerForActivityResult(
            IdentityVerificationContract(),
            ::onIdentityVerificationResult
        )
        pinRegisterLauncher =
            registerForActivityResult(PinContract(), ::onFamilyKeypadRegisterResult)
        showDalneFenActivity =
            registerForActivityResult(PinContract(), ::onAuthKeypadRegisterResult)
        showPinReplaceActivity =
            registerForActivityResult(PinContract(), ::onAuthKeypadReplaceResult)
        showPinEnterActivity = registerForActivityResult(PinContract(), ::onAuthKeypadUseResult)
        showPinManagementActivity =
            registerForActivityResult(PinContract(), ::onAuthKeypadManagementResult)
        pinResetLauncher = registerForActivityResult(PinContract(), ::onFamilyKeypadReplaceResult)
        pinModifyLauncher = registerForActivityResult(PinContract(), ::onFamilyKeypadModifyResult)
        // The key must equal the one in GroupSelectorArg. Because the listener uses this fragment
        // as lifecycle owner, results are delivered only while it is started.
        // SubmitResult.Completed is reported to the page as 'canceled'.
        childFragmentManager.setFragmentResultListener(
            "req_biz_group_select",
            this
        ) { requestKey, bundle ->
            when (requestKey) {
                "req_biz_group_select" -> {
                    when (val result = BizGroupSelectorDialogFragment.parseResultBundle(bundle)) {
                        SubmitResult.Completed -> {
                            webView.evaluateJavascript("onResultBizGroupSelect( 'canceled' );", null)
                        }

                        is SubmitResult.Success -> {
                            val biz = result.group
                            if (result.useReason.isEmpty()) {
                                // JSONObject.quote turns the name into a JSON string literal, e.g.
                                // Team A becomes "Team A" with its quotes.
                                webView.evaluateJavascript(
                                    "onResultBizGroupSelect( { value: '%s' , text: %s } );".format(
                                        biz.id,
                                        JSONObject.quote(biz.name)
                                    ), null
                                )
                            } else {
                                // Example: reasons ["a","b"] become "a","b", so the page receives
                                // onResultBizGroupSelect( { value: ..., text: ... }, [ "a","b" ]
                                // ).
                                val reasons = result.useReason.joinToString(",") { JSONObject.quote(it) }
                                webView.evaluateJavascript(
                                    "onResultBizGroupSelect( { value: '%s' , text: %s }, [ %s ] );".format(
                                        biz.id,
                                        JSONObject.quote(biz.name),
                                        reasons
                                    ), null
                                )
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
        // Still registered inside onCreate, like the launchers above.
        collectDebt =
            registerForActivityResult(DebtCollectContract(), ::onRequestDebtCollectResult)
        showWebViewInNewScreen =
            registerForActivityResult(StartActivityForResult(), ::onChildWebViewClosed)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Allows drawing parts of the page that are off screen, which captureWebViewBitmap relies
        // on. This takes effect only if called before any WebView exists in the process.
        WebView.enableSlowWholeDocumentDraw()
        return inflater.inflate(R.layout.user_aware_web_view_fragment, container, false).apply {
            // Throws if the layout has no web_view.
            webView = requireNotNull(findViewById<WebView>(R.id.web_view))
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the chrome client, which holds the activity and this fragment, when the view is
        // destroyed.
        webView.webChromeClient = null
        super.onDestroyView()
    }

    // Notifications are sent only after the page opted in through webview_state_listener.
    override fun onPause() {
        super.onPause()
        if (webViewActive) {
            notifyWebViewState(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (webViewActive) {
            notifyWebViewState(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flushes the analytics log once per view creation.
        schedulers.flushLog()

        val webSettings = webView.settings

        // With multiple windows enabled, window.open goes to the chrome client's onCreateWindow
        // instead of replacing the page.
        webSettings.setSupportMultipleWindows(true)
        webSettings.domStorageEnabled = true
        // LOAD_NO_CACHE makes every load fetch from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Cookies, settings and both clients are in place before onWebViewReady runs. A listener
        // therefore sees a configured WebView and can override any of it.
        setCustomCookies()
        webView.webChromeClient = createChromeClient(requireActivity())
        webView.webViewClient = UserAwareWebViewClient(requireActivity(), deepLinkIntentBuilder)
        // Reads onBackPressedAction at press time, so later set or unset bridge calls take effect
        // without re-registering. Because it is registered with viewLifecycleOwner, the callback
        // is removed with the view.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedAction()
            }
        }
        onWebViewReady?.invoke(webView)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, onBackPressedCallback
        )
    }

    // Used by TAuthTokenRefresher for the login check and the refresh.
    internal val eventTracker: AuthSession by inject()

    // Exposes the injected credentials to the nested evaluator classes.
    internal val appInfo: AppCredentials
        get() = testLogger

    // Internal entry points used by the function objects below.
    internal fun evaluateBackByJS() {
        onBackPressed()
    }

    internal fun historyBackOrFinish() {
        goBackOrClose()
    }


    // A function object that never intercepts, matching the constructor's default lambda.
    internal object UrlLoadingDefault : ((WebView, String) -> Boolean) {
        override fun invoke(view: WebView, url: String): Boolean = false
    }

    // Destructures the first two components of Location. %s of Double.toString keeps the natural
    // form, so 37.5 stays 37.5, unlike the six decimals of observeLocation.
    internal class LocationUpdateCallback( private val fragment: UserAwareWebViewFragment ): ((Location) -> Unit) {
        override fun invoke(location: Location) {
            val (latitude, longitude) = location
            fragment.evaluateJavascript(
                String.format("onUpdatedLocation(%s,%s);", latitude.toString(), longitude.toString())
            )
        }
    }
    // The error value is never inspected, and null is accepted.
    internal class LocationErrorCallback( private val fragment: UserAwareWebViewFragment ): ((Throwable?) -> Unit) {
        override fun invoke(error: Throwable?) {
            // 위치 조회 실패 시 0,0 전달
            fragment.evaluateJavascript(String.format("onUpdatedLocation(%s,%s);", "0", "0"))
        }
    }

    // Adapts the fragment's back handling to a plain function value. HistoryBackFunction does the
    // same for history back or close.
    internal class EvaluateBackFunction( private val fragment: UserAwareWebViewFragment ): (() -> Unit) {
        override fun invoke() {
            fragment.evaluateBackByJS()
        }
    }
    internal class HistoryBackFunction( private val fragment: UserAwareWebViewFragment ): (() -> Unit) {
        override fun invoke() {
            fragment.historyBackOrFinish()
        }
    }

    // Calls the imported access-token function first and discards its result. It then reads the
    // token from the auth client's token manager. With no stored token it returns the text "null".
    internal class AccessTokenFetcher {
        suspend fun fetch (): String {
            getKakaoSdkAccessToken()

            // String token 조회
            return AuthApiClient.instance.tokenManagerProvider.manager.getToken()?.accessToken ?: "null"
        }
    }

    // The page is always called. Example: token abc gives onTokenRefresh( 'abc' ), and any failure
    // gives onTokenRefresh( 'null' ).
    internal class TokenRefreshEvaluator( private val fragment: UserAwareWebViewFragment ) {
        suspend fun run () {
            // 취소는 다시 던지고, 그 외 오류는 실패 결과로 보관
            val result = try {
                Result.success(withContext(Dispatchers.IO) { AccessTokenFetcher().fetch() })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.exceptionOrNull()?.let { Timber.Forest.w(it) }
            val accessToken = result.getOrDefault("null")

            // AccessToken 싱글 쿼테이션
            fragment.evaluateJavascript(String.format("onTokenRefresh( %s );", "'$accessToken'"))
        }
    }
    // Outside a successful refresh the page gets 'null'. That covers not logged in, a thrown error
    // and a null result or token, since a null string template prints null. Example: a token xyz
    // gives onTAuthTokenRefresh( 'xyz' ).
    internal class TAuthTokenRefresher( private val fragment: UserAwareWebViewFragment ) {
        suspend fun run () {
            var tauthToken: String? = "null"
            try {
                if (fragment.eventTracker.isLoggedIn()) {
                    tauthToken = fragment.eventTracker.provider.refresh()?.token
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.Forest.w(e)
            }

            fragment.evaluateJavascript(String.format("onTAuthTokenRefresh( %s );", "'$tauthToken'"))
        }
    }

    // The id is sent unquoted, and a null id becomes onResultTUserId(null). Errors other than
    // cancellation are logged to the given tree and send nothing.
    internal class TUserIdEvaluator( private val fragment: UserAwareWebViewFragment, private val logger: Timber.Tree ) {
        suspend fun run () {
            try {
                val appUserId = fragment.appInfo.getAppUserId()

                fragment.evaluateJavascript(String.format("onResultTUserId(%s);", appUserId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.w(e)
            }
        }
    }
    // A null id becomes an empty argument list, giving onResultAppUserId(). An id 123 gives
    // onResultAppUserId(123).
    internal class AppUserIdEvaluator( private val fragment: UserAwareWebViewFragment, private val logger: Timber.Tree ) {
        suspend fun run () {
            try {
                val appUserId = fragment.appInfo.getAppUserId()

                // AppUserId 싱글 쿼테이션 없음
                fragment.evaluateJavascript(String.format("onResultAppUserId(%s);", appUserId ?: ""))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.w(e)
            }
        }
    }

    companion object {

        /**
         * Base hosts accepted for every target. The ALPHA target also accepts the three hosts in
         * the list below.
         */
        val TRUSTED_HOST = listOf("service.example", "mobility.example")
        val TRUSTED_HOST_EXTRA_FOR_ALPHA = listOf(
            "alpha.example",
            "staging.example",
            "garage.test.example"
        )

        fun String.isTrustedUrl(
            trustedHosts: List<String>,
            trustedScheme: List<String>
        ): Boolean {
            val uri = toUri()
            if (uri.scheme !in trustedScheme) {
                return false // Untrusted scheme, content is blocked.
            }
            val domain = uri.host ?: return false // If the URI's host is null, block content.
            return trustedHosts.any {
                domain.isSameOrSubDomainOf(it)
            }
        }

        /**
         * Compares dot-separated labels from the right. Example: "a.service.example" against
         * "service.example" takes the last two labels [service, example] and matches.
         * "myservice.example" fails because its labels are [myservice, example].
         */
        fun String.isSameOrSubDomainOf(target: String): Boolean {
            if (this == target) return true

            val toChunks = target.split(".")
            val fromChunks = split(".")
            if (fromChunks.size < toChunks.size) return false

            return fromChunks.takeLast(toChunks.size) == toChunks
        }
    }
}
