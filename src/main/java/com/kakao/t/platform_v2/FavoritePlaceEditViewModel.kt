/*
 * Backs a Mavericks screen for editing a favorite place, keeping the form, its load state and save
 * and delete results in FavoritePlaceEditState. The factory builds the first state from the screen
 * arguments. When the restored state already holds a form, it marks the first load as done so init
 * skips fetching. Otherwise fetchInitState loads the place detail and agreement status together.
 * The edit methods change the form through state reducers. save and delete send the current form
 * to the service, reset their own request state first and log an analytics event only on success.
 */
package com.kakao.t.platform_v2

import app.agreement.AgreementService
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.SearchResultItem
import app.koin.KoinManager
import app.favorite2.FavoritePlaceMemo
import app.favorite2.PlaceType
import app.favoriteplace.needAgreement
import favorite.place.FavoritePlaceService

class FavoritePlaceEditViewModel(
    initState: FavoritePlaceEditState,
    private val arg: FavoritePlaceEditContract.EditArg,
    private val repo: FavoritePlaceService,
    private val agreementRep : AgreementService,
    private val analyticsAdapter: AnalyticsAdapter
) : MavericksViewModel<FavoritePlaceEditState>(initState) {

    companion object : MavericksViewModelFactory<FavoritePlaceEditViewModel, FavoritePlaceEditState> {
        /**
         * The first state only carries presetType, and form stays null until a fetch or a restore
         * fills it.
         */
        override fun initialState(viewModelContext: ViewModelContext): FavoritePlaceEditState {
            val args: FavoritePlaceEditContract.EditArg = viewModelContext.args()
            return FavoritePlaceEditState(presetType = args.presetType)
        }

        const val AGREEMENT_ID = "FAVORITE_PLACE"

        override fun create(viewModelContext: ViewModelContext, state: FavoritePlaceEditState): FavoritePlaceEditViewModel {
            // An already loaded form is kept as a finished initial request
            val updatedState = if(state.form != null) {
                // The pair has the same form-to-agreement shape that fetchInitState produces, so
                // both paths fill initValue the same way.
                state.copy(initValue = Success(state.form to state.isAgreed))
            } else {
                state
            }
            val koin = KoinManager.koin
            return FavoritePlaceEditViewModel(
                updatedState,
                viewModelContext.args(),
                koin.get<FavoritePlaceService>(),
                koin.get<AgreementService>(),
                koin.get<AnalyticsAdapter>()
            )
        }
    }

    init {
        // A form restored by create skips this, so it is not fetched again.
        if (initState.form == null)
            fetchInitState()
    }

    fun fetchInitState() {
        suspend {
            val form = repo.detail(arg.id, arg.presetType)
            // The user counts as agreed when no agreements are left to show for AGREEMENT_ID, so
            // an empty list gives true.
            val isAgreed = agreementRep.getUserAgreementsShowingAt(AGREEMENT_ID).isEmpty()
            form to isAgreed
        }.execute(reducer = FavoritePlaceEditState::applyInitState)
    }

    fun editMemo(productCode: String, content: String) {
        setState { this.updateMemo(productCode, content) }
    }

    fun deleteMemo(memo: FavoritePlaceMemo) {
        setState { this.deleteMemo(memo) }
    }

    fun setNickName(nickName: String) {
        setState { this.applyNickName(nickName) }
    }

    fun setLocation(location: SearchResultItem) {
        setState { this.applyLocation(location) }
    }

    fun setAddressDetail(addressDetail: String) {
        setState { this.applyAddressDetail(addressDetail) }
    }

    fun setPhone(phone: String) {
        setState { this.applyPhone(phone) }
    }

    fun setPhoneContact(nickName: String, number: String) {
        setState { this.applyPhoneContact(nickName, number) }
    }

    fun save() = withState { state ->
        val form = state.form ?: return@withState

        // Clears any earlier save result before the new request starts.
        setState { copy(update = Uninitialized) }
        suspend {
            // Sends the form captured when save was called, so edits made during the request are
            // not included.
            repo.update(form)
        }.execute(
            reducer = { async ->
                if (async is Success && form.needAgreement) {
                    // HOME gives "home", OFFICE gives "work", and any other preset type gives
                    // "favorite".
                    val id = when (arg.presetType) {
                        PlaceType.HOME -> "home"
                        PlaceType.OFFICE -> "work"
                        else -> "favorite"
                    }
                    analyticsAdapter.logTiara(AnalyticsEvent.NewTiaraEvent("즐겨찾는장소설정_장소상세등록", eventMetas = mapOf("id" to id)))
                }
                copy(update = async)
            }
        )
    }

    fun delete() = withState { state ->
        val form = state.form
        // As in save, deleting with no loaded form does nothing.
        form ?: return@withState
        setState { copy(delete = Uninitialized) }
        suspend {
            repo.delete(
                id = form.id,
                categoryId = form.categoryId
            )
        }.execute(
            reducer = { async ->
                if (async is Success) {
                    // Unlike save, every successful delete is logged, with no agreement check.
                    analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent("즐겨찾는장소설정_장소삭제"))
                }
                copy(delete = async)
            }
        )
    }

}
