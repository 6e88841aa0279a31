/*
 * Builds the map screen's top bar in Jetpack Compose: a round back button at the start, followed
 * by one of three trailing sections chosen by the MapScene subtype. TopAppBarSection does that
 * dispatch and hands each section only the state and callbacks it needs. The PL section reads the
 * selected location from a State and shows a place card with its own locally remembered tooltip.
 * The Search section shows an optional button plus a manual button, and the caller owns the
 * tooltip flag for both. The two tooltips anchor to card bounds that onGloballyPositioned records
 * in window pixels, so they have a real position only after the card has been laid out.
 */
package app.call.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.dpToPx
import app.compose2.stringResourceFormat
import app.resources8.DrawableResources
import app.model.Place2.PlaceSource
import app.place.PredefinedLocation
import app.scene.MapScene
import resources.StringResources
import ui.appbar.RenbezaAppBarDefaults
import ui.tooltip.RenbezaTooltipDefaults
import ui.tooltip.RenbezaTooltips
import unnamed.RenbezaTheme

/**
 * Top bar for the map screen: a round back button, then a section picked by the scene type.
 * Tooltip visibility is owned by the caller and is only changed here through hideZalroTixTooltip.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun TopAppBarSection(
    scene: MapScene,
    selectedPLState: State<PredefinedLocation?>,
    showZalroTix: Boolean,
    showZalroTixTooltip: Boolean,
    onBackClick: () -> Unit,
    onUsageManualClick: () -> Unit,
    onZalroTixButtonClick: () -> Unit,
    toSearchExpanded: (MapScene.PL) -> Unit,
    hideZalroTixTooltip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer row has a fixed appBarHeight, and every section below gets the same height, so
    // switching scenes does not change the bar's height.
    Row(
        modifier = modifier
            .height(RenbezaAppBarDefaults.appBarHeight)
            .padding(start = 12.dp, top = 16.dp, end = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Card with onClick is an experimental Material API, which is why the functions carry
        // OptIn. mergeDescendants is false here, so the icon's content description stays on its
        // own node and the card only adds the Button role.
        Card(
            onClick = onBackClick,
            modifier = Modifier
                .size(40.dp)
                .semantics(mergeDescendants = false) {
                    role = Role.Button
                },
            elevation = 2.dp,
            shape = CircleShape,
            backgroundColor = RenbezaTheme.colors.primary2,
            content = {
                // Catalog scenes close the screen, every other scene navigates back
                val ic_back = when (scene) {
                    is MapScene.Catalog, is MapScene.CatalogFail -> DrawableResources.ic_24_close_black

                    else -> DrawableResources.ic_24_back_black
                }
                Image(
                    painter = painterResource(id = ic_back),
                    contentDescription = "뒤로가기",
                    contentScale = ContentScale.None,
                )
            },
        )

        // Catalog, CatalogFail and any other unlisted scene fall into the else branch, so those
        // scenes show only the back button.
        when (scene) {
            is MapScene.Search -> {
                // Each button callback runs the caller's action first and then
                // hideZalroTixTooltip. Tapping either button therefore also dismisses the tooltip,
                // the same as tapping the tooltip itself.
                SearchTopAppBarSection(
                    showZalroTix = showZalroTix,
                    showZalroTixTooltip = showZalroTixTooltip,
                    onUsageManualClick = {
                        onUsageManualClick()
                        hideZalroTixTooltip()
                    },
                    onZalroTixButtonClick = {
                        onZalroTixButtonClick()
                        hideZalroTixTooltip()
                    },
                    onTooltipHide = hideZalroTixTooltip,
                    modifier = Modifier
                        .height(RenbezaAppBarDefaults.appBarHeight),
                )
            }

            is MapScene.Panning -> {
                // A scene with no trailing controls still gets a weighted spacer, so the back
                // button stays at the start.
                PanningTopAppBarSection(
                    modifier = Modifier
                        .height(RenbezaAppBarDefaults.appBarHeight),
                )
            }

            is MapScene.PL -> {
                // The State object is passed rather than its value, so selectedPLState.value is
                // read inside PLTopAppBarSection and not in this function's body.
                PLTopAppBarSection(
                    selectedPLState = selectedPLState,
                    scene = scene,
                    toSearchExpanded = toSearchExpanded,
                    modifier = Modifier
                        .height(RenbezaAppBarDefaults.appBarHeight),
                )
            }

            else -> Unit
        }
    }
}

/**
 * Shows the place card and its tooltip only on the home PL scene when a location is selected; in
 * every other case it leaves just a filler spacer.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PLTopAppBarSection(
    selectedPLState: State<PredefinedLocation?>,
    scene: MapScene.PL,
    toSearchExpanded: (MapScene.PL) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val selectedPL = selectedPLState.value
        // Both checks are needed, because the card's text comes from selectedPL. A home scene with
        // no selection, or a selection on a non-home scene, falls to the spacer.
        if (scene.isHome && selectedPL != null) {
            // Reset the tooltip visibility whenever the scene's toolbar flag changes
            var isToolbarVisible by remember(scene.isVisibleToolbar) { mutableStateOf(scene.isVisibleToolbar) }
            // Starts as Rect.Zero and holds the card's window bounds in pixels once the card has
            // been placed. It is rewritten on every placement, so the tooltip follows the card if
            // the card moves.
            var placeBounds by remember { mutableStateOf(Rect.Zero) }
            // Converted to pixels once per composition, because placeBounds is in window pixels
            // and the offset must use the same unit.
            val dp6 = 6.dp.dpToPx()

            // Fixed gap between the back button and the place card, which then takes all remaining
            // width through weight(1f).
            Spacer(modifier = Modifier.width(12.dp))

            // Hiding here only clears local state. The tooltip stays hidden until
            // scene.isVisibleToolbar takes a different value, which re-runs the remember
            // initializer with the new flag.
            Card(
                onClick = {
                    toSearchExpanded(scene)
                    isToolbarVisible = false
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .onGloballyPositioned { placeBounds = it.boundsInWindow() }
                    .semantics(mergeDescendants = true) {
                        // Unlike the back button, this card merges its descendants, so the place
                        // text becomes the accessible label of the button.
                        role = Role.Button
                    },
                shape = RoundedCornerShape(size = 20.dp),
                backgroundColor = RenbezaTheme.colors.primary2,
                elevation = 2.dp,
                content = {
                    Row(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                        content = {
                            Text(
                                text = when (selectedPL.source) {
                                    // Current-location sources put the title into a string
                                    // resource under the key place_name. Every other source shows
                                    // selectedPL.title unchanged, so the same title reads
                                    // differently depending on how the place was chosen.
                                    PlaceSource.CURRENT, PlaceSource.CURRENT_MANUAL -> {
                                        stringResourceFormat(
                                            resId = StringResources.splyt_search_current_place,
                                            dictionary = arrayOf(
                                                "place_name" to selectedPL.title,
                                            ),
                                        )
                                    }

                                    else -> selectedPL.title
                                },
                                color = RenbezaTheme.colors.neutral1,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = RenbezaTheme.typography.body2,
                            )
                        },
                    )
                },
            )

            // The rect lambda reads placeBounds when the popup asks for it, so it uses the latest
            // layout. With a bottom of 200px and a density of 3, dp6 is 18px and the anchor bottom
            // becomes 182px.
            RenbezaTooltips.Popup.Black(
                visible = isToolbarVisible,
                tooltipAnchorPosition = RenbezaTooltipDefaults.TooltipAnchorPosition.TOP_LEFT,
                // Anchor slightly above the bottom edge of the place card
                rectProvider = { placeBounds.copy(bottom = placeBounds.bottom - dp6) },
                alignment = Alignment.BottomCenter,
                content = {
                    Text(
                        text = "검색창을 누르거나 드래그하여\n" +
                            "이용할 장소를 선택해보세요.",
                        color = RenbezaTheme.colors.neutral6,
                        style = RenbezaTheme.typography.caption2,
                    )
                },
            )
        } else {
            // Keeps the row's shape when the place card is absent, so the back button does not
            // move between the two cases.
            Spacer(
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Placeholder section for the Panning scene: a row holding only an expanding spacer, with no
 * controls.
 */
@Composable
private fun PanningTopAppBarSection(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Right-aligns its buttons. The optional button and its tooltip come first, and the manual button
 * is always last.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SearchTopAppBarSection(
    showZalroTix: Boolean,
    showZalroTixTooltip: Boolean,
    onUsageManualClick: () -> Unit,
    onZalroTixButtonClick: () -> Unit,
    onTooltipHide: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Takes all free width and pushes the cards to the end of the row.
        Spacer(
            modifier = Modifier.weight(1f),
        )
        if (showZalroTix) {
            // Remembered only while showZalroTix is true. When the button leaves composition, the
            // bounds reset to Rect.Zero.
            var searchBounds by remember { mutableStateOf(Rect.Zero) }
            // Records the button's window bounds on every placement. The tooltip below reads them
            // to position itself.
            Card(
                onClick = onZalroTixButtonClick,
                modifier = Modifier
                    .height(40.dp)
                    .onGloballyPositioned { searchBounds = it.boundsInWindow() },
                shape = RoundedCornerShape(size = 20.dp),
                backgroundColor = RenbezaTheme.colors.primary2,
                elevation = 2.dp,
                content = {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                        content = {
                            Text(
                                text = "길찾기 안내",
                                color = RenbezaTheme.colors.neutral1,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = RenbezaTheme.typography.body2,
                            )
                        },
                    )
                },
            )

            // Nested under showZalroTix because the tooltip is anchored to this button's bounds.
            // Without the button it would anchor at Rect.Zero.
            if (showZalroTixTooltip) {
                // visible is fixed to true. Whether the tooltip shows depends only on whether this
                // block is composed, so it stays on screen until the caller passes
                // showZalroTixTooltip as false. Example: with bounds at left 300px, top 100px and
                // a density of 2.5, the translation is 100px by 20px, so the anchor rect starts at
                // left 400px, top 120px.
                RenbezaTooltips.Popup.Black(
                    alignment = Alignment.BottomStart,
                    visible = true,
                    tooltipAnchorPosition = RenbezaTooltipDefaults.TooltipAnchorPosition.TOP_LEFT,
                    // Shift the anchor so the tail points at the tip guide button
                    rectProvider = { searchBounds.translate(40.dp.dpToPx(), 8.dp.dpToPx()) },
                    content = {
                        Text(
                            text = "색이 바뀐 부분은 설정값이 변경된\n" +
                                "구간입니다. 변경된 설정값으로\n" +
                                "이동하는데 소요 시간이 길어지니\n" +
                                "참고바랍니다.",
                            color = RenbezaTheme.colors.neutral6,
                            style = RenbezaTheme.typography.caption2,
                        )
                    },
                    modifier = Modifier.clickable(
                        onClick = { onTooltipHide() },
                    ),
                )
            }
        }
        // This gap is composed even when the optional button is absent, so the manual card always
        // sits 12dp to the right of the expanding spacer.
        Spacer(modifier = Modifier.width(12.dp))
        // Shown in every Search scene regardless of showZalroTix. Its click already includes the
        // tooltip hide added by TopAppBarSection.
        Card(
            onClick = onUsageManualClick,
            modifier = Modifier
                .height(40.dp),
            shape = RoundedCornerShape(size = 20.dp),
            backgroundColor = RenbezaTheme.colors.primary2,
            elevation = 2.dp,
            content = {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                    content = {
                        Text(
                            text = "길찾기 방법",
                            color = RenbezaTheme.colors.neutral1,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = RenbezaTheme.typography.body2,
                        )
                    },
                )
            },
        )
    }
}

/**
 * Design-time preview entry. showBackground draws a background behind whatever the theme block
 * renders.
 */
@Composable
@Preview(showBackground = true)
private fun TopAppBarSectionPreview() {
    RenbezaTheme {
    }
}
