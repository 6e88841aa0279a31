/*
 * Builds the brand-picker list dialog for the QR auth fragment. Tapping a brand logs an analytics
 * event, closes the dialog, then reads the current location from the fragment's view model and
 * navigates to the enter-code screen with the brand and the fragment's payment and referrer
 * arguments. The list follows the view model's selectable brands. The QR camera is paused while
 * the dialog shows and restarted after it closes.
 */
package com.brisavik.newbike.presentation.auth.qr

import com.airbnb.mvrx.asMavericksArgs
import analytics3.EventTracker
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.bike.res.BikeStringIds
import app.ride.info.BrandListAdapter
import com.brisavik.newbike.domain.model.Brand
import app.dialog.StandardDialogScope
import auth.entercode.AuthEnterCodeArgs
import kotlinx.coroutines.launch
import app.attribution.navigateTo
import timber.log.Timber
import app.ui.util.dismissSafely
import java.util.concurrent.CancellationException

internal class BrandSelectDialog(private val fragment: AuthQRFragment) :
    Function1<StandardDialogScope, Unit> {

    override fun invoke(standardDialogScope: StandardDialogScope) {
        standardDialogScope.title(BikeStringIds.bike_home_filter_select_device_type)
        val brandListAdapter = BrandListAdapter().apply {
            setCallback(object : BrandListAdapter.BrandClickListener {

                override fun clickBrand(brand: Brand) {
                    EventTracker.authBrandSelect(brand.code)
                    standardDialogScope.dialog.dismissSafely()
                    val logger = Timber
                    // Runs in the fragment's lifecycle scope, so the await and the navigation are
                    // cancelled if the fragment is destroyed first.
                    fragment.lifecycleScope.launch {
                        try {
                            // awaitState suspends until the view model's state is available, so
                            // the location passed on is the latest one rather than a cached value.
                            val location =
                                fragment.viewModel.awaitState().currentLocation
                            fragment.navigateTo(
                                AuthQRDirections.actionAuthQRFragmentToAuthEnterCodeFragment(),
                                AuthEnterCodeArgs(
                                    selectedBrand = brand,
                                    bikePaymentInfo = fragment.args.bikePaymentInfo,
                                    currentLocation = location,
                                    referrerAppScheme = fragment.args.referrerAppScheme,
                                    referrerVertical = fragment.args.referrerVertical,
                                    referrerUniqueId = fragment.args.referrerUniqueId
                                ).asMavericksArgs()
                            )
                        } catch (e: CancellationException) {
                            // Rethrown so cancellation still stops the coroutine instead of being
                            // swallowed by the catch-all below.
                            throw e
                        } catch (e: Throwable) {
                            // Any other failure, from reading state or from navigating, is only
                            // logged as a warning, and the user stays on this screen.
                            logger.w(e)
                        }
                    }
                }
            })
        }
        standardDialogScope.list {
            adapter(brandListAdapter)
        }
        with(fragment) {
            // Each new selectableBrandList value is pushed into the adapter, so the open dialog's
            // rows follow state changes.
            viewModel.onEach(AuthQRState::selectableBrandList) {
                brandListAdapter.updateBrands(it)
            }
        }
        standardDialogScope.dialog.setOnShowListener {
            fragment.commonQrFragment.stopCamera()
        }
        standardDialogScope.dialog.setOnDismissListener {
            fragment.lifecycleScope.launch {
                // withResumed suspends until the fragment is at least resumed, so the camera is
                // not restarted while the fragment is in the background.
                fragment.lifecycle.withResumed {
                    fragment.commonQrFragment.startCamera()
                }
            }
        }
    }
}
