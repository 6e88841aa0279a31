/*
 * Draws a parking search card with two parts: a top row holding a back button, the keyword text
 * and a pass button with an optional badge, and below it a horizontally scrolling row of filter
 * chips with a toggle that opens a detail filter panel. ParkingSearchFilterCard picks the layout
 * from uiState: Success draws the real content, Empty draws shimmer placeholders, and any other
 * state draws nothing. The caller owns all state; these composables only read uiState, filter and
 * expanded, and report taps through callbacks. Buttons set their own role and content description
 * so a screen reader announces each one as a single element.
 */
package parking.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import app.buttons.Shimmer
import app.design.typography.neutral1
import app.design.typography.neutral4
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary2
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.text.styled.singleClickable
import app.parking.ui.ObreZaState
import app.parking.ui.ObreZa
import app.parking.ui.ObreZa2
import app.parking.ui.ParkingPassButton
import app.parkingticket.ParkingTicketPeriod
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import parking.home.ui.ParkingDetailFilterContent

/**
 * Draws the detail-filter toggle in one of two forms: with withText it is a labelled pill with a
 * fold or unfold icon, otherwise a 36dp circle over a fade strip. Both forms call onClick with the
 * negated expanded value, so when expanded is false the callback receives true and the caller
 * decides whether to apply it.
 */
@Composable
fun FilterMoreButton(modifier: Modifier = Modifier, expanded: Boolean, withText: Boolean, onClick: (Boolean) -> Unit) {
    if (withText) {
        // The same 32dp radius is used for clip and border so the outline follows the clipped
        // pill, and since it exceeds half the 36dp height, both ends come out fully round.
        val r = 32.dp
        // padding(end = 14.dp) comes before clip, so it is empty space outside the pill, while the
        // start 12dp and end 8dp padding come after clickable and lie inside the tappable area.
        // clearAndSetSemantics drops the child Text and Image from accessibility, leaving only the
        // role and a description that changes with expanded.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = modifier
                .padding(end = 14.dp)
                .clip(RoundedCornerShape(r))
                .border(1.dp, neutral5, RoundedCornerShape(r))
                .background(primary2)
                .height(36.dp)
                .clickable(onClick = { onClick(!expanded) })
                .padding(start = 12.dp, end = 8.dp)
                .clearAndSetSemantics {
                    role = Role.Button
                    contentDescription = if (expanded) "검색 필터 접기" else "검색 필터 펼치기"
                }
        ) {
            Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_filter),
                color = neutral1,
                style = TypographyTokens.body2Regular
            )
            Spacer(Modifier.width(4.dp))
            // The unfold drawable shows when expanded and the fold drawable otherwise; the empty
            // description adds nothing because the parent semantics already describe the button.
            Image(
                painter = painterResource(if (expanded) DrawableRes.navi_ic_16_unfold_neutral1 else DrawableRes.navi_ic_16_fold_neutral1),
                contentDescription = ""
            )
        }
    } else {
        // Children stack from TopStart in drawing order, so the gradient and the white strip are
        // drawn first and the circle is drawn on top of them.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = modifier
                .clearAndSetSemantics {
                    role = Role.Button
                    contentDescription = if (expanded) "검색 필터 접기" else "검색 필터 펼치기"
                }
        ) {
            // Transparent-to-white edge in front of the round button
            Spacer(
                Modifier
                    .padding(start = 18.dp)
                    .width(18.dp)
                    .height(37.dp)
                    .background(Brush.horizontalGradient(listOf(Color(0x00FFFFFF), Color(0xFFFFFFFF))))
            )
            // Measured from the Box start, the circle covers 0 to 36dp plus a 14dp end padding,
            // the gradient spans 18 to 36dp, and this white strip spans 36 to 50dp. The Box is
            // therefore 50dp wide, with solid white filling the padding to the right of the
            // circle.
            Spacer(
                Modifier
                    .padding(start = 36.dp)
                    .width(14.dp)
                    .height(37.dp)
                    .background(Color.White)
            )
            // The 14dp end padding sits outside the clip, so the circle keeps its full 36dp size;
            // the clip with CircleShape also keeps the click ripple inside the circle.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(end = 14.dp)
                    .clip(CircleShape)
                    .border(1.dp, neutral5, CircleShape)
                    .background(primary2, CircleShape)
                    .size(36.dp)
                    .clickable(onClick = { onClick(!expanded) }),
            ) {
                Image(
                    painter = painterResource(if (expanded) DrawableRes.navi_ic_16_unfold_neutral1 else DrawableRes.navi_ic_16_fold_neutral1),
                    contentDescription = ""
                )
            }
        }
    }
}

/**
 * Only Success and Empty draw anything; any other uiState emits nothing. In Success the caller's
 * modifier goes on a wrapping Box, while in Empty it goes on the Surface with the border chained
 * after it. Both layouts use a minimum width of 336dp.
 */
@Composable
fun ParkingSearchFilterCard(
    modifier: Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    elevation: Dp = 3.dp,
    color: Color = primary2,
    uiState: ObreZaState,
    expanded: Boolean,
    onToggleTypeFilter: (ParkingTicketPeriod) -> Unit,
    onToggleOptionFilter: (ObreZa2.Filter.ParkingOptionItem.OptionType) -> Unit,
    onClickDetailFilter: (Boolean) -> Unit,
    onClickDateFilter: () -> Unit,
    onClickBack: () -> Unit,
    onClickSearch: (String) -> Unit,
    onClickPass: () -> Unit
) {
    // The is check smart-casts uiState, so the block below can read text, hint, passButton and
    // filter from it.
    if (uiState is ObreZaState.Success) {
        Box(modifier) {
            // The border uses the same shape as the Surface so the 0.5dp outline matches its
            // corners.
            Surface(
                modifier = Modifier.border(
                    width = 0.5.dp,
                    color = neutral5,
                    shape
                ),
                shape = shape,
                color = color,
                elevation = elevation,
            ) {
                Column(modifier = Modifier.sizeIn(minWidth = 336.dp)) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        SearchFilterBack(onClick = onClickBack)
                        // weight(1f, true) gives the keyword all the width left after the back
                        // button and the pass button, which keeps the pass button at the end of
                        // the row. A tap reports the current text, and a null text becomes an
                        // empty string.
                        SearchFilterKeyword(
                            modifier = Modifier
                                .weight(1f, true)
                                .singleClickable {
                                    onClickSearch(uiState.text.orEmpty())
                                },
                            text = uiState.text,
                            hint = uiState.hint
                        )
                        // The Box lays the badge over the pass button. The button is inset 12dp
                        // from the top and 14dp from the end, and the 16dp badge is inset 8dp and
                        // 10dp, so the badge overlaps the button's top-right corner by 4dp.
                        Box {
                            SearchFilterPassButton(
                                modifier = Modifier.padding(start = 12.dp, end = 14.dp, top = 12.dp, bottom = 12.dp),
                                passButton = uiState.passButton,
                                onClickPass,
                            )
                            SearchFilterPassButtonBadge(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 8.dp, end = 10.dp),
                                badge = uiState.passButton.badge
                            )
                        }
                    }
                    // Chip toggles, the date chip and the detail toggle are passed through
                    // unchanged to the caller's callbacks.
                    SearchFilterContent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp, bottom = 12.dp),
                        filter = uiState.filter,
                        expanded = expanded,
                        onToggleTypeFilter = onToggleTypeFilter,
                        onToggleOptionFilter = onToggleOptionFilter,
                        onClickDateFilter = onClickDateFilter,
                        onClickDetailFilter = onClickDetailFilter
                    )
                }
            }
        }
    } else if (uiState is ObreZaState.Empty) {
        // The placeholder repeats the shape, border, color and elevation of the loaded card, so
        // switching states does not change the card's frame.
        Surface(
            modifier = modifier.border(
                width = 0.5.dp,
                color = neutral5,
                shape
            ),
            shape = shape,
            color = color,
            elevation = elevation,
        ) {

            Column(modifier = Modifier.sizeIn(minWidth = 336.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    SearchFilterBack(onClick = onClickBack)
                    // A 16dp-high shimmer bar takes the place of the keyword text beside a back
                    // button that still works.
                    Shimmer(
                        Modifier
                            .padding(end = 14.dp)
                            .fillMaxWidth(0.9f)
                            .height(16.dp)
                    )
                }
                // A 1dp divider, inset 14dp on each side, separates the header placeholder from
                // the chip-row placeholder below it.
                Spacer(modifier = Modifier
                    .padding(horizontal = 14.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(neutral6))

                // A height of at least 48dp keeps the placeholder row close to the height of the
                // chip row it stands in for.
                Box(Modifier.heightIn(min = 48.dp)) {
                    Shimmer(
                        Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 14.dp)
                            .fillMaxWidth()
                            .height(16.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun SearchFilterBack(
    onClick: () -> Unit
) {
    // Outer padding and size give a 48dp touch target, and clip(CircleShape) makes the ripple
    // round. The inner 12dp padding on each side leaves 48 − 24 = 24dp for the icon.
    Image(
        modifier = Modifier
            .padding(start = 2.dp, top = 4.dp, bottom = 4.dp)
            .size(48.dp)
            .clip(CircleShape)
            .singleClickable(onClick = onClick)
            .padding(12.dp)
            .semantics { role = Role.Button },
        painter = painterResource(DrawableIds.navi_ic_24_back_black),
        contentDescription = "뒤로가기",
    )
}

@Composable
@Preview
fun SearchFilterCardPreview() {
    TDesignTheme {
    }
}

/**
 * Emits three siblings into the caller's Column: a divider, the chip row with the toggle laid over
 * it, and ParkingDetailFilterContent, which is shown according to expanded. The modifier applies
 * only to the Box, not to the divider or the detail panel.
 */
@Composable
fun SearchFilterContent(
    modifier: Modifier,
    filter: ObreZa,
    expanded: Boolean,
    onToggleTypeFilter: (ParkingTicketPeriod) -> Unit,
    onToggleOptionFilter: (ObreZa2.Filter.ParkingOptionItem.OptionType) -> Unit,
    onClickDateFilter: () -> Unit,
    onClickDetailFilter: (Boolean) -> Unit
) {
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(1.dp)
        .background(neutral5))

    Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
        // A leading 14dp spacer comes first, then the three period chips, which all report through
        // the same onToggleTypeFilter.
        LazyRow(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            item {
                Spacer(Modifier.width(14.dp))
            }
            item {
                AllFilterItem(filter, onToggleTypeFilter)
            }
            item {
                DailyFilterItem(filter, onToggleTypeFilter)
            }
            item {
                SeasonFilterItem(filter, onToggleTypeFilter)
            }
            // The 8dp gap, option chips, date chip and trailing 50dp spacer only exist when at
            // least one option is selected. With none selected, the row ends right after the
            // season chip.
            if (filter.isSelectedOptionAtLeastOne) {
                item {
                    Spacer(Modifier.width(8.dp))
                }
            }
            if (filter.isSelectedOptionAtLeastOne) {
                val options = filter.options
                // Emits one lazy item per option index, each built by invoking
                // FilterOptionsItems(options) with that index.
                items(options.size) { index ->
                    with(FilterOptionsItems(options)) { invoke(index) }
                }
                // The date chip appears only when isSelectedDate is true, and only within this
                // branch where an option is selected.
                if (filter.isSelectedDate) {
                    item {
                        DateFilterItem(filter)
                    }
                }
                // This 50dp equals the circle toggle's full width (36dp plus 14dp padding), so the
                // last chip can scroll out from under the round button shown in this state.
                item {
                    Spacer(Modifier.width(50.dp))
                }
            }
        }
        // Aligned to TopEnd over the LazyRow, the toggle is the labelled pill while no option is
        // selected and the round button once one is.
        FilterMoreButton(
            modifier = Modifier.align(Alignment.TopEnd),
            withText = !filter.isSelectedOptionAtLeastOne,
            expanded = expanded,
            onClick = {
                onClickDetailFilter(it)
            })
    }
    // expanded drives visibility, so the panel opens and closes only when the caller changes
    // expanded after onClickDetailFilter.
    ParkingDetailFilterContent(
        visible = expanded,
        filter = filter,
        onToggleOption = onToggleOptionFilter,
        onClickDatePick = onClickDateFilter
    )
}

@Composable
fun SearchFilterKeyword(
    modifier: Modifier,
    text: String?,
    hint: String,
) {
    // Shows the hint in neutral4 when text is null or empty, otherwise the text in neutral1. For
    // example, text "" shows the hint. Long text stays on one line and ends in an ellipsis.
    Box(contentAlignment = Alignment.TopStart, modifier = modifier.semantics { }) {
        Text(
            text = if (text.isNullOrEmpty()) hint else text,
            color = if (text.isNullOrEmpty()) neutral4 else neutral1,
            style = TypographyTokens.body1Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun SearchFilterPassButton(
    modifier: Modifier,
    passButton: ParkingPassButton,
    onClickPass: () -> Unit
) {
    // Color, shape, icon and text all come from passButton. The background is drawn with the shape
    // and then clipped so the ripple follows it, and the 1dp bottom padding nudges the content
    // upward.
    Row(
        modifier = modifier
            .height(32.dp)
            .background(passButton.backgroundColor, passButton.backgroundShape)
            .clip(passButton.backgroundShape)
            .singleClickable(onClick = onClickPass)
            .padding(start = 10.dp, end = 10.dp, bottom = 1.dp)
            .semantics(mergeDescendants = true) {
                role = Role.Button
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When icRes is null the button shows text only, with no leading gap.
            passButton.icRes?.let { icRes ->
                Image(
                    modifier = Modifier
                        .padding(end = 2.dp)
                        .size(16.dp),
                    painter = painterResource(icRes),
                    contentDescription = ""
                )
            }
            Text(
                text = passButton.text,
                color = passButton.textColor,
                style = TypographyTokens.body2Bold
            )
        }
    }
}

@Composable
fun SearchFilterPassButtonBadge(
    modifier: Modifier,
    badge: ParkingPassButton.Badge?
) {
    // The badge is drawn only when badge is non-null, isShow is true and the anchor is TopRight;
    // for any other anchor this composable draws nothing.
    badge?.run {
        if (isShow && anchor == ParkingPassButton.Badge.BadgeAnchor.TopRight)
            Image(
                modifier = modifier.size(16.dp),
                painter = painterResource(icRes),
                contentDescription = ""
            )
    }
}

@Composable
fun ToggleFilterButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    iconSize: Dp, iconEnd: Dp, paddingTop: Dp, paddingBottom: Dp,
    paddingStart: Dp, paddingEnd: Dp, text: String,
    textColor: Color,
    selected: Boolean,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    val r = 32.dp
    // A generic 36dp pill chip whose padding, icon size and colors all come from the caller. The
    // padding comes after clickable, so the whole chip, padding included, responds to taps. The
    // description joins text and a selection-state string with no separator, and selection also
    // makes the label bold.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clip(RoundedCornerShape(r))
            .background(backgroundColor, RoundedCornerShape(r))
            .clickable(onClick = { onClick() })
            .height(36.dp)
            .padding(start = paddingStart, end = paddingEnd)
            .clearAndSetSemantics {
                role = Role.Button
                contentDescription = text + (if (selected) "선택됨" else "선택안됨")
            }
    ) {
        // iconEnd sets the gap between the icon and the label, and iconSize sets the icon's size.
        // The empty description relies on the cleared parent semantics.
        Image(
            painter = painterResource(iconRes),
            modifier = Modifier.padding(end = iconEnd).size(iconSize),
            contentDescription = ""
        )
        Text(
            text = text,
            color = textColor,
            style = TypographyTokens.body2Regular,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
    }
}
