/*
 * Drives the home bottom sheet's state by wrapping each suspend call in Mavericks execute, which
 * writes Loading and then Success or Fail into one Async field of HomeBottomSheetState. The three
 * val properties start their loads when the ViewModel is constructed, in declaration order. The
 * sheet-position and reset functions run on demand. Each inner request class receives the current
 * state and starts no new call while its field is Loading.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.presentation.home.HomeBottomSheetState.SheetPosition
import kotlinx.coroutines.delay
import usecase.GetDriverLicenseUseCase
import usecase.GetHomePassSupportUseCase
import usecase.GetHomePassUseCase
import usecase.GetHomeSheetAlertUseCase
import app.usecase5.GetNoticeUseCase

class HomeBottomSheetViewModel(
    private val homeSheetPass: GetHomePassUseCase,
    private val homeSheetAlert: GetHomeSheetAlertUseCase,
    private val licenseInformation: GetDriverLicenseUseCase,
    private val notice: GetNoticeUseCase,
    private val homeSheetPassSupport: GetHomePassSupportUseCase,
) : MavericksViewModel<HomeBottomSheetState>(HomeBottomSheetState()) {

    /**
     * Sets the position directly, with no Loading step in between.
     */
    fun setSheetHalf() = setState { copy(sheetPositionAsync = Success(SheetPosition.HALF)) }

    // Collapses the sheet after a short pause
    fun collapseSheet() = suspend {
        delay(100)
        SheetPosition.COLLAPSE
    }.execute { copy(sheetPositionAsync = it) }

    fun resetLoadingState() = suspend {
        Unit
    }.execute {
        // The block cannot fail, so only the Success pass changes state; the Loading pass returns
        // the state unchanged.
        when (it) {
            is Success -> copy(userPropertiesAsync = Success(false))
            else -> {
                this
            }
        }
    }

    val setSheetAlert = suspend { homeSheetAlert() }.execute { copy(homeSheetAlertAsync = it) }

    inner class RequestDriverLicense : (HomeBottomSheetState) -> Unit {
        override fun invoke(state: HomeBottomSheetState) {
            // Skip while a request is already in flight
            if (state.driverLicenseAsync is Loading) return
            // With retainValue, the previous license stays on Loading and Fail, but rebuilding
            // Fail from the error alone leaves no previous value on it.
            suspend { licenseInformation() }.execute(retainValue = HomeBottomSheetState::driverLicenseAsync) {
                when (it) {
                    is Fail -> copy(driverLicenseAsync = Fail(it.error))
                    else -> copy(driverLicenseAsync = it)
                }
            }
        }
    }

    inner class RequestNotice(private val location: Location) : (HomeBottomSheetState) -> Unit {
        override fun invoke(state: HomeBottomSheetState) {
            if (state.noticeAsync is Loading) return
            suspend { notice(location) }.execute(retainValue = HomeBottomSheetState::noticeAsync) { copy(noticeAsync = it) }
        }
    }

    val setLoadResult = suspend { homeSheetPass() }.execute { copy(transferGuideUrlAsync = it) }

    /**
     * The support result is stored in homeSheetPassAsync.
     */
    val setSheetPassSupport = suspend { homeSheetPassSupport() }.execute { copy(homeSheetPassAsync = it) }
}
