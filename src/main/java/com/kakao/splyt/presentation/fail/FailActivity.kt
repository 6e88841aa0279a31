/*
 * Shows a failure screen whose layout is bound to FailViewModel, and turns the view model's
 * LiveData commands into UI actions. A loading flag shows or hides a progress dialog. A cancel
 * command opens a confirmation dialog whose positive button asks the view model to cancel the
 * booking. The navigation commands either reopen the catalog as a retry or open the main screen at
 * the stored origin.
 */
package com.kakao.splyt.presentation.fail

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.parking.dialog.AlertDialog
import binding.OptionDetailBinding
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.presentation.catalog.CatalogActivity
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import failviewmodel.FailViewModel
import app.api6.AppNavigator as NavigationApi
import navigator.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.StringResources

class FailActivity : SplytBaseActivity() {

    /**
     * Injected by Koin and passed to Navigator when the main screen is opened.
     */
    internal val navigationApi: NavigationApi by inject()

    private val viewModel: FailViewModel by viewModel()

    /**
     * Created on first access, so initDataBinding and initView work with the same binding
     * instance.
     */
    private val binding: OptionDetailBinding by lazy {
        OptionDetailBinding.inflate(layoutInflater, null, true)
    }

    /**
     * Built on first use, so no dialog object exists until loading is first reported.
     */
    private val loadingDialog: Dialog by lazy { this.progressDialog() }

    override fun initDataBinding() {
        binding.apply {
            lifecycleOwner = this@FailActivity
            viewModel = this@FailActivity.viewModel
        }
    }

    override fun initView() {
        setContentView(with(binding) { root })
    }

    override fun initObserver() {
        // The isShowing checks turn repeated true or false values into no-ops, so the dialog is
        // shown or dismissed once per change.
        viewModel.loadingCommand.observe(this@FailActivity) { isLoading ->
            when {
                isLoading && !loadingDialog.isShowing -> loadingDialog.showSafely()
                !isLoading && loadingDialog.isShowing -> loadingDialog.dismissSafely()
                else -> Unit
            }
        }
        viewModel.showCancelDialogCommand.observe(this@FailActivity) {
            showCancelBookingDialog()
        }
        viewModel.gotoCatalogActivityCommand.observe(this@FailActivity) {
            val context: Context = this@FailActivity
            // Tells CatalogActivity that this launch is a retry.
            val bundle = Bundle().apply { putBoolean("isRetry", true) }
            // Starting an activity from an application context needs a new task
            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
            val intent = Intent(context, CatalogActivity::class.java)
            if (flags != 0) {
                intent.flags = flags
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
            // Closes this screen so that going back from the catalog does not return to it.
            finish()
        }
        viewModel.gotoSplytMainCommand.observe(this@FailActivity) {
            Navigator.startSplytMainActivity(
                this@FailActivity,
                navigationApi,
                viewModel.originLiveData.value?.latitude,
                viewModel.originLiveData.value?.longitude,
            )
        }
    }

    private fun showCancelBookingDialog() {
        val splytCancelBookingStr = StringResources.splyt_cancel_booking
        AlertDialog.AlertDialogBuilder(this)
            .setTitle(getString(splytCancelBookingStr))
            .setMessage(StringResources.splyt_confirm_cancel)
            .setPositiveButton(splytCancelBookingStr) { viewModel.cancelBooking() }
            .setNegativeButton(
                StringResources.splyt_wait
            )
            .create()
            .show()
    }
}
