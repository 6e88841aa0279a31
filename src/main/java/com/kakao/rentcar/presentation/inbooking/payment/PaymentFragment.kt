/*
 * Runs the last step of booking a rental car: it shows the selected car, the pickup and drop-off
 * times and place, the driver, the price breakdown and the payment method, and it takes the user
 * through paying. observe() subscribes to PaymentViewModel state and redraws views or reacts to
 * async results, while view() wires clicks that call view model methods or open dialogs and
 * activities. When fetchPartnerAsync succeeds, the agreement dialog opens; its confirm button
 * launches PIN entry, and a successful PIN calls pay(). When payBookingsAsync succeeds, the
 * post-booking screen opens and the host activity finishes. Child dialogs that need constructor
 * callbacks are built by a FragmentFactory installed before super.onCreate.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import kotlin.math.roundToInt
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import com.kakao.rentcar.databinding.RentcarDialogAddDriverGuideBinding
import com.kakao.rentcar.databinding.RentcarDialogPaymentTermsBinding
import com.kakao.rentcar.databinding.RentcarFragmentInbookingPaymentBinding
import com.kakao.rentcar.databinding.RentcarItemPaymentDetailBinding
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.PaymentInfoSettings
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation.DateTimePickerDialog
import sensor.getDriverConditionSpannable
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.presentation.insurance.InsuranceDialog
import com.kakao.rentcar.presentation.insurance.InsuranceArgs
import com.kakao.rentcar.presentation.postbooking.PostBookingActivity
import com.kakao.rentcar.presentation.postbooking.info.setImageByUrl
import sensor.showFallbackErrorToast
import com.kakao.rentcar.presentation.inbooking.carlist.toPickerTimePolicy
import sensor.toHourMin
import sensor.toMonthDay
import sensor.toast
import app.sharing.tiara.TiaraTracker
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.util.exception.GatewayException
import app.payment.PaymentSetupConfig
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.squareup.picasso.Picasso
import app.util.PhoneNumberFormatter
import app.sound.SoundType
import app.autoclear.autoCleared
import app.dialog.ImageSource
import app.dialog.update
import app.dialog.standardDialog
import kotlinx.coroutines.Job
import app.identity.PrilaZaResult
import app.identity.IntentFactory
import app.identity.PinContract
import app.identity.PinAction
import app.identity.toPinPaymentMethod
import app.identity.DismissAction
import app.concurrency.AnalyticsScreen
import app.ui.MapImageLoader
import navigation.RentcarNavigator
import org.koin.android.ext.android.inject
import payment2.PaymentSetupData
import payment.tpoint.TPointCalculatorImpl
import payment4.PaymentInfo
import payment4.PaymentProviders
import app.paymentmethod.repository.PaymentMethodChoice
import payment4.getDefaultImageResId
import app.picker.DateTimePickerArgs
import paymentsetup.PaymentArgs
import rental.RentalPeriod
import java.time.ZonedDateTime
import timber.log.Timber
import app.ui.util.format
import app.ui.util.formatMoney
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.strikethrough
import app.ui.util.systemBarAndImeInsets
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.ui.util.underline
import app.rentcar.usecase.UseCaseFailureException
import service.ThirdService
import util.DriverAgeValidator
import app.sound.playSound
import app.rx.disable
import app.rx.enable
import app.rx.invisible

/**
 * Reports itself to analytics through the AnalyticsScreen overrides below. pickupHcode is shared
 * by three places: the page-view properties, the payment button click and the post-booking intent.
 */
class PaymentFragment : BaseFragment(), AnalyticsScreen {
    /**
     * Assigned in onCreateView and read by every render method and click handler below, so none of
     * them may run before the view exists.
     */
    internal var binding: RentcarFragmentInbookingPaymentBinding by autoCleared()

    /**
     * Injected through Koin and used only to draw the pickup map thumbnail in the schedule
     * observer.
     */
    private val staticMapLoader: MapImageLoader by inject()
    private val rentcarNavigator: RentcarNavigator = RentcarNavigator()
    /**
     * Scoped to this fragment by Mavericks; every observer in observe() reads from this single
     * state holder.
     */
    internal val paymentViewModel: PaymentViewModel by fragmentViewModel()
    /**
     * Called as a function with a LatLng in pickupHcode to turn the pickup coordinates into an
     * Hcode.
     */
    private val hcodeResolver: ThirdService = ThirdService()

    /**
     * Mavericks arguments. They supply region, requestKey, timePolicy, selectedCar, insurances and
     * bookingPreparingData, and the fallbacks below read them rather than live state.
     */
    internal val args: PaymentArgs by args()

    /**
     * Built once per fragment instance from PaymentInfoSettings and handed unchanged to every
     * RentcarPaymentSetupDialogFragment shown by showPaymentSetupDialog.
     */
    private val paymentSetupConfig = with(PaymentInfoSettings) {
        PaymentSetupConfig(
            "RENTCAR",
            pointSupport,
            couponSupport,
            paymentProviders.toTypedArray(),
            extraPaymentMethods,
            null,
            null
        )
    }

    /**
     * Decides which payment-method layout is shown. renderPaymentInfo picks UNDETERMINED,
     * CARD_DISABLED_POINT, CARD_ENABLED_POINT or TPOINT, and updatePaymentButtonState also handles
     * NO_CARD and ERROR_CARD.
     */
    enum class CardPaymentState {
        UNDETERMINED, NO_CARD, CARD_DISABLED_POINT, CARD_ENABLED_POINT, TPOINT, ERROR_CARD
    }

    /**
     * Shared by every agreement dialog. The first callback tracks the row position and opens that
     * agreement's URL in a web view, and the second toggles the agreement in the view model, whose
     * agreements list is fed back through submitList.
     */
    private val termsAdapter = PaymentAgreementAdapter({ paymentAgreement: CarType, position: Int ->
        TiaraTracker.PaymentTracker.clickAgreement(position)
        startActivity(
            IntentFactory.userawareWebview(
                requireContext(),
                getString(R.string.rentcar_terms_of_service),
                DismissAction.BACK_BUTTON,
                paymentAgreement.url
            )
        )
    }, { paymentAgreement: CarType -> paymentViewModel.onClickAgreement(paymentAgreement) })

    /**
     * The picker currently on screen, if any. showTimePicker sets it, and so does the fragment
     * factory when a picker is restored, so a date-change failure can write its error into the
     * open picker and success can dismiss it.
     */
    private var dateTimePickerDialog: DateTimePickerDialog? = null

    /**
     * Stays a no-op until the selectedCar and schedule observer replaces it with a lambda
     * capturing the current car, so a tap before that state arrives does nothing.
     */
    private var onProfileClick: () -> Unit = {}
    /**
     * Replaced on every selectedCar emission. Picker selections therefore go to
     * changePickupDropOffDateTime with the latest car, not the car present when the dialog was
     * built.
     */
    private var onDateTimeChange: (ZonedDateTime, ZonedDateTime) -> Unit = { _, _ -> }

    /**
     * Enabled from the start, so back always goes through navigateUp instead of the dispatcher's
     * default behaviour.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    /**
     * Handles the add-driver screen. RESULT_OK saves the driver only when date of birth, name and
     * phone are all present, and a missing extra drops the whole result. RESULT_CANCELED carrying
     * a DriverMinAge sends that age back to car selection.
     */
    internal val addDriverLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                result.data?.let { intent ->
                    val dateOfBirth = intent.getStringExtra("driver_date_of_birth") ?: return@let
                    val name = intent.getStringExtra("driver_name") ?: return@let
                    val phone = intent.getStringExtra("driver_phone") ?: return@let
                    paymentViewModel.updateDriver(dateOfBirth, name, phone)
                    toast(R.string.rentcar_driver_has_been_added)
                    // Posted so the scroll runs after the layout has taken in the newly shown
                    // driver views; scrolling at once could stop short of the new bottom.
                    binding.scroll.post { binding.scroll.fullScroll(View.FOCUS_DOWN) }
                }
            }

            Activity.RESULT_CANCELED -> {
                result.data?.let { intent ->
                    val driverMinAge =
                        intent.getParcelableExtra<Parcelable>("driver_min_age") as? DriverMinAge ?: return@let
                    returnDriverMinAge(driverMinAge)
                }
            }
        }

    }

    /**
     * Applies each returned field on its own and skips any that is missing or blank. For example,
     * if only a new name comes back, only updateDriverName runs and the stored birth date and
     * contact stay unchanged.
     */
    internal val updateDriverLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                result.data?.let { intent ->
                    intent.getStringExtra("driver_date_of_birth")?.takeIf { it.isNotBlank() }
                        ?.let {
                            paymentViewModel.updateDriverDateOfBirth(it)
                        }

                    intent.getStringExtra("driver_name")?.takeIf { it.isNotBlank() }?.let {
                        paymentViewModel.updateDriverName(it)
                    }

                    intent.getStringExtra("driver_phone")?.takeIf { it.isNotBlank() }?.let {
                        paymentViewModel.updateDriverContact(it)
                    }
                }
            }
        }
    }

    /**
     * PIN entry result: Success starts the payment with pay(), Failed shows the generic error
     * toast, and any other result is ignored, leaving the user on this screen.
     */
    private val paymentLauncher =
        registerForActivityResult(PinContract()) { result ->
            when (result) {
                is PrilaZaResult.Success -> {
                    paymentViewModel.pay()
                }

                is PrilaZaResult.Failed -> {
                    showFallbackErrorToast()
                }

                else -> {}
            }
        }

    /**
     * Screen name sent to the analytics base class.
     */
    override val screenName: String = "렌터카_결제"

    override val screenNameForAppsFlyer: String = "rentcar_pay"

    /**
     * Recomputed on every read from args.region.
     */
    override val appsFlyerEventValues: Map<String, String>
        get() = mapOf("af_region" to args.region.toAppsFlyerLoggingString())

    /**
     * Uses the pickup Hcode's map when both pickup coordinates exist, and falls back to the base
     * properties otherwise.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = pickupHcode?.toMap() ?: super.pageViewCustomProperties

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner. The dispatcher then calls the callback
        // only while the fragment is started and removes it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because that call restores child fragments from saved
        // state. With the factory already installed, restored picker, insurance and parking
        // dialogs get their callbacks back.
        setupFragmentFactory()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against the container for layout params but not attached; the fragment manager
        // adds the returned root itself.
        binding = RentcarFragmentInbookingPaymentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun view() {
        // Pads the root by the larger of system bar and keyboard insets at top and bottom, so the
        // payment button stays above the keyboard. The insets are returned unconsumed so children
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val top = insets.systemBarAndImeInsets.top
            val bottom = insets.systemBarAndImeInsets.bottom
            view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            insets
        }
        with(binding) {
            // Only RESULT_OK is handled: it forwards resultCode 1 to whoever waits on
            // args.requestKey and then leaves this screen. Any other code is ignored.
            setFragmentResultListener("request_no_result_error") { _, bundle ->
                when (bundle.get("resultCode")) {
                    Activity.RESULT_OK -> {
                        setFragmentResult(
                            args.requestKey,
                            bundleOf("resultCode" to 1)
                        )
                        findNavController().navigateUp()
                    }
                }
            }

            // Delegates to onProfileClick, which the observer rebinds with the current car.
            layoutCar.root.setThrottledOnClickListener {
                TiaraTracker.PaymentTracker.clickProfile()
                onProfileClick()
            }

            // Builds the dialog directly; after a process restore the fragment factory rebuilds it
            // from the same arguments.
            layoutInsurance.setThrottledOnClickListener {
                TiaraTracker.PaymentTracker.clickInsurance()
                createInsuranceDialog().show(
                    childFragmentManager,
                    "InsuranceDialog"
                )
            }

            textCancelGuide.setThrottledOnClickListener {
                TiaraTracker.PaymentTracker.clickCancelGuide()
                paymentViewModel.onClickCancelPolicy()
            }

            // pickupHcode is computed at click time from the argument coordinates and may be null.
            layoutPaymentButton.setThrottledOnClickListener {
                paymentViewModel.onPaymentButtonClick(pickupHcode)
            }

            // Either opens the payment setup dialog or asks the view model to load payment info
            // first, depending on state.
            viewPayment.setThrottledOnClickListener {
                showPaymentSetupDialog()
            }

            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
                TiaraTracker.PaymentTracker.clickCancel()
            }

            textChangeTime.setThrottledOnClickListener {
                TiaraTracker.PaymentTracker.clickTimeChangeButton()
                paymentViewModel.onClickChangeTime()
            }

            // The rectangle starts 16dp above the view, so its top corners lie outside the view
            // and only the bottom corners look rounded. At density 3, for example, the rect runs
            // from y = -48 to the view height with a 48px radius.
            imageMap.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        -getDp(16),
                        view.width,
                        view.height,
                        getDp(16).toFloat()
                    )
                }
            }
            // Without this the outline only casts a shadow and the map bitmap is not clipped to
            // the rounded corners.
            imageMap.clipToOutline = true

            textDriverGuide.setThrottledOnClickListener {
                TiaraTracker.PaymentTracker.clickDriverGuide()
                showDriverGuideDialog()
            }

            textFindAvailableCar.setThrottledOnClickListener {
                TiaraTracker.PaymentTracker.clickFindAvailableCar()
                // Sends TWENTY_ONE back to car selection through returnDriverMinAge, as a
                // cancelled add-driver result with an age does.
                returnDriverMinAge(DriverMinAge.TWENTY_ONE)
            }

            cardviewPark.setThrottledOnClickListener {
                TiaraTracker.PaymentTracker.clickParkingLocationDescription(false)
                // An empty address opens the parking dialog with no prefilled text.
                showParkingLocationDialog("")
            }

            containerRentalCondition.setThrottledOnClickListener {
                // Toggles the rental-condition text that the driverLicenseCheckList observer fills
                // in.
                textCondition.isVisible = !textCondition.isVisible
            }

            // The success callback stores the chosen PaymentInfo and records the selected method
            // id, which is null when no method is chosen. The empty second callback means
            // dismissing without a result changes nothing.
            PaymentSetupDialogFragment.setFragmentResultListener(
                childFragmentManager,
                this@PaymentFragment,
                { paymentInfo ->
                    paymentViewModel.updatePaymentInfo(paymentInfo)
                    val selectedPaymentMethodId = paymentInfo.paymentMethod()?.id
                    paymentViewModel.changedLastUsedPaymentId(selectedPaymentMethodId)
                },
                {}
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun observe() {
        // uniqueOnly makes Mavericks deliver each async result once, even when the subscription
        // restarts after a configuration change. On failure the payment info is set to null so the
        // UI falls back to the undetermined method state.
        paymentViewModel.onAsync(
            PaymentState::initialPaymentInfoAsync,
            uniqueOnly("initialPaymentInfoAsync"),
            onFail = {
                paymentViewModel.updatePaymentInfo(null)
                Timber.i(it)
            }
        ) { paymentInfo ->
            paymentViewModel.updatePaymentInfo(paymentInfo)
        }

        // Answers onShowPaymentSetUpDialog. On success it stores the loaded info and calls
        // showPaymentSetupDialog again, which branches on the state's selectedPaymentInfo. On
        // failure it clears the info and shows an error toast.
        paymentViewModel.onAsync(
            PaymentState::showPaymentSetUpDialogAsync,
            uniqueOnly("showPaymentSetUpDialogAsync"),
            onFail = {
                paymentViewModel.updatePaymentInfo(null)
                showFallbackErrorToast(it)
            }
        ) { paymentInfo ->
            paymentViewModel.updatePaymentInfo(paymentInfo)
            showPaymentSetupDialog()
        }

        // Every change of the selected payment info rebuilds the whole price breakdown and method
        // row.
        paymentViewModel.onEach(PaymentState::selectedPaymentInfo) { paymentInfo ->
            renderPaymentInfo(paymentInfo)
        }

        // The agreement dialog opens even when the partner is null; the vendor name is then empty
        // and only an error log records it.
        paymentViewModel.onAsync(
            PaymentState::fetchPartnerAsync,
            uniqueOnly("fetchPartnerAsync"),
            onFail = {
                showFallbackErrorToast(it)
            },
            onSuccess = { partner ->
                showAgreementDialog(partner?.name.orEmpty())
                if (partner == null) {
                    Timber.e("파트너 정보 null, 서버에 properties 확인 요청")
                }
            })

        // Rebinds the picker callback and the car card every time selectedCar changes. Fuel type
        // text needs a Context, so this must run while the fragment is attached.
        paymentViewModel.onEach(PaymentState::selectedCar) { car ->
            onDateTimeChange = { pickup, dropOff ->
                paymentViewModel.changePickupDropOffDateTime(car, pickup, dropOff)
            }

            with(binding.layoutCar) {
                imageCar.setImageByUrl(
                    car.imageUrl,
                    R.drawable.img_car_default,
                    true,
                    R.drawable.img_car_default
                )
                textCarName.text = car.modelName
                textCarDescription.text =
                    car.car.displayModelYear + " ∙ " + car.car.fuelType.getDisplayName(
                        requireContext()
                    )
                textRentcarCompany.text = car.car.rentalCompany.name
            }

            binding.textInsuranceAmount.text = car.indemnificationFeeText
        }

        // Listeners are replaced whenever the schedule or extra info changes, so the add and
        // modify intents always carry the latest data.
        paymentViewModel.onEach(
            PaymentState::bookingPreparingData,
            PaymentState::paymentExtraInfo
        ) { schedule, extraInfo ->
            binding.buttonAddDriver.setThrottledOnClickListener {
                addDriverLauncher.launch(
                    rentcarNavigator.getAddDriverIntent(requireContext(), schedule, extraInfo)
                )
            }

            binding.layoutDriverInfo.setThrottledOnClickListener {
                updateDriverLauncher.launch(
                    rentcarNavigator.getModifyDriverIntent(requireContext(), schedule, extraInfo)
                )
            }
        }

        // Success opens a cancellable picker preset to the policy's default pickup and drop-off
        // times. Failure opens one with the argument time policy and the state's current rental
        // period.
        paymentViewModel.onAsync(
            PaymentState::paymentTimeErrorAsync,
            uniqueOnly("timePolicyAsync"),
            onFail = {
                Timber.e(it)
                val rentalPeriod = withState(paymentViewModel) { state -> state.rentalPeriod }
                showTimePicker(args.timePolicy, rentalPeriod, false)
            }) { timePolicy ->
            showTimePicker(
                timePolicy,
                RentalPeriod(timePolicy.defaultPickupDatetime, timePolicy.defaultDropoffDatetime),
                false
            )
        }

        // Both outcomes keep the state's current rental period and open the picker with
        // isCancellable false; only the time policy differs, the loaded one on success and
        // args.timePolicy on failure.
        paymentViewModel.onAsync(
            PaymentState::requestChangeTimeDialogAsync,
            uniqueOnly("requestChangeTimeDialogAsync"),
            onFail = {
                val rentalPeriod = withState(paymentViewModel) { state -> state.rentalPeriod }
                showTimePicker(args.timePolicy, rentalPeriod, true)
            }) { timePolicy ->
            val rentalPeriod = withState(paymentViewModel) { state -> state.rentalPeriod }
            showTimePicker(timePolicy, rentalPeriod, true)
        }

        // Rebinds the profile click and redraws the pickup title, place, map and both date-time
        // pairs whenever the car, schedule or extra info changes.
        paymentViewModel.onEach(
            PaymentState::selectedCar,
            PaymentState::bookingPreparingData,
            PaymentState::paymentExtraInfo
        ) { car, schedule, extraInfo ->
            onProfileClick = {
                startActivity(rentcarNavigator.getCarProfileIntent(requireContext(), car))
            }
            val pickupInformation = schedule.pickupInformation
            // The title depends only on whether shuttle info exists. The place below switches to
            // the shuttle only when its infoMessage is non-blank, so shuttle info with a blank
            // message gets the shuttle title over the regular pickup address.
            binding.textAddressTitle.text = if (extraInfo.pickupShuttleInfo != null) {
                getString(R.string.rentcar_payment_shuttle_location)
            } else {
                getString(R.string.rentcar_payment_locaton)
            }

            val pickupShuttleInfo = extraInfo.pickupShuttleInfo
            val poi: String?
            val address: String
            val lat: Double
            val lng: Double
            // A shuttle pickup with a guide message replaces the regular pickup location
            if (pickupShuttleInfo?.infoMessage != null && pickupShuttleInfo.infoMessage.isNotBlank()) {
                binding.imagePickupGuideIcon.isVisible = true
                binding.textPickupGuide.text = pickupShuttleInfo.infoMessage
                binding.textPickupGuide.isVisible = true
                // An empty shuttle POI falls back to the shuttle address.
                binding.textAddress.text = pickupShuttleInfo.poi.ifEmpty { pickupShuttleInfo.address }
                lat = pickupShuttleInfo.lat
                lng = pickupShuttleInfo.lng
                poi = pickupShuttleInfo.poi
                address = pickupShuttleInfo.address
            } else {
                binding.imagePickupGuideIcon.isVisible = false
                binding.textPickupGuide.isVisible = false
                // Shows the POI when it is non-null, even if empty; only a null POI falls back to
                // the address.
                binding.textAddress.text = pickupInformation.poi ?: pickupInformation.address
                // Throws IllegalArgumentException when the regular pickup has no coordinates,
                // since the map and the map intent both need them.
                lat = requireNotNull(pickupInformation.lat)
                lng = requireNotNull(pickupInformation.lng)
                poi = pickupInformation.poi
                address = pickupInformation.address
            }

            // Requests a bitmap as wide as the screen with a height of 86/320 of it, using integer
            // division. For example, 1080px wide gives 1080*86/320 = 290px high. The map is shown
            // on load success and hidden on failure.
            staticMapLoader.load(
                binding.imageMap,
                lat,
                lng,
                resources.displayMetrics.widthPixels,
                resources.displayMetrics.widthPixels * 86 / 320,
                { binding.imageMap.isVisible = true },
                { binding.imageMap.isVisible = false }
            )
            // Opens the full map with the same coordinates, POI and address chosen above for the
            // thumbnail.
            binding.imageMap.setThrottledOnClickListener {
                startActivity(rentcarNavigator.getMapIntent(requireContext(), lat, lng, poi, address))
            }

            // Both datetimes are required here; a missing value throws instead of showing blank
            // times.
            val pickupDatetime = requireNotNull(pickupInformation.datetime)
            binding.textRentalTime.text = pickupDatetime.toHourMin()
            binding.textRentalDate.text = pickupDatetime.toMonthDay()
            val dropOffDatetime = requireNotNull(schedule.dropOffInformation.datetime)
            binding.textReturnTime.text = dropOffDatetime.toHourMin()
            binding.textReturnDate.text = dropOffDatetime.toMonthDay()
        }

        // Parking details apply only to regular pickups, so the whole group is hidden when shuttle
        // info exists.
        paymentViewModel.onEach(
            PaymentState::detailAddress,
            PaymentState::paymentExtraInfo
        ) { detailAddress, extraInfo ->
            with(binding) {
                if (extraInfo.pickupShuttleInfo != null) {
                    groupParkingUi.isVisible = false
                } else {
                    groupParkingUi.isVisible = true
                    if (detailAddress.isBlank()) {
                        cardviewPark.isVisible = true
                        textDetailAddress.text = getString(R.string.rentcar_where_parking)
                        // Replaces the listener set in the non-blank case, so a cleared address no
                        // longer opens the dialog with the old text.
                        textDetailAddress.setThrottledOnClickListener { }
                    } else {
                        cardviewPark.isVisible = false
                        textDetailAddress.text =
                            Regex(" +").replace(detailAddress.trim(), " ").underline()
                        textDetailAddress.setThrottledOnClickListener {
                            showParkingLocationDialog(detailAddress)
                        }
                    }
                }
            }
        }

        paymentViewModel.onEach(
            PaymentState::changeTimeFailCount,
            uniqueOnly("changeTimeFailCount")
        ) { }

        // On failure a UseCaseFailureException keeps the picker open and writes the error into it,
        // GatewayException code 110040 shows the service-area dialog, and everything else shows a
        // toast. On success the picker is dismissed after the toast and tracking.
        paymentViewModel.onAsync(
            PaymentState::changePickupDropOffDateTimeAsync,
            uniqueOnly("changePickupDropOffDateTimeAsync"),
            onFail = { t ->
                when (t) {
                    is UseCaseFailureException -> {
                        dateTimePickerDialog?.setErrorMessage(getString(R.string.rentcar_payment_already_reservation_change_time))
                    }
                    is GatewayException -> {
                        if (t.code == 110040) {
                            showServiceAreaChangedDialog()
                        } else {
                            showFallbackErrorToast(t)
                        }
                    }
                    else -> {
                        showFallbackErrorToast(t)
                    }
                }
            }) {
            toast(R.string.rentcar_payment_changed_time)
            TiaraTracker.PaymentTracker.successTimeChange()
            dismissDateTimePicker()
        }

        // An empty list leaves whatever condition text was shown before. A missing second entry
        // becomes an empty insurance condition.
        paymentViewModel.onEach(
            PaymentState::paymentExtraInfo
        ) { info ->
            if (info.driverLicenseCheckList.isEmpty()) return@onEach
            val rentalCondition = info.driverLicenseCheckList.first()
            val insuranceCondition = info.driverLicenseCheckList.getOrNull(1).orEmpty()
            binding.textCondition.text = getDriverConditionSpannable(
                getString(R.string.rentcar_payment_driver_condition),
                rentalCondition,
                insuranceCondition
            )
        }

        // Redraws the driver block. Until both date of birth and name exist, only the add-driver
        // button shows and the payment section stays hidden. After that the driver row and payment
        // section show and pay availability is rechecked.
        paymentViewModel.onEach(
            PaymentState::paymentExtraInfo,
            PaymentState::bookingPreparingData
        ) { extraInfo, schedule ->
            with(binding) {
                if (extraInfo.driver.dateOfBirth == null || extraInfo.driver.name == null) {
                    buttonAddDriver.isVisible = true
                    layoutDriverInfo.isVisible = false
                    textFindAvailableCar.isVisible = false
                    layoutPayment.isVisible = false
                    return@onEach
                }

                buttonAddDriver.isVisible = false
                layoutDriverInfo.isVisible = true
                layoutPayment.isVisible = true
                // Called here because a newly complete driver can change whether payment is
                // allowed.
                paymentViewModel.checkPayAvailable()

                val minAge = schedule.driverMinAge
                // The non-null assertion holds because the early return above covers a null date
                // of birth.
                val internationalAge = DriverAgeValidator.calculateInternationalAge(
                    extraInfo.driver.dateOfBirth!!,
                    schedule.pickupInformation.datetime
                )

                // An age of -1, or of 100 and more, is treated as an unusable birth date. The row
                // then shows a red icon and a check-date prompt instead of the phone number, and
                // the case is tracked as INVALID_FORMAT.
                if (internationalAge == -1 || internationalAge >= 100) {
                    imageDriverState.setImageResource(R.drawable.ic_24_error_red)
                    textDriverName.text = extraInfo.driver.name
                    // setTextAppearance resets the text colour from the style, so the colour must
                    // be set after it or it would be overwritten.
                    textDriverName.setTextAppearance(R.style.TextAppearance_Renbeza_Body1)
                    textDriverName.setTextColor(getColor(requireContext(), R.color.neutral3))

                    textDriverPhone.text =
                        getString(R.string.rentcar_driver_check_date_of_birth)
                    textDriverPhone.setTextColor(
                        getColor(
                            requireContext(),
                            R.color.primary5
                        )
                    )
                    textFindAvailableCar.isVisible = false
                    TiaraTracker.PaymentTracker.exposeDateOfBirthError(
                        TiaraTracker.DateOfBirthError.INVALID_FORMAT
                    )
                } else {
                    // The age passed the range check, so the validator now decides against the
                    // schedule's minimum age.
                    when (DriverAgeValidator.isValidAge(internationalAge, minAge)) {
                        DriverAgeValidator.AgeValidationResult.OK -> {
                            textDriverName.text = extraInfo.driver.name
                            textFindAvailableCar.isVisible = false
                            // Only a valid mobile number is formatted and marked with the check
                            // icon; otherwise the row shows the invalid-phone message in the error
                            // colour.
                            if (PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(extraInfo.driver.contact)) {
                                imageDriverState.setImageResource(R.drawable.ic_24_check_rent)
                                textDriverPhone.text =
                                    PhoneNumberFormatter.formatKoreanPhoneNumber(extraInfo.driver.contact)
                                textDriverPhone.setTextColor(
                                    getColor(
                                        requireContext(),
                                        R.color.neutral1
                                    )
                                )
                            } else {
                                imageDriverState.setImageResource(R.drawable.ic_24_error_red)
                                textDriverPhone.text =
                                    getString(R.string.rentcar_payment_invalid_phone_number)
                                textDriverPhone.setTextColor(
                                    getColor(
                                        requireContext(),
                                        R.color.primary5
                                    )
                                )
                            }
                        }

                        DriverAgeValidator.AgeValidationResult.CAN_NOT_RENT -> {
                            imageDriverState.setImageResource(R.drawable.ic_24_error_red)
                            textDriverName.text = extraInfo.driver.name
                            // Fills the international_age placeholder with the computed age, so
                            // the message names the driver's actual age.
                            textDriverPhone.text = format(
                                R.string.rentcar_driver_unable_to_rent,
                                requireContext(),
                                "international_age" to internationalAge,
                            )
                            textDriverPhone.setTextColor(
                                getColor(
                                    requireContext(),
                                    R.color.primary5
                                )
                            )
                            // Only the CAN_NOT_RENT case offers the link back to car selection
                            // with a lower age limit.
                            textFindAvailableCar.isVisible = true
                            TiaraTracker.PaymentTracker.exposeDateOfBirthError(
                                TiaraTracker.DateOfBirthError.CAN_NOT_RENT
                            )
                        }

                        DriverAgeValidator.AgeValidationResult.SERVICE_UNAVAILABLE -> {
                            imageDriverState.setImageResource(R.drawable.ic_24_error_red)
                            textDriverName.text = extraInfo.driver.name
                            textDriverPhone.text =
                                getString(R.string.rentcar_driver_unable_to_rent_all)
                            textDriverPhone.setTextColor(
                                getColor(
                                    requireContext(),
                                    R.color.primary5
                                )
                            )
                            textFindAvailableCar.isVisible = false
                            TiaraTracker.PaymentTracker.exposeDateOfBirthError(
                                TiaraTracker.DateOfBirthError.SERVICE_UNAVAILABLE
                            )
                        }
                    }
                }
            }
        }

        paymentViewModel.onEach(
            PaymentState::agreements
        ) { termsAdapter.submitList(it) }

        // Keeps the button enabled state in step with isPayAvailable, which checkPayAvailable
        // calls in this file update.
        paymentViewModel.onEach(PaymentState::isPayAvailable) { isPayAvailable ->
            with(binding.layoutPaymentButton) {
                if (isPayAvailable) {
                    enable()
                } else {
                    disable()
                }
            }
        }

        // Maps GatewayException codes to reactions. The 110004–110028 group shows a toast and
        // calls onPaymentTimeError, and 113016 and 110040 show failure dialogs that leave the
        // screen on confirm. Listed 4xxx codes show fixed messages, 4020 starts debt collection,
        // 4061 and 119017–119021 show the server's message, and any other failure shows a toast.
        paymentViewModel.onAsync(
            PaymentState::payBookingsAsync,
            uniqueOnly("payBookingsAsync"),
            onFail = { t ->
                when (t) {
                    is GatewayException -> {
                        when (t.code) {
                            110004, 110005, 110006, 110007, 110028 -> {
                                showFallbackErrorToast(t)
                                paymentViewModel.onPaymentTimeError()
                            }

                            113016 -> {
                                TiaraTracker.PaymentTracker.exposePaymentFailedDialog(
                                    TiaraTracker.PaymentTracker.PaymentFailType.ALREADY_RESERVED
                                )
                                showPaymentFailedDialog(
                                    R.string.rentcar_payment_already_reserved,
                                    R.string.rentcar_payment_please_select_another
                                )
                            }

                            110040 -> {
                                TiaraTracker.PaymentTracker.exposePaymentFailedDialog(
                                    TiaraTracker.PaymentTracker.PaymentFailType.OUT_OF_SERVICE_AREA
                                )
                                showPaymentFailedDialog(
                                    R.string.rentcar_payment_delivery_area_changed,
                                    R.string.rentcar_payment_unable_to_deliver
                                )
                            }

                            110047 -> {
                                showPaymentErrorDialog()
                            }

                            110015 -> {
                                showAppUpdateDialog()
                            }

                            4013 -> showErrorMessage(R.string.rentcar_payment_error_pin_not_matched)
                            4014 -> showErrorMessage(R.string.rentcar_payment_error_kakaopay_has_been_disconnected)
                            4230 -> showErrorMessage(R.string.rentcar_payment_error_suspended_pin)
                            4231 -> showErrorMessage(R.string.rentcar_payment_error_suspended_kakaopay_password)

                            4020 -> {
                                // Its outcome arrives through collectDebtsAsync, whose failure
                                // sends the user home.
                                paymentViewModel.collectDebts()
                            }

                            4031 -> showErrorMessage(R.string.rentcar_payment_error_user_has_been_suspended)
                            4080 -> showErrorMessage(R.string.rentcar_payment_error_unable_to_connect)
                            4090 -> showErrorMessage(R.string.rentcar_payment_error_try_again_after_one_service_in_use_ends)
                            4061 -> showMessageDialog(t.message)

                            119017, 119018, 119019, 119020, 119021 -> {
                                showMessageDialog(t.message)
                            }
                            else -> {
                                showFallbackErrorToast(t)
                            }
                        }
                    }

                    else -> {
                        showFallbackErrorToast(t)
                    }
                }
            },
            onSuccess = { booking ->
                playSound(requireContext(), SoundType.BrandSound)

                startActivity(
                    PostBookingActivity.getIntent(
                        requireContext(),
                        booking,
                        hcode = pickupHcode
                    )
                )

                finishWithSuccess()

                toast(R.string.rentcar_booking_is_completed)
            })

        // Opens the cancel policy page in a web view; failures are silent apart from the loading
        // indicator.
        paymentViewModel.onAsync(
            PaymentState::getCancelPolicyUrlAsync,
            uniqueOnly("getCancelPolicyUrlAsync"),
            onFail = {}
        ) {
            startActivity(
                IntentFactory.userawareWebview(
                    requireContext(),
                    getString(R.string.rentcar_payment_cancel_and_cancel_fee_guide),
                    DismissAction.BACK_BUTTON,
                    it
                )
            )
        }

        // Only failure is acted on, by going home; success does nothing here.
        paymentViewModel.onAsync(
            PaymentState::collectDebtsAsync,
            uniqueOnly("collectDebtsAsync"),
            onFail = { goHome() },
            onSuccess = {})
    }

    // Creates the child dialogs that take constructor callbacks
    private fun setupFragmentFactory() {
        // Only the three dialogs listed need constructor arguments; every other class goes to the
        // default factory, which requires a no-argument constructor.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when (FragmentFactory.loadFragmentClass(classLoader, className)) {
                    // Also stores the restored picker so error messages and dismissal still reach
                    // it after recreation.
                    DateTimePickerDialog::class.java -> createDateTimePickerDialog().also { dateTimePickerDialog = it }
                    InsuranceDialog::class.java -> createInsuranceDialog()
                    ParkingLocationDialogFragment::class.java -> createParkingLocationDialog()
                    else -> super.instantiate(classLoader, className)
                }
        }
    }

    /**
     * Built from the fragment arguments with the BOOK entry point; the insurance list shown does
     * not follow later state changes.
     */
    private fun createInsuranceDialog() = InsuranceDialog().apply {
        arguments = InsuranceArgs(
            args.region,
            args.selectedCar.segmentName,
            args.insurances,
            TiaraTracker.EntryPoint.BOOK
        ).asMavericksArgs()
    }

    /**
     * Both callbacks save the typed text as the detail address; the second also tracks the OK
     * button.
     */
    private fun createParkingLocationDialog() = ParkingLocationDialogFragment(
        { message: String -> paymentViewModel.saveDetailAddress(message) },
        { message: String ->
            TiaraTracker.PaymentTracker.clickParkingLocationDescriptionDialogOk()
            paymentViewModel.saveDetailAddress(message)
        }
    )

    /**
     * Forwards through onDateTimeChange instead of capturing the car, so a restored picker also
     * uses the current car.
     */
    private fun createDateTimePickerDialog() = DateTimePickerDialog({ selectedPickupDateTime, selectedDropOffDateTime ->
        onDateTimeChange(selectedPickupDateTime, selectedDropOffDateTime)
    }, onCancel = {})

    /**
     * Replaces any open picker with a new one using 30-minute steps. The old picker is dismissed
     * before the duration check, so it closes even when no new picker can be shown.
     */
    private fun showTimePicker(
        timePolicy: LocationInfo.TimePolicy,
        rentalPeriod: RentalPeriod,
        isForceZeroRental: Boolean
    ) {
        dismissDateTimePicker()

        val dialog = createDateTimePickerDialog()
        // The picker needs both ends of the period; without them it is not shown.
        val initialDuration = rentalPeriod.toDuration() ?: return
        // A forced change (the booking time is no longer free) cannot be cancelled.
        dialog.arguments = DateTimePickerArgs(
            intervalMin = 30,
            timePolicy = timePolicy.toPickerTimePolicy(),
            initialDuration = initialDuration,
            isCancellable = !isForceZeroRental,
        ).asMavericksArgs()
        // Stored before show so a later date-change failure or success finds this picker.
        dateTimePickerDialog = dialog

        dialog.show(
            childFragmentManager,
            "DateTimePickerDialog"
        )
    }

    /**
     * Clears the reference too, so later error messages are not sent to a dismissed dialog.
     */
    private fun dismissDateTimePicker() {
        dateTimePickerDialog?.dismiss()
        dateTimePickerDialog = null
    }

    /**
     * Recomputed on every read from the argument coordinates, not live state, and null when either
     * coordinate is missing.
     */
    internal val pickupHcode: Hcode?
        get() {
            val lat = args.bookingPreparingData.pickupInformation.lat ?: return null
            val lng = args.bookingPreparingData.pickupInformation.lng ?: return null
            return hcodeResolver(LatLng(lat, lng))
        }

    /**
     * RESULT_OK tells the activity that launched this flow that the booking completed.
     */
    private fun finishWithSuccess() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Shown for GatewayException 110040 during a date change; the positive button behaviour comes
     * from LocationSettingsPositive.
     */
    private fun showServiceAreaChangedDialog() {
        standardDialog(this) {
            icon(ImageSource.IconStyle.WarningIcon)
            title(R.string.rentcar_payment_extra_info_error_service_area_changed)
            message(R.string.rentcar_payment_extra_info_error_try_again)
            positiveButton(LocationSettingsPositive(this@PaymentFragment))
        }.showSafely()
    }

    /**
     * Ends the host activity with RESULT_CANCELED and an is_services_area_changed flag, so the
     * caller can tell this exit from a plain cancel.
     */
    internal fun finishWithServiceAreaChanged() {
        activity?.let {
            val data = Intent().apply {
                putExtra("is_services_area_changed", true)
            }
            it.setResult(Activity.RESULT_CANCELED, data)
        }
        activity?.finish()
    }

    /**
     * Publishes the age under "fragment_result" and pops back to selectCarFragment, which stays on
     * the stack because inclusive is false.
     */
    private fun returnDriverMinAge(driverMinAge: DriverMinAge) {
        setFragmentResult("fragment_result", bundleOf("driver_min_age" to driverMinAge))
        findNavController().popBackStack(R.id.selectCarFragment, false)
    }

    /**
     * The address travels in Mavericks args, so a dialog rebuilt by the factory after restore gets
     * the same prefilled text.
     */
    private fun showParkingLocationDialog(address: String) {
        createParkingLocationDialog()
            .apply { arguments = ParkingLocationArgs(address).asMavericksArgs() }
            .show(
                childFragmentManager,
                "ParkingLocationDialogFragment"
            )
    }

    private fun showErrorMessage(messageRes: Int) {
        val message = getString(messageRes)
        showMessageDialog(message)
    }

    /**
     * A plain confirm-only dialog; showSafely is used for every dialog in this screen.
     */
    private fun showMessageDialog(message: String) {
        standardDialog(this) {
            message(message)
            positiveButton { text(R.string.base_confirm) }
        }.showSafely()
    }

    /**
     * Without loaded payment info it only asks the view model to load it, and the
     * showPaymentSetUpDialogAsync observer calls back here. With info present it opens the setup
     * dialog with the car fare and the shared config.
     */
    internal fun showPaymentSetupDialog() {
        withState(paymentViewModel) {
            if (it.selectedPaymentInfo == null) {
                paymentViewModel.onShowPaymentSetUpDialog()
            } else {
                RentcarPaymentSetupDialogFragment()
                    .show(
                        childFragmentManager,
                        it.selectedCar.car.fare,
                        it.selectedPaymentInfo,
                        paymentSetupConfig,
                        "rentcar_payment_setup"
                    )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderPaymentInfo(tModel: PaymentInfo?) {
        // Only NormalPaymentChoice yields a method; any other choice, or null info, goes to the
        // else branch below.
        val pickedMethod = (tModel?.paymentMethod as? PaymentMethodChoice.NormalPaymentChoice)?.paymentMethod
        // A coupon counts only when isCouponApplied() is true; otherwise pickedCoupon is null and
        // every coupon amount below is 0.
        val pickedCoupon = tModel?.coupon?.takeIf { tModel.isCouponApplied() }

        val (fare, discount, insured) = withState(paymentViewModel) {
            Triple(it.fare, it.discount, it.insured)
        }

        // Positive only when the state's discount is below the fare; it drives the basic-discount
        // row and the struck-through original fare.
        val discountedFare = fare - discount

        binding.run {
            // Cleared first so rows do not pile up across repeated renders.
            layoutPaymentDetail.removeAllViews()
            fun addDetailRow(title: String, price: String) {
                // Inflated without a parent, so the row root's layout params are dropped and
                // addView applies the container's defaults.
                val detailRow = RentcarItemPaymentDetailBinding.inflate(
                    LayoutInflater.from(layoutPaymentDetail.context)
                )
                detailRow.textTitle.text = title
                detailRow.textPrice.text = price
                layoutPaymentDetail.addView(detailRow.root)
            }

            addDetailRow(
                if (insured) {
                    getString(R.string.rentcar_payment_detail_rental_fee_delivery_insurance_included)
                } else {
                    getString(R.string.rentcar_payment_detail_rental_fee_insurance_included)
                },
                fare.toKoreanWonString(layoutPaymentDetail.context).toString()
            )

            if (discountedFare > 0) {
                addDetailRow(
                    getString(R.string.rentcar_payment_detail_basic_discount),
                    "-" + discountedFare.toKoreanWonString(layoutPaymentDetail.context)
                )
            }

            val nextState: CardPaymentState

            when (pickedMethod) {
                is PaymentProviders.PaymentMethod2.KakaoPayCardMethod,
                is PaymentProviders.PaymentMethod2.TCardMethod,
                is PaymentProviders.PaymentMethod2.FamilyShareMethod -> {
                    // Hands usePoint, coupon and method to the view model. The agreement dialog's
                    // confirm reads state.paymentSetupData?.paymentMethod and does nothing when it
                    // is null.
                    paymentViewModel.onPaymentSetupResult(
                        PaymentSetupData(
                            tModel!!.tPoint.usePoint,
                            pickedCoupon,
                            pickedMethod
                        )
                    )

                    // The coupon amount is computed against the discount value for the CARD type,
                    // and 0 when no coupon is applied.
                    val couponPrice = pickedCoupon?.getDiscountAmount(
                        discount, PaymentProviders.PaymentMethodType2.CARD
                    ) ?: 0L

                    if (couponPrice > 0) {
                        addDetailRow(
                            getString(R.string.rentcar_payment_detail_coupon_discount),
                            "-" + couponPrice.toKoreanWonString(layoutPaymentDetail.context)
                        )
                    }

                    textCoupon.setTextColor(
                        if (couponPrice > 0) {
                            getColor(requireContext(), R.color.neutral1)
                        } else {
                            getColor(requireContext(), R.color.neutral4)
                        }
                    )

                    // The original fare is struck through when either the basic discount or the
                    // coupon lowers the price.
                    if (discountedFare + couponPrice > 0) {
                        textDiscountLabel.isVisible = true
                        textOriginFare.isVisible = true
                        textOriginFare.text =
                            fare.toKoreanWonString(binding.root.context).strikethrough()
                    } else {
                        textDiscountLabel.isVisible = false
                        textOriginFare.isVisible = false
                    }

                    // If points are not applied or not enabled, the text shows the total available
                    // points and the pay amount is discount minus coupon, and the state becomes
                    // CARD_DISABLED_POINT.
                    if (!tModel.isPointApplied() || !tModel.isPointEnabled()) {
                        textPoint.text = format(
                            R.string.rentcar_point_amount,
                            requireContext(),
                            "point" to tModel.tPoint.pointInfo.totalAvailableAmount.formatMoney()
                        )
                        textFare.text = format(
                            R.string.rentcar_payment_coupon_applied_fare_pay,
                            requireContext(),
                            "coupon_applied_fare" to (discount - couponPrice).toInt().toMoneyFormatString()
                        )
                        nextState = CardPaymentState.CARD_DISABLED_POINT
                    } else {
                        var pointPrice = discount - couponPrice
                        // Caps points at paymentAvailableAmount. For example, 75000 left after the
                        // coupon with 10000 usable gives a point row of 10000P.
                        if (pointPrice >= tModel.tPoint.pointInfo.paymentAvailableAmount) {
                            pointPrice = tModel.tPoint.pointInfo.paymentAvailableAmount
                        }

                        if (pointPrice > 0) {
                            addDetailRow(
                                getString(R.string.rentcar_payment_detail_point), "-" +
                                        pointPrice.toMoneyFormatString() + "P"
                            )

                        }

                        textPoint.text = resources.getString(
                            R.string.rentcar_use_point_amount
                        )

                        textFare.text = format(
                            R.string.rentcar_payment_coupon_applied_fare_pay,
                            requireContext(),
                            "coupon_applied_fare" to (discount - pointPrice - couponPrice).toInt().toMoneyFormatString()
                        )
                        nextState = CardPaymentState.CARD_ENABLED_POINT
                    }
                    textCardName.text = pickedMethod.name
                    // Loads the card image at 36x24dp, showing the type's default image until the
                    // URL loads.
                    Picasso
                        .get()
                        .load(pickedMethod.displayImageUrl)
                        .resize(getDp(36), getDp(24))
                        .placeholder(pickedMethod.type.getDefaultImageResId())
                        .into(imageCard)
                }

                is PaymentProviders.PaymentMethod2.TPointMethod -> {
                    // Points are always passed as unused here, because this method is itself the
                    // point payment.
                    paymentViewModel.onPaymentSetupResult(
                        PaymentSetupData(
                            false,
                            pickedCoupon,
                            pickedMethod
                        )
                    )

                    textCardName.text = pickedMethod.name

                    // A positive refill amount shows the arrow and an auto-charge text. Zero
                    // leaves textPoint blank, and updatePaymentButtonState(TPOINT) reads that
                    // blank text to hide the point text and dot.
                    val amount: Long = tModel!!.getTPointRefillAmt(discount, TPointCalculatorImpl())
                    textPoint.text = if (amount > 0) {
                        imageCardArrow.isVisible = true
                        format(
                            R.string.rentcar_point_auto_charge, requireContext(),
                            "point" to amount.toMoneyFormatString()
                        )
                    } else {
                        imageCardArrow.invisible()
                        ""
                    }
                    Picasso.get()
                        .load(R.drawable.ic_24_tpoint)
                        .resize(getDp(36), getDp(24))
                        .into(imageCard)

                    val couponPrice = pickedCoupon?.getDiscountAmount(
                        discount, PaymentProviders.PaymentMethodType2.TPOINT
                    ) ?: 0L
                    if (discountedFare + couponPrice > 0) {
                        textDiscountLabel.isVisible = true
                        textOriginFare.isVisible = true
                        textOriginFare.text =
                            fare.toKoreanWonString(binding.root.context).strikethrough()
                    } else {
                        textDiscountLabel.isVisible = false
                        textOriginFare.isVisible = false
                    }

                    if (couponPrice > 0) {
                        addDetailRow(
                            getString(R.string.rentcar_payment_detail_coupon_discount),
                            "-" + couponPrice.toKoreanWonString(layoutPaymentDetail.context)
                        )
                    }

                    textCoupon.setTextColor(
                        if (couponPrice > 0) {
                            getColor(requireContext(), R.color.neutral1)
                        } else {
                            getColor(requireContext(), R.color.neutral4)
                        }
                    )
                    nextState = CardPaymentState.TPOINT

                    // Uses the point-payment string for discount minus coupon, unlike the card
                    // branches.
                    textFare.text = format(
                        R.string.rentcar_payment_coupon_applied_fare_pay_point,
                        requireContext(),
                        "coupon_applied_fare" to (discount - couponPrice).toInt().toMoneyFormatString()
                    )
                }

                else -> {
                    // Clears the setup data, so the agreement confirm finds no method and does not
                    // launch PIN entry.
                    paymentViewModel.onPaymentSetupResult(null)
                    nextState = CardPaymentState.UNDETERMINED
                    if (discountedFare > 0) {
                        textDiscountLabel.isVisible = true
                        textOriginFare.isVisible = true
                        textOriginFare.text =
                            fare.toKoreanWonString(binding.root.context).strikethrough()

                        // Both arms show the same pay text; only the discount label and
                        // struck-through fare differ.
                        textFare.text = format(
                            R.string.rentcar_payment_coupon_applied_fare_pay,
                            requireContext(),
                            "coupon_applied_fare" to discount.toInt().toMoneyFormatString()
                        )
                    } else {
                        textDiscountLabel.isVisible = false
                        textOriginFare.isVisible = false
                        textFare.text = format(
                            R.string.rentcar_payment_coupon_applied_fare_pay,
                            requireContext(),
                            "coupon_applied_fare" to discount.toInt().toMoneyFormatString()
                        )
                    }
                }
            }

            // Must run after textPoint has its text, because the TPOINT case checks whether it is
            // blank.
            updatePaymentButtonState(nextState)
            paymentViewModel.checkPayAvailable()
        }
    }

    /**
     * Maps a CardPaymentState to view visibility and background. isInvisible keeps the hidden
     * group's space so the row height stays steady when the two groups swap. UNDETERMINED leaves
     * the background as it was.
     */
    internal fun updatePaymentButtonState(state: CardPaymentState) {
        with(binding) {
            when (state) {
                CardPaymentState.NO_CARD -> {
                    groupPayment.isInvisible = true
                    groupNoPayment.isVisible = true
                    textCardError.isVisible = false
                    imageCardArrow.isVisible = true
                    textPoint.isVisible = true
                    textPoint.setTextColor(getColor(requireContext(), R.color.neutral4))
                    dotCouponPoint.isVisible = true
                    viewPayment.background =
                        getDrawable(requireContext(), R.drawable.rentcar_shape_inbooking_payment_no_card)
                }

                CardPaymentState.CARD_DISABLED_POINT -> {
                    groupPayment.isVisible = true
                    groupNoPayment.isInvisible = true
                    textCardError.isVisible = false
                    imageCardArrow.isVisible = true
                    textPoint.isVisible = true
                    textPoint.setTextColor(getColor(requireContext(), R.color.neutral4))
                    dotCouponPoint.isVisible = true
                    viewPayment.background =
                        getDrawable(requireContext(), R.drawable.rentcar_shape_inbooking_payment_card)
                }

                CardPaymentState.CARD_ENABLED_POINT -> {
                    groupPayment.isVisible = true
                    groupNoPayment.isInvisible = true
                    textCardError.isVisible = false
                    imageCardArrow.isVisible = true
                    textPoint.isVisible = true
                    textPoint.setTextColor(getColor(requireContext(), R.color.neutral1))
                    dotCouponPoint.isVisible = true
                    viewPayment.background =
                        getDrawable(requireContext(), R.drawable.rentcar_shape_inbooking_payment_card)
                }

                CardPaymentState.UNDETERMINED -> {
                    groupPayment.isInvisible = true
                    groupNoPayment.isVisible = true
                    textCardError.isVisible = false
                    imageCardArrow.isVisible = true
                    textPoint.isVisible = false
                    dotCouponPoint.isVisible = false
                }

                CardPaymentState.TPOINT -> {
                    groupPayment.isVisible = true
                    groupNoPayment.isInvisible = true
                    textCardError.isVisible = false
                    if (textPoint.text.isBlank()) {
                        dotCouponPoint.isVisible = false
                        textPoint.isVisible = false
                    } else {
                        dotCouponPoint.isVisible = true
                        textPoint.isVisible = true
                        textPoint.setTextColor(
                            getColor(requireContext(), R.color.neutral1)
                        )

                    }
                    viewPayment.background =
                        getDrawable(requireContext(), R.drawable.rentcar_shape_inbooking_payment_card)
                }

                CardPaymentState.ERROR_CARD -> {
                    groupPayment.isVisible = true
                    groupNoPayment.isInvisible = true
                    textCardError.isVisible = true
                    imageCardArrow.isVisible = true
                    textPoint.isVisible = true
                    dotCouponPoint.isVisible = true
                    // The ERROR_CARD case is the only one in this method that passes true to
                    // checkPayAvailable.
                    paymentViewModel.checkPayAvailable(true)
                    viewPayment.background =
                        getDrawable(
                            requireContext(),
                            R.drawable.rentcar_shape_inbooking_payment_error_card
                        )
                }
            }
        }
    }

    /**
     * Shows the loading indicator while any of these seven requests is loading;
     * showPaymentSetUpDialogAsync and collectDebtsAsync do not affect it.
     */
    override fun invalidate() = withState(paymentViewModel) { state ->
        if (state.payBookingsAsync is Loading ||
            state.changePickupDropOffDateTimeAsync is Loading ||
            state.getCancelPolicyUrlAsync is Loading ||
            state.paymentTimeErrorAsync is Loading ||
            state.requestChangeTimeDialogAsync is Loading ||
            state.initialPaymentInfoAsync is Loading ||
            state.fetchPartnerAsync is Loading
        ) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun showPaymentErrorDialog() {
        standardDialog(this) {
            message(R.string.rentcar_payment_extra_info_error_try_again)
            positiveButton { text(R.string.base_confirm) }
        }.showSafely()
    }

    /**
     * Confirm leaves this screen, so the user goes back to pick another option.
     */
    private fun showPaymentFailedDialog(title: Int, message: Int) {
        standardDialog(this) {
            title(title)
            message(message)
            positiveButton {
                text(R.string.base_confirm)
                onClick { findNavController().navigateUp() }
            }
        }.showSafely()
    }

    private fun showDriverGuideDialog() {
        standardDialog(this) {
            icon(ImageSource.IconStyle.InfoIcon)
            title(getString(R.string.rentcar_payment_dialog_add_driver_title))
            val view = RentcarDialogAddDriverGuideBinding.inflate(layoutInflater)
            customView(view.root)
            positiveButton { text(R.string.base_confirm) }
        }.showSafely()
    }

    /**
     * Lists the agreements through the shared termsAdapter with change animations turned off. The
     * confirm button is enabled only while every agreement is accepted, and confirm starts PIN
     * entry for the chosen payment method.
     */
    private fun showAgreementDialog(vendorCompanyName: String) {
        val dialog = standardDialog(this) {
            title(R.string.rentcar_payment_agree_to_terms_before)

            val view = RentcarDialogPaymentTermsBinding.inflate(LayoutInflater.from(this@PaymentFragment.context))
            view.recyclerviewTerms.run {
                adapter = termsAdapter
                itemAnimator = null
            }

            view.textMessage.text = format(
                R.string.rentcar_payment_legal_notice,
                view.root.context,
                "vendor_company" to vendorCompanyName
            )

            customView(view.root)
            positiveButton {
                text(R.string.rentcar_payment_agree_ok)
                onClick {
                    withState(paymentViewModel) { state ->
                        val paymentMethod = state.paymentSetupData?.paymentMethod ?: return@withState
                        paymentLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(paymentMethod)))
                    }
                }
            }
        }

        // Keeps the positive button in step with isAllAgreed while the dialog is open; the
        // subscription is cancelled on dismiss so it stops updating a closed dialog.
        var buttonEnableJob: Job? = paymentViewModel.onEach(
            PaymentState::isAllAgreed
        ) { isAllAgreed ->
            dialog.update { positiveButtonEnabled(isAllAgreed) }
        }

        dialog.setOnDismissListener {
            buttonEnableJob?.cancel()
            buttonEnableJob = null
        }

        // Only a cancel, such as back or an outside tap, resets the agreements; a normal dismiss
        // keeps them.
        dialog.setOnCancelListener {
            paymentViewModel.resetAgreement()
        }

        dialog.showSafely()
    }

    private fun goHome() {
        // Starts the home screen without finishing this activity.
        startActivity(HomeActivity.getIntent(requireContext(), referrerAppScheme = null))
    }

    private fun showAppUpdateDialog() {
        standardDialog(this) {
            message(R.string.rentcar_require_app_update)
            // The update button's action comes from UpdateAppPositive; close just dismisses.
            positiveButton(UpdateAppPositive(this@PaymentFragment))
            negativeButton { text(R.string.base_close) }
        }.showSafely()
    }

    internal val playStoreIntent: Intent
        get() = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + requireContext().packageName)
        )

    /** [dp] in whole pixels of this screen. */
    private fun getDp(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

    companion object {
        // Fixed tag string for this screen.
        const val TAG = "payment"
    }
}
