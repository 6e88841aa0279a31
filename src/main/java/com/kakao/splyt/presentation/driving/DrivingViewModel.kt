/*
 * Runs the in-ride screen as a Mavericks view model: it loads the booking into a MainState2 scene,
 * then refetches it whenever the reassignment, booking status or new message streams emit, or a
 * claim is sent. Changes of the scene drive the status guide toast, banner loading and the driver
 * reassigned dialog. Most work runs through execute, which stores each Loading, Success or Fail
 * result in a DrivingState field. User requests end in setDialog or setAction, and each of these
 * resets the other, so the fragment sees only one of them at a time.
 */
package com.kakao.splyt.presentation.driving

import driving.DrivingTiara
import app.core2.BannerRepository
import app.booking2.BookingCleanup
import app.booking2.GetBookingUseCase
import app.booking2.ObserveBookingStatus
import app.booking2.BookingStatusMapper
import claim.ClaimSubmitter
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.splyt.presentation.driving.EtaState.MainState2
import app.driver.usecase.DriverPositionUseCase
import app.booking.model.Banner
import app.booking.model.BookingData
import app.booking.model.ResEventNoti
import guide.GetGuideUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.model.BookingAction.DrivingAction
import app.model.Driver2
import app.model.RideStatus
import app.coupon.PaymentMethodType
import app.popup.repository.PreferencesRepository
import app.push.usecase.ClearNewMessageUseCase
import app.push.usecase.GetReassignedTimeUseCase
import app.push.usecase.ListenNewMessageUseCase
import app.push.usecase.ListenReassignedUseCase
import app.push.usecase.SaveReassignedTimeUseCase
import servicedata.ServicePolicyLoader
import app.util5.mavericksViewModel

/**
 * args supplies bookingSrl and an optional prefetched bookingData; the companion factory fills the
 * other parameters in their declared order.
 */
class DrivingViewModel internal constructor(
  initialState: DrivingState,
  args: DrivingAction,
  internal val getBookingUseCase: GetBookingUseCase,
  private val getPolicyUseCase: ServicePolicyLoader,
  internal val sendClaimUseCase: ClaimSubmitter,
  internal val getEtaInfoUseCase: BookingStatusMapper,
  private val getGuideUseCase: GetGuideUseCase,
  private val prefsStore: PreferencesRepository,
  private val observeReassignedUseCase: ListenReassignedUseCase,
  private val observeBookingStatusUseCase: ObserveBookingStatus,
  private val observeMessageUseCase: ListenNewMessageUseCase,
  private val getReassignTimeUseCase: GetReassignedTimeUseCase,
  private val saveReassignTimeUseCase: SaveReassignedTimeUseCase,
  private val getDriverPositionUseCase: DriverPositionUseCase,
  private val bookingCompleteUseCase: BookingCleanup,
  private val clearNewMessageUseCase: ClearNewMessageUseCase,
  private val bannerRepository: BannerRepository,
) : MavericksViewModel<DrivingState>(initialState) {

  init {
    // Emitted values are ignored and each emission only triggers a refresh, which is skipped until
    // the scene is a MainState2, so events that arrive before the first load completes are
    // dropped.
    viewModelScope.launch {
      observeReassignedUseCase()
        .collect {
          requestRefreshBookingData(args.bookingSrl)
        }
    }

    viewModelScope.launch {
      observeBookingStatusUseCase().collect {
        requestRefreshBookingData(args.bookingSrl)
      }
    }

    viewModelScope.launch {
      observeMessageUseCase().collect {
        requestRefreshBookingData(args.bookingSrl)
      }
    }

    loadBookingData(args.bookingData, args.bookingSrl)

    // 현재 상태에 해당하면서 아직 노출되지 않은 가이드 문구를 노출
    onEach(DrivingState::scene) { scene ->
      val statusGuideSentences = getPolicyUseCase()?.policy?.statusGuideSentences ?: return@onEach
      // A missing policy or a scene that is not MainState2 ends the block early, so the toast is
      // left unchanged and no banners load.
      if (scene !is MainState2) return@onEach

      val status = scene.bookingData.status
      var guideSentence: String? = null
      // Each entry that matches the status and is not yet marked as shown overwrites the sentence,
      // so the last such entry wins; its lines are joined with newlines, for example ["A","B"]
      // becomes "A\nB".
      statusGuideSentences.forEach {
        if (status == it.status && !prefsStore.isShownStatusGuideNotice(status).first()) {
          guideSentence = it.sentences.joinToString("\n")
        }
      }
      // A null guide clears any earlier toast. Mavericks runs withState after the queued setState,
      // so the check sees the value just set and banners load only when no toast is shown.
      setState { copy(warningToast = guideSentence) }
      withState {
        if (it.warningToast.isNullOrEmpty()) {
          loadBanners()
        }
      }
    }

    onAsync(DrivingState::requestSendClaims, onSuccess = {
      requestRefreshBookingData(args.bookingSrl)
    })

    onEach(DrivingState::scene) { scene ->
      if (scene !is MainState2) return@onEach

      // Only a scene that carries a DRIVER_REASSIGNED event with a createdAt goes on to the dialog
      // check.
      val assignedCreateAt = scene.resEventNoti?.takeIf { it.event == ResEventNoti.EventType.DRIVER_REASSIGNED }?.createdAt ?: return@onEach

      showReassignedDialog(scene.bookingData.status, scene.driver, assignedCreateAt, scene.bookingSrl)
    }
  }

  // 저장된 재배정 시각과 같으면 다이얼로그를 다시 띄우지 않음
  private fun showReassignedDialog(status: RideStatus, driver: Driver2?, assignedCreateAt: String, bookingSrl: Long) {
    // The null and else branches act the same: the dialog appears only when a driver is known.
    // Nothing here stores assignedCreateAt; the stored time is written only through
    // saveReassignedTime.
    when (val storedAt = getReassignTimeUseCase()) {
      null -> {
        if (driver != null) {
          setDialog(DrivingState2.NewDriverAssigned(status, bookingSrl, driver, assignedCreateAt))
        }
      }
      assignedCreateAt -> {
        /*NOP*/
      }
      else -> {
        if (driver != null) {
          setDialog(DrivingState2.NewDriverAssigned(status, bookingSrl, driver, assignedCreateAt))
        }
      }
    }
  }

  /**
   * bannerList holds the whole Async, so it also passes through Loading and Fail.
   */
  internal fun loadBanners() {
    suspend {
      bannerRepository.getBanners()
    }.execute { copy(bannerList = it) }
  }

  private fun loadBookingData(bookingData: BookingData?, bookingSrl: Long) {
    suspend {
      getPolicyUseCase() // 결과는 사용하지 않음

      // A prefetched bookingData from the args skips the fetch by bookingSrl.
      val data = bookingData ?: getBookingUseCase(bookingSrl)
      val etaInfo = getEtaInfoUseCase(data.status, data.pickupDate, data.dropoffDate)
      // it() is null while Loading or on Fail, so scene keeps its previous value and only
      // initialize shows the failure.
      MainState2(bookingSrl, data, etaInfo)
    }.execute { copy(initialize = it, scene = it() ?: scene) }

    suspend {
      // The guide load is separate from the booking load, so a guide failure leaves the scene
      // untouched.
      getGuideUseCase()
    }.execute { copy(guide = it) }
  }

  fun clearBannerScheme() = setState {
    // Replacing the opened banner with Fail makes executeBannerScheme() return null, so the
    // fragment does not open it again. If none was opened, the state stays as it is.
    if (executeBannerScheme() == null) this
    else copy(executeBannerScheme = Fail(IllegalStateException()))
  }

  /**
   * Wrapping the banner in a suspend block takes it through Loading to Success, which the fragment
   * reads through executeBannerScheme.
   */
  fun executeBanner(banner: Banner) {
    suspend {
      banner
    }.execute { copy(executeBannerScheme = it) }
  }

  suspend fun getLastDriverConfirmNumber() = prefsStore.lastDriverConfirmNumber.first()

  fun requestBookingComplete(bookingSrl: Long) {
    bookingCompleteUseCase(bookingSrl)
  }

  fun requestChat() {
    withState { state ->
      val scene = state.scene as? MainState2 ?: return@withState
      // When the driver supports chat, setAction opens it and clears any dialog; otherwise the
      // NotSupportingChat dialog is shown instead.
      val handled = if (scene.driver?.isSupportChat == true ) {
        DrivingTiara.showChat(
          isBeforeRiding = scene.bookingData.status != RideStatus.ON_BOARD,
          callId =  scene.bookingSrl.toString()
        )
        clearNewMessageUseCase()
        // The chat opens only when the driver supports it.
        setAction(DrivingNavigation.ShowChatScene(scene.bookingSrl, scene.bookingData))
        true
      } else {
        false
      }

      if (!handled) {
        setDialog(DrivingState2.NotSupportingChat)
      }
    }
  }

  fun requestClaimList(bookingSrl: Long) {
    suspend {
      // A missing policy or claim list throws, which leaves requestClaimList as Fail and the
      // current dialog unchanged.
      getPolicyUseCase()?.policy?.claims?.let {
        DrivingState2.SelectClaim(bookingSrl, it)
      } ?: throw IllegalStateException()
    }.execute { copy(requestClaimList = it, dialog = it() ?: dialog) }
  }

  fun requestConfirmNumberDialog() {
    withState { state ->
      val scene = state.scene as? MainState2 ?: return@withState
      val driver = scene.driver ?: return@withState
      // A null matchSecret is passed on as an empty string.
      setDialog(DrivingState2.ConfirmNumber(scene.bookingData.status, driver.matchSecret.orEmpty(), driver.carNumber))
    }
  }

  fun requestContractWebView(url: String) = setAction(DrivingNavigation.ShowContractWebView(url))

  fun requestDriverDetailDialog() {
    withState { state ->
      val scene = state.scene as? MainState2 ?: return@withState
      val driver = scene.driver ?: return@withState
      setDialog(DrivingState2.DriverDetail(scene.bookingData.status, driver))
    }
  }

  fun requestDriverPosition(bookingId: Long) {
    // it.invoke() is null while Loading and on Fail, so each request first clears the previous
    // position and a failed one leaves it null.
    suspend { getDriverPositionUseCase(bookingId).driverPosition }.execute {
      copy(driverPosition = it.invoke())
    }
  }

  fun requestFareInfoDialog() {
    suspend {
      // awaitState reads the current state; a scene that is not MainState2, or a missing fareRule,
      // throws and ends as Fail with the dialog unchanged.
      awaitState().scene.let { scene ->
        if (scene !is MainState2) {
          throw IllegalStateException()
        }
        val status = scene.bookingData
        DrivingState2.FareInfo(
          productImageUrl = status.productLogoImgUrl ?: "",
          productTitle = status.productTitle ?: "",
          productDescription = status.productDescription.orEmpty(),
          deposits = status.paymentInfo?.deposits ?: emptyList(),
          fareRule = getGuideUseCase().estimate?.fareRule ?: throw IllegalStateException(),
          willApplyCoupon = status.paymentInfo?.deposits?.any { it.method == PaymentMethodType.COUPON } ?: false,
          estimatedPrice = status.paymentInfo?.deposits?.let { list ->
            list.sumOf { it.amount }
          } ?: 0L
        )
      }
    }.execute { copy(requestFareInfoDialog = it, dialog = it() ?: dialog) }
  }

  fun requestRefreshBookingData(bookingSrl: Long) {
    withState { state ->
      val scene = state.scene as? MainState2 ?: return@withState
      suspend {
        val data = getBookingUseCase(bookingSrl)
        val poiInfo = getEtaInfoUseCase(data.status, data.pickupDate, data.dropoffDate)
        scene.copy(
          bookingData = data,
          etaInfo = poiInfo
        )
      }.execute { copy(requestRefreshBookingData = it, scene = it() ?: this.scene) }
    }
  }

  fun requestSendClaims(ids: Pair<Long, Array<Long>>, bookingSrl: Long) {
    suspend {
      ids.run {
        // The pair's first value is the report id and its second holds the selected option ids.
        val reportSrl: Long = ids.first
        val optionSrls: Array<Long> = ids.second
        sendClaimUseCase(bookingSrl, reportSrl, optionSrls)
        Unit
      }
    }.execute { copy(requestSendClaims = it) }
  }

  fun saveReassignedTime(createdAt: String) {
    saveReassignTimeUseCase(createdAt)
  }

  /**
   * Showing an action resets the dialog to None, the counterpart of setDialog.
   */
  fun setAction(action: DrivingNavigation) = setState { copy(
    action = action,
    dialog = DrivingState2.None
  ) }

  /**
   * Showing a dialog resets the action to None so the previous action is not delivered again.
   */
  fun setDialog(dialog: DrivingState2) = setState { copy(
    dialog = dialog,
    action = DrivingNavigation.None
  ) }

  /**
   * The write is launched in viewModelScope, so this returns before the flag is stored.
   */
  fun setIsShownArrivingNotice(status: RideStatus, isShown: Boolean) {
    viewModelScope.launch {
      prefsStore.setIsShownStatusGuideNotice(status, isShown)
    }
  }

  suspend fun setLastDriverConfirmNumber(confirmNumber: String) {
    prefsStore.setLastDriverConfirmNumber(confirmNumber)
  }

  /**
   * Passing null clears the toast.
   */
  fun setWarningToast(text: String?) = setState {  copy(warningToast = text) }

  companion object : MavericksViewModelFactory<DrivingViewModel, DrivingState> {
    /**
     * viewModelContext.args() supplies the DrivingAction, and each get() resolves the constructor
     * parameter in its position.
     */
    override fun create(viewModelContext: ViewModelContext, state: DrivingState): DrivingViewModel = mavericksViewModel {
      DrivingViewModel(
        state,
        viewModelContext.args(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
      )
    }
  }
}
