/*
 * Runs the rental car home screen: it draws Compose content, starts the home fetch and turns
 * changes in HomeViewModel state into navigation, dialogs and toasts. observeState subscribes once
 * to each async field. Home results drive a repeating refresh, Jeju info opens a date picker, and
 * booking or history selections open post-booking or the select-car flow through
 * inBookingLauncher. The date picker's callbacks live in this activity, so a custom
 * FragmentFactory rebuilds the dialog with them after recreation. Both pickers end in
 * startBookingFlow, which always targets the Jeju region and reads the Jeju airport from current
 * state.
 */
package com.kakao.rentcar.presentation.home

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.os.Bundle
import android.webkit.URLUtil
import androidx.activity.compose.setContent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.BookingPreparingData.Information
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LinkUrlType
import com.kakao.rentcar.domain.entity.LocationInfo.TimePolicy
import com.kakao.rentcar.domain.entity.Region
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.rentcar.presentation.dialog.datetimepicker.skippable.SkippableDateTimePickerDialog
import com.kakao.rentcar.presentation.postbooking.PostBookingActivity
import sensor.showFallbackErrorToast
import com.kakao.t.library.core.model.LatLng
import com.kakao.rentcar.vertical.HomeEventLogger
import com.kakao.rentcar.vertical.VerticalTracking.DriverOptionEvents.ContractOption
import com.kakao.rentcar.presentation.inbooking.InBookingContract
import com.kakao.rentcar.presentation.delivery.DeliveryContract
import app.dialog2.showAgeSelectDialog
import app.ui.util.startActivitiesCompat
import datetimepicker.SkippableDateTimePickerArgs
import deeplink.RentcarDeeplink
import deeplink.RentcarDeeplink.HomeLink.DeeplinkAction
import service.ThirdService
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import deeplink2.DeepLinkHandler
import app.concurrency.AnalyticsScreen
import app.util.putMavericksArgs
import org.koin.android.ext.android.inject
import app.datetime.Duration
import app.location5.BuildInfo
import app.api6.VerticalPopupNavigator
import com.kakao.rentcar.presentation.inbooking.selectcar.SelectCarArgs
import timber.log.Timber
import app.identity.IntentFactory
import app.identity.DismissAction
import unnamed.RenbezaTheme

class HomeActivity : BaseActivity(), AnalyticsScreen {
  internal val viewModel: HomeViewModel by viewModel()
  private val args: HomeArgs by MvrxArgProperty()
  private val verticalPopupController: VerticalPopupNavigator by inject()
  internal val popupManager: BuildInfo by inject()
  private val deepLinkIntentBuilder: DeepLinkHandler by inject()
  private val hcodeResolver: ThirdService by inject()

  private var dateTimePickerDialog: SkippableDateTimePickerDialog? = null
  private var refreshJob: Job? = null

  override val screenName = "렌터카_홈"
  override val screenNameForAppsFlyer = "rentcar_home"

  /**
   * The result is ignored; coming back from the booking flow only reloads the home data.
   */
  private val inBookingLauncher = registerForActivityResult(InBookingContract()) { result ->
    refreshHome(false)
  }

  internal val deliveryLauncher = registerForActivityResult(DeliveryContract()) { result ->
    refreshHome(false)
    // Every delivery result refreshes the home, but only ClickJeju goes on to start the Jeju flow.
    when (result) {
      DeliveryContract.DeliveryResult.ClickJeju -> {
        viewModel.onClickJeju()
      }
      else -> { }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // This must run before super.onCreate, because super.onCreate restores saved fragments through
    // whatever factory is installed at that moment. Without it, a restored date picker would be
    // built without its selection and dismiss callbacks.
    installFragmentFactory()
    super.onCreate(savedInstanceState)

    setContent {
      RenbezaTheme {
        HomeScreenContent(activity = this)()
      }
    }

    // A popup is shown only when the launch args carry a category id.
    args.categoryId?.let { categoryId ->
      verticalPopupController.showVerticalPopup(
        this@HomeActivity,
        categoryId
      )
    }
    observeState()
    refreshHome(false)
    // Checking savedInstanceState keeps a JEJU deeplink from reopening the Jeju flow each time the
    // activity is recreated, for example after rotation.
    if (savedInstanceState == null && args.deeplink?.action == DeeplinkAction.JEJU) {
      viewModel.onClickJeju()
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    refreshHome(false)
  }

  /**
   * The intents are resolved and started inside lifecycleScope, so the work is cancelled if the
   * activity's lifecycle ends first.
   */
  private fun launchDeepLink(scheme: String) = lifecycleScope.launch {
    val intents = deepLinkIntentBuilder
      .getIntents(baseContext, scheme)
    startActivitiesCompat(intents)
  }

  internal fun handleBannerUrl(linkUrl: String, linkUrlType: LinkUrlType) {
    Timber.i("handleBannerUrl() linkUrl = $linkUrl, type = $linkUrlType")

    // KAKAOT links open only if the deeplink handler accepts them, and WEBBROWSER links open only
    // if they are http or https URLs. Anything else is logged and dropped.
    when (linkUrlType) {
      LinkUrlType.KAKAOT -> {
        if (deepLinkIntentBuilder.canHandleUrl(baseContext, linkUrl)) {
          launchDeepLink(linkUrl)
        } else {
          Timber.i("deeplink 처리 불가")
        }
      }
      LinkUrlType.WEBBROWSER -> {
        if (URLUtil.isNetworkUrl(linkUrl)) {
          openWebView(linkUrl)
        } else {
          Timber.i("network url 아님")
        }
      }
      LinkUrlType.UNKNOWN -> {
        Timber.i("알 수 없는 url type")
      }
    }
  }

  private fun openWebView(url: String) {
    val intent = IntentFactory.userawareWebview(
      context = baseContext,
      title = null,
      toolbarStatus = DismissAction.GONE,
      url = url
    )
    startActivity(intent)
  }

  /**
   * uniqueOnly ties each subscription to a key, so a given Success or Fail value is handled once
   * and not again on later state emissions.
   */
  private fun observeState(): Job {
    viewModel.onAsync(
      HomeState::homeAsync,
      uniqueOnly("homeAsync"),
      onFail = {
        startAutoRefresh()
      }
    ) {
      // Success and failure both restart the timer, so the periodic refresh keeps going after a
      // failed load. Each new result resets the 60-second countdown.
      startAutoRefresh()

      // The flag lives in this instance, so the summary is logged on the first successful load
      // after each creation of the activity, not on later refreshes.
      if (homeInfoSent.not()) {
        homeInfoSent = true
        HomeEventLogger.sendHomeInfo(
          activeBookingCount = it.activeBookings.size,
          carModelSearchHistoryCount = it.carModelSearchHistories.size
        )
      }
    }

    viewModel.onAsync(
      HomeState::jejuInfoAsync,
      uniqueOnly("jejuInfoAsync"),
      onFail = { showFallbackErrorToast(it) }
    ) { jejuInfo ->
      createDateTimePickerDialog().apply {
        // The picker starts from the default pickup and dropoff times in the Jeju time policy.
        // Because isAutoClose is false, the dialog stays open after a selection.
        arguments = SkippableDateTimePickerArgs(
          timePolicy = jejuInfo.timePolicy.toRentalTimePolicy(),
          initialDuration = Duration(
            startDateTime = jejuInfo.timePolicy.defaultPickupDatetime,
            endDateTime = jejuInfo.timePolicy.defaultDropoffDatetime
          ),
          isAutoClose = false,
          popupInfo = jejuInfo.popupInfo?.toRentalPopupInfo(),
          hcode = null
        ).asMavericksArgs()
      }.show(supportFragmentManager, "DateTimePickerDialog")
    }

    viewModel.onAsync(
      HomeState::selectedActiveBookingAsync,
      uniqueOnly("selectedActiveBookingAsync"),
      onFail = { showFallbackErrorToast(it) }
    ) {
      openPostBooking(it.booking, it.hcode)
    }

    viewModel.onAsync(
      HomeState::selectedHistoryAsync,
      uniqueOnly("selectedHistoryAsync"),
      onFail = { showFallbackErrorToast(it) }
    ) {
      // The history's pickup and dropoff datetimes and driver age are reused. SEARCH is passed as
      // the contract option.
      startBookingFlow(
        pickupInformation = Information(
          it.history.pickupLat,
          it.history.pickupLng,
          it.address,
          it.poi,
          it.history.pickupDatetime
        ),
        dropoffInformation = Information(
          it.history.pickupLat,
          it.history.pickupLng,
          it.address,
          it.poi,
          it.history.dropoffDatetime
        ),
        driverMinAge = DriverMinAge.parse(it.history.driverMinAge),
        timePolicy = it.locationInfo.timePolicy,
        source = ContractOption.SEARCH
      )
    }

    viewModel.onAsync(
      HomeState::removeAllHistoriesAsync,
      uniqueOnly("removeAllHistoriesAsync"),
      onFail = { showFallbackErrorToast(it) }
    ) {
      // After all histories are removed, the reload is requested with first = true.
      refreshHome(true)
    }

    // The progress dialog stays up while any of the five requests is Loading. For example, with
    // homeAsync at Success and jejuInfoAsync at Loading it shows, and it is dismissed once
    // jejuInfoAsync leaves Loading.
    return viewModel.onEach(
      HomeState::homeAsync,
      HomeState::jejuInfoAsync,
      HomeState::selectedActiveBookingAsync,
      HomeState::selectedHistoryAsync,
      HomeState::removeAllHistoriesAsync
    ) { homeAsync, jejuInfoAsync, selectedActiveBookingAsync, selectedHistoryAsync, removeAllHistoriesAsync ->
      if (homeAsync is Loading
        || jejuInfoAsync is Loading
        || selectedActiveBookingAsync is Loading
        || selectedHistoryAsync is Loading
        || removeAllHistoriesAsync is Loading
      ) {
        showProgressDialog()
      } else {
        dismissProgressDialog()
      }
    }
  }

  private fun refreshHome(firstLoad: Boolean) {
    viewModel.fetchHome(first = firstLoad)
  }

  private fun startAutoRefresh() {
    refreshJob?.cancel()
    // The cancel above keeps at most one refresh loop alive. Because of launchWhenStarted, the
    // loop is suspended while the activity is stopped.
    refreshJob = lifecycleScope.launchWhenStarted {
      while (true) {
        // 60초마다 홈 정보 자동 갱신
        delay(60_000L)
        refreshHome(false)
      }
    }
  }

  private fun startBookingFlow(
    pickupInformation: Information,
    dropoffInformation: Information,
    driverMinAge: DriverMinAge,
    timePolicy: TimePolicy,
    source: ContractOption?
  ) {
    // Every flow started here is tagged with Region.JEJU, and its hcode comes from the Jeju
    // airport in the current state.
    inBookingLauncher.launch(
      SelectCarArgs(
        pickupInfo = pickupInformation,
        dropOffInfo = dropoffInformation,
        initialInventoryCarFilter = InventoryCarFilter(driverMinAge = driverMinAge),
        timePolicy = timePolicy,
        hcode = getJejuAirportHcode(),
        choiceAppPayment = source,
        region = Region.JEJU
      )
    )
  }

  private fun getJejuAirportHcode(): Hcode? {
    // The result is null when Jeju info has not loaded successfully or has no airport. Otherwise
    // the airport's coordinates are resolved to an Hcode.
    return withState(viewModel) { it.jejuInfoAsync() }?.jejuAirport?.let {
      hcodeResolver.invoke(
        LatLng(it.lat, it.lng)
      )
    }
  }

  private fun openPostBooking(booking: Booking, hcode: Hcode?) {
    startActivity(
      PostBookingActivity.getIntent(
        baseContext,
        booking,
        hcode = hcode
      )
    )
  }

  /**
   * The Jeju info is read when the user confirms a selection, not when the dialog is built. A
   * dialog restored after process death can therefore find it still null and show the error toast
   * instead.
   */
  private fun createDateTimePickerDialog(): SkippableDateTimePickerDialog {
    return SkippableDateTimePickerDialog(
      onFinishSelectDateTime = { selectedPickupDateTime, selectedDropOffDateTime ->
        val jejuAirport = withState(viewModel) { it.jejuInfoAsync() }
        if (jejuAirport == null) {
          showFallbackErrorToast()
          return@SkippableDateTimePickerDialog
        }

        val pickupInformation = Information(
          lat = jejuAirport.address.lat,
          lng = jejuAirport.address.lng,
          address = jejuAirport.address.address,
          poi = jejuAirport.address.poi,
          datetime = selectedPickupDateTime
        )

        val endInformation = Information(
          lat = jejuAirport.address.lat,
          lng = jejuAirport.address.lng,
          address = jejuAirport.address.address,
          poi = jejuAirport.address.poi,
          datetime = selectedDropOffDateTime
        )

        showAgeSelectDialog(
          onClickUnder25 = {
            startBookingFlow(
              pickupInformation = pickupInformation,
              dropoffInformation = endInformation,
              driverMinAge = DriverMinAge.TWENTY_ONE,
              timePolicy = jejuAirport.timePolicy,
              source = null
            )
          },
          onClickUpper26 = {
            startBookingFlow(
              pickupInformation = pickupInformation,
              dropoffInformation = endInformation,
              driverMinAge = DriverMinAge.TWENTY_SIX,
              timePolicy = jejuAirport.timePolicy,
              source = null
            )
          }
        )
      },
      onDismiss = {
        dateTimePickerDialog = null
      }
    ).also { dateTimePickerDialog = it }
  }

  // 콜백이 필요한 날짜 선택 다이얼로그는 직접 생성해서 복원
  private fun installFragmentFactory() {
    supportFragmentManager.fragmentFactory = object : FragmentFactory() {
      override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Only SkippableDateTimePickerDialog is built by hand. Every other fragment class falls
        // back to the default reflective creation.
        return when (loadFragmentClass(classLoader, className)) {
          SkippableDateTimePickerDialog::class.java -> createDateTimePickerDialog()
          else -> super.instantiate(classLoader, className)
        }
      }
    }
  }

  companion object {
    fun getIntent(
      context: Context,
      categoryId: Int? = null,
      deeplink: RentcarDeeplink.HomeLink? = null
    ): Intent {
      // With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity is brought to the front and
      // receives onNewIntent, which only refreshes the home, instead of a second instance being
      // created.
      return Intent(context, HomeActivity::class.java)
        .setFlags(FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP)
        .putMavericksArgs(HomeArgs(categoryId, deeplink))
    }
  }

  /**
   * Set on the first successful home load so the home summary event is sent once per instance.
   */
  private var homeInfoSent: Boolean = false
}
