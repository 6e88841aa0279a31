package app.riding

import app.usecase5.BikePenaltyAmountProvider
import app.usecase5.DeviceInfoUseCase
import app.usecase5.GetPointInformationUseCase
import app.usecase5.HubLockCompleteGuideShowingProvider
import app.usecase5.PauseAndStartTripUseCase
import app.usecase5.PauseReadyUseCase
import app.usecase5.RidingGuideUrlUseCase
import com.airbnb.mvrx.Async
import app.mavericks.Success
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.PointInformation
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.riding.State

/**
 * Each suspend lambda pairs with a reducer that writes its Async result into State.
 */
class RidingViewModel(
    private val getDeviceInformation: DeviceInfoUseCase,
    private val getPointInformation: GetPointInformationUseCase,
    private val getBikePenaltyAmount: BikePenaltyAmountProvider,
    private val pauseReadyAndStartTrip: PauseAndStartTripUseCase,
    private val pauseReadyTrip: PauseReadyUseCase,
    private val getShowingOnceHubLockCompleteGuide: HubLockCompleteGuideShowingProvider,
    private val getRidingGuideUrl: RidingGuideUrlUseCase
) {
  
  fun sendMessageLambda(qrCode: String): suspend () -> Unit = {
    pauseReadyAndStartTrip(qrCode)
  }
  
  val SendMessageReducer: State.(Async<Unit>) -> State = { copy(sendMessageAsync = it) }
  
  fun submitCodeLambda(deviceIdentificationCode: String): suspend () -> Unit = {
    pauseReadyTrip(deviceIdentificationCode)
  }
  
  /**
   * The submit outcome is not stored; State is returned unchanged.
   */
  val SubmitCodeReducer: State.(Async<Unit>) -> State = { this }
  
  val ClearAsyncReducer: State.(Async<Unit>) -> State = { copy(unitAsync = it) }
  
  val ClearStateReducer: State.(Async<Unit>) -> State = { copy(stateAsync = it) }
  
  fun parkingFeeLambda(
          trip: Trip, addSearchHistory: AddSearchHistoryUseCase, regionId: String
  ): suspend () -> ParkingFeeResult =
    {
      // Non-KAKAO devices pay the parking price of the point they stand on; KAKAO devices use the penalty amount.
      if (trip.device.brand.code != "KAKAO") {
        // Device information is fetched first because the point lookup needs its current location.
        val device = getDeviceInformation(trip.device)
        val pointInformation = getPointInformation(regionId, device.location)
        ParkingFeeResult(
          pointInformation.parkingPrice,
          addSearchHistory,
          pointInformation.areaType == PointInformation.AreaType.ADD_CHARGE_AREA
        )
      } else {
        val feeAmount = getBikePenaltyAmount()
        // The penalty path never marks an add-charge area.
        ParkingFeeResult(
          feeAmount,
          addSearchHistory,
          false
        )
      }
    }
  
  /**
   * The fee is copied only on Success, so Loading or Fail keeps the previous parkingFee, while
   * penaltyInfoAsync always tracks the latest Async.
   */
  val ParkingFeeReducer: State.(Async<ParkingFeeResult>) -> State = { result ->
    (if (result is Success) copy(parkingFee = result.invoke()) else this)
      .copy(penaltyInfoAsync = result)
  }
  
  val ClearTripReducer: State.(Async<Unit>) -> State = { copy(tripAsync = it) }
  
  fun brandNameLambda(brand: Brand?): suspend () -> String =
    {
      getRidingGuideUrl(brand)
    }
  
  /**
   * brandName receives the riding guide URL for the brand, which may be null.
   */
  val BrandNameReducer: State.(Async<String>) -> State = { copy(brandName = it) }
  
  val booleanFetchLambda: suspend () -> Boolean =
    { getShowingOnceHubLockCompleteGuide() }
  
  val BooleanFetchReducer: State.(Async<Boolean>) -> State =
    { copy(showingOnceHubLockCompleteGuideAsync = it) }
  
  val BooleanFlagReducer: State.(Async<Boolean>) -> State = { copy(isShowingInactivePassTripMessage = it) }
  
  val BooleanResultReducer: State.(Async<Boolean>) -> State = { copy(isShowingRidingMapGuide = it) }
}
