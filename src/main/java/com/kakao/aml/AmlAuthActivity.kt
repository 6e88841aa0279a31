/*
 * Runs an identity-verification screen driven by the `authInfo` async value in `AuthViewModel`:
 * loading shows an animation, failure shows a retry view or status panel, and success either swaps
 * in a CDD or EDD fragment or shows a status panel, depending on the status code. The fragments
 * report back through fragment results under the "cdd" and "edd" request keys. Those results lead
 * to finishing with an `AmlAuthContract` result intent and an optional dialog, or to showing the
 * status panel. The `finish_early` intent extra short-circuits most of these screens into an
 * immediate `finish()`. Status and selected error codes are logged to the Tiara analytics tracker.
 */
package com.kakao.aml

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import base.ui.BaseActivity
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.t.platform_v2.aml.AmlResultDescription.ButtonType
import com.kakao.t.platform_v2.aml.AmlResultDescription
import com.kakao.t.platform_v2.aml.AmlResult
import com.kakao.t.platform_v2.aml.AmlAuthState
import com.kakao.t.platform_v2.aml.getAmlResultDescription
import com.kakao.t.platform_v2.aml.isAmlError
import com.kakao.t.platform_v2.aml.logLoadingError
import com.kakao.t.platform_v2.aml.toTiaraPropertyValue
import app.location5.BuildInfo
import com.kakao.t.library.core.util.exception.GatewayException
import com.squareup.picasso.Picasso
import app.config.ServerUrls
import app.navigation.AmlAuthContract as AmlResultContract
import app.navigation.AmlAuthContract.AmlStatus as AmlResultType
import app.databinding2.AmlAuthBinding
import app.dialog.ImageSource
import app.dialog.DrawableIds as IconDrawables
import app.dialog.standardDialog
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.showSafely
import app.util.toast
import app.resources.Ids as ViewIds
import aml2.CddAction as AmlStatusCode
import aml2.AmlAuthInfo as AmlSubmitInfo
import app.identity.IntentFactory as ExternalIntents
import org.koin.android.ext.android.inject
import app.koin.KoinHost
import app.resources8.DrawableResources as DrawableRes
import app.resources8.StringIds as StringResources
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.ui.util.toast
import aml.AuthViewModel

/**
 * Mavericks view whose rendering is pushed from an `onEach` subscription rather than from
 * `invalidate`; Koin supplies the tracker and build info.
 */
internal class AmlAuthActivity : BaseActivity(), MavericksView, KoinHost {
    /**
     * Holds `AmlAuthState`; this activity only reads `authInfo` and asks for refetches, so all
     * network state survives recreation in the view model.
     */
    private val authViewModel: AuthViewModel by viewModel()

    private val fenvoVoConfig: ServerUrls by inject()
    /**
     * Read once from the launching intent, defaulting to false. When true, `showStatusInfo`
     * finishes immediately, `finishWithDialog` skips its dialog unless the description carries an
     * `errorCode`, and analytics reports the entry as "web" instead of "push".
     */
    private val finishEarly: Boolean by lazy { intent.getBooleanExtra("finish_early", false) }
    /**
     * Inflated lazily so `setContentView` and every later view access share the same hierarchy.
     */
    private val binding: AmlAuthBinding by lazy {
        AmlAuthBinding.inflate(layoutInflater)
    }

    private val tiaraTracker: AnalyticsAdapter by inject()
    private val buildInfo: BuildInfo by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Turns system bar and IME insets into root padding so content stays clear of the status
        // bar and keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            applyWindowInsets(v, insets)
        }
        binding.toolbar.setNavigationOnClickListener { v: View? -> onNavigationClick(v) }
        // Default warning icon until a description supplies another one via `showStatusInfo`.
        binding.vgStatusInfo.ivStatusIcon.setImageResource(DrawableRes.ic_48_warning)

        bindClickListeners()
        observeAuthInfo()
        // Registered during `onCreate` so fragment results sent after a recreation still reach
        // this activity.
        registerFragmentListeners()

        // After recreation the `uniqueOnly` subscription will not redeliver an `authInfo` it
        // already delivered, so the retained state is rendered once explicitly here.
        if (savedInstanceState != null) {
            withState(authViewModel) { state: AmlAuthState -> this.processAuthInfo(state.authInfo) }
        }
    }

    /**
     * Replaces only the top and bottom padding and keeps the left and right values. Returns the
     * insets unconsumed so children can still read them.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()
        val top = systemBarAndImeInsets.top
        val bottom = systemBarAndImeInsets.bottom
        v.setPadding(v.paddingLeft, top, v.paddingRight, bottom)
        return insets
    }

    /**
     * Required by `MavericksView`. Rendering happens in `processAuthInfo` instead.
     */
    override fun invalidate() {
        // do nothing
    }

    private fun isFinishEarly(): Boolean {
        return finishEarly
    }

    /**
     * Pausing the animation as well as hiding the view keeps the loading animation from running
     * while invisible.
     */
    internal fun hideLoading() {
        binding.ivLoading.visibility = View.GONE
        binding.ivLoading.pauseAnimation()
    }

    internal fun showLoading() {
        binding.ivLoading.visibility = View.VISIBLE
        binding.ivLoading.resumeAnimation()
    }

    private fun bindClickListeners() {
        binding.vwRetry.tvRetry.setOnClickListener { v: View -> this.onRetryClick(v) }
        binding.vgStatusInfo.btnInquiry.setOnClickListener { v: View -> this.onInquiryClick(v) }
    }

    /**
     * The new `authInfo` values come back through `observeAuthInfo`, which shows loading first and
     * then the outcome.
     */
    private fun onRetryClick(view: View) {
        authViewModel.fetchAuthInfo()
    }

    private fun onNavigationClick(view: View?) {
        onExitRequested()
    }

    private fun onInquiryClick(view: View) {
        val customerCenterIntent = ExternalIntents.customerCenter()
        startActivity(customerCenterIntent)
    }

    /**
     * Subscribes to `authInfo` changes. The "authInfo" id lets Mavericks remember which value was
     * last delivered, across configuration changes as well.
     */
    private fun observeAuthInfo() {
        authViewModel.onEach(
            AmlAuthState::authInfo,
            uniqueOnly("authInfo"),
            this::processAuthInfo
        )
    }

    /**
     * `Uninitialized` changes nothing, so the initial state leaves the current views alone.
     * `Loading` hides the retry, status and fragment areas before showing the animation.
     */
    private fun processAuthInfo(authInfo: Async<AmlSubmitInfo>) {
        if (authInfo is Uninitialized) {
            // ignore
        } else if (authInfo is Loading) {
            binding.vwRetry.root.visibility = View.GONE
            binding.vgStatusInfo.root.visibility = View.GONE
            binding.vwContainer.visibility = View.GONE
            this.showLoading()
        } else if (authInfo is Success) {
            // success
            this.handleAuthStatus(authInfo())
        } else if (authInfo is Fail) {
            // error
            val error = authInfo.error
            this.showError(error)
        }
    }

    /**
     * Maps the request key to the contract status type, e.g. "edd" becomes `EDD`. The listener is
     * registered only for the two known keys, so any other key throws `IllegalStateException`.
     */
    private fun finishWithResult(requestKey: String, description: AmlResultDescription) {
        val type: AmlResultType
        if (FRAG_REQ_KEY_CDD == requestKey) {
            type = AmlResultType.CDD
        } else if (FRAG_REQ_KEY_EDD == requestKey) {
            type = AmlResultType.EDD
        } else {
            throw IllegalStateException("illegal request key: " + requestKey)
        }

        setResult(Activity.RESULT_OK, AmlResultContract.createResultIntent(type))
        this.finishWithDialog(description)
    }

    /**
     * `AuthInfoResult` re-routes on the returned status code. CDD and EDD swap fragments. SUSPEND,
     * BYPASS and REJECT each set their own result and finish through a dialog.
     */
    private fun onFragmentResultReceived(requestKey: String, result: AmlResult) {
        if (result is AmlResult.AuthInfoResult) {
            when (result.authInfo.statusCode) {
                AmlStatusCode.CDD -> this.showCddFragment()
                AmlStatusCode.EDD -> this.showEddFragment()
                AmlStatusCode.SUSPEND -> this.finishSuspended(
                    result.getAmlResultDescription(
                        this,
                        true, buildInfo
                    )
                )

                AmlStatusCode.BYPASS -> this.finishWithResult(
                    requestKey,
                    result.getAmlResultDescription(this, true, buildInfo)
                )

                AmlStatusCode.REJECT -> this.finishRejected(
                    result.getAmlResultDescription(
                        this,
                        true, buildInfo
                    )
                )
            }
        } else if (result is AmlResult.GatewayExceptionResult) {
            // Set before branching, so every exit from a gateway failure reports `OTHER_ERROR`
            // unless a later dialog button overrides it.
            setResult(Activity.RESULT_OK, AmlResultContract.createResultIntent(AmlResultType.OTHER_ERROR))

            // Non-AML gateway errors end the flow at once with a toast.
            if (!result.gatewayException.isAmlError()) {
                toast(this, this.getErrorMessage(result.gatewayException, this))
                this.finish()
            } else {
                // Picks the analytics source from the key and the submit flag. For example, key
                // "cdd" with `errorOnSubmit` false gives "CDD화면구성". An unknown key gives an empty
                // string.
                val eventValue: String
                when (requestKey) {
                    FRAG_REQ_KEY_CDD -> {
                        eventValue = if (result.errorOnSubmit) "CDD서브밋" else "CDD화면구성"
                    }

                    FRAG_REQ_KEY_EDD -> {
                        eventValue = if (result.errorOnSubmit) "EDD서브밋" else "EDD화면구성"
                    }

                    else -> eventValue = ""
                }

                logAmlError(result.gatewayException, eventValue)

                // A submit failure ends the flow through a dialog, while a screen-building failure
                // stays on the in-page status panel.
                if (result.errorOnSubmit) {
                    this.finishWithDialog(result.getAmlResultDescription(this, true, buildInfo))
                } else {
                    this.showStatusInfo(result.getAmlResultDescription(this, false, buildInfo))
                }
            }
        }
    }

    /**
     * Reports `REJECT`, then shows the result dialog or finishes, according to
     * `finishWithDialog`'s rules.
     */
    private fun finishRejected(description: AmlResultDescription) {
        setResult(Activity.RESULT_OK, AmlResultContract.createResultIntent(AmlResultType.REJECT))
        this.finishWithDialog(description)
    }

    /**
     * Same as `finishRejected` but reports `SUSPEND`.
     */
    private fun finishSuspended(description: AmlResultDescription) {
        setResult(Activity.RESULT_OK, AmlResultContract.createResultIntent(AmlResultType.SUSPEND))
        this.finishWithDialog(description)
    }

    /**
     * A null or blank exception message falls back to the common error string. For example, a
     * message of " " yields `base_error_common`.
     */
    private fun getErrorMessage(exception: GatewayException, context: Context): String {
        val message = exception.message.orEmpty()
        return if (message.isBlank()) context.getString(StringResources.base_error_common) else message
    }

    /**
     * Logs an "AML_상태" event, then routes on the status. For example, with `finish_early` set and
     * status REJECT, it logs entry "web" plus REJECT's property value, sets a `REJECT` result, and
     * `showStatusInfo` then finishes immediately.
     */
    private fun handleAuthStatus(authInfo: AmlSubmitInfo) {
        val value1: String
        if (this.isFinishEarly()) value1 = "web"
        else value1 = "push"

        val key1 = "entry"
        val key2 = "result"

        val property = mapOf(
            key1 to value1,
            key2 to authInfo.statusCode.toTiaraPropertyValue()
        )

        tiaraTracker.logTiara(
            AnalyticsEvent.Custom(
                name = "AML_상태",
                section = "고객확인제도_공통",
                customProps = property
            )
        )

        // Only CDD and EDD lead to an input fragment. The other three statuses are terminal: their
        // result is set here and the status panel is shown.
        when (authInfo.statusCode) {
            AmlStatusCode.CDD -> this.showCddFragment()
            AmlStatusCode.EDD -> this.showEddFragment()
            AmlStatusCode.SUSPEND, AmlStatusCode.BYPASS, AmlStatusCode.REJECT -> {
                setResult(Activity.RESULT_OK, AmlResultContract.createResultIntent(authInfo.statusCode.toResultType()))
                this.showStatusInfo(authInfo.getAmlResultDescription(this, false, buildInfo))
            }
        }
    }

    /**
     * Reuses a fragment already tagged "cdd" so its state survives recreation. Otherwise a new one
     * is created, and it is placed into the container in place of whatever was there.
     */
    private fun showCddFragment() {
        binding.vwContainer.visibility = View.VISIBLE
        binding.vgStatusInfo.root.visibility = View.GONE
        binding.vwRetry.root.visibility = View.GONE

        val transaction = supportFragmentManager.beginTransaction()
        val cddFragment = supportFragmentManager.findFragmentByTag(FRAG_REQ_KEY_CDD)
            ?: AmlCddFragment()

        // Passes the request key as Mavericks args.
        cddFragment.arguments = FRAG_REQ_KEY_CDD.asMavericksArgs()

        transaction.replace(
            ViewIds.vw_container,
            cddFragment,
            FRAG_REQ_KEY_CDD
        )
        // Tolerates being called after state has been saved, since the call can come from async
        // callbacks. The transaction may be lost if the state is later restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Mirrors `showCddFragment` using the "edd" tag and `AmlEddFragment`.
     */
    private fun showEddFragment() {
        binding.vwContainer.visibility = View.VISIBLE
        binding.vgStatusInfo.root.visibility = View.GONE
        binding.vwRetry.root.visibility = View.GONE

        val transaction = supportFragmentManager.beginTransaction()
        val eddFragment = supportFragmentManager.findFragmentByTag(FRAG_REQ_KEY_EDD)
            ?: AmlEddFragment()

        eddFragment.arguments = FRAG_REQ_KEY_EDD.asMavericksArgs()

        transaction.replace(ViewIds.vw_container, eddFragment, FRAG_REQ_KEY_EDD)
        transaction.commitAllowingStateLoss()
    }

    /**
     * One listener serves both keys. A bundle without a "result" parcelable is ignored.
     * Registration is tied to this activity's lifecycle.
     */
    private fun registerFragmentListeners() {
        val listener = FragmentResultListener { requestKey: String, result: Bundle ->
            val amlResult = result.getParcelable<AmlResult?>("result") ?: return@FragmentResultListener
            onFragmentResultReceived(requestKey, amlResult)
        }

        supportFragmentManager.setFragmentResultListener(FRAG_REQ_KEY_CDD, this, listener)
        supportFragmentManager.setFragmentResultListener(FRAG_REQ_KEY_EDD, this, listener)
    }

    /**
     * Back and toolbar navigation share the same exit rules.
     */
    override fun onBackPressed() {
        onExitRequested()
    }

    /**
     * Non-cancelable confirmation. Confirming finishes without calling `setResult`, so whatever
     * result was set earlier is what the caller receives.
     */
    private fun showExitDialog() {
        standardDialog {
            icon(ImageSource.IconStyle.WarningIcon)
            title(StringResources.aml_exit_warn_title)
            message(StringResources.aml_exit_warn_message)
            positiveButton {
                text(StringResources.base_confirm)
                onClick { this@AmlAuthActivity.finish() }
            }
            negativeButton {
                text(StringResources.base_close)
                onClick { dismiss() }
            }
            cancelable(false)
        }.show()
    }

    /**
     * Loading, failed or terminal states (status null, SUSPEND, BYPASS or REJECT) exit at once. So
     * does a CDD or EDD state whose fragment was replaced by the status panel. Only an active CDD
     * or EDD input asks for confirmation first.
     */
    private fun onExitRequested() {
        withState(authViewModel) { state ->
            val statusCode = state.authInfo()?.statusCode
            if (statusCode != AmlStatusCode.CDD && statusCode != AmlStatusCode.EDD) {
                // cdd, edd 화면이 아닌 화면들에서는 즉시 종료한다. (로딩, 입력 불가, 결과 화면 등)
                this.finish()
            } else if (binding.vgStatusInfo.root.visibility == View.VISIBLE) {
                // 현재 시점의 authInfo 와는 상관 없이 현재 보여지는 게 입력 불가, 결과 화면이면 즉시 종료한다.
                this.finish()
            } else {
                this.showExitDialog()
            }
        }
    }

    /**
     * With `finish_early` set and no `errorCode`, the activity finishes without a dialog.
     * Otherwise a non-cancelable dialog is built from the description.
     */
    private fun finishWithDialog(description: AmlResultDescription) {
        if (this.isFinishEarly() && description.errorCode == null) {
            this.finish()
            return
        }

        val dialog = standardDialog {
            icon(description.icon)
            title(description.title ?: "")
            message(description.message)
            cancelable(false)

            when (description.buttonType) {
                // The inquiry button keeps the dialog open while opening the customer center. The
                // finish button overwrites the earlier result with `OTHER_ERROR` before finishing.
                ButtonType.INQUIRY_FINISH -> {
                    positiveButton {
                        text(StringResources.aml_result_button_inquiry)
                        dismissOnClick(false)
                        onClick { startActivity(ExternalIntents.customerCenter()) }
                    }
                    negativeButton {
                        text(StringResources.aml_result_button_finish)
                        onClick {
                            setResult(
                                Activity.RESULT_OK,
                                AmlResultContract.createResultIntent(AmlResultType.OTHER_ERROR)
                            )
                            this@AmlAuthActivity.finish()
                        }
                    }
                }
                ButtonType.OK_FINISH -> {
                    positiveButton {
                        text(StringResources.base_confirm)
                        onClick { this@AmlAuthActivity.finish() }
                    }
                }
                // Only dismisses the dialog, leaving the activity and its already-set result in
                // place.
                ButtonType.OK_DISMISS -> {
                    positiveButton {
                        text(StringResources.base_confirm)
                    }
                }
                else -> {}
            }
        }

        // Shown through the project's safe-show helper rather than `show()`.
        dialog.showSafely()
    }

    /**
     * Gateway errors report `OTHER_ERROR`. AML-specific ones are logged with source "AML상태확인" and
     * shown on the status panel; others toast and finish. Any other throwable is treated as a
     * loading failure: it reports `RESULT_CANCELED` and shows the retry view.
     */
    private fun showError(e: Throwable) {
        binding.vwContainer.visibility = View.GONE
        this.hideLoading()

        if (e is GatewayException) {
            setResult(Activity.RESULT_OK, AmlResultContract.createResultIntent(AmlResultType.OTHER_ERROR))
            if (e.isAmlError()) {
                logAmlError(e, "AML상태확인")
                this.showStatusInfo(e.getAmlResultDescription(this))
            } else {
                toast(this.getErrorMessage(e, this))
                this.finish()
            }
        } else { // show retry
            tiaraTracker.logLoadingError("AML상태확인")
            setResult(Activity.RESULT_CANCELED)
            binding.vwRetry.root.visibility = View.VISIBLE
            binding.vgStatusInfo.root.visibility = View.GONE
        }
    }

    /**
     * Returns before touching any view when `finish_early` is set. Otherwise it switches to the
     * status panel and fills it from the description.
     */
    private fun showStatusInfo(description: AmlResultDescription) {
        if (this.isFinishEarly()) {
            this.finish()
            return
        }

        this.hideLoading()
        binding.vwContainer.visibility = View.GONE
        binding.vwRetry.root.visibility = View.GONE
        binding.vgStatusInfo.root.visibility = View.VISIBLE

        // A drawable is set directly. A URL is loaded with Picasso and falls back to `ic_48_info`
        // on error; `requireNotNull` throws if that drawable cannot be resolved. An icon style
        // uses its resource id.
        val icon = description.icon
        when (icon) {
            is ImageSource.DrawableSource -> binding.vgStatusInfo.ivStatusIcon.setImageDrawable(icon.drawable)
            is ImageSource.UrlImage -> Picasso.get()
                .load(icon.url)
                .error(requireNotNull(AppCompatResources.getDrawable(this, IconDrawables.ic_48_info)))
                .into(binding.vgStatusInfo.ivStatusIcon)

            is ImageSource.IconStyle -> binding.vgStatusInfo.ivStatusIcon.setImageResource(icon.drawableRes)
        }

        // The title is hidden when null or blank and the message when blank. The inquiry button
        // appears only for `INQUIRY_FINISH`, matching the dialog's inquiry option.
        binding.vgStatusInfo.tvStatusTitle.visibility = if (description.title.isNullOrBlank())
            View.GONE else View.VISIBLE
        binding.vgStatusInfo.tvStatusTitle.text = description.title
        binding.vgStatusInfo.tvStatusDesc.visibility = if (description.message.isNotBlank())
            View.VISIBLE else View.GONE
        binding.vgStatusInfo.tvStatusDesc.text = description.message
        binding.vgStatusInfo.btnInquiry.visibility = if (description.buttonType == ButtonType.INQUIRY_FINISH)
            View.VISIBLE else View.GONE
    }

    /**
     * One-to-one mapping. The exhaustive `when` forces a compile error if a status code is added
     * without a result type.
     */
    private fun AmlStatusCode.toResultType(): AmlResultType {
        return when (this) {
            AmlStatusCode.CDD -> AmlResultType.CDD
            AmlStatusCode.EDD -> AmlResultType.EDD
            AmlStatusCode.SUSPEND -> AmlResultType.SUSPEND
            AmlStatusCode.BYPASS -> AmlResultType.BYPASS
            AmlStatusCode.REJECT -> AmlResultType.REJECT
        }
    }

    /**
     * Returns silently when the description has no `errorCode` or the code is not in the table
     * below. For example, `errorCode` 2210400 from `showError` logs reason "유효성에러" with source
     * "AML상태확인".
     */
    private fun logAmlError(e: GatewayException, source: String) {
        val error = e.getAmlResultDescription(this)
        val code = error.errorCode ?: return

        val reason = when (code) {
            1812400 -> "재시도불가_진위확인"
            1915400 -> "재시도불가_기타"
            2210400 -> "유효성에러"
            9434400 -> "진위확인실패"
            9434401 -> "인증정보불일치"
            else -> return
        }

        val key1 = "error_reason"
        val key2 = "source"

        tiaraTracker.logTiara(
            AnalyticsEvent.Custom(
                name = "AML_오류",
                customProps = mapOf(Pair(key1, reason), Pair(key2, source)),
                section = "고객확인제도_공통"
            )
        )
    }

    /**
     * Each key serves as the fragment tag, the fragment-result request key and the fragment's
     * Mavericks args, so all three must stay in sync.
     */
    companion object {
        const val FRAG_REQ_KEY_CDD = "cdd"
        const val FRAG_REQ_KEY_EDD = "edd"
    }
}
