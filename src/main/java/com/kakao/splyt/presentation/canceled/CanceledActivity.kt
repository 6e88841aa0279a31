/*
 * Shows the outcome of a canceled or unexpectedly ended booking and lets the user retry, confirm,
 * report a no-show or contact support. Observers on CanceledViewModel turn either a cancellation
 * record or an unexpected-reason event into the title, content and button text that the bound
 * layout shows. The confirm and claim commands route back into the view model, and the navigation
 * commands open the catalog or main screen. ClaimViewModel supplies the no-show claim questions
 * and signals completion, which ends in the booking being canceled.
 */
package com.kakao.splyt.presentation.canceled

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.view.isVisible

import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.domain.model.CanceledBy
import com.kakao.splyt.domain.model.QuestionType
import com.kakao.splyt.domain.model.booking.ResEventNoti
import com.kakao.splyt.presentation.catalog.CatalogActivity

import resources.StringResources

import tracking.PageViewTrackable

import cancellation.CanceledViewModel

import claim.ClaimViewModel
import claim.showEvveNiaDialog
import claim.showNoneListClaimDialog

import databinding.CanceledBinding

import app.api6.AppNavigator as NavigationApi

import app.ui.util.applyWarning
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast

import navigator.startSplytMainActivity

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CanceledActivity : SplytBaseActivity(), PageViewTrackable {

    /**
     * Used only to open the main screen when gotoSplytMainCommand fires.
     */
    private val navigationApi: NavigationApi by inject()

    private val canceledViewModel: CanceledViewModel by viewModel()
    private val claimViewModel: ClaimViewModel by viewModel()

    /**
     * The binding is built on first access, and initView sets its root as the content view.
     */
    private val binding: CanceledBinding by lazy {
        CanceledBinding.inflate(layoutInflater, null, true)
    }

    /**
     * The dialog is created lazily, the first time a loading value is observed.
     */
    private val progressDialog by lazy { progressDialog(this) }

    override fun initObserver() {
        with(canceledViewModel) {
            // Loading
            loadingCommand.observe(this@CanceledActivity) { isLoading ->
                if (isLoading) {
                    // The isShowing checks stop a repeated true or false value from showing or
                    // dismissing the dialog twice.
                    if (!progressDialog.isShowing) progressDialog.showSafely()
                } else {
                    if (!isLoading && progressDialog.isShowing) progressDialog.dismissSafely()
                }
            }
            // A cancellation record fills the same title, content and button LiveData that
            // unexpectedLiveData also writes, so whichever emits last decides the screen text.
            canceledLiveData.observe(this@CanceledActivity) { canceled ->
                binding.tvCanceledReason.isVisible = canceled.canceledBy == CanceledBy.BILLING
                // The reason text is visible only for a billing cancellation.
                titleLiveData.value = getTitleForCanceledBy(canceled.canceledBy)
                contentLiveData.value = getContentForCanceledBy(canceled.canceledBy)
                // A driver cancellation offers a retry label, and every other cause gets a plain
                // confirm label.
                buttonTextLiveData.value = this@CanceledActivity.getString(
                    when (canceled.canceledBy) {
                        CanceledBy.DRIVER -> StringResources.splyt_retry_booking
                        else -> StringResources.base_confirm
                    }
                )
            }

            unexpectedLiveData.observe(this@CanceledActivity) { reason ->
                titleLiveData.value = getTitleForReason(reason)
                contentLiveData.value = getContentForReason(reason)
                buttonTextLiveData.value = getString(StringResources.base_confirm)
            }

            inqueryCommand.observe(this@CanceledActivity) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://inquiry.example/chat")
                    )
                )
            }

            confirmCommand.observe(this@CanceledActivity) {
                // DRIVER and BILLING both retry the booking. UNKNOWN, any other cause, or no
                // cancellation record at all (for example after only an unexpected-reason event)
                // cancels the booking instead.
                when (canceledViewModel.canceledLiveData.value?.canceledBy) {
                    CanceledBy.DRIVER -> {
                        retryBooking()
                    }

                    CanceledBy.BILLING -> {
                        retryBooking()
                    }

                    else -> {
                        cancelBooking()
                    }
                }
            }

            // Reporting a no-show first loads the claim list, and the dialog opens from
            // noshowClaimLiveData.
            claimCommand.observe(this@CanceledActivity) {
                claimViewModel.requestNoShowClaimList()
            }

            gotoCatalogActivityCommand.observe(this@CanceledActivity) {
                val context: Context = this@CanceledActivity
                val bundle = Bundle()
                // The catalog screen reads isRetry to know it was opened as a retry.
                bundle.putBoolean("isRetry", true)
                // A non-activity context needs a new task to start an activity
                val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                val intent = Intent(context, CatalogActivity::class.java)
                if (flags != 0) {
                    intent.flags = flags
                }
                intent.putExtras(bundle)
                context.startActivity(intent)
                // Finishing removes this screen so that back navigation does not return to a
                // finished booking.
                finish()
            }

            gotoSplytMainCommand.observe(this@CanceledActivity) {
                this@CanceledActivity.startSplytMainActivity(navigationApi)
            }
        }
        claimViewModel.apply {
            noshowClaimLiveData.observe(this@CanceledActivity) { claim ->
                when (claim.questionType) {
                    QuestionType.MULTI -> {
                        showEvveNiaDialog(this@CanceledActivity, claim, ::sendClaims)
                    }

                    QuestionType.NONE -> {
                        showNoneListClaimDialog(this@CanceledActivity, claim, ::sendClaims)
                    }

                    else -> {
                        // no-op
                    }
                }
            }

            claimDoneCommand.observe(this@CanceledActivity) {
                toast(StringResources.splyt_report_complete)
                // The booking is canceled only after the claim has been sent and the toast shown.
                canceledViewModel.cancelBooking()
            }
        }
    }

    /**
     * Only the driver title is styled as a warning, and causes that are not listed give an empty
     * title.
     */
    private fun getTitleForCanceledBy(canceledBy: CanceledBy): CharSequence {
        return when (canceledBy) {
            CanceledBy.BILLING -> getString(StringResources.splyt_payment_fail_title)
            CanceledBy.DRIVER -> getString(StringResources.splyt_canceled_by_driver_title).applyWarning(this)
            CanceledBy.UNKNOWN -> getString(StringResources.splyt_cancel_reason_default)
            else -> ""
        }
    }

    /**
     * UNKNOWN has a default title but no content, so its content is empty.
     */
    private fun getContentForCanceledBy(canceledBy: CanceledBy): String {
        return when (canceledBy) {
            CanceledBy.BILLING -> getString(StringResources.splyt_payment_fail_content)
            CanceledBy.DRIVER -> getString(StringResources.splyt_canceled_by_driver_content)
            else -> ""
        }
    }
    /**
     * The warning style wraps the whole result, including the empty text of unlisted reasons.
     */
    private fun getTitleForReason(reason: ResEventNoti.UnexpectedReason): CharSequence {
        return when (reason) {
            ResEventNoti.UnexpectedReason.CUSTOMER_NOSHOW -> getString(StringResources.splyt_cancel_rider_noshow_title)
            ResEventNoti.UnexpectedReason.UNKNOWN -> getString(StringResources.splyt_cancel_reason_default)
            else -> ""
        }.applyWarning(this)
    }

    /**
     * The fee fills the "cancel_fee" placeholder. Because it is read when the reason arrives, a
     * fee that has not loaded yet shows as an empty string.
     */
    private fun getContentForReason(reason: ResEventNoti.UnexpectedReason): CharSequence {
        return when (reason) {
            ResEventNoti.UnexpectedReason.CUSTOMER_NOSHOW -> {
                format(
                    StringResources.splyt_cancel_rider_noshow_content,
                    this,
                    "cancel_fee" to (canceledViewModel.cancelFeeLiveData.value ?: "")
                )
            }
            else -> ""
        }
    }

    override fun initDataBinding() {
        // A lifecycle owner is required for the layout's LiveData bindings to update.
        binding.lifecycleOwner = this
        binding.viewModel = canceledViewModel
        binding.claimViewModel = claimViewModel
    }

    override fun initView() {
        setContentView(binding.root)
    }

    /**
     * The name is computed from the current LiveData values each time it is asked for, and a
     * driver cancellation wins if both are set. It is empty when neither case matches.
     */
    override fun getScreenName(): String {
        return when {
            canceledViewModel.canceledLiveData.value?.canceledBy == CanceledBy.DRIVER -> {
                "해외여행_기사취소"
            }
            canceledViewModel.unexpectedLiveData.value == ResEventNoti.UnexpectedReason.CUSTOMER_NOSHOW -> {
                "해외여행_승객노쇼"
            }
            else -> ""
        }
    }
}
