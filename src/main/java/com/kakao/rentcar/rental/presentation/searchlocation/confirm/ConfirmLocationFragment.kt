/*
 * Shows the search address in a Compose screen and reacts to the view model's location-validation
 * result. For a delivery location, it returns a Success result to the hosting activity and closes
 * it. For a Jeju location, it returns a Fail result with the JEJU reason, the airport location and
 * the location info, then closes. An out-of-service result only shows a toast and keeps the screen
 * open, and any other result is ignored. A failed request shows a fallback error toast.
 * newInstance must be used so that the args delegate finds the arguments.
 */
package com.kakao.rentcar.rental.presentation.searchlocation.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.concurrency.AnalyticsScreen
import app.renbeza.createRenbezaComposeView
import confirm.ConfirmLocationArgs
import confirm.ConfirmLocationScreen
import confirm.ConfirmLocationViewModel
import app.resources6.StringIds
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.rental.domain.entity.LocationValidationResult
import sensor.showFallbackErrorToast
import sensor.toast

internal class ConfirmLocationFragment : RentcarBaseFragment(), AnalyticsScreen {
    companion object {
        const val TAG = "ConfirmLocationFragment"
        /**
         * Stores args in the fragment arguments in the Mavericks format, which both the args()
         * delegate and the view model read.
         */
        fun newInstance(args: ConfirmLocationArgs): ConfirmLocationFragment {
            return ConfirmLocationFragment().apply {
                arguments = args.asMavericksArgs()
            }
        }
    }

    private val viewModel: ConfirmLocationViewModel by fragmentViewModel()

    // Fragment Arguments Delegate
    private val args: ConfirmLocationArgs by args()

    override val screenName: String = "렌터카_검색_라이브지도"
    override var screenNameForAppsFlyer: String? = null

    override fun observe() {
        // uniqueOnly with this key keeps an already-delivered value from being handled again, such
        // as after the view is recreated.
        viewModel.onAsync(
            ConfirmLocationState::locationValidationInfoAsync,
            uniqueOnly("locationValidationInfoAsync"),
            onFail = {
                showFallbackErrorToast(it)
            },
            onSuccess = {
                when (val result = it.result) {
                    is LocationValidationResult.DeliveryLocation -> {
                        activity?.apply {
                            // Success and Fail are both sent as RESULT_OK under the same extra
                            // key, so the caller tells them apart only by the result type.
                            setResult(Activity.RESULT_OK, Intent().putExtra(
                                "result_data_confirm_location",
                                ConfirmLocationResult.Success(searchAddress = it.searchAddress, locationInfo = result.locationInfo)
                            ))
                            finish()
                        }
                    }

                    is LocationValidationResult.OutOfService -> {
                        // Uses the message from the result when present and otherwise falls back
                        // to the local string.
                        toast(result.message ?: getString(StringIds.rentcar_delivery_not_available_here_error))
                    }

                    is LocationValidationResult.Jeju -> {
                        activity?.apply {
                            setResult(Activity.RESULT_OK, Intent().putExtra(
                                "result_data_confirm_location",
                                ConfirmLocationResult.Fail(
                                    ConfirmLocationResult.Fail.FailReason.JEJU,
                                    jejuAirportLocation = result.jejuAirportLocation,
                                    locationInfo = result.locationInfo
                                )
                            ))
                            finish()
                        }
                    }

                    else -> {}
                }
            }
        )
    }

    /**
     * The UI comes entirely from the Compose view, so these render hooks have nothing to update.
     */
    override fun view() {}
    override fun invalidate() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            ConfirmLocationScreen(args.searchAddress)
        }
    }
}
