/*
 * Saves a chosen search result as a favorite place and logs an analytics event once the save
 * succeeds. register wraps the repository call in a suspend block, and execute passes each async
 * result to the state's copy. Only on Success does it call logEntryEvent, which picks the event
 * from the navigation argument's preset and source. The companion factory gets the service and
 * analytics adapter from Koin and the argument from the view model context.
 */
package app.favoriteplace

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.NewTiaraEvent
import analytics2.logTiara
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.platform_v2.FavoritePlaceRegisterState
import app.koin.KoinManager
import app.favorite2.PlaceType
import app.navigation.FavoriteRegisterContract
import favorite.place.FavoritePlaceService

class FavoritePlaceRegisterViewModel(
    private val favoritePlaceRepository: FavoritePlaceService,
    private val analyticsAdapter: AnalyticsAdapter,
    private val arg: FavoriteRegisterContract.Arg,
    initState: FavoritePlaceRegisterState,
) : MavericksViewModel<FavoritePlaceRegisterState>(initState) {
    /**
     * Maps a preset to the value sent in event properties. OFFICE gives "work", not "office".
     */
    private fun PlaceType.toTypeName(): String = when (this) {
        PlaceType.HOME -> "home"
        PlaceType.OFFICE -> "work"
    }

    /**
     * Branches on source first, then on whether a preset was given. A source that is neither
     * DefaultSource nor a Product logs nothing.
     */
    private fun logEntryEvent() {
        val preset = arg.preset
        val source = arg.source
        if (source == FavoriteRegisterContract.Arg.Session.DefaultSource) {
            if (preset == null) {
                analyticsAdapter.logTiara("\uc990\uaca8\ucc3e\ub294\uc7a5\uc18c\uc124\uc815_\uc990\uaca8\ucc3e\ub294\uc7a5\uc18c\ub4f1\ub85d")
            } else {
                analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "\uc990\uaca8\ucc3e\ub294\uc7a5\uc18c\uc124\uc815_\uc9d1/\ud68c\uc0ac\ub4f1\ub85d",
                    customProps = mapOf("id" to preset.toTypeName()),
                    sectionName = "\uacf5\ud1b5_\uc990\uaca8\ucc3e\ub294\uc7a5\uc18c",
                ))
            }
        } else if (source is FavoriteRegisterContract.Arg.Session.Product) {
            // Without a preset, the same plain event name is logged as on the default-source path.
            if (preset == null) {
                analyticsAdapter.logTiara("\uc990\uaca8\ucc3e\ub294\uc7a5\uc18c\uc124\uc815_\uc990\uaca8\ucc3e\ub294\uc7a5\uc18c\ub4f1\ub85d")
            } else {
                // Unlike the default-source event, this one uses the key "type" instead of "id"
                // and adds the product's productCode as "category".
                analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "\uacf5\ud1b5_\uc990\uaca8\ucc3e\ub294\uc7a5\uc18c_\uc9d1/\ud68c\uc0ac\ub4f1\ub85d",
                    customProps = mapOf(
                        "type" to preset.toTypeName(),
                        "category" to source.productCode,
                    ),
                    sectionName = "\uacf5\ud1b5_\uc990\uaca8\ucc3e\ub294\uc7a5\uc18c",
                ))
            }
        }
    }

    /**
     * With no preset the place is added as a general favorite. With a preset, addPreset stores it
     * for that HOME or OFFICE slot.
     */
    fun register(result: SearchResultItem) {
        suspend {
            val preset = arg.preset
            val place = result.toNewFavoritePlace()
            if (preset == null) favoritePlaceRepository.add(place) else favoritePlaceRepository.addPreset(preset, place)
        }.execute {
            // The reducer also runs for Loading and Fail, so this guard keeps the event to the
            // successful save.
            if (it is Success) {
                logEntryEvent()
            }
            // Every stage, including Loading and Fail, is written into state.
            copy(it)
        }
    }

    companion object : MavericksViewModelFactory<FavoritePlaceRegisterViewModel, FavoritePlaceRegisterState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: FavoritePlaceRegisterState,
        ): FavoritePlaceRegisterViewModel {
            // Koin resolves both dependencies by parameter type, the service first and then the
            // analytics adapter.
            val koin = KoinManager.getKoin()
            val arg = viewModelContext.args<FavoriteRegisterContract.Arg>()
            return FavoritePlaceRegisterViewModel(koin.get(), koin.get(), arg, state)
        }

        /**
         * The initial state does not use the context. Arguments are read only in create.
         */
        override fun initialState(viewModelContext: ViewModelContext): FavoritePlaceRegisterState =
            FavoritePlaceRegisterState()
    }
}
