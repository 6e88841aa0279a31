/*
 * Hosts the after-entering parking ticket screen. newInstance puts a
 * ParkingTicketAfterEnteringItem into an Intent under one companion key. onCreate sets the themed
 * Compose route bound to a Koin-provided view model, then reads the item back under that same key
 * and passes it to the view model.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.afterentering

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseActivity
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import parking.ParkingTicketAfterEnteringItem
import parking.pass.ticket.ParkingPassTicketViewModel
import parking.pass.ticket.ParkingTicketAfterEnteringRoute
import app.design.typography.TDesignTheme

class ParkingTicketAfterEnteringActivity : ParkingBaseActivity() {

    private val viewModel: ParkingPassTicketViewModel by viewModel()

    /**
     * Hands the Koin view model to the base activity, which only knows it as a
     * ParkingBaseViewModel.
     */
    override fun getViewModel(): ParkingBaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUi()
        loadItemFromIntent()
    }

    private fun initUi() {
        setContentWith {
            TDesignTheme {
                ParkingTicketAfterEnteringRoute(
                    viewModel = viewModel
                )
            }
        }
    }

    private fun loadItemFromIntent() {
        // The typed getParcelableExtra overload exists only from API 33 on
        val item = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(
                KEY_BUNDLE_AFTER_ENTERING_ITEM,
                ParkingTicketAfterEnteringItem::class.java
            )
        } else {
            // Older APIs return an untyped Parcelable, so the safe cast yields null for any other
            // type instead of throwing.
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(KEY_BUNDLE_AFTER_ENTERING_ITEM) as? ParkingTicketAfterEnteringItem
        }
        // When the extra is absent or of another type, initialize is never called.
        item?.let { viewModel.initialize(it) }
    }

    companion object {

        private const val KEY_BUNDLE_AFTER_ENTERING_ITEM = "key_bundle_after_entering_item"

        /**
         * Stores the item under the key that loadItemFromIntent reads, so callers need not know
         * that key.
         */
        fun newInstance(
            context: Context,
            item: ParkingTicketAfterEnteringItem
        ): Intent {
            val intent = Intent(context, ParkingTicketAfterEnteringActivity::class.java)
            intent.putExtra(KEY_BUNDLE_AFTER_ENTERING_ITEM, item)
            return intent
        }
    }
}
