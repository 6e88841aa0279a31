package ui.appbar

import app.resources8.DrawableResources

import androidx.compose.ui.res.painterResource

import androidx.compose.material.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.gestures.ScrollableState
import unnamed.RenbezaTheme

/**
 * RenbezaFlatAppBar implements the renbeZa design's top app bar that is displayed at the top of the screen.
 * It provides a place for a [navigationIcon], [title] and [actions].
 *
 * @param modifier the [Modifier] to be applied to this app bar
 * @param navigationIcon the navigation icon displayed at the start of the app bar.
 * @param actions the actions displayed at the end of the AppBar.
 * @param title the title text of the app bar
 * @param backgroundColor the background color for the app bar
 * @param contentColor the content color for the app bar, also used for the title.
 * @param contentPadding the padding applied to the content of this app bar.
 * @param scrollState the scrolled content, whose offset fades in the bottom line.
 */
@Composable
public fun RenbezaFlatAppBar(
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    title: String? = null,
    backgroundColor: Color = RenbezaTheme.colors.primary2,
    contentColor: Color = RenbezaTheme.colors.neutral1,
    contentPadding: PaddingValues = RenbezaAppBarDefaults.contentPadding,
    scrollState: ScrollableState? = null,
) {
    // Both overloads take the height from RenbezaAppBarDefaults, so callers can change the
    // padding but never the bar height.
    RenbezaAppBar(
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        contentPadding = contentPadding,
        appBarHeight = RenbezaAppBarDefaults.appBarHeight,
        scrollState = scrollState,
    ) {
        // With an icon, the title starts 20dp after it. Without one, a 12dp gap still keeps the
        // title off the padded start edge.
        if (navigationIcon != null) {
            navigationIcon()
            Spacer(Modifier.width(20.dp))
        } else {
            Spacer(Modifier.width(12.dp))
        }

        // A null title emits no Text node, so the spacer sits directly after the icon or the start
        // gap.
        if (title != null) {
            // The heading semantics let accessibility services move straight to the title. No
            // wrapping and a single line keep the bar at its fixed height, and a long title ends
            // in an ellipsis instead.
            Text(
                modifier = Modifier.semantics { heading() },
                text = title,
                color = contentColor,
                softWrap = false,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // The weighted spacer takes whatever width the icon, title and actions leave over, so the
        // actions always end flush at the end edge. Weight is only available because the slot
        // lambda runs with a RowScope receiver.
        Spacer(Modifier.weight(1f, true))

        // Actions are grouped in their own Row so they stay packed together at the end and centre
        // vertically against the title, whatever their heights.
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            content = actions,
        )
    }
}



/**
 * RenbezaFlatAppBar implements the renbeZa design top app bar. It can be
 * used to build a custom top app bar. The slots don't carry any semantics, so the caller is
 * responsible for creating proper top app bar layout with a title. There are no styling
 * restrictions, so the caller defines what it looks like.
 *
 * @param modifier the [Modifier] to be applied to this app bar
 * @param backgroundColor the background color for the app bar
 * @param contentColor the content color for the app bar.
 * @param contentPadding the padding applied to the content of this app bar.
 * @param scrollState the scrolled content, whose offset fades in the bottom line.
 * @param content the content of this app bar.
 */
@Composable
public fun RenbezaFlatAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = RenbezaTheme.colors.primary2,
    contentColor: Color = RenbezaTheme.colors.neutral1,
    contentPadding: PaddingValues = RenbezaAppBarDefaults.contentPadding,
    scrollState: ScrollableState? = null,
    content: @Composable RowScope.() -> Unit
) {
    RenbezaAppBar(
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        contentPadding = contentPadding,
        appBarHeight = RenbezaAppBarDefaults.appBarHeight,
        scrollState = scrollState,
    ) {
        // No start gap, spacer or title styling is added here. The caller's content is laid out
        // directly in the bar's row, so spacing and semantics are entirely up to the caller.
        content()
    }
}


/**
 * Shows the usual layout: a back icon, a title and one trailing action.
 */
@Preview
@Composable
public fun RenbezaAppBarFlatPreview() {
    RenbezaTheme {
        RenbezaFlatAppBar(
            navigationIcon = {
                NavigationButton(painter = painterResource(DrawableResources.ic_24_back_black), onClick = {})
            },
            actions = {
                NavigationButton(painter = painterResource(DrawableResources.ic_24_share_talk), onClick = {})
            },
            title = "Top App Bar",
        )
    }
}

@Composable
private fun ScrollPreview() {
    RenbezaTheme {
        Box(modifier = Modifier.fillMaxSize()) {
        }
    }
}

@Composable
private fun ScrollPreview2() {
    RenbezaTheme {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            modifier = Modifier.Companion
                .fillMaxSize()
                .background(RenbezaTheme.colors.neutral2)
                .padding(horizontal = 20.dp),
        ) {
            RenbezaFlatAppBar(
                navigationIcon = {
                    NavigationButton(painter = painterResource(DrawableResources.ic_24_back_black), onClick = {})
                },
                actions = {
                    NavigationButton(painter = painterResource(DrawableResources.ic_24_share_talk), onClick = {})
                },
                title = "Title",
            )
            // The 400dp gap places the second bar well below the first so both can be compared in
            // one frame.
            Spacer(Modifier.height(400.dp))
            RenbezaFlatAppBar(
                navigationIcon = {
                    NavigationButton(painter = painterResource(DrawableResources.ic_24_back_black), onClick = {})
                },
                actions = {
                    NavigationButton(painter = painterResource(DrawableResources.ic_24_share_talk), onClick = {})
                },
                title = "Top Bar",
                backgroundColor = RenbezaTheme.colors.primary2,
                contentColor = RenbezaTheme.colors.neutral1,
            )
        }
    }
}

@Composable
private fun ScrollPreview3() {
    RenbezaTheme {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            modifier = Modifier.Companion
                .fillMaxSize()
                .background(RenbezaTheme.colors.neutral2)
                .padding(horizontal = 20.dp),
        ) {
            RenbezaFlatAppBar(
                navigationIcon = {
                    NavigationButton(painter = painterResource(DrawableResources.ic_24_back_black), onClick = {})
                },
                actions = {
                    NavigationButton(painter = painterResource(DrawableResources.ic_24_share_talk), onClick = {})
                },
                title = "Title",
            )
            // The nested column repeats the spacer-and-bar pattern to show bars placed inside a
            // child layout rather than directly in the outer column.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(20.dp),
                modifier = Modifier.Companion.fillMaxSize()
            )
            {
                Spacer(Modifier.height(400.dp))
                RenbezaFlatAppBar(
                    navigationIcon = {
                        NavigationButton(painter = painterResource(DrawableResources.ic_24_back_black), onClick = {})
                    },
                    actions = {
                        NavigationButton(painter = painterResource(DrawableResources.ic_24_share_talk), onClick = {})
                    },
                    title = "Title",
                )
                Spacer(Modifier.height(400.dp))
                RenbezaFlatAppBar(
                    navigationIcon = {
                        NavigationButton(painter = painterResource(DrawableResources.ic_24_back_black), onClick = {})
                    },
                    actions = {
                        NavigationButton(painter = painterResource(DrawableResources.ic_24_share_talk), onClick = {})
                    },
                    title = "Title",
                )
            }
        }
    }
}
