/*
 * Builds a demo screen with a bottom sheet from composable lambdas held in one object.
 * sheetDemoContent is the entry point: it remembers a sheet state that starts collapsed and hands
 * sheetSurfaceContent to RenbezaBottomSheetScaffold as the sheet. sheetSurfaceContent wraps
 * lazyColumnDemo in a Surface with rounded top corners. A button in the main content switches the
 * shared sheetState from a coroutine, and buttonLabelContent supplies its label.
 */
package app.ui.bottomsheet

import unnamed.RenbezaTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import kotlinx.coroutines.launch

internal object RenbezaSheetLambdas {

    internal val lazyColumnDemo: @Composable () -> Unit = @Composable {
        LazyColumn(
            Modifier
                .background(Color.Cyan)
                .fillMaxWidth(),
            contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
            reverseLayout = false,
        ) {
            // The list holds 13 entries, and "a" and "b" appear twice. Rows are looked up by
            // index, so the repeats show as separate rows. At 60dp each, the rows total 780dp,
            // which is more than the Surface's 600dp height limit, so the list has to scroll.
            val items = listOf("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "a", "b")
            items(items.size) { index ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
                ) {
                        // Each row shows its item five times, each copy followed by a space, so
                        // index 0 reads "a a a a a ".
                        Text(
                            text = "${items[index]} ${items[index]} ${items[index]} ${items[index]} ${items[index]} ",
                            style = RenbezaTheme.typography.body1B,
                        )
                }

            }

        }
    }

    internal val sheetSurfaceContent: @Composable ColumnScope.() -> Unit = @Composable {
        // sizeIn keeps the sheet between 300dp and 600dp tall. Only the top corners are rounded
        // because the sheet's bottom edge sits at the bottom of the screen.
        Surface(
            modifier = Modifier.sizeIn(minHeight = 300.dp, maxHeight = 600.dp),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            elevation = 8.dp,
        ) {
            lazyColumnDemo()
        }
    }

    /**
     * The RowScope receiver lets this lambda fill the button's label slot.
     */
    internal val buttonLabelContent: @Composable RowScope.() -> Unit = @Composable {
        Text("Button")
    }

    internal val sheetDemoContent: @Composable () -> Unit = @Composable {
        // The same sheetState goes to the scaffold and to the button's click handler, so the
        // button toggles the sheet this scaffold shows.
        val sheetState = rememberRenbezaBottomSheetState(SheetValue.Collapsed)
        val coroutineScope = rememberCoroutineScope()
        // The peek height of 300dp matches the Surface's minimum height. The 400dp sheet maximum
        // is lower than the Surface's 600dp limit.
        RenbezaBottomSheetScaffold(
            sheetSurfaceContent = sheetSurfaceContent,
            modifier = Modifier.fillMaxSize(),
            sheetState = sheetState,
            sheetPeekHeight = 300.dp,
            sheetMaxHeight = 400.dp,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(RenbezaTheme.colors.primary2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(40.dp))
                RenbezaButtons.PrimaryH52(
                    // Toggles the sheet between its expanded and collapsed states.
                    onClick = {
                        coroutineScope.launch {
                            // The check reads the state when the click happens. Any state other
                            // than expanded leads to expand().
                            if (sheetState.isExpanded)
                                sheetState.collapse()
                            else
                                sheetState.expand()
                        }
                    },
                    label = buttonLabelContent,
                )
            }
        }
    }
}
