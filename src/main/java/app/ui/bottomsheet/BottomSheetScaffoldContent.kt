/*
 * Builds the bottom sheet scaffold by handing three slots to BottomSheetScaffoldStack: a scrim
 * made from the constraints box scope, the sheet column, and optional foldable content. The stack
 * also gets the state's offset and header height. The column's global position goes to
 * SheetPositionLambda, which shares the offset and isPositioned states with the caller.
 */
package app.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import layoutscopes.BottomSheetScope
import layoutscopes.BoxWithConstraintsScope
import layoutscopes.FoldableScope

/**
 * Implements the composable function type, so an instance can be passed wherever a composable
 * lambda is expected.
 */
internal class BottomSheetScaffoldContent(
    private val foldableContent: (@Composable FoldableScope.() -> Unit)?,
    private val state: BottomSheetState,
    private val boxScope: BoxWithConstraintsScope,
    private val peekHeight: Float,
    private val onHeightMeasured: (Int) -> Unit,
    private val offset: State<Float>,
    private val isPositioned: MutableState<Boolean>,
    private val modifier: Modifier,
    private val headerMinHeight: Float,
    private val bodyContent: @Composable BottomSheetScope.() -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BottomSheetScaffoldStack(
            first = ScrimBoxLambda(boxScope),
            second = {
                val positionLambda =
                    remember(state, peekHeight, onHeightMeasured) {
                        // Only state, peekHeight and onHeightMeasured are keys, so recomposition
                        // reuses the same lambda unless one of those changes.
                        SheetPositionLambda(offset, state, peekHeight, onHeightMeasured, isPositioned)
                    }

                Column(
                    modifier = Modifier.onGloballyPositioned(positionLambda),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The caller's modifier is applied to this header box, not to the column;
                    // requiredHeightIn keeps the box at least headerMinHeight dp tall even under
                    // tighter parent constraints.
                    Box(
                        modifier = modifier
                            .fillMaxWidth()
                            .requiredHeightIn(min = headerMinHeight.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        bodyContent.invoke(BoxScopeInstance)
                    }
                }
            },
            third = foldableContent?.let {
                // This is null when no foldable content is given, so the stack then gets no third
                // slot.
                SheetContentLambda(state, it)
            },
            offset = state.offset,
            headerHeight = state.headerHeight
        )
    }
}
