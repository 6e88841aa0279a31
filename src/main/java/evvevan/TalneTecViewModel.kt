/*
 * Keeps a store search's keyword and results in Mavericks state. setKeyword stores the keyword,
 * and fetchConvList later reads it back from state to query the repository, writing the async
 * result into convList. A search therefore uses whatever keyword is in state when fetchConvList
 * runs.
 */
package evvevan

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import activecount.ConvOrderRepository
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.feature.talnetec.search.TalneTecListState
import app.koin.holder.LogisticsKoin

class TalneTecViewModel(
    initialState: TalneTecListState,
    private val convOrderRepository: ConvOrderRepository,
) : MavericksViewModel<TalneTecListState>(initialState) {
    fun fetchConvList(
        companyCodeList: List<String>,
        convServiceType: ConvServiceType,
        convStepType: ConvStepType,
    ) = withState { state ->
        // reads the current state, then loads the stores matching its keyword
        suspend {
            // execute runs this suspend block and passes each async status, loading and then
            // success or fail, to the reducer that stores it in convList.
            convOrderRepository.getStoresByKeyword(
                convStoreCompanyCodes = companyCodeList,
                convServiceType = convServiceType,
                convStepType = convStepType,
                keyword = state.keyword,
            )
        }.execute { copy(convList = it) }
    }

    fun setKeyword(keyword: String) {
        // replaces the state with one holding the new keyword
        setState { copy(keyword = keyword) }
    }

    companion object : MavericksViewModelFactory<TalneTecViewModel, TalneTecListState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: TalneTecListState,
        ): TalneTecViewModel {
            // The repository is resolved from the shared container when Mavericks builds the view
            // model through this factory.
            val logisticsKoin = LogisticsKoin.logisticsKoinInstance.koin
            return TalneTecViewModel(
                initialState = state,
                convOrderRepository = logisticsKoin.get<ConvOrderRepository>(),
            )
        }
    }
}
