/*
 * Records the fare message list request in deviceFareMessageListAsync as it is, so loading and
 * failure states replace an earlier list just as success does.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.FareMessage

private data object FareMessagesAsyncReducer : (HomeState, Async<List<FareMessage>>) -> HomeState {
    override fun invoke(state: HomeState, async: Async<List<FareMessage>>): HomeState {
        return state.copy(deviceFareMessageListAsync = async)
    }
}
