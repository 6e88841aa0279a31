/*
 * Hosts the taxi-call flow on one map screen, swapping a single fragment in a container according
 * to the current RideState. onCreate installs a fragment factory that passes one shared map
 * controller to the map-based screens, then copies intent extras into several view models, starts
 * the map at the current location and seeds the RideState. Every screen change goes through
 * rideViewModel.setState; its observer redraws only when the state's class changes. Other view
 * models' LiveData (call created, call errors, retry options, ongoing-call checks, deep-link
 * state) either feed a new state back into rideViewModel or navigate away.
 */
package com.kakao.taxi.ui.home
import kotlinx.coroutines.launch

import analytics2.AnalyticsEvent

import app.design.typography.message

import app.util.toast
import kotlinx.coroutines.rx2.asFlow
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import push.CallMessageEvent
import app.retry.TaxiCallFlags
import app.retry.TaxiCallRepository
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.TaxiCallCreateException
import com.kakao.taxi.ui.base.TaxiBaseActivity
import com.kakao.taxi.ui.compose.reservation.AppointedReservationQRCodeFragment
import com.kakao.taxi.ui.pet.ui.PetTaxiOptionDetailFragment
import com.kakao.vectormap.LatLng
import app.location5.BuildInfo
import app.taxi.binding.TaxiHomeBinding
import app.di24.KoinProvider
import app.dialog.ImageSource
import app.dialog.DialogSpec
import app.dialog.standardDialog
import app.error.getDefaultMessage
import java.util.UUID
import java.util.concurrent.CancellationException
import app.ui.util.hideKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livedata.ext.awaitValue
import app.location8.goToNetworkErrorActivity
import app.location8.showStatusActivity
import app.location8.handleCallApiErrorWithDialog
import app.taxi.call.OnGoingCallViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.call.session.LocalActiveCallPrefs
import app.reservation.RideState
import app.reservation.RideState.AppointedReservationIdle
import app.reservation.RideState.Confirmed
import app.reservation.RideState.Dispatch
import app.reservation.RideState.Edit
import app.reservation.RideState.EditAnotherReservation
import app.reservation.RideState.EmptyState
import app.reservation.RideState.Ongoing
import app.reservation.RideState.OptionDetail
import app.reservation.RideState.TaxiRouteSelect
import app.reservation.RideViewModel
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.TaxiCallViewModel
import app.taxi.payment.TaxiCallViewModel2
import com.kakao.taxi.R
import app.taxi.tiara.EventBus
import app.taxi.tiara.addNewTiaraEventWithSessionId
import timber.log.Timber
import app.ui.util.showSafely
import app.listdialog.UnicornDialog

/**
 * 태시 호출 과정을 담당하는 Activity.
 * 지도 기능과 출발지 목적지 설정, 예약시간 입력 등 Taxi 호출 화면 Flow를 담당한다.
 */
internal class TaxiHomeActivity : TaxiBaseActivity(), KoinProvider {

    /** 택시 호출 시 사용할 카테고리 정보. */
    private var categoryId: Int = -1

    /**
     * Last RideState the observer has seen, compared by class to decide whether to redraw.
     * restoreState must assign it before initObserver's observer first fires; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var state: RideState

    // 출발지 확인 요청이 있는지 여부.
    var isOriginConfirm: Boolean = false

    /**
     * Holds the RideState that picks the visible fragment. taxiCallViewModel receives this same
     * instance as a Koin parameter, so both act on one state.
     */
    private val rideViewModel: RideViewModel by viewModel()

    // 택시 호출/견적 요청을 수행하는 핵심 로직이 있는 viewModel.
    private val taxiCallViewModel: TaxiCallViewModel by viewModel { parametersOf(rideViewModel) }

    /**
     * Reports ongoing-call checks, network errors and deep-link states; checkOnGoingCall is
     * triggered from onStart.
     */
    private val onGoingCallViewModel: OnGoingCallViewModel by viewModel()

    /**
     * Has its own error LiveData, observed separately with a handler for code 30010.
     */
    private val taxiCallViewModel2: TaxiCallViewModel2 by viewModel()

    /**
     * Only its category is set here, from the intent.
     */
    private val paymentViewModel3: PaymentViewModel3 by viewModel()

    /**
     * Null until onCreate inflates the layout.
     */
    private var binding: TaxiHomeBinding? = null

    /**
     * Throws IllegalArgumentException if read before onCreate has inflated the layout.
     */
    private val requireBinding get() = requireNotNull(binding)

    /**
     * Created lazily by whichever comes first, the fragment factory or initMap, then shared by
     * every map fragment and by initMap. It can therefore exist before the layout is inflated; the
     * map view is attached later through initialize.
     */
    private val homeMapController: HomeMapController2 by lazy {
        HomeMapController2(this).apply {
            setGesturesEnabled(true)
        }
    }

    /**
     * Shows each CallMessageEvent from the Rx event bus as a non-cancelable dialog whose only
     * button returns to home. Each call launches its own collector in lifecycleScope, and
     * repeatOnLifecycle stops it when the activity is destroyed.
     */
    private fun collectEvents() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.listen(CallMessageEvent::class.java).asFlow().collect { event ->
                    withContext(Dispatchers.Main) {
                        UnicornDialog.Builder(this@TaxiHomeActivity)
                            .setMessage(event.message)
                            .setPositiveButton(R.string.taxi_confirm) {
                                // Confirming the message leaves the taxi flow for the app home.
                                TaxiPlugin.navigationApi.home()
                            }
                            .setCancelable(false)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * The map runs under the status bar, so the home starts with a transparent one.
     */
    private fun initBaseView() {
        setTransparentStatusBar()
    }

    /**
     * Two nested try blocks keep the failure modes apart. Failing to read the current location is
     * ignored, and the map starts with a null position. Failing to initialize the map logs,
     * toasts, reports analytics and closes the activity. Both blocks rethrow CancellationException
     * so that lifecycle cancellation of the coroutine is not handled as a map error.
     */
    private fun initMap() {
        // 최초 맵 진입 위치로 현재 위치 값을 불러와 넣어준다.
        lifecycleScope.launch {
            try {
                var currentPosition: LatLng? = null
                try {
                    // Suspends until the location LiveData yields a value, then converts it to the
                    // map's LatLng type.
                    currentPosition = taxiCallViewModel.getCurrentLocation.awaitValue().toMapLatLng()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // do nothing
                }
                // onCreate inflates the binding before calling initMap, so it is non-null here.
                requireBinding.mapContainer.let {
                    homeMapController.initialize(it, currentPosition)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (throwable: Throwable) {
                Timber.w("TaxiHomeActivity initMap Error message :${throwable.message} cause : ${throwable.cause}")
                // Turns the exception into a user-facing message.
                toast(
                    this@TaxiHomeActivity,
                    throwable.getDefaultMessage(this@TaxiHomeActivity, false)
                )
                try {
                    // The analytics fields are reused: "id" is the fixed "400", "categoryId"
                    // carries the exception message (empty if null) and "category" carries the
                    // cause's string. The surrounding try keeps an analytics failure from skipping
                    // finish.
                    addNewTiaraEventWithSessionId(
                        AnalyticsEvent.NewTiaraEvent(
                            "택시_홈_맵초기화",
                            customProps = mapOf(
                                "id" to "400",
                                "categoryId" to (throwable.message ?: ""),
                                "category" to throwable.cause.toString(),
                            ),
                            sectionName = "택시",
                        )
                    )
                } catch (e: Exception) {
                    // 로깅 실패는 무시한다
                }
                // Without an initialized map the screen cannot work, so the activity closes.
                finish()
            }
        }
    }

    /**
     * Picks the starting state in priority order. First a state saved in the bundle. Otherwise
     * TAXI, or PET with an EXTRA_ROUTE extra, gives EditAnotherReservation, and anything else
     * gives AppointedReservationIdle. Example: PET with no route and no bundle stores
     * AppointedReservationIdle in `state` but sends AppointedReservationHome(isFromPet = true) to
     * the view model. The classes differ, so the observer renders the pet reservation home. For
     * TAXI, the stored and sent states share a class, so nothing renders until a later state
     * arrives.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        // The safe cast means a missing key or a value of another type falls through to the
        // category default.
        state = savedInstanceState?.get("callCreateState") as? RideState
            ?: if (currentCategory == "TAXI" || (currentCategory == "PET" && intent.hasExtra(EXTRA_ROUTE))) {
                EditAnotherReservation
            } else {
                AppointedReservationIdle
            }
        // The pet category's reservation home is the pet one (its pets, its ride items).
        rideViewModel.setState(
            if (state == AppointedReservationIdle && currentCategory == "PET") RideState.AppointedReservationHome(null, null, isFromPet = true) else state
        )

        // state 값(예약/택시)을 인텐트에서 받은 값으로 바꿔준다
        if (intent.hasExtra(KEY_CALL_STATE)) {
            // newIntent always writes this key, even for a null state, so a null value lands here
            // as EditAnotherReservation and is then ignored by the check below.
            val handledState: RideState = intent?.getParcelableExtra(KEY_CALL_STATE) ?: EditAnotherReservation
            // Only in-progress or dispatched states from the intent override the default. Any
            // other parcelled state is dropped. `state` keeps the default, so the class check in
            // the observer sees the override as a change.
            if (handledState is Ongoing || handledState is Dispatch || handledState is RideState.AfterDispatch) {
                rideViewModel.setState(handledState)
            }
        }
    }

    /**
     * Must run before restoreState, which branches on the currentCategory set here. The same
     * category is copied into the repository and into three view models so that they all work on
     * the same category.
     */
    private fun initIntentExtras() {
        // 실제 호출 시에는 카테고리가 필수 값으로 들어온다.
        categoryId = intent.getIntExtra(KEY_CATEGORY_ID, -1)
        // Throws NullPointerException if the category type extra is missing. newIntent always
        // writes it, defaulting to "TAXI".
        currentCategory = intent.getStringExtra(KEY_CATEGORY_TYPE)!!
        isOriginConfirm = intent.getBooleanExtra(KEY_ORIGIN_CONFIRM, false)

        // Entry-point flags are copied into taxiCallViewModel before any observer or fragment can
        // read them.
        taxiCallViewModel.fromReservationHome = intent.getBooleanExtra(KEY_FROM_RESERVATION_HOME,false)
        taxiCallViewModel.showBizSelector = intent.getBooleanExtra(KEY_SHOW_BIZ_SELECTOR, false)
        taxiCallViewModel.fromPet = intent.getBooleanExtra(KEY_FROM_PET, false)
        taxiCallViewModel.multiCall = intent.getBooleanExtra(KEY_IS_MULTI, false)
        taxiCallViewModel.fromAfterDispatch = intent.getBooleanExtra(KEY_FROM_AFTER_DISPATCH, false)
        // Defaults to 0 when the activity was not opened from the after-dispatch screen.
        taxiCallViewModel.fromAfterDispatchMultiCallSize = intent.getIntExtra(KEY_AFTER_DISPATCH_MULTI_CALL_SIZE, 0)
        TaxiCallRepository.currentCategory = currentCategory
        taxiCallViewModel.currentCategory = currentCategory
        onGoingCallViewModel.currentCategory = currentCategory
        // Runs before the biz block below, so a false written there is the last value this method
        // gives needToShowZenriRaSelector.
        taxiCallViewModel.initZenriRa(intent.getBooleanExtra(KEY_FROM_BIZ_TAP, false))
        taxiCallViewModel.bizId = intent.getStringExtra(KEY_BIZ_ID)
        taxiCallViewModel.bizUseCode = intent.getStringExtra(KEY_BIZ_USE_CODE)
        taxiCallViewModel.bizAppointedReservationQRCodeData =
            intent.getParcelableExtra(KEY_FROM_RESERVATION_DATA)
        paymentViewModel3.currentCategory = currentCategory

        // A business call is turned on only when bizId is non-blank and no QR-code reservation
        // data came with the intent. Example: bizId "A1" with no QR data sets bizCall and hides
        // the ZenriRa selector. A null, blank, or QR-accompanied bizId leaves both values as they
        // were.
        if (taxiCallViewModel.bizId != null) {
            taxiCallViewModel.bizId?.let{
                if(it.isNotBlank() && taxiCallViewModel.bizAppointedReservationQRCodeData == null){
                    taxiCallViewModel.bizCall = true
                    taxiCallViewModel.needToShowZenriRaSelector = false
                }
            }
        }

        // A new random id is made every time onCreate runs, including recreation after a
        // configuration change.
        TaxiPlugin.taxiHomeSessionId = UUID.randomUUID().toString()
    }

    private fun startCollectEvents() {
        collectEvents()
    }

    /**
     * The fragment factory is installed before super.onCreate because super.onCreate restores
     * saved fragments. Those are then also built through this factory and receive the shared map
     * controller. Afterwards the binding is inflated, extras are read, the map starts, the state
     * is seeded and observers are attached, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when (loadFragmentClass(classLoader, className)) {
                    // Each map screen gets the same homeMapController instance. Classes not listed
                    // fall back to the default reflective instantiation.
                    SearchFragment::class.java -> SearchFragment(homeMapController)
                    ReservationEditFragment::class.java -> ReservationEditFragment(homeMapController)
                    EditFragment::class.java -> EditFragment(homeMapController)
                    OptionSelectFragment::class.java -> OptionSelectFragment(homeMapController)
                    OptionDetailFragment::class.java -> OptionDetailFragment(homeMapController)
                    PetTaxiOptionDetailFragment::class.java -> PetTaxiOptionDetailFragment(homeMapController)
                    TaxiRouteSelectFragment::class.java -> TaxiRouteSelectFragment(
                        homeMapController
                    )
                    DispatchingFragment::class.java -> DispatchingFragment(homeMapController)
                    AfterDispatchingFragment::class.java -> AfterDispatchingFragment(homeMapController)
                    // The appointed-reservation and QR screens take no map controller.
                    AppointedReservationHomeFragment::class.java -> AppointedReservationHomeFragment()
                    AppointedReservationDriverSelectFragment::class.java -> AppointedReservationDriverSelectFragment()
                    AppointedReservationSearchDriverFragment::class.java -> AppointedReservationSearchDriverFragment()
                    AppointedReservationQRCodeFragment::class.java -> AppointedReservationQRCodeFragment()
                    else -> super.instantiate(classLoader, className)
                }
        }
        super.onCreate(savedInstanceState)

        binding = TaxiHomeBinding.inflate(layoutInflater)
        setContentView(requireBinding.root)

        initBaseView()
        initIntentExtras()
        initMap()
        // Needs currentCategory from initIntentExtras and must set `state` before initObserver
        // registers the state observer.
        restoreState(savedInstanceState)

        initObserver()
        // categoryId is -1 when the intent carried none.
        TaxiPlugin.pluginContext.categoryApi.showVerticalPopup(this, categoryId)
    }

    /**
     * Deferred until the activity is resumed, so the transaction never runs after state has been
     * saved. Steps in order: ask the current "main" fragment to start its exit transition, hide
     * the keyboard, reset to transparent bars, then synchronously replace the container with the
     * fragment class chosen for the state. The reuse of the tag "main" lets the next render find
     * this fragment.
     */
    private fun renderState(h: RideState) {
        lifecycleScope.launchWhenResumed {
            supportFragmentManager.findFragmentByTag("main")
                ?.let { fragment ->
                    if (fragment is ExitTransitionStarter) {
                        fragment.startExitTransition()
                    }
                }
            hideKeyboard()
            // Resetting first means each state starts from transparent bars; the branches that
            // need white bars override this in the same pass.
            setTransparentStatusBar()
            supportFragmentManager.commitNow {
                val frag =
                    when (h) {
                        is EmptyState -> SearchFragment::class
                        is EditAnotherReservation -> {
                            // Debug builds fail fast on this state; release builds fall back to
                            // the search screen.
                            if (buildInfo.isDebug) {
                                throw IllegalStateException("init is not allowed here!")
                            } else {
                                SearchFragment::class
                            }
                        }
                        is Ongoing -> OptionSelectFragment::class
                        is OptionDetail -> OptionDetailFragment::class
                        is TaxiRouteSelect -> TaxiRouteSelectFragment::class
                        is Edit -> EditFragment::class
                        is RideState.ReservationEdit, is RideState.ReservationRouteEdit -> ReservationEditFragment::class
                        is Dispatch -> DispatchingFragment::class
                        is Confirmed -> {
                            // Bar colors are set while the fragment class is chosen, before the
                            // replace runs.
                            setWhiteStatusBar()
                            AppointedReservationQRCodeFragment::class
                        }
                        is AppointedReservationIdle -> {
                            // As with EditAnotherReservation, debug builds throw here, while
                            // release builds show the reservation home with white bars.
                            if (buildInfo.isDebug) {
                                throw IllegalStateException("init is not allowed here!")
                            } else {
                                setWhiteStatusBar()
                                AppointedReservationHomeFragment::class
                            }
                        }
                        is RideState.AppointedReservationHome -> {
                            setWhiteStatusBar()
                            AppointedReservationHomeFragment::class
                        }
                        is RideState.AppointedReservationDriverSearchWithScroll -> {
                            setWhiteStatusBar()
                            AppointedReservationDriverSelectFragment::class
                        }
                        is RideState.AppointedReservationDriverSearch -> {
                            setWhiteStatusBar()
                            AppointedReservationSearchDriverFragment::class
                        }
                        is RideState.Search -> SearchFragment::class
                        is RideState.AfterDispatch -> {
                            // Only the navigation bar turns white; the status bar keeps the
                            // transparent flags' replacement state set above.
                            setWhiteNavigationBar()
                            AfterDispatchingFragment::class
                        }
                    }

                // The fragment is given as a class with null arguments, so the custom factory
                // above creates the instance.
                replace(
                    R.id.fragment_container,
                    frag.java,
                    null,
                    "main"
                )
            }
        }

    }

    /**
     * Translucent status and navigation bars let the map draw underneath; light-appearance off
     * keeps light icons over the map.
     */
    private fun setTransparentStatusBar() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            WindowInsetsControllerCompat(this, decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }

    /**
     * Removes translucency, paints both bars with white1 and switches to dark icons so they remain
     * visible on white.
     */
    private fun setWhiteStatusBar() {
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            statusBarColor = ContextCompat.getColor(this@TaxiHomeActivity, R.color.white1)
            navigationBarColor = ContextCompat.getColor(this@TaxiHomeActivity, R.color.white1)
            WindowInsetsControllerCompat(this, decorView).apply {
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        }
    }

    /**
     * Clears both translucent flags but colors and darkens only the navigation bar; the status bar
     * color is not set here.
     */
    private fun setWhiteNavigationBar() {
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            navigationBarColor = ContextCompat.getColor(this@TaxiHomeActivity, R.color.white1)
            WindowInsetsControllerCompat(this, decorView).apply {
                isAppearanceLightNavigationBars = true
            }
        }
    }

    /**
     * Every observer uses the activity as its lifecycle owner, so each receives values only while
     * the activity is at least started.
     */
    private fun initObserver() {
        // 콜 생성 후 배차 화면으로 전환
        taxiCallViewModel.fragmentChanged.observe(this) {
            // The created call id is stored before switching to Dispatch. The view model sets
            // createdCall before it signals the change.
            taxiCallViewModel.createdCall?.let {
                // The created call's id is stored locally before the screen switches to dispatch.
                LocalActiveCallPrefs.set(it.id)

                // Read synchronously; if no region is loaded yet, regionCode is null and is sent
                // as the string "null".
                val regionInfo = taxiCallViewModel.regionInfo.value
                val regionCode = regionInfo?.origin?.code
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(
                        "택시_아이템디테일_호출하기",
                        customProps = mapOf(
                            "id" to it.id,
                            "categoryId" to taxiCallViewModel.createCallFare,
                            "category" to regionCode.toString(),
                        ),
                        sectionName = "택시",
                    )
                )
            }
            // Relies on createdCall being set before fragmentChanged fires, as noted above; a null
            // value throws NullPointerException here.
            rideViewModel.setState(Dispatch(taxiCallViewModel.createdCall!!))
        }

        // Each status change opens the separate status screen for that call.
        taxiCallViewModel.statusChanged.observe(this) { call ->
            // 택시 상태를 조회할 수 있는 화면으로 전환
            this.showStatusActivity(call)
        }

        // 택시 호출 및 상태 조회 시 오류 발생 시 alert 표시
        taxiCallViewModel.callErrorOccurred.observe(this) {
            // A null error value is ignored.
            it?.let {
                when (it) {
                    is GatewayException -> {
                        // Every gateway error is logged as a warning; HTTP 409 with code 30002 is
                        // additionally logged as an error.
                        Timber.w("viewModel.callErrorOccurred httpCode:${it.httpCode} code:${it.code}")
                        if(it.httpCode == 409 && it.code == 30002) {
                            Timber.e(TaxiCallCreateException("TaxiCreateCallError HTTP_CODE_CONFLICT"))
                        }
                        // The shared handler may show its own dialog; when it reports the error as
                        // handled, nothing more is shown.
                        val isHandled = it.handleCallApiErrorWithDialog(
                            activity = this@TaxiHomeActivity,
                        )
                        if (isHandled) return@let
                        when (it.code) {
                            // Unhandled code 30006 is silent; any other unhandled code shows the
                            // server message as a toast.
                            30006 -> {
                                // do nothing
                            }
                            else -> toast(this@TaxiHomeActivity, it.message)
                        }
                    }
                    is TaxiCallRepository.CallStateException -> {
                        // A call-state error shows the PinLocked dialog, whose action opens
                        // service inquiry.
                        showSafely(
                            standardDialog(
                                DialogSpec.PinLocked({
                                    TaxiPlugin.navigationApi.serviceInquiry()
                                })
                            )
                        )
                    }
                    else -> {
                        // 그 외 오류는 홈으로 보낸다
                        TaxiPlugin.navigationApi.home()
                    }
                }
            }
        }

        // Same flow as the observer above, except the dialog callback also reacts to code 30010 by
        // telling taxiCallViewModel2 about a duplicate reservation. This error LiveData is not
        // cleared in onPause.
        taxiCallViewModel2.callErrorOccurred.observe(this){
            it?.let {
                when (it) {
                    is GatewayException -> {
                        Timber.w("taxiCallViewModel.callErrorOccurred httpCode:${it.httpCode} code:${it.code}")
                        if(it.httpCode == 409 && it.code == 30002) {
                            Timber.e(TaxiCallCreateException("TaxiCreateCallError HTTP_CODE_CONFLICT"))
                        }
                        val isHandled = it.handleCallApiErrorWithDialog(
                            activity = this@TaxiHomeActivity,
                            listener = { _ ->
                                when(it.code){
                                    30010->{
                                        // Runs from the dialog's listener, that is, after the user
                                        // responds, not when the error arrives.
                                        taxiCallViewModel2.reservationDuplicationError()
                                    }
                                    else-> {
                                        // do nothing
                                    }
                                }
                            },
                        )
                        if (isHandled) return@let
                        when (it.code) {
                            30006 -> {
                            // do nothing
                            }
                            else -> toast(this@TaxiHomeActivity, it.message)
                        }
                    }
                    is TaxiCallRepository.CallStateException -> {
                        showSafely(
                            standardDialog(
                                DialogSpec.PinLocked({
                                    TaxiPlugin.navigationApi.serviceInquiry()
                                })
                            )
                        )
                    }
                    else -> {
                        // 그 외 오류는 홈으로 보낸다
                        TaxiPlugin.navigationApi.home()
                    }
                }
            }
        }

        // Redraws only on a change of state class. Example: Ongoing(A, B) followed by Ongoing(C,
        // D) keeps the current fragment, while Ongoing followed by Dispatch replaces it with
        // DispatchingFragment. `state` is updated in both cases.
        rideViewModel.state.observe(this) { c ->
            // 상태 종류가 바뀐 경우에만 화면을 다시 그린다
            if (c.javaClass != state.javaClass) {
                renderState(c)
            }
            state = c
        }

        // Acts only while one of the four retry flags is set. Both origin and destination must be
        // present, or this emission is ignored. The fail path either warns that the route must be
        // reset or resumes the call. The other flags go straight to the option screen with the
        // saved ride item.
        taxiCallViewModel.taxiCallOptionLiveData.observe(this) { taxiCallOption ->
            with(TaxiCallFlags) {
                if (goToCallSelectActivityAndShowCardSelectDialog ||
                    goToCallSelectActivityFromDispatching ||
                    goToCallSelectActivityAndSelected ||
                    goToCallSelectActivityFromFail
                ) {
                    // Returns from this single emission; the observer stays registered.
                    val origin = taxiCallOption.origin ?: return@observe
                    val destination = taxiCallOption.destination ?: return@observe
                    if (goToCallSelectActivityFromFail) {
                        // 출도착 재설정 안내 팝업 노출
                        if (taxiCallViewModel.checkOriginDestination(origin, destination)) {
                            // The dialog cannot be cancelled; its only button drops the retry call
                            // and sends the flow back to route editing.
                            showSafely(
                                this@TaxiHomeActivity.standardDialog {
                                    cancelable(false)
                                    icon(ImageSource.IconStyle.WarningIcon)
                                    title(R.string.taxi_unavailable_drive_title)
                                    message(R.string.taxi_reset_location_message)
                                    positiveButton {
                                        text(R.string.base_confirm)
                                        onClick {
                                            TaxiCallRepository.removeRetryCall()
                                            rideViewModel.setState(RideState.EditAnotherReservation)
                                            this@standardDialog.dialog.dismiss()
                                        }
                                    }
                                }
                            )
                            addNewTiaraEventWithSessionId(
                                AnalyticsEvent.NewTiaraEvent(
                                    "택시_아이템_출도재설정안내팝업노출",
                                    customProps = mapOf(
                                        "type" to when {
                                            // Type is chosen in order. Equal coordinates give
                                            // "same_coordinate"; otherwise equal names give
                                            // "same_name"; anything else is reported as
                                            // "under_100m". Example: two points at the same
                                            // lat/lng but with different names report
                                            // "same_coordinate".
                                            origin.latitude == destination.latitude && origin.longitude == destination.longitude -> "same_coordinate"
                                            origin.name == destination.name -> "same_name"
                                            else -> "under_100m"
                                        },
                                        "category" to origin.source.toString(),
                                    ),
                                    sectionName = "택시",
                                )
                            )

                        }
                        else {
                            // The ride item is carried over unless the user chose to go back to
                            // the list.
                            val fromRideItem = if (!TaxiCallFlags.goToCallSelectActivityFromFailGoToList) taxiCallOption.rideItem else null
                            // An origin that came from the current location is sent to origin
                            // confirmation for the origin point first. Any other origin goes
                            // directly to the option screen.
                            if (origin.source == Pointable.Source.CURRENT) {
                                rideViewModel.moveToOriginConfirm(
                                    origin, destination, Edit.EditTarget.ORIG,
                                    rideItem = fromRideItem,
                                    guestPhone = taxiCallOption.guestPhone
                                )
                            } else {
                                // Only the go-to-list case passes the failed item type to the
                                // option screen.
                                if (TaxiCallFlags.goToCallSelectActivityFromFailGoToList) {
                                    taxiCallViewModel.selectAllItemFromFail = taxiCallOption.rideItem?.rideItemType
                                }

                                // Missing waypoints default to an empty list and a missing rent
                                // time to 0.
                                rideViewModel.setState(
                                    RideState.Ongoing(
                                        origin, destination,
                                        taxiCallOption.state?.wayPointLocationSource ?: emptyList(),
                                        taxiCallOption.state?.reservationTime,
                                        taxiCallOption.state?.rentTime ?: 0,
                                        rideItem = fromRideItem,
                                        guestPhone = taxiCallOption.guestPhone
                                    )
                                )
                            }
                            // Both fail flags are cleared only on this branch, after the state has
                            // been set.
                            TaxiCallFlags.goToCallSelectActivityFromFailGoToList = false
                            TaxiCallFlags.goToCallSelectActivityFromFail = false
                        }
                    } else {
                        // Outside the fail path, the item type is always passed, even when it is
                        // null.
                        taxiCallViewModel.selectAllItemFromFail = taxiCallOption.rideItem?.rideItemType
                        rideViewModel.setState(
                            RideState.Ongoing(
                                origin, destination,
                                taxiCallOption.state?.wayPointLocationSource ?: emptyList(),
                                taxiCallOption.state?.reservationTime,
                                taxiCallOption.state?.rentTime ?: 0,
                                rideItem = taxiCallOption.rideItem,
                                guestPhone = taxiCallOption.guestPhone
                            )
                        )
                    }
                }
            }
        }

        // true opens the network error screen; false drops the stored call and returns home.
        onGoingCallViewModel.getTaxiNetworkErrorShowLiveData().observe(this) {
            if (it) {
                this.goToNetworkErrorActivity()
            } else {
                TaxiCallRepository.removeCall()
                TaxiPlugin.navigationApi.home()
            }
        }

        // Either opens the status screen for the existing call, when one is present, or clears the
        // stored call, passing false.
        onGoingCallViewModel.getTaxiCurrentCallCheckLiveData().observe(this) { currentCall ->
            if (currentCall.isMoveActivity) {
                currentCall.taxiCall?.let { this.showStatusActivity(it) }
            } else {
                TaxiCallRepository.removeCall(false)
            }
        }

        // Each emission calls collectEvents again, which launches another event collector.
        onGoingCallViewModel.getTaxiOnBindContentLiveData().observe(this) { _ ->
            startCollectEvents()
        }

        // Deep-link details are copied into taxiCallViewModel before the state is set, so they are
        // in place by the time the new state is observed. Without a taxiKind, the state is applied
        // alone.
        onGoingCallViewModel.getSearchCallCreateStateLiveData().observe(this) { state ->
            onGoingCallViewModel.taxiKind?.let { taxiKind ->
                taxiCallViewModel.taxiFromDeepLink = true
                taxiCallViewModel.taxiKind = taxiKind
                taxiCallViewModel.taxiReferrerFromDeepLink =
                    onGoingCallViewModel.referrer
            }
            rideViewModel.setState(state)
        }

        // Both call view models receive the same multi-service flag.
        onGoingCallViewModel.isMultiServiceLiveData().observe(this) {
            taxiCallViewModel.isMultiService = it
            taxiCallViewModel2.isMultiService = it
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the error so it is not shown again when LiveData redelivers its last value to the
        // observer on resume.
        taxiCallViewModel.clearCallErrorLiveData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the key restoreState reads. A null value restores as the category default.
        outState.putParcelable("callCreateState", rideViewModel.state.value)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen re-checks for an ongoing call in the
        // current category.
        onGoingCallViewModel.checkOnGoingCall(currentCategory)
    }

    companion object {
        private const val KEY_CATEGORY_ID = "category_id"
        const val KEY_CATEGORY_TYPE = "category_type"

        private const val KEY_ORIGIN_CONFIRM = "origin_confirm"
        private const val KEY_FROM_RESERVATION_HOME = "from_reservation"
        private const val KEY_SHOW_BIZ_SELECTOR = "show_biz_selector"
        private const val KEY_FROM_PET = "from_pet"

        private const val KEY_CALL_STATE = "call_state"
        private const val KEY_FROM_AFTER_DISPATCH = "from_after_dispatch"
        private const val KEY_AFTER_DISPATCH_MULTI_CALL_SIZE = "from_after_dispatch_multi_call_size"

        const val EXTRA_ROUTE = "extra_route"
        private const val KEY_FROM_RESERVATION_DATA = "from_reservation_data"

        private const val KEY_IS_MULTI = "is_multi"
        private const val KEY_BIZ_ID = "biz_id"
        private const val KEY_BIZ_USE_CODE = "biz_use_code"
        private const val KEY_FROM_BIZ_TAP = "from_biz_tap"

        const val REQ_TAXI_BIZ_GROUP_INIT = "biz_taxi_group_init"
        const val TAXI_BIZ_GROUP_SELECTOR = "taxi_biz_group_selector"

        /**
         * Every extra is written, including null values, so hasExtra is true for all of these
         * keys. EXTRA_ROUTE and KEY_FROM_BIZ_TAP are not written and read as absent unless added
         * to the returned intent separately.
         */
        fun newIntent(
            context: Context,
            categoryId: Int = -1,
            categoryType: String = "TAXI",
            state: RideState? = null,
            isOriginConfirm: Boolean? = false,
            isFromReservationHome: Boolean = false,
            isFromPet: Boolean = false,
            appointedReservationQRCodeData: AppointedReservationQRCodeData? = null,
            bizId: String? = null,
            bizUseCode: String = "",
            isShowBizSelector: Boolean = false,
            isMulti: Boolean = false,
            fromAfterDispatch: Boolean = false,
            fromAfterDispatchMultiCallSize: Int = 0,
        ) = Intent(context, TaxiHomeActivity::class.java).apply {
            putExtra(KEY_CATEGORY_ID, categoryId)
            putExtra(KEY_CATEGORY_TYPE, categoryType)
            // A null state is still written, which restoreState maps to EditAnotherReservation and
            // then ignores.
            putExtra(KEY_CALL_STATE, state)
            putExtra(KEY_ORIGIN_CONFIRM, isOriginConfirm)
            putExtra(KEY_FROM_RESERVATION_HOME, isFromReservationHome)
            putExtra(KEY_FROM_PET, isFromPet)
            putExtra(KEY_FROM_RESERVATION_DATA, appointedReservationQRCodeData)
            putExtra(KEY_BIZ_ID, bizId)
            putExtra(KEY_BIZ_USE_CODE, bizUseCode)
            putExtra(KEY_SHOW_BIZ_SELECTOR, isShowBizSelector)
            putExtra(KEY_IS_MULTI, isMulti)
            putExtra(KEY_FROM_AFTER_DISPATCH, fromAfterDispatch)
            putExtra(KEY_AFTER_DISPATCH_MULTI_CALL_SIZE, fromAfterDispatchMultiCallSize)
        }
    }

    /**
     * Read only by renderState, which uses it to decide whether init-only states throw.
     */
    private val buildInfo: BuildInfo by inject()

}
