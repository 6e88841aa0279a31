package com.kakao.taxi.ui.pet.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import payment.Coupon2
import payment.DefaultPaymentCalculator
import payment.PaymentCalculator
import payment.PaymentMethods
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.taxi.ui.home.MapController
import tracking.PageViewTrackable
import coupon.CouponProvider
import progress.dismissProgressDialog
import resources.LayoutResources
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResultLauncher
import call.CallState2
import throttle.setThrottledOnClickListener
import pin.PinPaymentResult
import pin.PinPaymentContract
import pin.PinPaymentLaunch
import pet.Pet
import databinding.GateSearchItem
import di.KoinOwner
import viewmodel.PetTaxiOptionViewModel
import petutil.PetDialogHelper
import petutil.TiaraTracker2
import org.koin.androidx.viewmodel.ext.android.viewModel

class PetTaxiOptionDetailFragment :
    BaseFragment(),
    PageViewTrackable,
    KoinOwner {
        /**
         * 펫 택시 요금 계산기와 쿠폰 조회를 제공하는 결제수단 설정 다이얼로그
         */
        class PetTaxiPaymentSetupDialogFragment :
            PaymentSetupDialogFragment(),
            KoinOwner {
                /**
                 * 부모 Fragment 범위의 ViewModel
                 */
                val viewModel: PetTaxiOptionViewModel by viewModel(ownerProducer = { requireParentFragment() })

                /**
                 * 결제 비용 계산을 담당하는 PaymentCalculator
                 */
                private val fareCalculator =
                    object : DefaultPaymentCalculator() {
                        // Fare math is delegated to the shared ViewModel, so the dialog's totals
                        // match the pet option screen for the same amount, method, coupon and
                        // points.
                        override fun calculate(
                            fareAmount: Long,
                            paymentProviderType: PaymentMethods.PaymentMethodType,
                            coupon: Coupon2?,
                            tPointInfo: PaymentCalculator.TPointInfo,
                        ): PaymentCalculator.FareCalculation =
                            viewModel.calculateFare(fareAmount, paymentProviderType, coupon, tPointInfo)
                    }

                override fun getCalculator(): PaymentCalculator = fareCalculator

                /**
                 * 쿠폰 목록을 조회하는 CouponProvider
                 */
                private val couponProviderImpl =
                    object : CouponProvider {
                        // Coupon list comes from the shared ViewModel, so both screens see the
                        // same coupons.
                        override suspend fun fetchCoupon(): List<Coupon2> = viewModel.getCouponList()
                    }

                override fun getCouponProvider(): CouponProvider = couponProviderImpl
            }

        private var _binding: GateSearchItem? = null

        private var contentTopOffset = 0

        private lateinit var mapController: MapController

        private lateinit var callValidationLauncher: ActivityResultLauncher<PinPaymentLaunch>

        var selectedPets: List<Pet> = emptyList()

        private var isDetailLoaded = false
        private lateinit var transitionListener: DetailTransitionListener
        private var dateDialog: Dialog? = null

        var confirmDialog: Dialog? = null

        var cancelDialog: Dialog? = null

        var dialogMessage: String? = null

        var dialogTitle: String? = null

        private var originText: String? = null

        private var destinationText: String? = null

        /**
         * This name is the prefix of every tracking event sent from this screen.
         */
        override fun getScreenName(): String = "${getScreenTitle()}_아이템디테일"

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The launcher is registered in onCreate because result launchers must be registered
            // before the fragment reaches STARTED. A null result is ignored.
            callValidationLauncher =
                registerForActivityResult(PinPaymentContract()) { activityResult ->
                    activityResult?.let { result ->
                        when {
                            result == PinPaymentResult.ActivityResultSuccess -> {
                                // A call is created only when a pending call option exists. The
                                // pending check is then cleared so the same option is not
                                // submitted twice.
                                viewModel.callValidationCheckRequested.value?.let { callOption ->
                                    viewModel.createCall(callOption)
                                    viewModel.clearCallValidationCheckLiveData()
                                }
                            }

                            result is PinPaymentResult.PinSettingResultError -> {
                                dismissProgressDialog(getLoadingDialog())
                            }

                            // A completed PIN setup clears the pending check without creating a
                            // call.
                            result == PinPaymentResult.PinSettingResultSuccess -> {
                                dismissProgressDialog(getLoadingDialog())
                                viewModel.clearCallValidationCheckLiveData()
                            }

                            else -> {
                                dismissProgressDialog(getLoadingDialog())
                            }
                        }
                    }
                }
        }

        /**
         * The payment result listener is bound to childFragmentManager and this fragment, so only
         * a setup dialog shown on childFragmentManager delivers results here.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View? {
            // 결제수단 설정 결과 수신
            PaymentSetupDialogFragment.setFragmentResultListener(
                childFragmentManager,
                this,
                { result ->
                    // 결제 수단 선택이 저장될 경우 ViewModel 의 결제수단 정보를 세팅해준다.
                    viewModel.setInitialPaymentInfo(result.paymentInfo, true)
                },
                CouponIdNoOpListener,
            )
            val view = inflater.inflate(LayoutResources.taxi_fragment_pet_option_detail, container, false)
            _binding = GateSearchItem.bind(view)
            return view
        }

        /**
         * Detail data is cleared and the loading dialog dismissed so a re-created view starts
         * empty and no dialog outlives this view.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            PetDialogHelper.initDialog()
            // 펫 옵션 상세화면 데이터 초기화
            viewModel.clearDetail()
            dismissProgressDialog(getLoadingDialog())
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
        ) {
            super.onViewCreated(view, savedInstanceState)
            val reservationViewModel = getReservationViewModel()
            // If the reservation state is not a Reservation, setup stops here. No listeners,
            // observers or service check are installed.
            val reservation =
                reservationViewModel.state.value as? CallState2.Reservation ?: return
            // 선택된 펫 목록 저장
            selectedPets = reservation.selectedPetsList
            // lifecycleScope follows the fragment, not its view, so this work may outlive the view
            // until the fragment is destroyed.
            lifecycleScope.launch {
                ReservationTimeChecker(reservation, this@PetTaxiOptionDetailFragment)
            }
            setupWindowInsets()
            setupBottomSheet()
            observeSelectedPaymentMethod()
            registerBackCallback()
            observeViewModel()
            setupClickListeners()
            // mapController must already be initialized here, or access throws
            // UninitializedPropertyAccessException. collect suspends for as long as the scope
            // lives.
            lifecycleScope.launch {
                mapController.setShowCompass(false)
                mapController.onCameraChange()
                    .collect(PaymentButtonCollector(this@PetTaxiOptionDetailFragment))
            }
            // 카드 목록 조회 요청
            viewModel.getCardList()
            // reservationState.value is passed as is and may be null.
            viewModel.serviceAbleCheck(
                RequestRideOptionsUpdateData(
                    reservation.orig,
                    reservation.dest,
                    reservationViewModel.reservationState.value,
                    reservation.wayPointLocationSource,
                    reservation.reservationTime,
                    reservation.rentTime,
                ),
            )
        }

        private fun setupClickListeners() {
            val binding = getViewBinding()

            binding.detailItemWrapper.root.requestFocus()
            binding.homeTopToolbarRound.origin.setOnClickListener { view -> onOriginClick(view) }
            binding.homeTopToolbarRound.destination.setOnClickListener { view -> onDestinationClick(view) }
            binding.homeTopToolbarRound.btnBack.setThrottledOnClickListener {
                TiaraTracker2.addNewTiaraEventForPet("${getScreenName()}_이전선택")
                // With a reservation state set, back updates the coupon view. Otherwise it toggles
                // the item info panel.
                if (getReservationViewModel().reservationState.value != null) {
                    updateCouponView()
                } else {
                    toggleItemInfo()
                }
            }
            binding.homeTopToolbarRound.waypointArea.setOnClickListener { view -> onViaClick(view) }
            // The camera is reset before the visible rect is recomputed, so the rect reflects the
            // reset camera.
            binding.paymentBtnShowAll.setThrottledOnClickListener {
                mapController.resetCamera(false)
                mapController.resetAngleTintCamera(false)
                updateVisibleRect()
            }
            binding.btnSelectedItemInfo.setOnClickListener { view -> onDescriptionClick(view) }
            // 설명창 하단 닫기 버튼
            binding.itemInfoWrapper.btnItemInfoClose.setOnClickListener { view -> onBackClick(view) }
            // 펫 아이템 선택
            binding.detailItemWrapper.root.setOnClickListener { view ->
                onPetClick(
                    view,
                )
            }
            // 예약시간 선택
            binding.reservationBtnLayout.setOnClickListener { view -> onTimeSelectClick(view) }

            // The card logo, card description, coupon and point areas all open the same setup
            // dialog. Only the tracking event differs.
            binding.cardCorpLogoView.setThrottledOnClickListener {
                showPaymentSetup()
                TiaraTracker2.addNewTiaraEventForPet("${getScreenName()}_결제수단클릭")
            }
            binding.cardDescriptionTextview.setThrottledOnClickListener {
                showPaymentSetup()
                TiaraTracker2.addNewTiaraEventForPet("${getScreenName()}_결제수단클릭")
            }
            binding.coupon.setThrottledOnClickListener {
                showPaymentSetup()
                TiaraTracker2.addNewTiaraEventForPet("${getScreenName()}_쿠폰영역클릭")
            }
            binding.point.setThrottledOnClickListener {
                showPaymentSetup()
                TiaraTracker2.addNewTiaraEventForPet("${getScreenName()}_포인트영역클릭", mapOf("type" to "no"))
            }

            binding.btnCall.setThrottledOnClickListener {
                handleCallButton()
            }

            binding.numberSelected.setThrottledOnClickListener {
                showPrileNia()
            }
        }
    }
