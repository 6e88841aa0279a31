/*
 * Builds a region picker inside a panel with rounded top corners: a title bar with three region
 * levels, a three-column grid of regions for the level being chosen, and cancel and confirm
 * buttons. The screen reads state from the view model and splits it into the depth being chosen
 * and that depth's list of region codes, then gives these to the title bar and the grid. Tapping a
 * title slot clears that level through the view model's clearRegionByDepth. Taps on grid cells and
 * on the two buttons go to the caller's callbacks instead.
 */
package app.velmenia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.nowhere.model.NowHereHCode
import app.resources8.DrawableResources
import com.airbnb.mvrx.compose.collectAsState
import compose.widget.text.RenbezaAutoSizeText
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Stateless apart from the view model. Every recomposition gets the depth, the grid list and the
 * selected regions from the latest state, so the title bar, the grid and the confirm label always
 * match one snapshot.
 */
@Composable
internal fun NowHereSearchVelmeNiaScreen(
    viewModel: VelmeNiaViewModel,
    onCancelClick: () -> Unit,
    onSelectClick: (NowHereHCode?) -> Unit,
    onAddressClick: (NowHereHCode) -> Unit,
    modifier: Modifier = Modifier
) {
    val state by viewModel.collectAsState()

    // The depth is the level whose candidates fill the grid. The title bar gets it as
    // visibleDepth, which decides which empty slot is highlighted and which ones are disabled.
    val (childDepth, addressStates) = state.visibleAddress

    // The most specific selected region, or null when nothing is selected yet.
    val deepestHCode = state.selectedAddress.values.filterNotNull().maxByOrNull { it.depth }

    // The top padding comes before the clip and the background, so the 20dp gap stays outside the
    // colored, rounded area. The clip comes before the background so the fill follows the rounded
    // corners.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 20.dp)
            .clip(
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            )
            .background(RenbezaTheme.colors.primary2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Clearing goes straight to the view model instead of through a caller callback, so the
        // screen changes its own selection and the host never sees this step.
        SelectedRegionTitleBarSection(
            visibleDepth = childDepth,
            selectedAddress = state.selectedAddress,
            onClearClick =  { depth -> viewModel.clearRegionByDepth(depth) }
        )

        Divider(modifier = Modifier.fillMaxWidth().height(8.dp), color = RenbezaTheme.colors.bg2)

        // Weight 1f lets the grid take the height left after the title bar, the divider and the
        // fixed 76dp button row, so the buttons stay at the bottom however long the list is.
        AddressSelectList(
            modifier = Modifier.weight(1f),
            addressStates = addressStates,
            onAddressClick = onAddressClick
        )

        Row(
            modifier = Modifier
                .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                .fillMaxWidth()
                .height(76.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            RenbezaButtons.Primary2OutlinedH52(
                modifier = Modifier.weight(1f),
                onClick = { onCancelClick() }
            ) {
                RenbezaText(
                    text = "취소",
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral1
                )
            }

            Spacer(Modifier.width(8.dp))

            // Passes the deepest selected region, or null when the map holds no non-null entry, so
            // the caller can tell a specific region apart from no narrowing at all.
            RenbezaButtons.PrimaryH52(
                modifier = Modifier.weight(1f),
                onClick = { onSelectClick(deepestHCode) }
            ) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painter = painterResource(id = DrawableResources.ic_24_map_small_white),
                            contentDescription = null
                        )

                        Spacer(Modifier.width(4.dp))

                        // The label is the region name followed by the confirm word, for example a
                        // depth 1 region named 서울 shows "서울 확인". Long names shrink from 16 to at
                        // least 12 to stay on one line.
                        RenbezaAutoSizeText(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = if (deepestHCode != null) "${deepestHCode.name} 확인" else "전체 확인",
                            color = RenbezaTheme.colors.white1,
                            style = RenbezaTheme.typography.body1,
                            maxLines = 1,
                            minTextSize = 12.dp.fixedFontSize(),
                            fontSize = 16.dp.fixedFontSize())
                    }
                }

            }

        }
    }
}

/**
 * Lays out region codes in a fixed three-column grid of 52dp cells. Each cell shows the name
 * centred above a 1dp bottom line, and a tap passes that cell's code unchanged to the caller.
 */
@Composable
private fun AddressSelectList(
    addressStates: List<NowHereHCode>,
    onAddressClick: (NowHereHCode) -> Unit,
    modifier: Modifier = Modifier
) {
    val gridState = rememberLazyGridState()

    LazyVerticalGrid(
        state = gridState,
        modifier = modifier.fillMaxWidth(),
        columns = GridCells.Fixed(3)
    ) {
        // The index is used only to decide the vertical separators below. The grid state is
        // remembered, so the scroll position survives recomposition while this composable stays in
        // the tree.
        itemsIndexed(addressStates) { index, addressState ->
            Row(
                modifier = Modifier
                    .height(52.dp)
                    .background(RenbezaTheme.colors.primary2)
                    .throttledClickable { onAddressClick(addressState) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f leaves room for the 1dp vertical divider on the right, and the inner
                // box's weight lets the name take the height above the bottom divider.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        RenbezaText(
                            modifier = Modifier
                                .align(Alignment.Center),
                            text = addressState.name,
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body2,
                            fontSize = 14.dp.fixedFontSize(),
                            textAlign = TextAlign.Center
                        )
                    }
                    Divider(
                        modifier = Modifier.fillMaxWidth().height(1.dp),
                        color = RenbezaTheme.colors.bg2
                    )
                }

                // Vertical separator between cells, skipped after the last column of a row.
                if ((index + 1) % 3 != 0) {
                    // With five items, indices 0, 1, 3 and 4 draw the separator and index 2 does
                    // not, because (2 + 1) % 3 is 0. The last cell of a shorter final row still
                    // draws one.
                    Divider(
                        modifier = Modifier.width(1.dp).fillMaxHeight(),
                        color = RenbezaTheme.colors.bg2
                    )
                }
            }
        }
    }
}

@Composable
private fun AddressSelectListPreview() {

    // Five identical depth 1 entries fill one full row and two cells of a second row, so both the
    // skipped and drawn separators show.
    val mockList = mutableListOf<NowHereHCode>().apply {
        for (i in 0 until 5) {
            val hcode = NowHereHCode(
                code = "29373838",
                depth = 1,
                name = "서울"
            )
            add(hcode)
        }
    }

    AddressSelectList(
        addressStates = mockList,
        onAddressClick = {},
        modifier = Modifier
            .background(Color.White)
    )
}

/**
 * Renders one title slot. The slot shows the chosen region's name when one exists, and otherwise a
 * placeholder label for its level. Its status sets the text color, the weight, and whether taps
 * are passed on.
 */
@Composable
private fun RegionTitleView(
    depth: Int,
    selectedDepth: Int,
    address: NowHereHCode?,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val (text, status) = if (address != null) {
        address.name to RegionStatus.SELECTED
    } else {
        // Any depth other than 1 or 2 uses the third placeholder label.
        val text = when (depth) {
            1 -> "광역시/도"
            2 -> "시/군/구"
            else -> "행정동"
        }
        // An empty slot is highlighted only when it is the depth being chosen. With visibleDepth 2
        // and only depth 1 chosen, slot 1 is SELECTED, slot 2 UNSELECTED and slot 3 DISABLED.
        text to if (depth == selectedDepth) {
            RegionStatus.UNSELECTED
        } else {
            RegionStatus.DISABLED
        }
    }


    Box(
        modifier = modifier
            .fillMaxSize()
            .throttledClickable {
                // Disabled slots ignore taps. Selected and unselected slots both report their
                // depth, and on the main screen that clears the depth.
                if (status != RegionStatus.DISABLED) {
                    onClick(depth)
                }
            },
        contentAlignment = Alignment.TopStart
    ) {

        // Chosen names use neutral1, the active placeholder uses primary1 to draw attention, and
        // inactive placeholders use neutral4.
        val color = when (status) {
            RegionStatus.SELECTED -> RenbezaTheme.colors.neutral1
            RegionStatus.UNSELECTED -> RenbezaTheme.colors.primary1
            RegionStatus.DISABLED -> RenbezaTheme.colors.neutral4
        }

        // Only disabled slots use the regular body1 weight. Every other status uses the bold
        // variant.
        val style = when(status) {
            RegionStatus.DISABLED -> RenbezaTheme.typography.body1
            else -> RenbezaTheme.typography.body1B
        }
        RenbezaText(
            modifier = Modifier
                .align(Alignment.Center),
            text = text,
            color = color,
            style = style,
            fontSize = 16.dp.fixedFontSize(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Always shows exactly three equal-width slots for depths 1, 2 and 3, with arrow icons between
 * them. A depth with no key in the map reads as null and shows its placeholder.
 */
@Composable
private fun SelectedRegionTitleBarSection(
    visibleDepth: Int,
    selectedAddress: Map<Int, NowHereHCode?>,
    onClearClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .height(54.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        RegionTitleView(
            depth = 1,
            selectedDepth = visibleDepth,
            address = selectedAddress[1],
            onClick = onClearClick,
            modifier = Modifier.weight(1f).fillMaxHeight()
        )

        Image(
            modifier = Modifier.align(Alignment.CenterVertically),
            painter = painterResource(id = DrawableResources.ic_16_arrow_right_big),
            contentDescription = null
        )

        RegionTitleView(
            depth = 2,
            selectedDepth = visibleDepth,
            address = selectedAddress[2],
            onClick = onClearClick,
            modifier = Modifier.weight(1f).fillMaxHeight()
        )

        Image(
            modifier = Modifier.align(Alignment.CenterVertically),
            painter = painterResource(id = DrawableResources.ic_16_arrow_right_big),
            contentDescription = null
        )

        RegionTitleView(
            depth = 3,
            selectedDepth = visibleDepth,
            address = selectedAddress[3],
            onClick = onClearClick,
            modifier = Modifier.weight(1f).fillMaxHeight()
        )
    }
}

@Composable
private fun SelectedRegionTitlePreview() {

    val hcode = NowHereHCode(
        code = "29373838",
        depth = 1,
        name = "서울"
    )

    // With visibleDepth 2 and only depth 1 mapped, this shows all three statuses together: the
    // depth 1 name, a highlighted second placeholder and a disabled third one.
    SelectedRegionTitleBarSection(
        visibleDepth = 2,
        selectedAddress = mapOf(1 to hcode),
        onClearClick = {},
        modifier = Modifier
            .background(Color.White)
    )
}
