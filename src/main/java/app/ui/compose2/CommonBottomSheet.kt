/*
 * Builds a screen scaffold that stacks a body, a draggable bottom sheet, a floating action button
 * and a snackbar host, and optionally wraps them in a modal drawer. CommonBottomSheetScaffold
 * reads the available height and turns the sheet's measured height, peek height and optional full
 * height into swipe anchors on the shared BottomSheetState. It passes that state's offset to
 * BottomSheetScaffoldStack, which places the sheet and FAB at the offset. The sheet reports its
 * laid-out height back through onGloballyPositioned, so the anchors are rebuilt after the first
 * layout. rememberCommonBottomSheetScaffoldState and rememberCommonBottomSheetState create the
 * state objects the scaffold reads and drives.
 */
package app.ui.compose2

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.material.BottomSheetScaffoldDefaults
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalDrawer
import androidx.compose.material.Surface
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.material.swipeable
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Sheet positions are vertical pixel offsets from the top of the available space, so a larger
 * offset shows less of the sheet. sheetFullHeight, when given, sets the Half_expanded anchor, and
 * halfExpandedEnabled set to false drops that anchor.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommonBottomSheetScaffold(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberCommonBottomSheetScaffoldState(),
    topBar: (@Composable () -> Unit)? = null,
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    floatingActionButton: (@Composable () -> Unit)? = null,
    fabPosition: FabPosition = FabPosition.End,
    halfExpandedEnabled: Boolean = true,
    sheetSwipeEnabled: Boolean = true,
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetElevation: Dp = BottomSheetScaffoldDefaults.SheetElevation,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    sheetPeekHeight: Dp = BottomSheetScaffoldDefaults.SheetPeekHeight,
    sheetFullHeight: Dp? = null,
    drawerContent: (@Composable ColumnScope.() -> Unit)? = null,
    drawerGesturesEnabled: Boolean = true,
    drawerShape: Shape = MaterialTheme.shapes.large,
    drawerElevation: Dp = DrawerDefaults.Elevation,
    drawerBackgroundColor: Color = MaterialTheme.colors.surface,
    drawerContentColor: Color = contentColorFor(drawerBackgroundColor),
    drawerScrimColor: Color = DrawerDefaults.scrimColor,
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = contentColorFor(backgroundColor),
    nestedScrollInteropEnabled: Boolean = true,
    content: @Composable (PaddingValues) -> Unit
) {
    val scope = rememberCoroutineScope()
    BoxWithConstraints(modifier) {
        // The Hide anchor, where the sheet sits entirely below the bottom edge.
        val fullHeight = constraints.maxHeight.toFloat()

        val calculatedPeek = with(LocalDensity.current) { sheetPeekHeight.toPx() }
        // Starts at fullHeight until the sheet reports its measured height, so on the first pass
        // the Expanded anchor is offset 0.
        val sheetHeight = remember { mutableStateOf(fullHeight) }
        val state = scaffoldState.bottomSheetState
        // Falls back to the measured sheet height when sheetFullHeight is null.
        val calculateFull = with(LocalDensity.current) { sheetFullHeight?.toPx() } ?: sheetHeight.value
        // Example: fullHeight 2000px, peek 112px, measured sheet 800px and sheetFullHeight 600px
        // give Half_expanded at 1400, Expanded at 1200, Collapsed at 1888 and Hide at 2000. With
        // sheetFullHeight null, the Half_expanded and Expanded keys are equal and mapOf keeps the
        // later entry, Expanded. If the sheet height equals the peek, Collapsed likewise replaces
        // Expanded.
        fun floatMap() = if (halfExpandedEnabled) mapOf(
            fullHeight - calculateFull to SheetValue.Half_expanded,
            fullHeight - sheetHeight.value to SheetValue.Expanded,
            fullHeight - calculatedPeek to SheetValue.Collapsed,
            fullHeight to SheetValue.Hide
        ) else mapOf(
            fullHeight - sheetHeight.value to SheetValue.Expanded,
            fullHeight - calculatedPeek to SheetValue.Collapsed,
            fullHeight to SheetValue.Hide
        )

        val nestedScroll = if (nestedScrollInteropEnabled) {
            state.nestedScrollConnection
        } else {
            rememberNestedScrollInteropConnection()
        }

        // The anchor map built here is also written to state.anchors, so the gesture and the state
        // share the same anchors on every recomposition. With resistance set to null, swipeable
        // applies no rubber-band effect past the outer anchors.
        val modifier2 = Modifier
            .nestedScroll(nestedScroll)
            .swipeable(
                state = state,
                anchors = floatMap().also { state.anchors = it },
                orientation = Orientation.Vertical,
                enabled = sheetSwipeEnabled,
                resistance = null
            )
            .semantics(mergeDescendants = false) {
                // The expand and collapse accessibility actions appear only when the sheet is
                // taller than the peek, because otherwise both positions are the same. A collapsed
                // sheet offers expand, and any other value offers collapse.
                if (calculatedPeek != sheetHeight.value) {
                    if (state.isCollapsed) {
                        expand {
                            // confirmStateChange is checked before the animation starts, and the
                            // action reports true even when the change is refused.
                            if (state.confirmStateChange(SheetValue.Expanded)) {
                                // Runs in the scope from rememberCoroutineScope, which is
                                // cancelled when the scaffold leaves composition.
                                scope.launch { state.expand() }
                            }
                            true
                        }
                    } else {
                        collapse {
                            if (state.confirmStateChange(SheetValue.Collapsed)) {
                                scope.launch { state.collapse() }
                            }
                            true
                        }
                    }
                }
            }

        // The sheet Surface is at least the peek height, so the Collapsed offset never lies above
        // Expanded. Its onGloballyPositioned callback writes the laid-out height into sheetHeight,
        // which recomposes this box with new anchors.
        val child: @Composable () -> Unit = {
            BottomSheetScaffoldStack(
                body = {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(backgroundColor),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        topBar?.invoke()
                        // Bottom padding equal to the peek height lets body content clear the
                        // collapsed sheet.
                        content(
                            PaddingValues(
                                bottom = sheetPeekHeight)
                        )
                    }
                },
                bottomSheet = {
                    Surface(
                        modifier = modifier2
                            .requiredHeightIn(min = sheetPeekHeight)
                            .onGloballyPositioned { sheetHeight.value = it.size.height.toFloat()},
                        shape = sheetShape,
                        color = sheetBackgroundColor,
                        contentColor = sheetContentColor,
                        elevation = sheetElevation
                    ) {
                        // The Column gives sheetContent its ColumnScope receiver.
                        Column {
                            sheetContent(this)
                        }
                    }
                },
                floatingActionButton = {
                    Box(contentAlignment = Alignment.TopStart) {
                        // The Box is emitted even when no button is given, which keeps the four
                        // children the stack destructures.
                        floatingActionButton?.invoke()
                    }
                },
                snackbarHost = {
                    Box(contentAlignment = Alignment.TopStart) {
                        snackbarHost(scaffoldState.snackbarHostState)
                    }
                },
                bottomSheetOffset = state.offset,
                fabPosition = fabPosition
            )
        }
        // Without drawer content the stack is shown directly; otherwise ModalDrawer hosts it,
        // driven by scaffoldState.drawerState.
        if (drawerContent == null) child() else ModalDrawer(
            drawerContent = drawerContent,
            drawerState = scaffoldState.drawerState,
            gesturesEnabled = drawerGesturesEnabled,
            drawerShape = drawerShape,
            drawerElevation = drawerElevation,
            drawerBackgroundColor = drawerBackgroundColor,
            drawerContentColor = drawerContentColor,
            scrimColor = drawerScrimColor,
            content = child
        )
    }
}

/**
 * Custom layout: the body sets the overall size, the sheet is placed at the given offset, the FAB
 * rests on the sheet's top edge and the snackbar sits at the bottom centre.
 */
@Composable
fun BottomSheetScaffoldStack(
    body: @Composable () -> Unit,
    bottomSheet: @Composable () -> Unit,
    floatingActionButton: @Composable () -> Unit,
    snackbarHost: @Composable () -> Unit,
    bottomSheetOffset: State<Float>,
    fabPosition: FabPosition
) = Layout(
    {
        // The measuring code depends on this order: the first child is the body, and the next
        // three are the sheet, FAB and snackbar.
        body()
        bottomSheet()
        floatingActionButton()
        snackbarHost()
    }

) { measurables, constraints ->
    val bodyContent = measurables.first().measure(constraints)
    // The layout takes the body's size, measured with the incoming constraints.
    layout(bodyContent.width, bodyContent.height) {
        bodyContent.placeRelative(x = 0, y = 0)
        val (sheetPlaceable, fabPlaceable, snackbarPlaceable) = measurables.drop(1).map {
            // Minimums are zeroed so the sheet, FAB and snackbar can be smaller than the body,
            // while the maximums still cap them.
            it.measure(constraints.copy(minWidth = 0, minHeight = 0))
        }
        // The sheet offset is read when this block runs and rounded to whole pixels.
        val sheetOffsetY = bottomSheetOffset.value.roundToInt()
        sheetPlaceable.placeRelative(x = 0, y = sheetOffsetY)
        // Example at density 2: body width 1080 and FAB width 112 give x = 484 when centred, and
        // otherwise 1080 − 112 − 32 = 936. Every position except Center is treated as end-aligned.
        val fabOffsetX = if (fabPosition == FabPosition.Center) {
            (bodyContent.width - fabPlaceable.width) / 2
        } else {
            bodyContent.width - fabPlaceable.width - fabSpacing.roundToPx()
        }
        // The FAB's bottom edge sits on the sheet's top edge, so it moves with every drag.
        fabPlaceable.placeRelative(x = fabOffsetX, y = sheetOffsetY - fabPlaceable.height)
        // The snackbar is centred along the body's bottom edge and is not affected by the sheet
        // offset.
        snackbarPlaceable.placeRelative(
            x = (bodyContent.width - snackbarPlaceable.width) / 2,
            y = bodyContent.height - snackbarPlaceable.height
        )
    }
}

/**
 * Create and [remember] a [ScaffoldState].
 *
 * @param drawerState the state of the drawer
 * @param bottomSheetState the state of the persistent bottom sheet
 * @param snackbarHostState the state of the [SnackbarHost]
 */
@Composable
fun rememberCommonBottomSheetScaffoldState(
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    bottomSheetState: BottomSheetState = rememberCommonBottomSheetState(SheetValue.Collapsed),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
): ScaffoldState {
    // A new ScaffoldState is built only when one of the three states is replaced.
    return remember(drawerState, bottomSheetState, snackbarHostState) {
        ScaffoldState(
            drawerState = drawerState,
            bottomSheetState = bottomSheetState,
            snackbarHostState = snackbarHostState,
        )
    }
}
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberCommonBottomSheetState(
    initialValue: SheetValue,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmStateChange: (SheetValue) -> Boolean = { true },
): BottomSheetState {
    // The state survives recreation through the Saver, keyed on animationSpec. A new
    // confirmStateChange lambda alone does not rebuild the state.
    return rememberSaveable(
        animationSpec,
        saver = BottomSheetState.Saver(
            animationSpec = animationSpec,
            confirmStateChange = confirmStateChange,
        )
    ) {
        // initialValue applies only when there is no saved state to restore.
        BottomSheetState(
            initialValue = initialValue,
            animationSpec = animationSpec,
            confirmStateChange = confirmStateChange,
        )
    }
}



/**
 * The gap between an end-aligned FAB and the end edge, converted to pixels in
 * BottomSheetScaffoldStack.
 */
val fabSpacing = 16.dp
