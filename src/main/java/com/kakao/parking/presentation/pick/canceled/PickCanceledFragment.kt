/*
 * Shows the screen for a canceled parking pick, opened through newIntent, which packs the pick
 * token and multi-pick flag as Mavericks arguments for ParkingFragmentActivity. onCreateView must
 * inflate the binding before onViewCreated wires clicks and state observers, since both read it.
 * The view model's state sets the toolbar icon, loading indicator, title and description. The
 * report button opens a dialog leading to customer service, and the home button clears the stored
 * active pick before navigating home.
 */
package com.kakao.parking.presentation.pick.canceled

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autoclear.autoCleared
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.parking.databinding.ParkingPickCanceledFragmentBinding
import com.kakao.parking.mavericks.ParkingMavericksFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import app.rx.getDrawableFromAttribute
import app.rx.throttleSec
import app.ui.util.warn
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.parking.dialog.AlertDialog
import com.kakao.parking.navigation.ParkingNavigator
import com.kakao.parking.store.ParkingActivePickStore
import com.kakao.taxi.R

class PickCanceledFragment : ParkingMavericksFragment() {

    /**
     * Set only in onCreateView, so it must not be read before the view exists.
     */
    private var binding: ParkingPickCanceledFragmentBinding by autoCleared()

    private val viewModel by fragmentViewModel(PickCanceledViewModel::class)
    private val navigator by lazy { ParkingNavigator(requireContext()) }

    companion object {
        /**
         * hasMultiPick defaults to false, so callers that omit it get no up icon.
         * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context.
         */
        fun newIntent(context: Context, pickToken: String, hasMultiPick: Boolean = false): Intent {
            return ParkingFragmentActivity.newIntent(
                context,
                PickCanceledFragment::class.java,
                PickCanceledArgs(pickToken, hasMultiPick).asMavericksArgs()
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // The dialog stands between the tap and customer service, so leaving this screen needs a
        // second confirmation.
        binding.report.clicks().throttleSec(500L).subscribe {
            showReportDialog()
        }

        binding.home.clicks().throttleSec(500L).subscribe {
            // The active pick is cleared first, then home is opened.
            ParkingActivePickStore.removeParkingActivePick()
            navigator.navigateParkingHome()
        }
    }

    private fun observeViewModel() {
        // The up indicator is only shown when there are multiple picks
        viewModel.onAsync(PickCanceledState::hasMultiPick) {
            // A null icon removes the toolbar's navigation button, so the back listener set in
            // initView cannot be triggered for a single pick.
            binding.toolbar.navigationIcon = if (it) requireContext().getDrawableFromAttribute(androidx.appcompat.R.attr.homeAsUpIndicator) else null
        }

        viewModel.onAsyncWithEvent(PickCanceledState::pick)

        viewModel.onEach(PickCanceledState::isLoading) {
            if (it) loading.show()
            else loading.hide()
        }

        viewModel.onEach(PickCanceledState::title) {
            binding.title.setText(it)
        }

        viewModel.onEach(PickCanceledState::description) {
            binding.description.setText(it)
        }
    }

    private fun showReportDialog() {
        AlertDialog.AlertDialogBuilder(requireContext())
            .setTitle(R.string.parking_report_title.warn(requireContext()))
            .setMessage(R.string.parking_report_desc)
            .setPositiveButton(R.string.parking_report_send) {
                // Only the positive button navigates; the negative button just closes the dialog.
                navigator.navigateCustomerService()
            }
            .setNegativeButton(R.string.parking_report_cancel)
            .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ParkingPickCanceledFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * initView runs before observeViewModel, and both depend on the binding from onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }
}
