/*
 * Holds the pass home screen state and fills its async parts from three use cases resolved from
 * the root Koin scope. Banners load once when the view model is created, while the product list
 * and the user's pass content load only when requested. Each load keeps its previous value during
 * reloads, and tab selection is plain state.
 */
package pass.home

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.presentation.pass.home.PassHomeState
import app.plugin.di.BikeKoinHolder
import app.usecase5.GetPassProductListUseCase
import app.usecase5.GetUserPassContent
import app.usecase5.PassBannerListUseCase

class PassHomeViewModel(
    initState: PassHomeState,
    private val getPassProductList: GetPassProductListUseCase,
    private val getUserPassContent: GetUserPassContent,
    private val getPassHomeBannerList: PassBannerListUseCase
) : MavericksViewModel<PassHomeState>(initState) {

    companion object : MavericksViewModelFactory<PassHomeViewModel, PassHomeState> {
        override fun create(viewModelContext: ViewModelContext, state: PassHomeState): PassHomeViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            // Each get() resolves its use case by the inferred parameter type.
            return PassHomeViewModel(
                state,
                koin.scopeRegistry.rootScope.get(),
                koin.scopeRegistry.rootScope.get(),
                koin.scopeRegistry.rootScope.get(),
            )
        }
    }

    init {
        suspend {
            getPassHomeBannerList()
        }.execute(retainValue = PassHomeState::passHomeBannerListAsync) {
            copy(passHomeBannerListAsync = it)
        }
    }

    fun requestPassProductList() {
        withState {
            // A second call while loading does nothing, but after Success or Fail it reloads.
            if (it.passProductListAsync is Loading) return@withState
            suspend { getPassProductList() }.execute(retainValue = PassHomeState::passProductListAsync) { copy(passProductListAsync = it) }
        }
    }


    fun requestUserPassList() {
        withState {
            if (it.myPassContentAsync is Loading) return@withState
            suspend { getUserPassContent() }.execute(retainValue = PassHomeState::myPassContentAsync) { copy(myPassContentAsync = it) }
        }
    }

    fun setPassTabId(passTabId: Int) = setState { copy(passTabId = passTabId) }
}
