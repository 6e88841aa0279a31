/*
 * Hosts the TopSuggestion composable inside a classic Android view for use in XML layouts.
 * setState stores the suggestion and its two callbacks in Compose state, which makes Content
 * recompose. Until then suggestionState is null and nothing is drawn.
 */
package com.kakao.t.presentation.home.compose.suggestion

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.compose2.previewComposition
import suggestion.SuggestionState
import suggestion.TopSuggestion
import unnamed.RenbezaTheme

class TopSuggestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    private var suggestionState by mutableStateOf<SuggestionState?>(null)
    /**
     * The click and impression callbacks default to no-ops, and setState replaces them together
     * with the state.
     */
    private var onClickState by mutableStateOf<() -> Unit>({})
    private var onImpressionState by mutableStateOf<() -> Unit>({})
    // Content built from the layout attributes; when set it replaces the regular content
    private var previewContent: (@Composable () -> Unit)? = null

    init {
        // Disposes the composition only when the view tree's lifecycle is destroyed, not on every
        // detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        previewContent = attrs.previewComposition(
            this,
            "com.kakao.t.presentation.home.compose.suggestion.TopSuggestionKt.TopSuggestionTaxiPreview"
        )
    }

    @Composable
    override fun Content() {
        previewContent?.let {
            it()
            return
        }

        // A null state skips both the theme and TopSuggestion, which leaves the view empty.
        suggestionState?.let {
            RenbezaTheme {
                TopSuggestion(
                    state = it,
                    onClick = onClickState,
                    onImpression = onImpressionState
                )
            }
        }
    }

    fun setState(
        state: SuggestionState,
        onClick: () -> Unit,
        onImpression: () -> Unit
    ) {
        // Content reads each of these writes, so a new state also swaps the callbacks that
        // TopSuggestion receives.
        this.suggestionState = state
        this.onClickState = onClick
        this.onImpressionState = onImpression
    }
}
