package app.feed2

import app.nowhere.model.UserMe
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the signed-in now/here user into the manage screen's state (a null user clears it).
 */
internal class ItemCollector(
    private val viewModel: NowHereManageViewModel,
) : FlowCollector<UserMe?> {
    override suspend fun emit(value: UserMe?) {
        viewModel.reduceState { copy(user = value) }
    }
}
