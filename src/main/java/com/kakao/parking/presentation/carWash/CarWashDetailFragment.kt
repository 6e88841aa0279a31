/*
 * Shows a car wash ticket's details in a Compose view and runs its purchase flow. A payment click
 * opens a privacy policy dialog, then a reservation confirm dialog, and then a PIN screen built
 * from the payment data held in view model state. When the PIN screen returns, the view model
 * creates a pick, and a successful pick plays a sound and opens the completed payment screen.
 * Payment data flows from the payment delegate into the view model in onViewCreated, so it must be
 * in state before the confirm button can launch the PIN screen.
 */
package com.kakao.parking.presentation.carWash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import carwash.CarWashDetailArgs
import carwash.CarWashDetailView
import carwash.CarWashDetailViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.parking.data.model.LogViewName
import com.kakao.parking.data.model.Pick
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.delegates.payment.v2.PaymentDelegate
import com.kakao.parking.delegates.payment.v2.PaymentState
import com.kakao.parking.domain.model.CarWash
import com.kakao.parking.mavericks.ParkingMavericksFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import app.renbeza.createRenbezaComposeView
import dialogs.showCarWashReserveConfirmDialog
import dialogs.showPrivacyPolicyDialog
import com.kakao.parking.delegates.payment.v2.paymentDelegate
import com.kakao.parking.delegates.payment.v2.model.PaymentConfig
import com.kakao.parking.delegates.payment.v2.model.PinPaymentLaunch
import com.kakao.parking.delegates.payment.v2.model.registerForRequestPin
import com.kakao.parking.delegates.payment.v2.model.toEnterPin
import sound.SoundPlayer
import unnamed.RenbezaTheme
import pageview.PageViewProxy
import app.links.Vehicle

class CarWashDetailFragment : ParkingMavericksFragment(), PageViewProxyOwner {

    override val pageViewProxy: PageViewProxy = PageViewProxy {
        setScreenName("주차_세차권_상세")
    }

    private val viewModel: CarWashDetailViewModel by fragmentViewModel()

    /**
     * The delegate's payment data is copied into the view model in onViewCreated. This config
     * marks the flow as a car wash in preview mode and turns off the saved payment method.
     */
    private val paymentDelegate: PaymentDelegate by paymentDelegate {
        PaymentConfig(
            isPreviewMode = true,
            isCarWash = true,
            useSavedPaymentMethod = false,
            logViewName = LogViewName.PARKING
        )
    }

    /**
     * The launcher is created as a field initializer because activity result launchers must be
     * registered before the fragment starts. The callback calls createPick without checking any
     * returned value.
     */
    internal val enterPinLauncher: ActivityResultLauncher<PinPaymentLaunch> =
        registerForRequestPin {
            // PIN 입력 결과가 돌아오면 픽을 생성
            viewModel.createPick()
        }

    /**
     * This is lazy because requireContext throws until the fragment is attached to a context.
     */
    private val soundPlayer: SoundPlayer by lazy { SoundPlayer(requireContext()) }

    // 세차 업체 정보 화면으로 이동
    fun onCompanyClick() = withState(viewModel) { state ->
        startActivity(CarWashCompanyFragment.newIntent(requireContext(), state.carWash))
    }

    // 뒤로가기 버튼 눌렀을때
    fun onNavigationClick() {
        // If the fragment is detached, activity is null and the click does nothing.
        activity?.finish()
    }

    //결제하기 버튼이 눌렸을때
    fun onPaymentClick() = withState(viewModel) { state ->
        showPrivacyPolicyDialog {
            showCarWashReserveConfirmDialog(
                state.parkingLotId,
                state.vehicleName,
                state.carWash.dialog,
                pageViewProxy.tiara
            ) {
                // 확인 버튼 눌렀을 때
                state.paymentData?.let {
                    // If paymentData is null or toEnterPin returns null, confirming does nothing
                    // and no PIN screen opens.
                    it.toEnterPin()?.let { pinPaymentLaunch -> enterPinLauncher.launch(pinPaymentLaunch) }
                }
            }
        }
    }

    /**
     * This is reached only from the pick success observer in onViewCreated.
     */
    private fun navigateToCompletedPayment(pick: Pick) {
        soundPlayer.playSoundDriverDispatched()
        startActivity(ParkingCarWashCompletedPaymentFragment.newIntent(requireContext(), pick))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            RenbezaTheme {
                CarWashDetailView(
                    viewModel = viewModel,
                    onNavigationClick = this::onNavigationClick,
                    onCompanyClick = this::onCompanyClick,
                    onPaymentClick = this::onPaymentClick
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This mirrors every change to the delegate's payment data into view model state, which
        // onPaymentClick reads.
        paymentDelegate.onEach(PaymentState::paymentData) { paymentData ->
            viewModel.setPaymentData(paymentData)
        }
        // The loading indicator follows the view model's isLoading flag, showing while it is true
        // and hiding when it is false.
        viewModel.onEach(CarWashDetailState::isLoading) { isLoading ->
            if (isLoading)
                loading.show()
            else
                loading.hide()
        }

        // The pick request starts in the PIN callback, and only its success result leads to the
        // completion screen.
        viewModel.onAsyncWithEvent(CarWashDetailState::pick, onSuccess = { pick ->
            navigateToCompletedPayment(pick)
        })
    }

    companion object {
        /**
         * The vehicle is split into its id and name, and all four values are packed as Mavericks
         * args that the fragment's view model reads. The name is later shown in the confirm
         * dialog.
         */
        fun newIntent(context: Context, parkingLotId: String, carWash: CarWash, vehicle: Vehicle): Intent {
            return ParkingFragmentActivity.newIntent(
                context, CarWashDetailFragment::class.java,
                CarWashDetailArgs(
                    parkingLotId = parkingLotId,
                    carWash = carWash,
                    vehicleId = vehicle.id,
                    vehicleName = vehicle.name
                ).asMavericksArgs()
            )
        }
    }
}
