/*
 * A Mavericks view model that loads guide texts for a service type and an optional invoice number
 * into screen state, and can reset that state. Its companion factory takes the use case from a
 * Koin container.
 */
package conv.itemdetail

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.feature.order.itemsdetail.ConvItemDetailState
import app.koin.holder.LogisticsKoin
import app.logistics.usecase.GetConvGuideTexts

class ConvItemDetailViewModel(
    initialState: ConvItemDetailState,
    private val getConvGuideTexts: GetConvGuideTexts
) : MavericksViewModel<ConvItemDetailState>(initialState) {

    fun fetchConvGuideTexts(serviceType: String, invoiceNo: String? = null, ) {
        // execute stores the result in state as an Async value: Loading first, then Success or
        // Fail.
        suspend { getConvGuideTexts(serviceType, invoiceNo) }.execute(
            reducer = { copy(it) }
        )
    }

    fun clear() {
        // Sets the state's first property back to Uninitialized, so old texts are not shown before
        // the next fetch.
        setState { copy(Uninitialized) }
    }

    companion object : MavericksViewModelFactory<ConvItemDetailViewModel, ConvItemDetailState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: ConvItemDetailState
        ): ConvItemDetailViewModel = ConvItemDetailViewModel(
            initialState = state,
            getConvGuideTexts = LogisticsKoin.logisticsKoinInstance.koin.get<GetConvGuideTexts>()
        )
    }

}
