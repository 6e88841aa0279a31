/*
 * Content shown inside an animated visibility block for one recommendation suggestion. It works
 * out whether the row is first or last and renders it through RecommendationItem, forwarding the
 * ignore handler; trace events wrap the call only while tracing is active.
 */
package app.home.notification

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.home.promo.RecommendationCall
import recommend.SuggestionGroup

private class RecommendationVisibilityContent(
    private val index: Int,
    private val suggestions: List<SuggestionGroup.Suggestion>,
    private val expanded: Boolean,
    private val count: Int,
    private val call: RecommendationCall,
    private val suggestion: SuggestionGroup.Suggestion,
    private val onIgnore: (RecommendationCall, SuggestionGroup.Suggestion, Int) -> Unit,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1649181863,
                changed,
                -1,
                "com.example.app.presentation.home.notification.RecommendationSection.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NotificationScreen.kt:1168)"
            )
        }
        // Only the row at position zero counts as first.
        val isFirst = index == 0
        // Last means the final suggestion overall or, when collapsed, the final visible row; e.g.
        // 5 suggestions, count 3, not expanded: index 2 is last.
        val isLast = index == suggestions.size - 1 || (!expanded && index == count - 1)
        RecommendationItem(call, suggestion, index, isFirst, isLast, null, onIgnore, composer, 0x48, 0x20)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
