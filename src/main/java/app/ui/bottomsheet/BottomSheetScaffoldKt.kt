/*
 * Builds a bottom sheet scaffold in Compose: background content fills the space, a draggable sheet
 * sits at an offset from the top, and an optional header rides directly above the sheet.
 * RenbezaBottomSheetScaffold turns the peek height, the optional half height and the measured
 * sheet height into swipe anchors keyed by top offset. It hands these anchors to BottomSheetState
 * and connects swiping, nested scrolling and accessibility actions to that state. After layout the
 * sheet reports its measured height back to the state, which changes the anchors on the next
 * composition, so the first pass works from fallback heights. BottomSheetScaffoldStack places the
 * three parts by reading the state's offset and header height.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.ui.bottomsheet

import unnamed.RenbezaTheme

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import app.ui.bottomsheet.SheetValue.Collapsed
import app.ui.bottomsheet.SheetValue.Expanded
import app.ui.bottomsheet.SheetValue.HalfExpanded
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
public fun RenbezaBottomSheetScaffold(
    sheetContent: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetState: BottomSheetState = rememberRenbezaBottomSheetState(Collapsed),
    sheetSwipeEnabled: Boolean = true,
    sheetBackgroundColor: Color = RenbezaTheme.colors.primary2,
    sheetPeekHeight: Dp = BottomSheetDefaults.sheetPeekHeight,
    halfExpandedHeight: Dp? = null,
    headerContent: @Composable (ColumnScope.() -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit
) {
    // Used only by the accessibility actions below, which must launch the suspending state
    // transitions from a non-suspending callback.
    val scope = rememberCoroutineScope()
    BoxWithConstraints(modifier) {
        val fullHeight = constraints.maxHeight.toFloat()
        // Before the sheet has been measured this is the full available height; afterwards it is
        // the sheet's own measured height. derivedStateOf re-reads the state fields, so the
        // anchors follow once measurement lands.
        val expandedMaxHeight = remember(fullHeight) {
            derivedStateOf { if (sheetState.bottomSheetSizeInitialized) sheetState.bottomSheetViewHeight else fullHeight }
        }
        with(LocalDensity.current){
            // Uses the given peek height only after the sheet size is known; before that it uses
            // the default peek height. Either value is capped at expandedMaxHeight, e.g. a 112px
            // peek against an 80px sheet gives 80.
            val collapsedAnchor = calculateAutoDetectAnchorHeight(
                anchorHeight = sheetPeekHeight.toPx(),
                maxHeight = expandedMaxHeight.value,
                sizeInitialized = sheetState.bottomSheetSizeInitialized
            ) { with(LocalDensity.current) { BottomSheetDefaults.sheetPeekHeight.toPx() } }
            // Absent unless halfExpandedHeight is set. Before measurement it falls back to one
            // pixel below the collapsed anchor, so it stays a distinct map key.
            val halfExpandedAnchor = halfExpandedHeight?.run { calculateAutoDetectAnchorHeight(
                anchorHeight = this.toPx(),
                maxHeight = expandedMaxHeight.value,
                sizeInitialized = sheetState.bottomSheetSizeInitialized
            ) { collapsedAnchor - 1 } }
            // Keys are top offsets, not visible heights: with fullHeight 2000 and a 112px
            // collapsed anchor, Collapsed sits at 1888. Entries are put in order, so if two
            // offsets coincide, the later value replaces the earlier one at that key.
            val anchors = mutableMapOf<Float, SheetValue>(
                fullHeight - collapsedAnchor to Collapsed
            ).apply {
                halfExpandedAnchor?.let { put(fullHeight - it, HalfExpanded) }
            }.apply {
                put(fullHeight - expandedMaxHeight.value, Expanded)
            }
            // Kept on the state so the layout callback below can match the settled offset to an
            // anchor.
            sheetState.forkAnchors = anchors
            // While the state reports isNotFoundCurrentAnchor, the sheet gets a bare Modifier: no
            // swiping, no nested scrolling and no accessibility actions.
            val modifierOptional =
                if (sheetState.isNotFoundCurrentAnchor()) Modifier
                else Modifier.swipeable(
                    state = sheetState,
                    anchors = anchors,
                    orientation = Orientation.Vertical,
                    enabled = sheetSwipeEnabled,
                    reverseDirection = false,
                    resistance = null
                ).nestedScrollIf(
                    connection = sheetState.PreUpPostDownNestedScrollConnection,
                    enabled = sheetSwipeEnabled
                ).semantics(
                    mergeDescendants = false
                ) {
                    // Actions are only offered when the peek height differs from the expanded
                    // height. Collapsed moves to half (if configured) or expanded, half moves to
                    // expanded, and any other value offers collapse. Each handler returns true as
                    // soon as the animation is launched, not when it finishes.
                    if (sheetPeekHeight.toPx() != expandedMaxHeight.value) {
                        if (sheetState.isCollapsed()) {
                            expand(null) {
                                scope.launch {
                                    if (halfExpandedHeight != null) sheetState.half()
                                    else sheetState.expand()
                                }
                                true
                            }
                        } else if (sheetState.isHalf()) {
                            expand(null) {
                                scope.launch {
                                    sheetState.expand()
                                }
                                true
                            }
                        } else {
                            collapse(null) {
                                scope.launch {
                                    sheetState.collapse()
                                }
                                true
                            }
                        }
                    }
                }
            BottomSheetScaffoldStack(
                sheet = {
                    Column(
                        Modifier.onGloballyPositioned {
                            // A changed measured height marks the size as initialized, which
                            // switches the anchor calculations above from fallback values to real
                            // ones.
                            val height = it.size.height.toFloat()
                            if (expandedMaxHeight.value != height) {
                                sheetState.bottomSheetViewHeight = height
                                sheetState.bottomSheetSizeInitialized = true
                            }
                            val offset = sheetState.offset.value
                            // Visible height is the distance from the offset to the bottom, e.g.
                            // 2000 - 1888 = 112.
                            sheetState.sheetHeight.value = (fullHeight - offset).toInt()
                            // Exact float match only, so during a drag between anchors
                            // currentAnchor keeps its last settled key.
                            sheetState.forkAnchors.keys.firstOrNull { it == offset }?.let {
                                sheetState.currentAnchor = it
                            }
                        },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The swipe and semantics modifiers go on this inner box, which is never
                        // shorter than the peek height.
                        Box(
                            modifierOptional
                                .fillMaxWidth()
                                .requiredHeightIn(min = sheetPeekHeight)
                        ) {
                            sheetContent()
                        }
                    }
                },
                background = {
                    Box(
                        Modifier
                            .background(sheetBackgroundColor)
                            .fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Bottom padding equal to the peek height lets the background keep its
                        // content clear of the collapsed sheet.
                        content(PaddingValues(bottom = sheetPeekHeight))
                    }
                },
                header = headerContent?.run {
                    @Composable {
                        // Reports its own height so the stack can place the header just above the
                        // sheet's top edge.
                        Column(
                            Modifier.onSizeChanged {
                                sheetState.headerHeight.value = it.height
                            },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Calls headerContent with this Column as its ColumnScope.
                            invoke(this)
                        }
                    }
                },
                offset = sheetState.offset,
                headerHeight = sheetState.headerHeight
            )
        }
    }
}

/**
 * Lays out the background at full size, the sheet at the current swipe offset,
 * and the optional header directly above the sheet.
 */
@Composable
private fun BottomSheetScaffoldStack(
    background: @Composable () -> Unit,
    sheet: @Composable () -> Unit,
    header: (@Composable () -> Unit)?,
    offset: State<Float>,
    headerHeight: State<Int>
){
    // The first child (the background) is measured with the incoming constraints and fixes the
    // layout size. The sheet and header are measured without minimums inside the placement block,
    // so they read offset and headerHeight at placement time.
    Layout(
        content = {
            background()
            sheet()
            header?.invoke()
        },
        measurePolicy = { measurables, constraints->
            val placeables = measurables.first().measure(constraints)
            layout(placeables.width, placeables.height){
                placeables.placeRelative(0, 0)
                val headerPlaceables = measurables.drop(1)
                    .map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
                val offsetInt = offset.value.roundToInt()
                // The sheet is always the second child; its top edge sits at the rounded offset.
                headerPlaceables[0].placeRelative(0, offsetInt)
                if (header != null) {
                    // Example: offset 1888 and a 100px header place the header at y = 1788.
                    headerPlaceables[1].placeRelative(0, offsetInt - headerHeight.value)
                }
            }
        }
    )
}

@Composable
private fun BottomSheetScaffoldPreview(){
    RenbezaTheme {

    }
}

/**
 * Composable so that the fallback lambda can read composition locals such as LocalDensity. The
 * lambda is only called when the size is not yet initialized; the result is capped at maxHeight.
 */
@Composable
private fun calculateAutoDetectAnchorHeight(
    anchorHeight: Float,
    maxHeight: Float,
    sizeInitialized: Boolean,
    autoDetectHeight: @Composable () -> Float
): Float {
    val actualHeight = if (sizeInitialized) anchorHeight else autoDetectHeight()
    return min(actualHeight, maxHeight)
}

// Drags the sheet up before children scroll, and down after children have scrolled.
private fun BottomSheetState.nestedScrollConnection() = object : NestedScrollConnection {
    private fun Float.toOffset(): Offset = Offset(0f, this)

    // Only upward finger drags (negative y) are taken before the child scrolls, so the sheet rises
    // first. The amount performDrag reports is returned as consumed.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y
        return if (delta < 0 && source == NestedScrollSource.Drag) performDrag(delta).toOffset()
        else Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Any drag left over after the child has scrolled, in either direction, moves the sheet,
        // so pulling down collapses it once the child can scroll no further.
        return if (source == NestedScrollSource.Drag) performDrag(available.y).toOffset()
        else Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val toFling = available.y
        // Only upward flings are intercepted, and only while the offset is still below the top of
        // the anchor range (a larger value than minAnchorBound); the whole velocity is then
        // claimed.
        return if (toFling < 0 && offset.value > this@nestedScrollConnection.minAnchorBound) {
            performFling(toFling)
            available
        } else Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Leftover fling velocity in either direction settles the sheet, and all of it is reported
        // as consumed.
        performFling(available.y)
        return available
    }
}

/**
 * Each read builds a new connection object, so each composition passes a fresh instance to
 * nestedScroll.
 */
private val BottomSheetState.PreUpPostDownNestedScrollConnection: NestedScrollConnection
    get() =  nestedScrollConnection()

/**
 * Returns the receiver unchanged when disabled, leaving no nested scroll node in the chain.
 */
private fun Modifier.nestedScrollIf(
    connection: NestedScrollConnection,
    dispatcher: NestedScrollDispatcher? = null,
    enabled: Boolean = true
): Modifier =
    if (enabled) nestedScroll(connection, dispatcher)
    else this
/**
 * Saved through BottomSheetState.Saver, so the state can be restored after recreation.
 * animationSpec is an input, so a different spec creates a new state. By default every value
 * change is accepted.
 */
@Composable
public fun rememberRenbezaBottomSheetState(
    initialValue: SheetValue,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmValueChange: (SheetValue) -> Boolean = { true }
): BottomSheetState = rememberSaveable(
        animationSpec,
        saver = BottomSheetState.Saver(animationSpec, confirmValueChange)
) {
    BottomSheetState(initialValue, animationSpec, confirmValueChange)
}
