/*
 * Handles a category tap: it passes the tapped index and the current community bottom-sheet state
 * to the view model, then logs an analytics event carrying that index.
 */
package nowhere.ui

import app.nowhere.model.CategoryItem
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel
import androidx.compose.runtime.State
import com.kakao.t.now.here.presentation.main.NowHereMainState

private class CategoryClickHandler(
    private val viewModel: NowHereMainViewModel,
    private val analytics: AnalyticsAdapter,
    private val state: State<NowHereMainState>
) : (CategoryItem, Int) -> Unit {
    override fun invoke(category: CategoryItem, index: Int) {
        // state.value is read on every call, so the bottom-sheet state passed along is the one
        // current at tap time, not at construction.
        viewModel.setSelectedCategoryIndex(
            index = index,
            bottomSheetState = state.value.communityBottomSheetState
        )
        // Logging runs after the selection update; the index is sent as a string under "id", e.g.
        // index 2 gives "2".
        analytics.logTiara(AnalyticsEvent.NewTiaraEvent(
                actionName = "지금여기_메인_카테고리_클릭",
                eventMetas = mapOf(Pair("id", index.toString()))
            )
        )
    }
}
