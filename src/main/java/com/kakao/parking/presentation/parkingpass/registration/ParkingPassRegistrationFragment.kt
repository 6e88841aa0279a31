/*
 * Runs a screen where the user reviews a car, picks a payment method, accepts terms, confirms with
 * a PIN and registers a parking pass. On each resume it asks the view model for user agreements. A
 * non-empty list opens an agreement popup, and an accepted popup or an empty list leads, for a
 * launch with no car payload, to fetching the recent pick. UI events go into the view model (agree
 * flag, payment data from the payment delegate, register after the PIN), and onEach subscriptions
 * draw the state back into the binding. A plain registration opens the pick creation screen, and a
 * verified one shows a completion dialog.
 */
package com.kakao.parking.presentation.parkingpass.registration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.parking.data.model.ParkingInOutLog
import com.kakao.parking.databinding.ParkingPassRegistrationFragmentBinding
import com.kakao.parking.databinding.setImageUri
import com.kakao.parking.databinding.setTitleViewVisibility
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.delegates.payment.v2.PaymentState
import com.kakao.parking.delegates.payment.v2.model.LogViewState
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.delegates.payment.v2.model.toEnterPin
import com.kakao.parking.delegates.payment.v2.paymentDelegate
import com.kakao.parking.domain.model.ParkingPassRegistrationData
import com.kakao.parking.mavericks.ParkingMavericksFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.presentation.parkingpass.ParkingPassFragment
import com.kakao.parking.ui.PickCreateAndReadyOnSiteActivity
import androidx.appcompat.app.AppCompatActivity
import app.autoclear.autoCleared
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.keyboard.noBreak
import app.parking.model.ParkingType
import app.result.activityResultDelegate
import app.runtime.AppRuntime
import app.rx.throttleSec
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.kakao.parking.delegates.payment.v2.model.registerForRequestPin
import com.kakao.taxi.R
import pageview.PageViewProxy

class ParkingPassRegistrationFragment : ParkingMavericksFragment(), PageViewProxyOwner {

    private val viewModel: ParkingPassRegistrationViewModel by fragmentViewModel()

    private val args: ParkingPassRegistrationArgs by args()

    /**
     * The payment sheet is set to hide points, coupons and cash receipts. Its chosen payment data
     * is copied into the view model in observeViewModel, which is where the submit and render
     * logic read it.
     */
    private val paymentDelegate by paymentDelegate {
        LogViewState(showPoint = false, showCoupon = false, showCashReceipt = false)
    }

    // pageViewProxy
    override val pageViewProxy: PageViewProxy = PageViewProxy {
        screenName = "주차_자동정산플러스신청"
        // The referer is "before_car_enter" only for the carId/carNumber overload of newIntent. An
        // InOutLogPayload or Empty launch both report "after_car_enter".
        customProperties = mapOf(
            "referer" to if (args.carType is CarType.CarNumberPayload) "before_car_enter" else "after_car_enter",
        )
    }

    // tiaraLogger
    private val tiaraLogger = pageViewProxy.tiara

    /**
     * A single launcher starts both the pick creation screen and the parking pass screen that
     * opens after the completion dialog.
     */
    private val paymentLauncher = activityResultDelegate(ActivityResultContracts.StartActivityForResult())

    /**
     * The binding is held through autoCleared, so it is only touched from onCreateView onward.
     * Every subscription below is set up in onViewCreated, after inflation.
     */
    private var binding by autoCleared<ParkingPassRegistrationFragmentBinding>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ParkingPassRegistrationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initView() {
        binding.apply {
            binding.toolbar.setTitleViewVisibility(
                scrollView = scrollView,
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_toolbar_divider),
            )
            notice.text = notice.text.noBreak()
            toolbar.setNavigationOnClickListener {
                tiaraLogger.log("주차_자동정산플러스신청_닫기선택")
                activity?.finish()
            }
            // Clicks are throttled so that rapid taps do not open the payment sheet several times.
            paymentLayout.clicks().throttleSec(500L).subscribe {
                paymentDelegate.show()
            }
            // skipInitialValue keeps the checkbox's starting state from calling setAgree and
            // logging a selection while the view is being set up.
            agree.checkedChanges().skipInitialValue().subscribe {
                viewModel.setAgree(it)
                tiaraLogger.log("주차_자동정산플러스신청_동의체크박스선택")
            }
            submit.clicks().throttleSec(500L).subscribe {
                // The PIN request is built from the current payment data. If there is no payment
                // data, or toEnterPin yields null, the tap does nothing and nothing is logged.
                val enterPin = withState(viewModel) { state -> state.paymentData?.toEnterPin() }
                if (enterPin != null) {
                    pinLauncher.launch(enterPin)
                    tiaraLogger.log("주차_자동정산플러스신청_신청하기버튼선택")
                }
            }
        }
    }

    /**
     * This is registered as a property initializer so that the result registration exists before
     * the fragment starts, as AndroidX requires. The registration request itself is sent only from
     * this callback.
     */
    private val pinLauncher = registerForRequestPin {
        viewModel.register()
    }

    override fun onResume() {
        super.onResume()
        // Agreements are fetched on every resume. The uniqueOnly() subscription below reacts only
        // when the result changes, so returning to the screen does not reopen the popup for the
        // same result.
        viewModel.fetchUserAgreements()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    private fun observeViewModel() {
        paymentDelegate.onEach(PaymentState::paymentData) {
            viewModel.setPaymentData(it)
        }
        // A true isT shows a close icon, and anything else shows a back arrow.
        viewModel.onEach(ParkingPassRegistrationState::isT) { isT ->
            binding.toolbar.setNavigationIcon(
                if (isT) R.drawable.ico_24_close else R.drawable.ic_24_back_black
            )
        }
        viewModel.onEach(ParkingPassRegistrationState::registrationData) {
            it?.bind()
        }
        // This also runs for null payment data, which render shows as a loading placeholder.
        viewModel.onEach(ParkingPassRegistrationState::paymentData) { paymentData ->
            paymentData.render()
        }
        // Submit needs all three conditions. For example, if agree is true and a method is set but
        // requireRecentlyPick is still true, the button stays disabled.
        viewModel.onEach(
            ParkingPassRegistrationState::isAgree,
            ParkingPassRegistrationState::paymentData,
            ParkingPassRegistrationState::requireRecentlyPick,
        ) { agree, paymentData, requireRecentlyPick ->
            binding.submit.isEnabled =
                agree && paymentData?.method != null && !requireRecentlyPick
        }
        viewModel.onEach(ParkingPassRegistrationState::isLoading) { isLoading ->
            if (isLoading) loading.show() else loading.hide()
        }
        // An empty agreement list counts the same as an accepted popup. A failed fetch closes the
        // screen.
        viewModel.onAsync(
            ParkingPassRegistrationState::agreements,
            uniqueOnly(),
            onSuccess = {
                if (it.isNotEmpty()) launchAgreements() else handleVehicleResult(true)
            },
            onFail = {
                activity?.finish()
            },
        )
        // A missing recent pick (null) or a failed fetch closes the screen. A found pick is stored
        // through setRecentlyPick.
        viewModel.onAsync(
            ParkingPassRegistrationState::recentlyPick,
            onSuccess = {
                if (it != null) {
                    viewModel.setRecentlyPick(it)
                } else {
                    activity?.finish()
                }
            },
            onFail = {
                activity?.finish()
            },
        )
        // A successful registration that returns a pass opens pick creation with its token. A null
        // pass is ignored.
        viewModel.onAsyncWithEvent(
            ParkingPassRegistrationState::registeredParkingPass,
            onSuccess = {
                it?.let { pick -> startPickCreate(pick.token) }
            },
        )
        viewModel.onAsyncWithEvent(
            ParkingPassRegistrationState::registeredVerifiedParkingPass,
            onSuccess = {
                showCompleteDialog()
            }
        )
    }

    private fun ParkingPassRegistrationData.bind() {
        binding.apply {
            carNumber.text = this@bind.carNumber
            desc4.text = description4
        }
    }

    /**
     * Written as an extension on a nullable receiver, so that the view model's null state can be
     * drawn too.
     */
    private fun PaymentData?.render() {
        val paymentData = this
        binding.apply {
            if (paymentData == null) {
                paymentIcon.setImageDrawable(null)
                paymentName.setText(R.string.base_loading)
                return
            }
            val method = paymentData.method
            // The tint is cleared on the method branch so that the red tint from the unselected
            // state does not color the loaded method image.
            if (method != null) {
                paymentIcon.setImageUri(method.displayImageUrl, R.drawable.ic_24_info_gray)
                paymentIcon.imageTintList = null
                paymentName.text = method.name
            } else {
                paymentIcon.setImageResource(R.drawable.ic_24_info_gray)
                paymentIcon.imageTintList = ColorStateList.valueOf(Color.RED)
                paymentName.setText(R.string.base_payment_select)
            }
        }
    }

    private fun handleVehicleResult(isValidVehicle: Boolean) {
        if (isValidVehicle) {
            // Only a launch with no car payload fetches the recent pick. CarNumberPayload and
            // InOutLogPayload launches leave the state unchanged.
            if (args.carType is CarType.Empty) {
                viewModel.fetchRecentlyPick()
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * Only a success counts as a valid vehicle. A cancel or a failure finishes the activity.
     */
    private fun launchAgreements() {
        AppRuntime.delegate.agreement.showAgreementPopup(
            activity = activity as? AppCompatActivity,
            type = ParkingType.PARKING,
            onSucceed = { handleVehicleResult(true) },
            onFailed = { handleVehicleResult(false) },
            onCancel = { handleVehicleResult(false) },
        )
    }

    private fun showCompleteDialog() {
        // RESULT_OK is set before the dialog appears. The dialog cannot be cancelled, so the only
        // way forward is the confirm button.
        activity?.setResult(Activity.RESULT_OK)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_48_check)
        standardDialog {
            if (drawable != null) {
                icon(ImageSource.DrawableSource(drawable))
            }
            title(R.string.parking_pass_registration_complete_title)
            message(R.string.parking_pass_registration_complete_desc)
            positiveButton {
                text(R.string.base_confirm)
                onClick {
                    dismiss()
                    // The host activity finishes first, and then the parking pass screen is
                    // launched. CLEAR_TOP with SINGLE_TOP brings an existing instance of that
                    // screen forward instead of stacking a new one.
                    activity?.finish()
                    val intent = ParkingPassFragment.newIntent(requireContext())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    paymentLauncher.launch(intent)
                }
            }
            cancelable(false)
        }.show()
    }

    private fun startPickCreate(token: String) {
        paymentLauncher.launch(
            PickCreateAndReadyOnSiteActivity.getIntent(requireContext(), token)
        )
        // The result is set and the activity finishes right after pick creation is launched, so
        // the user does not return to this form.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    companion object {

        /**
         * When a log is given, the car type becomes InOutLogPayload, and otherwise it is Empty.
         * FLAG_ACTIVITY_NEW_TASK lets the caller start this from a context that is not an
         * activity.
         */
        fun newIntent(context: Context, log: ParkingInOutLog? = null): Intent {
            val carType = if (log != null) {
                CarType.InOutLogPayload(log)
            } else {
                CarType.Empty
            }
            return ParkingFragmentActivity.newIntent(
                context,
                ParkingPassRegistrationFragment::class.java,
                ParkingPassRegistrationArgs(carType).asMavericksArgs(),
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        /**
         * This overload carries the car id and number as a CarNumberPayload. Unlike the other
         * overload, it adds no FLAG_ACTIVITY_NEW_TASK.
         */
        fun newIntent(context: Context, carId: String, carNumber: String): Intent {
            return ParkingFragmentActivity.newIntent(
                context,
                ParkingPassRegistrationFragment::class.java,
                ParkingPassRegistrationArgs(
                    CarType.CarNumberPayload(carId, carNumber),
                ).asMavericksArgs(),
            )
        }

    }
}
