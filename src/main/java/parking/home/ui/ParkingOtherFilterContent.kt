/*
 * Renders a collapsible filter panel of pill-shaped buttons for a parking search.
 * ParkingDetailFilterContent animates the panel in and out and picks which options from the ObreZa
 * filter to show, based on its toggle flags. It lays them out in a FlowRow as OptionFilterButton
 * pills, followed by a DateFilterButton unless season mode is on. Taps are not handled locally:
 * each option reports its OptionType through onToggleOption and the date pill calls
 * onClickDatePick, so the caller must update the filter for any selection change to appear.
 */
package parking.home.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.buttons.FlowRow
import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral6
import app.design.typography.TypographyTokens
import app.parking.ui.ObreZa
import app.parking.ui.ObreZa2
import app.text.styled.semanticsButton

/**
 * Pill showing the current date label. Selection adds a thin neutral3 border and darker text,
 * while the background stays bg2 in both states.
 */
@Composable
fun DateFilterButton(
    name: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    val bgColor = bg2
    // Clip comes before background and clickable, so the fill and the ripple stay inside the 32dp
    // corners. Padding comes after clickable, so the padded area is tappable too.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(32.dp))
            .then (
                if (selected)
                    Modifier.border(
                        width = 0.9.dp,
                        color = neutral3,
                        shape = RoundedCornerShape(32.dp),
                    )
                else Modifier
            ).background(bgColor,
                RoundedCornerShape(32.dp))
            .clickable(
                onClick = onClick
            )
            .padding(
                vertical = 8.dp,
                horizontal = 12.dp,
            )
            .clearAndSetSemantics {
                // clearAndSetSemantics replaces the Text's own semantics, so accessibility
                // services read only this role and description.
                role = Role.Button
                // The selection-state suffix is appended directly to the name, with no space
                // between them.
                contentDescription = name + if (selected) "선택됨" else "선택안됨"
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = name,
            color = if (selected) neutral1 else neutral2,
            style = TypographyTokens.body2Regular
        )
    }
}

/**
 * Uses the same pill styling as DateFilterButton, but with a fixed 36dp height, centred text and a
 * caller-supplied modifier applied first, so caller semantics cover the whole pill. When onClick
 * is null no clickable modifier is added, and the pill only displays its state.
 */
@Composable
fun OptionFilterButton(
    modifier : Modifier,
    name: String,
    selected: Boolean,
    onClick: (() -> Unit)? = null
) {
    val bgColor = bg2
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(32.dp))
            .then(
                if (selected)
                    Modifier.border(
                        width = 0.9.dp,
                        color = neutral3,
                        shape = RoundedCornerShape(32.dp),
                    )
                else Modifier
            ).background(bgColor,
                RoundedCornerShape(32.dp))
            .then(
                if (onClick != null)
                    Modifier.clickable (
                        onClick = onClick
                    )
                else Modifier
            )
            .height(36.dp)
            .padding(horizontal = 12.dp)
        ,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = name,
            color = if (selected) neutral1 else neutral2,
            style = TypographyTokens.body2Regular
        )
    }
}

@Composable
fun ParkingDetailFilterContent(
    visible : Boolean,
    filter: ObreZa,
    onToggleOption: (ObreZa2.Filter.ParkingOptionItem.OptionType) -> Unit,
    onClickDatePick: () -> Unit
) {
    // Both the expand and the shrink animation run for 500ms.
    AnimatedVisibility(visible = visible,
        enter = expandVertically(
            animationSpec = tween(500)
        ),
        exit = shrinkVertically(
            animationSpec = tween(500)
        )
    ){
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A full-width 1dp neutral6 divider above the filter pills.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color = neutral6)
            )

            // mergeDescendants makes the row a single semantics node carrying this region
            // description.
            FlowRow(
                modifier = Modifier.semantics (
                    mergeDescendants = true) {
                contentDescription = "검색 필터 선택 영역"
            }.padding(top = 10.dp),
                horizontalSpacing = 10.dp,
                verticalSpacing = 8.dp,
            ) {
                // Season tickets only offer the public-service and non-mechanical options
                val options = if(filter.isToggleAll || filter.isToggleParking)
                    // The all and parking flags are checked first, so they win even when
                    // isToggleSeason is also true.
                    filter.options
                else if(filter.isToggleSeason) {
                    // Filtering keeps the original order. For example, a list of four options that
                    // contains one PUBLIC_SERVICE and one NON_MECHANICAL item shows just those
                    // two.
                    filter.options.filter {
                        it.type == ObreZa2.Filter.ParkingOptionItem.OptionType.PUBLIC_SERVICE ||
                                it.type == ObreZa2.Filter.ParkingOptionItem.OptionType.NON_MECHANICAL
                    }
                } else {
                    // Any other combination of toggles also shows the full option list.
                    filter.options
                }

                // Each pill's selected state comes from opt.isToggle, and a tap only forwards
                // opt.type. The pill changes its look only after the caller updates the filter.
                options.forEach { opt ->
                    OptionFilterButton(
                        modifier = Modifier.semanticsButton(
                            contentDescription = opt.name + if(opt.isToggle) "선택됨" else "선택안됨"
                        ),
                        name = opt.name,
                        selected = opt.isToggle,
                        onClick = { onToggleOption(opt.type) }
                    )
                }
                // The date pill is hidden whenever isToggleSeason is true, even if isToggleAll is
                // also set. Otherwise it comes after all the option pills.
                if(filter.isToggleSeason.not()) {
                    DateFilterButton(
                        name = filter.currentDateStr,
                        selected = filter.isSelectedDate,
                        onClick = onClickDatePick,
                    )
                }
            }
        }
    }
}
