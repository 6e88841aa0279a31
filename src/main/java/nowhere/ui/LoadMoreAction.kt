/*
 * No-argument function object that asks the view model to load more list entries.
 */
package nowhere.ui

import com.kakao.t.now.here.presentation.main.NowHereMainViewModel

private class LoadMoreAction(
    private val viewModel: NowHereMainViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadMoreList()
    }
}
