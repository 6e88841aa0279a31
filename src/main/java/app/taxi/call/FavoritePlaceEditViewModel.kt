/*
 * Drives the favorite-place edit screen through Mavericks state: a load fills in the place detail
 * and the agreement flag, the text updaters check input before it reaches that detail, and save
 * sends the detail to the repository. The raw input always goes to the *Text fields for display.
 * Only valid input is copied into homeFavoritePlaceDetail, so an invalid entry keeps the last
 * valid value there. save needs a loaded detail and no error flags, so fetchInitState must succeed
 * first. Delete and save progress is kept in the delete and update Async fields.
 */
package app.taxi.call
import app.util.isValidKoreanPhoneNumber

import app.agreement.AgreementService
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.taxi.presentation.viewmodel.SafeReturnSearchEditState
import app.di24.TaxiKoinHolder
import app.favorite2.PlaceType
import favorite.place.FavoritePlaceService
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory

class FavoritePlaceEditViewModel(
    initialState: SafeReturnSearchEditState,
    private val favoritePlaceRepository: FavoritePlaceService,
    private val agreementRep: AgreementService,
) : MavericksViewModel<SafeReturnSearchEditState>(initialState) {

    /**
     * With no selected place, the lookup uses id 0 and PlaceType.HOME. isAgreed is true only when
     * the "FAVORITE_PLACE" agreement query returns an empty list.
     */
    fun fetchInitState() = withState { state ->
        suspend {
            val detail = favoritePlaceRepository.detail(
                state.homeFavoritePlace?.id ?: 0L,
                state.homeFavoritePlace?.presetType ?: PlaceType.HOME
            )
            detail to agreementRep.getUserAgreementsShowingAt("FAVORITE_PLACE").isEmpty()
        }.execute { async ->
            if (async is Success) {
                val (detail, needAgreement) = async()
                copy(
                    homeFavoritePlaceDetail = detail,
                    addressDetailText = detail.addressDetail ?: "",
                    contactText = detail.contact ?: "",
                    isAgreed = needAgreement
                )
            } else {
                // Loading and failure leave the state as it was, so after a failed load
                // homeFavoritePlaceDetail stays null and save does nothing.
                copy()
            }
        }
    }

    /**
     * Returns without a request when no place is selected.
     */
    fun delete() = withState { state ->
        val homeFavoritePlace = state.homeFavoritePlace ?: return@withState
        suspend {
            favoritePlaceRepository.delete(
                homeFavoritePlace.id,
                homeFavoritePlace.categoryId
            )
        }.execute { async ->
            copy(delete = async)
        }
    }

    fun save() = withState { state ->
        if (state.addressDetailError || state.contactError) return@withState
        val homeFavoritePlaceDetail = state.homeFavoritePlaceDetail ?: return@withState
        // Sends the detail captured when save was called, so edits made after that are not
        // included in this update.
        suspend {
            favoritePlaceRepository.update(homeFavoritePlaceDetail)
        }.execute { async ->
            if (async is Success) {
                homeFavoritePlaceDetail.needAgreement
            }
            copy(
                update = async,
            )
        }
    }

    fun setLocation(location: SearchResultItem) = setState {
        applyLocation(location)
    }

    fun updateAddressDetailText(addressDetailText: String) {
        // Example: a 41-character entry sets addressDetailError and keeps the detail's previous
        // address, while addressDetailText still holds all 41 characters.
        val isTooLong = addressDetailText.length > 40
        setState {
            if (!isTooLong) {
                applyAddressDetailText(addressDetailText)
            }
            copy(
                homeFavoritePlaceDetail = homeFavoritePlaceDetail?.copy(
                    addressDetail = if (!isTooLong) addressDetailText else homeFavoritePlaceDetail?.addressDetail ?: ""
                ),
                addressDetailText = addressDetailText,
                addressDetailError = isTooLong
            )
        }
    }

    fun updateContactText(contact: String) {
        // An empty string counts as valid, so clearing the field stores an empty contact with no
        // error.
        val isWrongPhoneNumberFormat = contact.isNotEmpty() && !isValidKoreanPhoneNumber(contact)
        setState {
            if (!isWrongPhoneNumberFormat) {
                applyContact(contact)
            }
            copy(
                homeFavoritePlaceDetail = homeFavoritePlaceDetail?.copy(
                    contact = if (!isWrongPhoneNumberFormat) contact else homeFavoritePlaceDetail?.contact ?: ""
                ),
                contactText = contact,
                contactError = isWrongPhoneNumberFormat
            )
        }
    }

    companion object : MavericksViewModelFactory<FavoritePlaceEditViewModel, SafeReturnSearchEditState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SafeReturnSearchEditState,
        ): FavoritePlaceEditViewModel? {
            // Both services are resolved by type from the taxi Koin container.
            val koin = TaxiKoinHolder.taxiKoinInstance.koin
            return FavoritePlaceEditViewModel(
                initialState = state,
                favoritePlaceRepository = koin.get(),
                agreementRep = koin.get(),
            )
        }
    }
}
