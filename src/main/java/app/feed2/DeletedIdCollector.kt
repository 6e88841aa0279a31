/*
 * Passes each non-null deleted id to the view model's removal and ignores null emissions.
 */
package app.feed2

import kotlinx.coroutines.flow.FlowCollector

internal class DeletedIdCollector(
    private val viewModel: NowHereManageViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) {
            viewModel.removeFeedById(value)
        }
    }
}
