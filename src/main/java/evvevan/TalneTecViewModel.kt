package evvevan

import M5.K_2
import M5.P_2
import M5.g0_2
import activecount.ConvOrderRepository
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.feature.talnetec.search.TalneTecListState
import app.koin.holder.LogisticsKoin

/**
 * Holds the store search list state; the keyword stored by setKeyword is the one fetchConvList
 * later sends to the repository.
 */
class TalneTecViewModel(
    initialState: TalneTecListState,
    private val convOrderRepository: ConvOrderRepository,
) : K_2<TalneTecListState>(initialState) {
    /**
     * The keyword is read when the fetch starts, so a keyword set afterwards only affects the next
     * fetch; the result is stored in async.
     */
    fun fetchConvList(
        companyCodeList: List<String>,
        convServiceType: ConvServiceType,
        convStepType: ConvStepType,
    ) = l { state ->
        // reads the current state, then loads the stores matching its keyword
        execute(
            block = {
                convOrderRepository.getStoresByKeyword(
                    companyCodeList = companyCodeList,
                    convServiceType = convServiceType,
                    convStepType = convStepType,
                    keyword = state.keyword,
                )
            },
            reducer = { copy(async = it) },
        )
    }

    fun setKeyword(keyword: String) {
        // replaces the state with one holding the new keyword
        j { copy(keyword = keyword) }
    }

    companion object : P_2<TalneTecViewModel, TalneTecListState> {
        /**
         * The repository comes from the Koin container because create receives only a context and
         * the initial state.
         */
        override fun create(
            viewModelContext: g0_2,
            state: TalneTecListState,
        ): TalneTecViewModel {
            val logisticsKoin = LogisticsKoin.logisticsKoinInstance.koin
            return TalneTecViewModel(
                initialState = state,
                convOrderRepository = logisticsKoin.get<ConvOrderRepository>(),
            )
        }
    }
}
