/*
 * Holds the state for a pass detail screen. On creation it loads the pass detail for the state's
 * userPassId and the pass policy URL, and later it loads a customer-support FAQ URL on request.
 * Each load runs through Mavericks execute, which writes Loading and then Success or Fail into its
 * own Async field of GalleNoDetailState through copy. The companion factory takes the three use
 * cases from the shared Koin instance.
 */
package app.galleno.ui

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.presentation.pass.history.GalleNoDetailState
import app.plugin.di.BikeKoinHolder
import app.usecase5.GetCsFaqUrl
import app.usecase5.GetMyPassDetailUseCase
import app.usecase5.PassPolicyUrlUseCase

class GalleNoDetailViewModel(
    initState: GalleNoDetailState,
    getMyPassDetail: GetMyPassDetailUseCase,
    getPassPolicyUrl: PassPolicyUrlUseCase,
    private val getCsFaqUrl: GetCsFaqUrl,
) : MavericksViewModel<GalleNoDetailState>(initState) {

    init {
        withState { state ->
            state.userPassId?.let { userPassId ->
                suspend { getMyPassDetail(userPassId) }.execute(
                    retainValue = GalleNoDetailState::passAsync
                ) { passAsync ->
                    copy(passAsync = passAsync)
                }
            }
        }
        suspend { getPassPolicyUrl() }.execute(
            retainValue = GalleNoDetailState::passPolicyUrlAsync
        ) { passPolicyUrlAsync ->
            copy(passPolicyUrlAsync = passPolicyUrlAsync)
        }
    }
    companion object : MavericksViewModelFactory<GalleNoDetailViewModel, GalleNoDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: GalleNoDetailState): GalleNoDetailViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return GalleNoDetailViewModel(
                state,
                getMyPassDetail = koin.get(),
                getPassPolicyUrl = koin.get(),
                getCsFaqUrl = koin.get(),
            )
        }
    }

    fun requestCsFaqUrl() {
        withState { state ->
            if (state.csFaqUrlAsync is Loading) return@withState
            suspend { getCsFaqUrl() }.execute { async -> copy(csFaqUrlAsync = async) }
        }
    }
}
