package app.feed2

import HC.j_2

internal class DeletedIdCollector(
    private val viewModel: NowHereManageViewModel,
) : j_2<String?> {
    override suspend fun emit(value: String?) {
        // A null id is ignored; removal happens whatever tab is shown.
        if (value != null) {
            viewModel.removeFeedById(value)
        }
    }
}
