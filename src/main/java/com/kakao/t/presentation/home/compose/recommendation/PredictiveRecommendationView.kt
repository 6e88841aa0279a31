/*
 * Wraps the PredictiveRecommendation composable in a classic Android view so it can sit in XML
 * layouts. Callers push data through setState, which writes three Compose state holders, and
 * because these are snapshot state, Content recomposes with the new values. Content first checks
 * previewContent and, if it is set, renders only that.
 */
package com.kakao.t.presentation.home.compose.recommendation

import analytics2.AnalyticsAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.compose2.previewComposition
import recommend.HistoryRecommendation
import presentation.home.recommendation.PredictiveRecommendation
import unnamed.RenbezaTheme

class PredictiveRecommendationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Null until setState runs, yet the composable is still drawn and receives null as its
     * prediction.
     */
    private var recommendation by mutableStateOf<HistoryRecommendation?>(null)

    private var analyticsAdapter by mutableStateOf<AnalyticsAdapter?>(null)

    /**
     * Defaults to a no-op, so clicks before setState do nothing.
     */
    private var onItemClick by mutableStateOf<(HistoryRecommendation.Recommendation) -> Unit>(
        {}
    )

    // Content built from the layout attributes; when set it replaces the regular content
    private var previewContent: (@Composable () -> Unit)? = null

    init {
        // Keeps the composition alive across detach and reattach, and disposes it only when the
        // view tree's lifecycle is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        previewContent = attrs.previewComposition(
            this,
            "com.kakao.t.presentation.home.compose.recommendation.PredictiveRecommendationKt.PredictiveRecommendationXmlPreview"
        )
    }

    @Composable
    override fun Content() {
        // Because of the early return, values given to setState are never shown while
        // previewContent is set.
        previewContent?.let {
            it()
            return
        }
        RenbezaTheme {
            PredictiveRecommendation(
                prediction = recommendation,
                analytics = analyticsAdapter,
                onItemClick = onItemClick
            )
        }
    }

    fun setState(
        recommendation: HistoryRecommendation,
        analyticsAdapter: AnalyticsAdapter,
        onItemClick: (HistoryRecommendation.Recommendation) -> Unit
    ) {
        this.recommendation = recommendation
        this.analyticsAdapter = analyticsAdapter
        this.onItemClick = onItemClick
    }
}
