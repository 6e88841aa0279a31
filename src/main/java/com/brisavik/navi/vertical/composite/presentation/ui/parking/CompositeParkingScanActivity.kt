/*
 * Runs a parking-scan screen. It reads a booking id from the launching intent, passes it to
 * ParkingViewModel, and shows the scan fragment on first creation. It then reacts to view-model
 * events by switching to the input fragment or showing a success or failure dialog. Events are
 * collected only while the activity is started. The view model's dialog-open flag is raised before
 * each dialog appears.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.parking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding5.CompositeParkingScanBinding
import app.prilenia.Id
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.runtime.KoinProvider
import com.brisavik.navi.vertical.composite.presentation.base.CompositeBaseActivity
import com.brisavik.navi.vertical.composite.presentation.ui.parking.ParkingViewModel.ParkingEvent
import com.brisavik.navi.vertical.composite.presentation.ui.parking.input.CompositeParkingScanInputFragment
import com.brisavik.navi.vertical.composite.presentation.ui.parking.scan.CompositeParkingScanFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.dialog.DialogUtil

internal class CompositeParkingScanActivity : CompositeBaseActivity() , KoinProvider {

    companion object {
        private const val INPUT_TAG = "CompositeParkingScanInputFragment"
        private const val SCAN_TAG = "CompositeParkingScanFragment"

        /**
         * The extra key "bookingId" must match the key read in readBookingId, or the view model
         * receives an empty id.
         */
        fun newIntent(context: Context, bookingId: String): Intent {
            return Intent(context, CompositeParkingScanActivity::class.java).apply {
                putExtra("bookingId", bookingId)
            }
        }
    }

    private lateinit var binding: CompositeParkingScanBinding
    override val viewModel: ParkingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CompositeParkingScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This runs on every creation, including recreation, so the view model has the id before
        // any event is handled.
        readBookingId()
        observeViewModelEvents()
        // After recreation the fragment manager restores the current fragment. Replacing it again
        // here would throw away that fragment and its state.
        if (savedInstanceState == null) {
            showScanFragment()
        }
    }

    private fun readBookingId() {
        val bookingId = intent.getStringExtra("bookingId")
        // A missing extra becomes an empty string, so setBookingId never receives null.
        viewModel.setBookingId(bookingId.orEmpty())
    }

    private fun observeViewModelEvents() {
        lifecycle.coroutineScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it returns,
            // so dialogs and fragment transactions only start while the activity is visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.event.collectLatest { event ->
                    when (event) {
                        is ParkingEvent.NavigateToInput -> {
                            showInputFragment()
                        }
                        is ParkingEvent.ScanCompleted -> {
                            showBarcodeSuccessDialog()
                        }
                        is ParkingEvent.ScanFailed -> {
                            showBarcodeFailDialog()
                        }
                    }
                }
            }

        }
    }

    private fun showInputFragment() {
        // SCAN_TAG names the back-stack entry, so pressing Back from the input fragment restores
        // the scan fragment.
        replaceFragment(
            CompositeParkingScanInputFragment.newInstance(),
            INPUT_TAG,
            SCAN_TAG
        )
    }

    private fun showScanFragment() {
        replaceFragment(
            CompositeParkingScanFragment.newInstance(),
            SCAN_TAG
        )
    }

    private fun showBarcodeFailDialog() {
        // Only the retry button lowers the flag again. Close finishes the activity instead, so the
        // flag stays raised.
        viewModel.isDialogOpen(true)

        val title = getString(
            NaviVerticalStringIds.navi_vertical_composite_booking_parking_scan_barcode_fail_title
        )
        val desc = getString(
            NaviVerticalStringIds.navi_vertical_composite_booking_parking_scan_barcode_fail_desc
        )
        // showConfirmDialog is an extension on the activity declared inside DialogUtil
        with(DialogUtil) {
            showConfirmDialog(
                title = title,
                msg = desc,
                okBtnString = getString(NaviVerticalStringIds.navi_vertical_retry),
                cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_close),
                iconRes = DrawableIds.navi_ic_48_error,
                positiveListener = { _ -> viewModel.isDialogOpen(false) },
                negativeListener = { _ -> finish() }
            )
        }
    }

    private fun showBarcodeSuccessDialog() {
        // The flag is not lowered here, because the only button finishes the activity.
        viewModel.isDialogOpen(true)

        val title = getString(
            NaviVerticalStringIds.navi_vertical_composite_booking_parking_scan_barcode_success_title
        )
        val desc = getString(
            NaviVerticalStringIds.navi_vertical_composite_booking_parking_scan_barcode_success_desc
        )
        with(DialogUtil) {
            showConfirmDialog(
                title = title,
                msg = desc,
                okBtnString = getString(NaviVerticalStringIds.navi_vertical_confirm),
                iconRes = DrawableRes.navi_ic_48_check,
                positiveListener = { _ -> finish() }
            )
        }
    }

    /**
     * With no backStackTag the swap is not recorded, so Back leaves the activity rather than
     * returning to an earlier fragment. Each call replaces whatever fragment currently occupies
     * binding.container.
     */
    private fun replaceFragment(
        newFragment: Fragment,
        tag: String,
        backStackTag: String? = null
    ) {
        supportFragmentManager.beginTransaction().apply {
            replace(
                binding.container.id,
                newFragment,
                tag
            )
            // For example, showInputFragment passes SCAN_TAG, so one entry is pushed;
            // showScanFragment passes nothing, so none is pushed.
            if (backStackTag != null) {
                addToBackStack(backStackTag)
            }
        }.commit()
    }
}
