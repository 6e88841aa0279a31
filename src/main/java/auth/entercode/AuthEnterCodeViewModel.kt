/*
 * Runs a code-entry screen for starting a trip. When it is created, it loads the selectable brands
 * and streams the current location into the state. When an entered code matches the length of the
 * selected brand's template, the prepare use case runs and stores its result in
 * preparingTripAsync. requestCreateTrip needs a successful preparation before it can start a trip,
 * and it stores the outcome in authAsync. Changing the brand resets the pass option and the
 * entered code, so the code has to be prepared again.
 */
package auth.entercode

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import app.plugin.di.BikeKoinHolder
import app.usecase5.BrandListUseCase
import app.usecase5.ClearBeepCache
import app.usecase5.CreateKickboardTrip
import app.usecase5.LocationUpdatesUseCase
import app.usecase5.PrepareTripUseCase
import app.usecase5.TripStarter
import app.usecase5.toCoreLocation
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.presentation.auth.entercode.AuthEnterCodeState
import kotlinx.coroutines.Dispatchers
import org.koin.core.Koin
import payment4.PaymentInfo

class AuthEnterCodeViewModel(
  initState: AuthEnterCodeState,
  listenLocation: LocationUpdatesUseCase,
  cacheCleaner: ClearBeepCache,
  private val brandsUseCase: BrandListUseCase,
  private val bikeTripUseCase: TripStarter,// 자전거
  private val kickBoardTripUseCase: CreateKickboardTrip, // 킥보드
  private val prepareTripUseCase: PrepareTripUseCase,
) : MavericksViewModel<AuthEnterCodeState>(initState) {
  init {
    /** brand async */
    withState {
      // If the brand list is already marked Loading in the initial state, a second fetch is not
      // started.
      if (it.selectableBrandListAsync is Loading) return@withState

      suspend {
        brandsUseCase()
      }.execute {
        // Only a Success replaces the list, so a failure or a reload keeps the previous brands
        // visible.
        copy(
          selectableBrandList = (it as? Success)?.invoke() ?: this.selectableBrandList,
          selectableBrandListAsync = it,
        )
      }
    }

    /** location async */
    listenLocation().execute {
      // Failed or pending location emissions leave the last known currentLocation unchanged.
      copy(
        currentLocation = (it as? Success)?.invoke() ?: this.currentLocation,
      )
    }

    /** clear beep cache once the trip auth succeeds */
    onAsync(
      AuthEnterCodeState::authAsync
    ) {
      cacheCleaner()
    }
  }

  private fun updateBrand(brand: Brand) = setState {
    copy(
      selectBrand = brand,
    )
  }

  fun clearEnterCode() {
    updateEnterCode("")
  }

  fun clearErrorMessage() {
    updateErrorMessage(null)
  }

  /**
   * The entered code is cleared last, so no preparation can run for the new brand until a
   * full-length code is typed again.
   */
  fun onBrandChanged(brand: Brand) {
    clearPassTripOption()

    updateBrand(brand)

    clearEnterCode()
  }

  /**
   * Mavericks runs withState blocks after queued setState calls, so the preparation triggered here
   * sees the new pass choice and keeps it.
   */
  fun onClickPassUseOption(usePass: Boolean) = setState {
    copy(
      usePassTripOption = usePass,
    )
  }.run {
    preparePreparingTrip(true_clear__false_keep = false)
  }

  private fun clearPassTripOption() = setState {
    copy(
      usePassTripOption = null,
    )
  }

  fun requestCreateTrip(paymentInfo: PaymentInfo, text: String?, payCardPass: String?) = withState { state ->
    if (state.authAsync is Loading) return@withState

    // invoke() returns a value only on Success, so nothing happens until a preparation has
    // succeeded.
    val info = state.preparingTripAsync() ?: return@withState

    // One brand code goes to the bike use case, and every other brand goes to the kickboard use
    // case. Both write their result to authAsync on the main dispatcher.
    if (info.brand.code == "KAKAO") { // 킥보드와 분리
      suspend {
        bikeTripUseCase(info, paymentInfo, state.currentLocation.toCoreLocation(), text, payCardPass)
      }.execute(
        dispatcher = Dispatchers.Main,
      ) {
        copy(
          authAsync = it,
        )
      }
    } else {
      suspend {
        kickBoardTripUseCase(info, paymentInfo, state.currentLocation.toCoreLocation(), text, payCardPass)
      }.execute(
        dispatcher = Dispatchers.Main,
      ) {
        copy(
          authAsync = it,
        )
      }
    }
  }

  /**
   * A fresh preparation clears the pass option first, while a retry keeps the user's choice.
   */
  fun requestPrepareTrip() = preparePreparingTrip(true)

  fun requestPrepareTripRetry() = preparePreparingTrip(true_clear__false_keep = false)

  fun updateEnterCode(code: String) = setState {
    copy(
      enterCode = code,
    )
  }

  fun updateErrorMessage(errorMessage: String?) = setState {
    copy(
      errorMessage = errorMessage,
    )
  }

  /**
   * The flag controls only whether the pass option is reset. The guards that follow still decide
   * whether any request is sent.
   */
  private fun preparePreparingTrip(true_clear__false_keep: Boolean) = withState {
    if (true_clear__false_keep) clearPassTripOption()

    // selected bike, code
    if (it.preparingTripAsync is Loading) return@withState

    // Preparation runs only when the code length matches the template exactly. For example, with a
    // 4-character template, only a 4-character code goes ahead.
    if (it.enterCode.length != it.selectBrand.imeTemplate.length) return@withState

    suspend {
      prepareTripUseCase(
        it.enterCode,
        it.selectBrand,
        false,
        it.usePassTripOption,
        it.currentLocation.toCoreLocation()
      )
    }.execute {
      copy(
        preparingTripAsync = it,
      )
    }
  }

  /**
   * Each dependency is resolved from the Koin instance held by BikeKoinHolder at the moment the
   * view model is created.
   */
  companion object : MavericksViewModelFactory<AuthEnterCodeViewModel, AuthEnterCodeState> {

    private val Koin.getLocationUpdate get() = get<LocationUpdatesUseCase>()
    private val Koin.getCacheClean get() = get<ClearBeepCache>()
    private val Koin.getBrandsUseCase get() = get<BrandListUseCase>()
    private val Koin.getBikeTripUseCase get() = get<TripStarter>() // 자전거 이용 시
    private val Koin.getKickBoardTripUseCase get() = get<CreateKickboardTrip>() // 킥보드 이용 시

    private val Koin.getPrepareUseCase get() = get<PrepareTripUseCase>()

    override fun create(viewModelContext: ViewModelContext, state: AuthEnterCodeState): AuthEnterCodeViewModel {
      val koin = BikeKoinHolder.bikeKoinInstance.koin

      return AuthEnterCodeViewModel(
        state,
        koin.getLocationUpdate,
        koin.getCacheClean,
        koin.getBrandsUseCase,
        koin.getBikeTripUseCase,
        koin.getKickBoardTripUseCase,
        koin.getPrepareUseCase,
      )
    }
  }

}
