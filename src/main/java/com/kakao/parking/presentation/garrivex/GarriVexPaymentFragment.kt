/*
 * Runs the season-ticket bill payment screen inside ParkingFragmentActivity, which is started with
 * either a token or a GarriVex in its arguments. onCreate gives the GarriVex to PaymentViewModel,
 * or loads tickets by token, and onCreateView binds the layout to the same view model.
 * observeViewModel links the view model's LiveData to PaymentDelegate in both directions: ticket
 * and parking lot updates copy price and lot into the delegate, and the delegate's payment data
 * flows back through setPaymentData. A submit event launches PIN entry, whose callback posts the
 * bill.
 */
package com.kakao.parking.presentation.garrivex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import com.airbnb.mvrx.MavericksView
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.GarriVexState
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.delegates.payment.v2.PaymentDelegate
import com.kakao.parking.delegates.payment.v2.PaymentState
import com.kakao.parking.presentation.ParkingFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.navigation.ParkingNavigator
import pageview.PageViewProxy
import pageview.TiaraTracker
import com.kakao.parking.delegates.payment.v2.model.registerForRequestPin
import databinding.ParkingSeasonTicketPaymentFragmentBinding
import com.kakao.parking.delegates.payment.v2.paymentDelegate
import com.kakao.parking.extension.ExtraProperty
import com.kakao.parking.extension.ExtraType
import com.kakao.parking.extension.extraType
import java.io.Serializable
import androidx.fragment.app.viewModels
import com.kakao.parking.delegates.payment.v2.model.PaymentConfig
import com.kakao.parking.delegates.payment.v2.model.toEnterPin
import com.kakao.parking.delegates.payment.v2.model.PinPaymentLaunch
import app.autoclear.autoCleared
import viewmodel.PaymentViewModel

class GarriVexPaymentFragment : ParkingFragment(), PageViewProxyOwner, MavericksView {

    override val pageViewProxy: PageViewProxy =
        PageViewProxy { screenName = "주차_정기권청구서" }

    private val tiara: TiaraTracker = pageViewProxy.tiara

    /**
     * Left empty because nothing here reads Mavericks state; the view updates through data binding
     * and the observers in observeViewModel.
     */
    override fun invalidate() {}

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private var binding: ParkingSeasonTicketPaymentFragmentBinding by autoCleared()

    /**
     * Points and coupons are turned off for this flow; the ticket and parking lot observers fill
     * in price and lot afterwards.
     */
    private val paymentDelegate: PaymentDelegate by paymentDelegate {
        PaymentConfig(
            isPointUsable = false,
            isCouponUsable = false,
            isGarriVex = true
        )
    }
    private var parkingLotId: String? = null

    /**
     * The callback passed here is the only place that calls postBill, so the bill is posted
     * through the PIN flow, never directly from the submit event.
     */
    private val requestPinLauncher: ActivityResultLauncher<PinPaymentLaunch> =
        registerForRequestPin {
            viewModel.postBill()
        }

    private val viewModel: PaymentViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they can only be registered once the
        // view exists.
        observeViewModel()
    }

    private fun observeViewModel() {
        // Keeps the view model's payment data in step with each paymentData change the delegate
        // emits.
        paymentDelegate.onEach(PaymentState::paymentData) { paymentData ->
            viewModel.setPaymentData(paymentData)
        }
        viewModel.ticket.observe(viewLifecycleOwner) { data ->
            parkingLotId = data.parkingLotId

            // paymentPrice is converted with toLong for the delegate's price, so a price of 30000
            // becomes 30000L.
            paymentDelegate.update {
                copy(
                    price = data.paymentPrice.toLong()
                )
            }
        }
        viewModel.parkingLot.observe(viewLifecycleOwner) {
            paymentDelegate.update {
                copy(
                    parkingLot = it
                )
            }
        }
        // This is a second observer on the same ticket. Only SEASON_INIT and IN_PAYMENT keep the
        // screen open; any other state closes the hosting activity with RESULT_CANCELED.
        viewModel.ticket.observe(viewLifecycleOwner) { data ->
            if (data.state !in listOf(GarriVexState.SEASON_INIT, GarriVexState.IN_PAYMENT)) {
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }
        }
        viewModel.clickBackEvent.observe(viewLifecycleOwner) {
            tiara.log("주차_정기권청구서_이전선택")
            // Going through the back dispatcher lets registered back callbacks handle the press
            // first.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewModel.changePaymentEvent.observe(viewLifecycleOwner) {
            // The payment data chosen in the delegate's UI is passed back to the view model.
            paymentDelegate.show { paymentData ->
                viewModel.setPaymentData(paymentData)
            }
        }
        viewModel.clickCompleteHistoryEvent.observe(viewLifecycleOwner) {
            tiara.log("주차_정기권청구서_결제완료_이용내역버튼선택")
            startActivity(GarriVexFragment.newIntent(requireContext()))
        }
        viewModel.clickCompleteMainEvent.observe(viewLifecycleOwner) {
            tiara.log("주차_정기권청구서_결제완료_주차메인으로버튼선택")
            ParkingNavigator(requireContext()).navigateParkingHome()
        }
        // When toEnterPin yields null, no PIN screen is launched and no bill is posted.
        viewModel.clickSubmitEvent.observe(viewLifecycleOwner) { request ->
            request.toEnterPin()?.let { requestPinLauncher.launch(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A GarriVex in the arguments takes priority over a token, and with neither the activity
        // finishes. For example, newIntent(context, "abc") leaves garriVex null, so
        // getSeasonTickets("abc") loads the ticket.
        garriVex?.run {
            viewModel.setGarriVex(this)
        } ?: run {
            // Copying the delegated property into a local lets the null check smart-cast it.
            val token = token
            if (token != null) {
                viewModel.getSeasonTickets(token)
            } else {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding the view model and viewLifecycleOwner lets layout expressions observe
        // its LiveData for as long as the view lives.
        binding = ParkingSeasonTicketPaymentFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = this@GarriVexPaymentFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    companion object {
        /**
         * Each extra is keyed by its name. Each overload below writes one of them, and the
         * property readers at the end look up the same names.
         */
        private val extraToken: ExtraType<String> by extraType()
        private val extraGarriVex: ExtraType<GarriVex> by extraType()

        /**
         * With this overload the fragment loads the ticket itself in onCreate.
         */
        fun newIntent(context: Context, garriVexToken: String): Intent {
            return ParkingFragmentActivity.newIntent(
                context,
                GarriVexPaymentFragment::class.java,
                Bundle().apply {
                    putString(extraToken.name, garriVexToken)
                }
            )
        }

        /**
         * With this overload onCreate hands the GarriVex straight to the view model, with no
         * loading step.
         */
        fun newIntent(context: Context, garriVex: GarriVex): Intent {
            return ParkingFragmentActivity.newIntent(
                context,
                GarriVexPaymentFragment::class.java,
                Bundle().apply {
                    // A GarriVex can only match Parcelable, Serializable or Bundle. Parcelable
                    // is tested first, so a type implementing both is parcelled. Anything else
                    // throws while building the intent.
                    val name = extraGarriVex.name
                    // Stores the value with the Bundle setter matching its runtime type
                    when (val value: Any = garriVex) {
                        is String -> putString(name, value)
                        is CharSequence -> putCharSequence(name, value)
                        is Boolean -> putBoolean(name, value)
                        is Int -> putInt(name, value)
                        is Long -> putLong(name, value)
                        is Float -> putFloat(name, value)
                        is Double -> putDouble(name, value)
                        is Parcelable -> putParcelable(name, value)
                        is Serializable -> putSerializable(name, value)
                        is Bundle -> putBundle(name, value)
                        else -> throw IllegalArgumentException(
                            "Failed to putExtra() for $name. ${GarriVex::class.java.name} is not supported"
                        )
                    }
                }
            )
        }
    }

    // Reads the extra from the fragment arguments, rejecting a value of another type
    private val token: String? by ExtraProperty { _, property ->
        val value = arguments?.get(extraToken.name)
        if (value != null && value !is String) {
            throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
        }
        // The nullable cast returns null when the key or the arguments are missing, which onCreate
        // treats as absent.
        value as String?
    }
    /**
     * The same check applies to the GarriVex extra: a value of another type throws instead of
     * falling back to the token.
     */
    private val garriVex: GarriVex? by ExtraProperty { _, property ->
        val value = arguments?.get(extraGarriVex.name)
        if (value != null && value !is GarriVex) {
            throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
        }
        value as GarriVex?
    }
}
