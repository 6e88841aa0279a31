/*
 * Lets the user confirm a cancellation by binding the layout to the view model and then reacting
 * to the view model's LiveData commands. Status changes open the canceled or complete screen, or
 * simply close this one. A reason list is shown in a dialog, and the chosen reason's id and type
 * are written back into the view model. A loading flag drives one progress dialog, and a finished
 * cancellation returns to the main screen.
 */
package com.kakao.splyt.presentation.cancel

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.domain.model.CancelReason
import com.kakao.splyt.domain.model.Status
import com.kakao.splyt.presentation.canceled.CanceledActivity
import com.kakao.splyt.presentation.complete.CompleteActivity
import databinding.CancelConfirmBinding
import app.ui.util.toast
import app.rx.visible
import navigator.startSplytMainActivity
import app.listdialog.DefaultListAdapter
import app.listdialog.ListDialog
import app.api6.AppNavigator as NavigationApi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.StringResources
import app.ui.util.applyWarning
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import viewmodel.CancelConfirmViewModel

class CancelConfirmActivity : SplytBaseActivity() {
    private val navigationApi: NavigationApi by inject()
    private val viewModel: CancelConfirmViewModel by viewModel()
    /**
     * Created lazily, so setContentView in initView and every observer share this one binding
     * instance.
     */
    private val binding by lazy { CancelConfirmBinding.inflate(layoutInflater, null, true) }
    /**
     * One dialog is reused for every loading toggle, which the isShowing checks below rely on.
     */
    private val progressDialog: Dialog by lazy { progressDialog(this) }

    override fun initDataBinding() {
        binding.apply {
            lifecycleOwner = this@CancelConfirmActivity
            viewModel = this@CancelConfirmActivity.viewModel
        }
    }

    override fun initObserver() {
        viewModel.run {
            loadingCommand.observe(this@CancelConfirmActivity) {
                // It is shown only when hidden and dismissed only when visible, so repeated true
                // or false emissions neither stack it nor dismiss it twice.
                if (it) {
                    if (!progressDialog.isShowing) {
                        progressDialog.showSafely()
                    }
                } else if (!it && progressDialog.isShowing) {
                    progressDialog.dismissSafely()
                }
            }

            statusLiveData.observe(this@CancelConfirmActivity) {
                when (it) {
                    // Stopped and canceled both lead to the canceled screen, and finish drops this
                    // screen so Back does not return to it.
                    Status.STOPPED, Status.CANCELED -> {
                        startActivity(Intent(this@CancelConfirmActivity, CanceledActivity::class.java))
                        finish()
                    }
                    Status.COMPLETED -> {
                        startActivity(Intent(this@CancelConfirmActivity, CompleteActivity::class.java))
                        finish()
                    }
                    // Riding only closes this screen, and any other status leaves it open.
                    Status.RIDING -> finish()
                    else -> Unit
                }
            }

            showCancelReasonCommand.observe(this@CancelConfirmActivity) {
                // The command itself carries no data: reasons come from the view model's current
                // list, and nothing is shown while that list is null.
                viewModel.cancelReason.value?.let { reasons ->
                    showReasonSelector(reasons)
                }
            }

            scrollToBottomCommand.observe(this@CancelConfirmActivity) {
                binding.scrollCancelConfirm.fullScroll(View.FOCUS_DOWN)
            }
            closeCommand.observe(this@CancelConfirmActivity) { finish() }

            cancelDoneCommand.observe(this@CancelConfirmActivity) {
                toast(StringResources.splyt_cancel_done)
                this@CancelConfirmActivity.startSplytMainActivity(navigationApi)
            }

            providerFareLiveData.observe(this@CancelConfirmActivity) {
                binding.tvCancelPartnerAlert.visible()
            }
        }
    }

    /**
     * Choosing a SELECT reason clears any typed text before storing the type and title pair.
     * Choosing a TYPING reason stores the pair first, then clicks the reason field so the user can
     * type. Any other type is ignored.
     */
    private fun selectCancelReason(reasonType: CancelReason.Type, reasonTitle: String) {
        when (reasonType) {
            CancelReason.Type.SELECT -> {
                binding.etCancelConfirmReason.text.clear()
                viewModel.cancelReasonLiveData.value = reasonType to reasonTitle
            }
            CancelReason.Type.TYPING -> {
                viewModel.cancelReasonLiveData.value = reasonType to reasonTitle
                binding.etCancelConfirmReason.callOnClick()
            }
            else -> Unit
        }
    }

    private fun showReasonSelector(reasons: List<CancelReason>) {
        ListDialog
            .Builder<String>(this)
            .setTitle(StringResources.splyt_cancel_reason_selector_title)
            .setData(reasons.map { it.title })
            .setListAdapter(DefaultListAdapter<String>())
            .setOnItemSelectListener { _, item, _ ->
                reasons.firstOrNull { it.title == item }?.apply {
                    viewModel.reasonId = reasonId
                    selectCancelReason(reasonType, title)
                }
            }
            .create()
            .show()
    }

    override fun initView() {
        setContentView(binding.root)
        // The warning style is applied at startup, but the alert is only made visible once
        // provider fare data arrives.
        binding.tvCancelPartnerAlert.text = getString(StringResources.splyt_cancel_partner_alert).applyWarning(this)
    }
}
