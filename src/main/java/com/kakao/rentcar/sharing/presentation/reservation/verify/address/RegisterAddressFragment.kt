/*
 * Hosts the Compose address-registration screen and reports its outcome to the activity. Tapping
 * done logs the click and asks the view model to register the basic and detail address, and
 * invalidate keeps a progress dialog up while that request is Loading. On success the registered
 * address goes into the activity result under the contract's key and the activity finishes, while
 * a failure shows a fallback error toast.
 */
package com.kakao.rentcar.sharing.presentation.reservation.verify.address

import app.concurrency.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.renbeza.createRenbezaComposeView
import app.rentcar.registeraddress.RegisterAddressArgs
import app.rentcar.registeraddress.RegisterAddressViewModel
import app.sharing.tiara.SharingTiaraLogger
import sensor.showFallbackErrorToast

class RegisterAddressFragment : RentcarBaseFragment(), AnalyticsScreen {

    override val screenName: String = "카셰어링_집주소등록"
    override val screenNameForAppsFlyer: String? = null

    private val viewModel: RegisterAddressViewModel by fragmentViewModel()
    private val args: RegisterAddressArgs by args()

    override val pageViewMeta: Map<String, String>
        get() {
            // "1" when both the basic and the detail address are already filled in
            val hasAddress = !args.address?.basicAddress.isNullOrBlank() && !args.address?.detailAddress.isNullOrBlank()
            // Example: basic "A" with a blank detail, or no address at all, gives "2".
            return mapOf("id" to if (hasAddress) "1" else "2")
        }

    override fun invalidate() {
        withState(viewModel) {
            // Any state other than Loading, including Uninitialized, Success and Fail, dismisses
            // the dialog, so it closes once the request ends either way.
            when (it.registerAddressAsync) {
                is Loading -> {
                    showProgressDialog()
                }

                else -> {
                    dismissProgressDialog()
                }
            }
        }
    }

    override fun observe() {
        viewModel.onAsync(
            RegisterAddressState::registerAddressAsync,
            deliveryMode = uniqueOnly("registerAddressAsync"),
            onFail = {
                showFallbackErrorToast(it)
            },
            onSuccess = {
                // hand the registered address back to the caller and close the screen
                activity?.setResult(Activity.RESULT_OK, Intent().apply { putExtra("result_data_address", it) })
                activity?.finish()
            },
        )
    }

    override fun view() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            RegisterAddressScreen(
                navigator = findNavController(),
                navDirections = RegisterAddressFragmentDirections.actionRegisterAddressFragmentToSearchAddressFragment(),
                finishWithAddress = { basicAddress, detailAddress ->
                    SharingTiaraLogger.AddressRegisterActions.clickDone(args.from)
                    viewModel.registerAddress(basicAddress = basicAddress, detailAddress = detailAddress)
                },
            )
        }
    }
}
