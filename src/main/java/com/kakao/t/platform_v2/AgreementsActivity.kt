/*
 * Shows a list of agreement items, lets the user check them one by one or all at once, and submits
 * them through a Mavericks view model. Screen arguments come from the intent extras through a
 * custom delegate, and the agreements are fetched once the view is set up. Clicks only call into
 * the view model, and the state subscriptions in observeState update the list, the submit button,
 * the agree-all control and the exit. The screen closes through onBackPressed with a cancelled
 * result or through finishWithResult after a successful submit.
 */
package com.kakao.t.platform_v2

import agreement.AgreementItemVo
import agreement.AgreementsAdapter
import agreement.AgreementsViewModel
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import base.ui.BaseActivity
import base.ui.WebViewActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.kakao.t.platformcore.presenter.agreement.AgreementsState
import com.kakao.t.home.view.databinding.HomeAgreementsBinding
import app.location5.BuildInfo
import app.dialog.systemAlertDialog
import app.ui.util.startActivitiesCompat
import app.ui.util.toast
import app.koin.KoinHost
import kotlinx.coroutines.Job
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.identity.AgreementsContract.AgreementsArgs
import app.identity.AgreementsContract.AgreementsArgs.AgreementType
import org.koin.core.component.inject
import org.koin.core.component.get
import com.kakao.taxi.R
import timber.log.Timber
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara

class AgreementsActivity : BaseActivity(), MavericksView, ScreenTrackable, KoinHost {
    private val binding: HomeAgreementsBinding by lazy { HomeAgreementsBinding.inflate(layoutInflater) }

    /**
     * True when the build info reports an SDK build; this changes how back exits on the service
     * agreement type.
     */
    private val sdkFlag: Boolean by lazy { get<BuildInfo>().isSdk }

    /**
     * The adapter reports row taps and detail taps back to this activity, which forwards them to
     * the view model or opens the detail page.
     */
    private val adapter: AgreementsAdapter by lazy {
        AgreementsAdapter(::onAgreementItemClicked, ::onAgreementItemDetailClicked)
    }

    // 인텐트 extras에서 화면 인자를 읽음
    private val args: AgreementsArgs by object : ReadOnlyProperty<AppCompatActivity, AgreementsArgs> {
        // There is no caching, so every access to args reads the extras again. It throws
        // IllegalArgumentException when the intent has no extras or no value under
        // "mavericks:arg", and the cast fails if the stored value is another type.
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): AgreementsArgs {
            val extras = thisRef.intent?.extras
                ?: throw IllegalArgumentException("There are no intent!")
            // The class loader is set before get so that the stored arguments can be unmarshalled
            // with this module's classes.
            extras.classLoader = AgreementsArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return arg as AgreementsArgs
        }
    }

    private val viewModel: AgreementsViewModel by viewModel()

    /**
     * This is empty because rendering is done by the onEach and onAsync subscriptions in
     * observeState, not by a full redraw.
     */
    override fun invalidate() {}

    private val tiaraLogger: AnalyticsAdapter by inject()

    override val supportingScreenTypes = setOf(ScreenType.TIARA)

    /**
     * The ad-privacy variant gets its own screen name, which is also used as the prefix of its log
     * events.
     */
    override val screenName: String
        get() {
            return if (isAdPrivacy()) {
                "오퍼월_약관동의"
            } else {
                "약관동의"
            }
        }

    override fun finish() {
        super.finish()
        // Setting both animation resources to 0 turns off the close transition; onCreate does the
        // same for the open transition.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Every path here reports RESULT_CANCELED to the caller before closing.
        setResult(Activity.RESULT_CANCELED)

        // 일반 약관: (SDK가 아니면) 앱 종료
        // 기타 약관: 액티비티 종료
        when (args.agreementType) {
            is AgreementType.Service -> {
                if (sdkFlag) {
                    finish()
                } else {
                    // finishAffinity also closes the activities below this one in the task, so
                    // declining the service agreement in the app leaves it entirely.
                    finishAffinity()
                }
            }
            else -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // The content view is set before initView because initView wires listeners on the
        // binding's views.
        setContentView(binding.root)
        initView()
        observeState()
        requestAgreements()
    }

    private fun requestAgreements() {
        viewModel.fetchAgreements()
    }

    /**
     * Only the Job of the last subscription is returned, because with yields its final expression,
     * and onCreate ignores it.
     */
    private fun observeState(): Job = with(viewModel) {
        // uniqueOnly with a key delivers each result once, even after recreation, so a past
        // failure does not reopen the dialog.
        onAsync(AgreementsState::agreements, uniqueOnly("agreements"), {
            // onFail
            Timber.e(it)
            showErrorDialog()
        }) {
            // onSuccess
            adapter.submitList(it)
        }

        onEach(AgreementsState::areRequiredAllItemsChecked) {
            binding.submit.isEnabled = it
        }

        onEach(AgreementsState::areAllItemsChecked) {
            binding.agreeAll.isChecked = it
        }

        // On a successful submit, onAgreeProcess runs first and the screen then closes; a failure
        // only shows a toast and leaves the screen open.
        onAsync(AgreementsState::isSuccessAgreements, uniqueOnly("isSuccessAgreements"), {
            Timber.e(it)

            toast(R.string.base_error_common)
        }, {
            viewModel.onAgreeProcess()
            finishWithResult()
        })
    }

    private fun isAdPrivacy(): Boolean {
        val agreementType = args.agreementType
        // Example: Screen("AD_PRIVACY") gives true, while any Vertical or Service type gives
        // false.
        return agreementType is AgreementType.Screen &&
            agreementType.screenName == "AD_PRIVACY"
    }

    private fun finishWithResult() {
        if (isAdPrivacy()) {
            tiaraLogger.logTiara(screenName + "_완료")
        }
        // When next intents are given they are launched as a stack and setResult is not called, so
        // the caller gets Android's default RESULT_CANCELED.
        args.nextIntents?.toTypedArray()?.let {
            startActivitiesCompat(it)
        } ?: run {
            Intent().apply {
                // Only the Vertical type puts data in the result: a true "data" flag, its vertical
                // name and its car-id flag. Every other type returns RESULT_OK with an empty
                // intent.
                when (val agreementType: AgreementType = args.agreementType) {
                    is AgreementType.Vertical -> {
                        putExtra("data", true)
                        putExtra(RESULT_PRODUCT_CODE, agreementType.verticalName)
                        putExtra(RESULT_INCLUDE_CAR_ID, agreementType.shouldContainCarId)
                    }
                    else -> Unit
                }
            }.let { setResult(Activity.RESULT_OK, it) }
        }

        finish()
    }

    private fun showErrorDialog() {
        systemAlertDialog {
            message(R.string.base_error_common)

            positiveButton {
                text(R.string.base_confirm)
                onClick {
                    dismiss()
                    // Confirm retries the fetch, and the agreements subscription shows this dialog
                    // again if the retry also fails.
                    viewModel.fetchAgreements()
                }
            }

            negativeButton {
                text(R.string.base_cancel)
                onClick {
                    dismiss()
                    // Cancel follows the same exit rules as the back button, including
                    // finishAffinity for service agreements outside the SDK.
                    onBackPressed()
                }
            }

            // The dialog cannot be dismissed without a choice, so the user must either retry or
            // leave.
            cancelable(false)
        }.show()
    }

    private fun initView() {
        with(binding) {
            later.apply {
                visibility =
                    if (
                        args.extraAgreement
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                setOnClickListener {
                    onLaterClicked()
                }
            }

            list.apply {
                adapter = this@AgreementsActivity.adapter
                // Without an item animator, rows refresh without change animations when their
                // checks toggle.
                itemAnimator = null
            }

            submit.setOnClickListener {
                onSubmitClicked()
            }

            agreeAll.setOnClickListener {
                onAgreeAllClicked()
            }
        }
    }

    private fun onSubmitClicked() {
        viewModel.processAgree()
    }

    private fun onAgreeAllClicked() {
        // This reads the state the view has after the click. The areAllItemsChecked subscription
        // then sets the control again from the view-model state.
        binding.agreeAll.isChecked.also { checked ->
            viewModel.checkAllAgreements(checked)
            if (checked)
                tiaraLogger.logTiara("모두약관동의")
        }
    }

    private fun onLaterClicked() {
        if (isAdPrivacy())
        // Only the ad-privacy variant logs this event; every variant then exits the same way as
        // the back button.
        tiaraLogger.logTiara(
        screenName + "_나중에하기")
        onBackPressed()
    }

    private fun onAgreementItemClicked(item: AgreementItemVo) {
        viewModel.checkAgreement(item)
    }

    private fun onAgreementItemDetailClicked(item: AgreementItemVo) {
        // An item without a url does nothing when its detail is tapped.
        item.url?.let {
            // 약관 상세를 웹뷰 화면으로 띄움
            val context: Context = this
            val uri: Uri? = Uri.parse(it)
            val bundle: Bundle? = bundleOf("title" to context.getString(R.string.home_agreement_detail))
            // The context is this activity, so no new-task flag is set and the web view opens in
            // the current task.
            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
            val intent = Intent(context, WebViewActivity::class.java)
            if (flags != 0) {
                intent.flags = flags
            }
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            if (uri != null) {
                intent.data = uri
            }
            context.startActivity(intent)
        }
    }

    companion object {
        /**
         * These are the result extra keys filled for the Vertical type in finishWithResult.
         */
        const val RESULT_PRODUCT_CODE = "product code"
        const val RESULT_INCLUDE_CAR_ID = "include_car_id"
    }


}
