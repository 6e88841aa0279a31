/*
 * Shows a list of agreements for the user to accept, with AgreementsViewModel state driving the
 * list, the submit button and the agree-all checkbox. onCreate wires the views, subscribes to
 * state and then starts the fetch, and a fetch failure opens a retry dialog. Submitting calls
 * processAgree. When isSuccessAgreements succeeds, the activity either launches the caller's next
 * intents or returns RESULT_OK, then finishes. Launch arguments come from the intent through
 * ArgsDelegate, and the open and close transitions are suppressed.
 */
package com.kakao.t.platformcore.presenter.agreement

import agreement.AgreementsAdapter
import agreement.AgreementsViewModel
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import app.binding.AgreementsBinding
import app.dialog.systemAlertDialog
import app.error.getDefaultMessage
import app.koin.KoinHost
import app.location5.BuildInfo
import app.resources8.StringIds
import app.ui.util.startActivitiesCompat
import app.ui.util.toast
import base.ui.BaseActivity
import base.ui.WebViewActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import app.identity.AgreementsContract
import app.identity.AgreementsContract.AgreementsArgs.AgreementType
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import timber.log.Timber

class AgreementsActivity : BaseActivity(), MavericksView, ScreenTrackable, KoinHost {
    private val binding: AgreementsBinding by lazy { AgreementsBinding.inflate(layoutInflater) }

    private val sdkInfo: BuildInfo by inject()

    /**
     * Row callbacks: the first toggles one agreement in the view model, the second opens the row's
     * url in WebViewActivity titled with the detail string; a row without a url does nothing.
     */
    private val adapter by lazy {
        AgreementsAdapter({
            viewModel.checkAgreement(it)
        }, {
            it.url?.let { url ->
                val uri = Uri.parse(url)
                val extras = bundleOf("title" to getString(StringIds.home_agreement_detail))
                val intent = Intent(this, WebViewActivity::class.java).apply {
                    putExtras(extras)
                    data = uri
                }
                startActivity(intent)
            }
        })
    }

    /**
     * Read from the launching intent on each access, so missing arguments throw at first use
     * rather than at creation.
     */
    private val args by ArgsDelegate()

    private val tiaraTracker: AnalyticsAdapter by inject()

    private val viewModel: AgreementsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the activity opens with no transition animation; the
        // finish override does the same on close.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeState()
        // The fetch starts only after the subscriptions above are registered.
        loadAgreements()

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The cancel result is set before either finish path, so the caller also gets
                    // RESULT_CANCELED when the error dialog or the later button go through
                    // onBackPressed.
                    setResult(RESULT_CANCELED)
                    // Outside the SDK, leaving a service agreement closes the whole task
                    if (args.agreementType is AgreementType.Service && !sdkInfo.isSdk) {
                        finishAffinity()
                    } else {
                        finish()
                    }
                }
            },
        )
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.processAgree()
    }

    private fun onAgreeAllClicked(binding: AgreementsBinding, @Suppress("UNUSED_PARAMETER") view: View) {
        // The listener runs after the click has toggled the box, so isChecked is already the new
        // state; the event is logged only when checking, not when unchecking.
        val checked = binding.agreeAll.isChecked
        viewModel.checkAllAgreements(checked)

        if (checked) {
            tiaraTracker.logTiara(
                eventName = "모두약관동의",
            )
        }
    }

    private fun loadAgreements() {
        viewModel.fetchAgreements()
    }

    /**
     * True only for a Screen type whose screenName is exactly "AD_PRIVACY"; this picks both the
     * tracked screen name and the extra completion and later events.
     */
    private fun isAdPrivacyAgreement(): Boolean {
        return (args.agreementType is AgreementType.Screen) &&
            (args.agreementType as AgreementType.Screen).screenName == "AD_PRIVACY"
    }

    private fun completeAgreement() {
        if (isAdPrivacyAgreement()) {
            tiaraTracker.logTiara(
                eventName = "${screenName}_완료",
            )
        }

        // With a non-null nextIntents those activities are started and no result is set; otherwise
        // RESULT_OK is returned, carrying the product code only for a Vertical type. Both paths
        // then finish.
        args.nextIntents
            ?.toTypedArray()
            ?.let {
                startActivitiesCompat(it)
            }
            ?: run {
                val data = Intent().apply {
                    val agreementType = args.agreementType
                    if (agreementType is AgreementType.Vertical) {
                        putExtra(AgreementsContract.RESULT_KEY_PRODUCT_CODE, agreementType.verticalName)
                    }
                }
                setResult(RESULT_OK, data)
            }
        finish()
    }

    private fun showErrorDialog() {
        systemAlertDialog(context = this) {
            message(StringIds.base_error_common)
            positiveButton {
                text(StringIds.base_confirm)
                onClick {
                    dismiss()
                    viewModel.fetchAgreements()
                }
            }
            negativeButton {
                text(StringIds.base_cancel)
                onClick {
                    dismiss()
                    onBackPressed()
                }
            }
            // Not cancelable, so the user must either retry the fetch or leave through the back
            // path.
            cancelable(false)
        }.show()
    }

    private fun initView() = with(binding) {
        later.visibility = if (args.extraAgreement) View.VISIBLE else View.GONE
        later.setOnClickListener(::onLaterClicked)
        list.adapter = adapter
        // Item animations are off, so rows that rebind after a check change are redrawn in place.
        list.itemAnimator = null
        submit.setOnClickListener(::onSubmitClicked)
        agreeAll.setOnClickListener { view -> onAgreeAllClicked(this, view) }
    }

    private fun observeState(): Job {
        // uniqueOnly keys the subscription so each async value is handled once rather than
        // redelivered, for example after recreation. Success reveals the container and fills the
        // list.
        viewModel.onAsync(
            AgreementsState::agreements,
            uniqueOnly("agreements"),
            onFail = {
                Timber.e(it)
                showErrorDialog()
            },
        ) {
            binding.vgContainer.visibility = View.VISIBLE
            adapter.submitList(it)
        }

        // Submit is enabled exactly while every required item is checked, and agreeAll below
        // mirrors whether all items are checked, including after single-row toggles.
        viewModel.onEach(AgreementsState::areRequiredAllItemsChecked) {
            binding.submit.isEnabled = it
        }

        viewModel.onEach(AgreementsState::areAllItemsChecked) {
            binding.agreeAll.isChecked = it
        }

        // A successful agree request runs onAgreeProcess before completeAgreement, which finishes
        // the activity. A failure only shows a toast, so the user can submit again. Only this last
        // subscription's Job is returned.
        return viewModel.onAsync(
            AgreementsState::isSuccessAgreements,
            uniqueOnly("isSuccessAgreements"),
            onFail = { e ->
                Timber.e(e)
                toast(e.getDefaultMessage(this, false))
            },
        ) {
            viewModel.onAgreeProcess()
            completeAgreement()
        }
    }

    private fun onLaterClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (isAdPrivacyAgreement()) {
            tiaraTracker.logTiara(
                eventName = "${screenName}_나중에하기",
            )
        }
        onBackPressed()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun finish() {
        super.finish()
        // Runs after super.finish so the closing transition is suppressed, matching onCreate.
        overridePendingTransition(0, 0)
    }

    /**
     * Switches to the ad-privacy name when isAdPrivacyAgreement holds; the completion and later
     * event names are built from this value.
     */
    override val screenName: String
        get() = if (isAdPrivacyAgreement()) "오퍼월_약관동의" else "약관동의"

    /**
     * Empty because views are updated by the state subscriptions instead of on invalidate.
     */
    override fun invalidate() = Unit

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)
}
