/*
 * Shows RenbezaFlatAppBar and MovingStatus.Flat in a set of private composables. The first three
 * each create one scroll state and pass that same object to the app bar in RenbezaScaffold's
 * topBar slot and to the scrolling content. The bar therefore reads the position that the content
 * updates. They differ only in state type: lazy list, plain scroll and lazy grid. The fourth
 * stacks fixed Flat bars with title, navigation and trailing variations in a padded column.
 */
package ui.appbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.scaffold.RenbezaScaffold
import app.resources8.DrawableResources
import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip

@Suppress("ObjectPropertyName", "PropertyName", "ktlint:standard:backing-property-naming")
internal object RenbezaFlatAppBarSingletons {
    @Composable
    private fun FlatTest1() {

        // LazyList - scaffold
        val listState = rememberLazyListState()
        // The state is created outside the scaffold so both slots share one instance; separate
        // states per slot would leave the bar watching a position that never changes.
        RenbezaScaffold(
            topBar = {
                RenbezaFlatAppBar(scrollState = listState)
            },
            content = {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    // items(1000) emits indices 0 through 999, composed lazily as they come into
                    // view.
                    items(1000) { index ->
                        Text(text = "$index item", fontSize = 20.sp)
                    }
                }
            },
        )
    }

    @Composable
    private fun FlatTest2() {



        // ScrollState tracks a pixel offset rather than an item index; this one object drives
        // verticalScroll below and is also read by the bar.
        val scrollState = rememberScrollState()
        RenbezaScaffold(
            topBar = {
                RenbezaFlatAppBar(scrollState = scrollState)
            },
            content = {
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The inclusive range 0..1000 produces 1001 rows, all composed at once because
                    // Column is not lazy.
                    for (i in 0..1000) {
                        Text(text = "$i item", fontSize = 20.sp)
                    }
                }
            },
        )
    }

    @Composable
    private fun FlatTest3() {
        // LazyGrid - scaffold

        val listState = rememberLazyGridState()
        RenbezaScaffold(
            topBar = {
                RenbezaFlatAppBar(
                    scrollState = listState,
                )
            },
            content = {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    items(1000) { index ->
                        Text(text = "$index item", fontSize = 20.sp)
                    }
                }
            },
        )

    }

    @Composable
    private fun FlatTest4() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text("RenbezaButtons.Flat - 1")

            // The first two differ only in title length, so the same navigation and layout are
            // shown with a short and a long title.
            MovingStatus.Flat(
                title = "타이틀",
                content = { AppBarNavigation.Back() },
            )
            MovingStatus.Flat(
                title = "타이틀이 길어졌을때, 타이틀이 길어졌을때",
                content = { AppBarNavigation.Back() },
            )
            // Trailing-lambda form passes only the content slot, with a Text in place of a title
            // string.
            MovingStatus.Flat {
                Text("이용기록")
            }
            // A title alone, with no content lambda, so no navigation element is supplied.
            MovingStatus.Flat(
                title = "타이틀",
            )
            // Both Texts sit in one trailingContent lambda and share that slot.
            MovingStatus.Flat(
                title = "타이틀",
                content = { AppBarNavigation.Back() },
                trailingContent = { Text("menu1"); Text("menu2") },
            )
            MovingStatus.Flat(
                title = "타이틀",
                content = { AppBarNavigation.Home() },
                trailingContent = { Text("menu1"); Text("menu2") },
            )

            Text("RenbezaButtons.Flat - 2")

            MovingStatus.Flat {
                AppBarNavigation.Back()
            }
            MovingStatus.Flat {
                AppBarNavigation.Back()
                // Modifier.weight exists only inside a row or column scope, so this content lambda
                // runs in one; the spacer takes the leftover space and pushes the image to the far
                // end.
                Spacer(Modifier.weight(1f))
                // Clip comes before clickable so the touch area and ripple follow the 48dp circle;
                // ContentScale.Inside keeps the icon at its own size unless it is larger than the
                // box.
                Image(
                    painterResource(DrawableResources.ic_24_add),
                    "navigation",
                    modifier = Modifier.size(48.dp).clip(CircleShape).clickable(onClick = {}),
                    contentScale = ContentScale.Inside,
                )
            }
        }
    }
}
