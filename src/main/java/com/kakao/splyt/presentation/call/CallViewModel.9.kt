package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import app.mavericks.ViewModelContext
import app.prefs2.CountrySettings
import app.fare.state.FareState
import kotlinx.coroutines.flow.firstOrNull
import com.kakao.splyt.presentation.call.PredefinedLocationVo
import app.popup.repository.PreferencesRepository
import com.kakao.splyt.presentation.call.CallScene
import viewmodel.mavericksViewModel

class CallViewModel(
    initialState: CallState,
    private val homeToolbarState: PreferencesRepository,
    private val networkInfo: CountrySettings,
) : MavericksViewModel<CallState>(initialState) {

    fun showZalroTixDialogForce() {
        suspend {
            // No stored value counts as already shown.
            val isShown =
                homeToolbarState.isShownZalroTixDialog(networkInfo.lastNetworkCountryIso)
                    .firstOrNull() ?: true
            val servicePolicy = awaitState().servicePolicy()
            servicePolicy?.policy?.tipPopup?.let { tipPopup ->
                tipPopup.imageUrl?.let { imageUrl ->
                    if (tipPopup.isUse) {
                        // Shown only when the policy has a tip popup with an image URL and isUse
                        // set. shouldHideToday is the inverse of the stored shown flag.
                        setDialog(
                            dialog = FareState.ZalroTixPopup(
                                imageUrl = imageUrl,
                                shouldHideToday = !isShown
                            )
                        )
                    }
                }
            }
        }.execute {
            // The reducer keeps the state unchanged. This block only changes state through
            // setDialog.
            this
        }
    }

    fun setPlace(
        callScene: CallScene.PlaceSelection,
        predefinedLocation: PredefinedLocationVo?,
        isSkipDistanceCheck: Boolean
    ) {
        suspend {
            // A null predefinedLocation completes as Success(null), not as a failure.
            predefinedLocation?.getPickUpPlace(callScene, isSkipDistanceCheck)
        }.execute {
            // Runs once per async state, including Loading. Only Success is kept, so Loading and
            // Fail reset setPlace to Uninitialized, and setPlaceError holds a value only on Fail.
            // The force-show flag is cleared every time.
            copy(
                setPlace = when (it) {
                    is Success -> it
                    else -> Uninitialized
                },
                setPlaceError = when (it) {
                    is Fail -> it.error
                    else -> null
                },
                isForceShowResolutionDialog = false
            )
        }
    }

    companion object CallViewModelFactory : MavericksViewModelFactory<CallViewModel, CallState> {
        override fun create(viewModelContext: ViewModelContext, state: CallState): CallViewModel {
            return mavericksViewModel {
                val fragment =
                    (viewModelContext as FragmentViewModelContext).fragment<CallFragment>()
                CallViewModel(
                    initialState = state,
                    homeToolbarState = fragment.preferencesRepository(),
                    networkInfo = fragment.countrySettings(),
                )
            }
        }
    }
}
