/*
 * Lays out a draggable bottom sheet over a content area, with an optional header, an optional
 * stack that rides above the sheet, a scrim and a footer with a gradient strip. On every
 * composition the scaffold turns the container height and the sheet height into collapsed and
 * expanded top-offset anchors, stores them on the shared sheet state and passes them to the
 * swipeable modifier. A nested scroll connection sends scroll and fling deltas from inner
 * scrollables into the same state. A launched effect maps the sheet's height and offset to a 0..1
 * progress that drives the scrim alpha, and BottomSheetScaffoldStack places the sheet at the
 * state's offset.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.ui.bottomsheet

import unnamed.RenbezaTheme
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import app.location8.parseColorSafely
import app.compose2.dpToPx
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The sheet's pixel height is reported through onFirstHeightChangedCallback on its first
 * measurement and again after any change of the collapsed anchor; fixedHeight is only checked for
 * null, and its size is never read.
 */
@Composable
fun TaxiBottomSheetScaffold(
    sheetContent: @Composable BoxScope.() -> Unit,
    expandedHeight: Dp,
    sheetDimmedAreaClickEvent: () -> Unit,
    onFirstHeightChangedCallback: (Int) -> Unit,
    modifier: Modifier = Modifier,
    fixedHeight: Dp? = null,
    sheetState: BottomSheetState2 = rememberTaxiBottomSheetState(initialValue = SheetValue2.Collapsed),
    swipeEnabled: Boolean = true,
    peekHeight: Dp = BottomSheetDefaults2.sheetPeekHeight,
    stackContent: @Composable (ColumnScope.() -> Unit)? = null,
    headerContent: @Composable (ColumnScope.() -> Unit)? = null,
    footerContent: @Composable (ColumnScope.() -> Unit)? = null,
    scrimEnabled: Boolean = false,
    content: @Composable (PaddingValues) -> Unit,
) {
    val scope = rememberCoroutineScope()

    // Rounded up to whole pixels, so the int comparisons in the progress effect below use a stable
    // bound.
    val realExpandedHeight: Float =
        ceil(expandedHeight.dpToPx())

    val realPeekHeight: Float =
        ceil(peekHeight.dpToPx())

    val progress = remember { mutableFloatStateOf(0f) }

    val anchorsChanged = remember { mutableStateOf(true) }

    // Progress of the sheet between the peek height (0) and the expanded height (1)
    LaunchedEffect(sheetState.sheetHeight.value, sheetState.offset.value) {
        // Visible sheet height: the container height written below minus the sheet's top offset.
        val value = sheetState.bottomSheetViewHeight - sheetState.offset.value

        val currentProgress = when {
            // The full check comes first, so a value at or above the expanded height gives 1 even
            // if it is also at or below the peek. Example: expanded 400px, peek 100px, visible
            // 250px gives (250 - 100) / 300 = 0.5.
            realExpandedHeight.toInt() <= value.toInt() -> 1f
            value.toInt() <= realPeekHeight -> 0f
            else -> (value - realPeekHeight) / (realExpandedHeight - realPeekHeight)
        }

        progress.floatValue = currentProgress
    }

    BoxWithConstraints(
        modifier = modifier,
        propagateMinConstraints = false
    ) {
        // Anchors are top offsets measured down from the top of this container, so a larger key
        // means a lower sheet.
        val fullHeight = constraints.maxHeight.toFloat()
        val peekHeightPx = with(LocalDensity.current) { peekHeight.toPx() }

        // Clamping to the container height keeps the expanded anchor fullHeight - sheetHeight at
        // zero or above.
        val sheetHeightPx = remember(fullHeight) {
            derivedStateOf { min(sheetState.sheetHeight.value.toFloat(), fullHeight) }
        }

        val sheetSizeInitialized = sheetState.bottomSheetSizeInitialized

        // Keyed on Unit, so this runs once when the scaffold enters composition.
        LaunchedEffect(Unit) {
            sheetState.bottomSheetViewHeight = fullHeight
        }

        // Before the sheet size is initialized the default peek height is used, afterwards the
        // given peek; either way it is capped at the sheet height. With a 200px peek and a 150px
        // sheet the collapsed key equals the expanded key, and the Expanded entry below replaces
        // the Collapsed one.
        val autoPeekHeight =
            calculateAutoDetectAnchorHeight(peekHeightPx, sheetHeightPx.value,
                sheetSizeInitialized
            ) { with(LocalDensity.current) { BottomSheetDefaults2.sheetPeekHeight.toPx() } }

        val oldAnchors: Map<Float, SheetValue2> = sheetState.forkAnchors
        // The previous collapsed key is kept so a change in peek or sheet height can be detected
        // after the anchors are rebuilt.
        val oldCollapsedKeys =
            oldAnchors.entries.filter { it.value == SheetValue2.Collapsed }.map { it.key }.firstOrNull()

        val newAnchors = mutableMapOf(
            fullHeight - autoPeekHeight to SheetValue2.Collapsed
        )

        // Custom height
        if (fixedHeight != null) {
            // While the sheet is uninitialized this adds a second Collapsed anchor one pixel lower
            // than the first; once initialized the lambda is skipped, the key equals the first one
            // and the map keeps a single entry.
            newAnchors[fullHeight - calculateAutoDetectAnchorHeight(peekHeightPx,
                sheetHeightPx.value,
                sheetSizeInitialized
            ) { autoPeekHeight - 1 }] = SheetValue2.Collapsed
        }

        newAnchors[fullHeight - sheetHeightPx.value] = SheetValue2.Expanded

        // The anchors are replaced on every composition, not only when they change.
        sheetState.forkAnchors = newAnchors

        // mutableMapOf keeps insertion order, so this is the anchor added first unless the
        // Expanded entry overwrote it.
        val newCollapsedKeys =
            newAnchors.entries.filter { it.value == SheetValue2.Collapsed }.map { it.key }.firstOrNull()

        // The flag makes the next size change of the sheet fire onFirstHeightChangedCallback.
        if (oldCollapsedKeys != newCollapsedKeys) {
            anchorsChanged.value = true
        }

        // When isNotFoundCurrentAnchor is true, the sheet gets no swipe handling, no nested
        // scrolling and no accessibility actions.
        val nestedScrollModifier =
            if (sheetState.isNotFoundCurrentAnchor()) Modifier else Modifier
                .swipeable(
                    state = sheetState,
                    anchors = newAnchors,
                    orientation = Orientation.Vertical,
                    enabled = swipeEnabled,
                    resistance = null
                )
                .nestedScrollIfEnabled(
                    connection = createNestedScrollConnection(sheetState),
                    enabled = swipeEnabled
                )
                .semantics {
                    // Expand or collapse actions are offered only when the sheet is taller than
                    // the peek, so there is somewhere to move; each action animates in the
                    // remembered scope and reports itself handled.
                    if (sheetHeightPx.value > peekHeightPx) {
                        if (sheetState.isExpanded) {
                            collapse {
                                scope.launch { sheetState.animateTo(SheetValue2.Collapsed) }
                                true
                            }
                        } else {
                            expand {
                                scope.launch { sheetState.animateTo(SheetValue2.Expanded) }
                                true
                            }
                        }
                    }
                }

        // The content box leaves 78dp at the bottom, and the content itself receives the peek
        // height as bottom padding so it is not hidden under the collapsed sheet.
        val contentModifier = Modifier
            .padding(bottom = 78.dp)
            .background(RenbezaTheme.colors.transparent)
            .fillMaxWidth()
            .wrapContentHeight()

        Box(
            modifier = contentModifier
        ) {
            content(PaddingValues(bottom = peekHeight))

            //Header
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(bottom = peekHeight)
            ) {
                headerContent?.invoke(this)
            }
        }

        // Dimmed area, only touchable while the sheet is expanded
        val dimModifier = if (sheetState.isExpanded) {
            // Drawn above the content, this layer swallows drags and turns taps into
            // sheetDimmedAreaClickEvent, but only while the sheet is expanded; collapsed, touches
            // pass through to the content.
            Modifier
                .pointerInput(Unit) {
                    detectDragGestures { change, _ -> change.consume() }
                }
                .clickable(enabled = true) {
                    // Checked again at tap time because the sheet may have started collapsing
                    // since this modifier was built.
                    if (sheetState.isExpanded) {
                        sheetDimmedAreaClickEvent()
                    }
                }
        } else {
            Modifier
        }

        Canvas(
            modifier = Modifier.fillMaxSize().then(dimModifier),
            onDraw = {
                if (scrimEnabled) {
                    // Alpha follows progress: transparent at the peek, fully black at the expanded
                    // height.
                    drawRect(color = Color.Black, alpha = progress.floatValue)
                }
            }
        )

        // The body spans the full container height and fixes the size of the stack layout; the
        // sheet and the optional stack are placed on top of it.
        BottomSheetScaffoldStack(
            body = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(maxHeight)
                )
            },
            sheet = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = peekHeight)
                        .then(nestedScrollModifier)
                        .onSizeChanged { size ->
                            if (anchorsChanged.value) {
                                // Cleared before the callback so it fires once per anchor change;
                                // the initial true value makes the first measurement report too.
                                anchorsChanged.value = false
                                onFirstHeightChangedCallback(size.height)
                            }
                        },
                    content = sheetContent
                )
            },
            stack = stackContent?.let { stack -> @Composable { Column(content = stack) } },
            sheetOffset = sheetState.offset,
            sheetHeight = sheetState.sheetHeight,
        )

        //Footer
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)
        ) {
            // A 16dp strip with a vertical gradient between two parsed colors, drawn directly
            // above the footer content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                "#00262D39".parseColorSafely(),
                                "#14262D39".parseColorSafely()
                            )
                        )
                    )
            ) {
            }

            footerContent?.invoke(this)
        }

    }

}

/**
 * Custom layout that places body, sheet and stack by index, so the order of the three slots in
 * content must stay body, sheet, stack.
 */
@Composable
private fun BottomSheetScaffoldStack(
    body: @Composable () -> Unit,
    sheet: @Composable () -> Unit,
    stack: (@Composable () -> Unit)?,
    sheetOffset: State<Float>,
    sheetHeight: State<Int>,
) {
    Layout(content = { body(); sheet(); stack?.invoke() },
        measurePolicy = { measurables, constraints ->
            val placeable = measurables.first().measure(constraints)
            layout(placeable.width, placeable.height) {
                placeable.placeRelative(0, 0)
                val sheetY = sheetOffset.value.roundToInt()
                // The sheet is measured with no minimum height so it can be shorter than the
                // container, then shifted down by the state's offset.
                measurables[1].measure(constraints.copy(minHeight = 0)).placeRelative(0, sheetY)
                if (stack != null) {
                    // The stack sits right above the top of the sheet
                    val stackPlaceable = measurables[2].measure(constraints.copy(minHeight = 0))
                    // The stack rests on whichever is higher, the sheet's current top or the top
                    // the sheet would have when fully shown. Example: body 1000px, sheet 300px,
                    // offset 800px and a 50px stack gives min(800, 700) - 50 = 650.
                    val stackY = min(sheetY, placeable.height - sheetHeight.value) - stackPlaceable.height
                    stackPlaceable.placeRelative(0, stackY)
                }
            }
        }
    )
}

@Composable
private fun calculateAutoDetectAnchorHeight(
    peekHeightPx: Float,
    sheetHeight: Float,
    sheetInitialized: Boolean,
    function: @Composable () -> Float
): Float {
    // The composable fallback runs only before the sheet is initialized, so its composition is
    // skipped once the size is known.
    val x = if(!sheetInitialized) function() else peekHeightPx
    return min(x, sheetHeight)
}

/**
 * Bridges inner scrollables and the sheet: upward drags move the sheet first, downward drags reach
 * the sheet only after the child has used what it can.
 */
private fun createNestedScrollConnection(sheetState: BottomSheetState2): NestedScrollConnection =
    object : NestedScrollConnection {
        override fun onPreScroll(
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            val delta = available.toFloat()
            // A negative y is an upward drag; the sheet takes what performDrag consumed and the
            // child receives the rest, so a list scrolls only once the sheet has stopped moving.
            return if (delta < 0 && source == NestedScrollSource.Drag) {
                sheetState.performDrag(delta).toOffset()
            } else {
                Offset.Zero
            }
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset =
            if (source == NestedScrollSource.Drag) {
                // Leftover drag in either direction moves the sheet, for example pulling it down
                // after a list reached its top.
                sheetState.performDrag(available.toFloat()).toOffset()
            } else {
                Offset.Zero
            }

        override suspend fun onPreFling(available: Velocity): Velocity {
            val toFling = Offset(available.x, available.y).toFloat()
            // An upward fling is taken by the sheet only while its offset is still above
            // minAnchorBound; in that case all velocity is reported consumed so the child does not
            // fling too.
            return if (toFling < 0 && sheetState.offset.value > sheetState.minAnchorBound) {
                sheetState.performFling(toFling)
                available
            } else {
                Velocity.Zero
            }
        }

        override suspend fun onPostFling(
            consumed: Velocity,
            available: Velocity
        ): Velocity {
            // Any velocity the child left is handed to the sheet, and the whole remainder is
            // reported consumed.
            sheetState.performFling(Offset(available.x, available.y).toFloat())
            return available
        }

        private fun Float.toOffset(): Offset = Offset(0f, this)

        // Only the vertical axis is used; horizontal components are dropped in both conversions.
        private fun Offset.toFloat(): Float = this.y
    }

/**
 * When disabled, the modifier chain is returned unchanged and no connection is registered.
 */
private fun Modifier.nestedScrollIfEnabled(
    connection: NestedScrollConnection,
    dispatcher: NestedScrollDispatcher? = null,
    enabled: Boolean = true
): Modifier = if (enabled) nestedScroll(connection, dispatcher) else this

@Composable
fun rememberTaxiBottomSheetState(
    initialValue: SheetValue2,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmValueChange: (SheetValue2) -> Boolean = { true }
): BottomSheetState2 {
    // Saved through BottomSheetState2.Saver so the state survives recreation; only animationSpec
    // is a key, so a new confirmValueChange lambda does not rebuild the state.
    return rememberSaveable(
        animationSpec,
        saver = BottomSheetState2.Saver(animationSpec, confirmValueChange)
    ) {
        BottomSheetState2(initialValue, animationSpec, confirmValueChange)
    }
}
