/*
 * Draws the loading-option picker of an order form: a title row with a tip, one radio list for
 * pickup and one for drop-off, and a charge notice. The section holds no state of its own. The
 * caller passes in both option lists and the current selections, and each list wraps its options
 * in CheckableVo with a checked flag found by comparing types. A tap reports the tapped option
 * through the matching callback, so the check mark moves only when the caller passes a new
 * selection back in.
 */
package order.quicksection

import app.checkable.CheckableVo
import app.logistics.strings.LogisticsStringIds
import app.ui.radiobutton.RenbezaRadioButton
import unnamed.RenbezaTheme
import app.ui.util.toKoreanWonString
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kakao.logistics.domain.model.config.Config
import compose.widget.text.RenbezaAutoSizeText
import compose.widget.text.RenbezaText
import order.form.section.FendaRoInfoSection
import order.form.section.FendaRoTitleSection

/**
 * Selections are nullable; for a null one, `?.type` yields null, so as long as option types are
 * non-null no row in that list is checked.
 */
@Composable
fun LargeQuickLoadingOptionSection(
    pickupLoadingOption: List<Config.LoadingOption>,
    dropoffLoadingOption: List<Config.LoadingOption>,
    selectedPickupLoadingOption: Config.LoadingOption?,
    selectedDropoffLoadingOption: Config.LoadingOption?,
    onPickupLoadingOptionChanged: (Config.LoadingOption) -> Unit,
    onDropoffLoadingOptionChanged: (Config.LoadingOption) -> Unit,
    onFleetChargeInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // onFleetChargeInfoClick is only forwarded as the title section's onClick; this section
        // does nothing else with it.
        FendaRoTitleSection(
            stringResource(id = LogisticsStringIds.logistics_order_form_loading_option_title),
            modifier = Modifier,
            tip = stringResource(id = LogisticsStringIds.logistics_order_form_loading_option_guide_title),
            onClick = onFleetChargeInfoClick,
        )
        FleetLoadingOptionListView(
            title = stringResource(id = LogisticsStringIds.logistics_address_departure),
            items = pickupLoadingOption.map {
                // A row is checked by type, not by object equality, so any option whose type
                // equals the selection's is checked, even if its price or text differ.
                CheckableVo(
                    item = it,
                    isChecked = it.type == selectedPickupLoadingOption?.type,
                )
            },
            onClick = onPickupLoadingOptionChanged,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(16.dp))
        FleetLoadingOptionListView(
            title = stringResource(id = LogisticsStringIds.logistics_order_form_loading_option_destination),
            items = dropoffLoadingOption.map {
                CheckableVo(
                    item = it,
                    isChecked = it.type == selectedDropoffLoadingOption?.type,
                )
            },
            onClick = onDropoffLoadingOptionChanged,
            modifier = Modifier.fillMaxWidth(),
        )
        // The charge notice sits under the drop-off list, and a 28dp spacer below closes the
        // section.
        FendaRoInfoSection(
            stringResource(id = LogisticsStringIds.logistics_order_form_loading_option_charge_notice),
            modifier = Modifier,
        )
        Spacer(modifier = Modifier.height(28.dp))
    }
}

@Composable
private fun FleetLoadingOptionItemView(
    item: CheckableVo<Config.LoadingOption>,
    onClick: (Config.LoadingOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read here because toKoreanWonString takes it to build the price text.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val info = item.item.info
        // A null caption becomes an empty string so the accessibility text can still be built; the
        // visible caption line is gated on the raw caption below.
        val description = item.item.caption ?: ""
        // For a price of 10000 the text is "+" followed by whatever toKoreanWonString returns for
        // 10000.
        val price = "+${item.item.price.toKoreanWonString(context)}"
        val checked = item.isChecked
        RenbezaRadioButton(
            selected = checked,
            onClick = { onClick(item.item) },
            modifier = Modifier.clearAndSetSemantics {
                role = Role.Button
                // Unselected rows get an empty state description, so only the selected row
                // announces a state.
                stateDescription = if (item.isChecked) "선택됨" else ""
                // For info "info2", a null caption and price 20000, this reads "info2", an empty
                // line, then the "+" price line.
                contentDescription = "$info\n$description\n$price"
            },
        ) {
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                modifier = Modifier.weight(2f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RenbezaAutoSizeText(
                    text = info,
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                    minTextSize = 8.sp,
                    maxLines = 2,
                )
                // The 2dp gap is added even when there is no caption line under it.
                Spacer(modifier = Modifier.height(2.dp))
                if (item.item.caption != null) {
                    RenbezaAutoSizeText(
                        text = description,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral3,
                        minTextSize = 8.sp,
                        maxLines = 1,
                    )
                }
            }
            // The price is aligned to the end and may shrink down to 8sp over at most two lines to
            // fit its third.
            RenbezaAutoSizeText(
                modifier = Modifier.weight(1f),
                text = price,
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral1,
                minTextSize = 8.sp,
                contentAlignment = Alignment.CenterEnd,
                maxLines = 2,
            )
        }
        // Every row, the last one included, ends with 16dp of space.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun FleetLoadingOptionListView(
    title: String,
    items: List<CheckableVo<Config.LoadingOption>>,
    onClick: (Config.LoadingOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = title,
            style = RenbezaTheme.typography.body1B,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Each row gets the same onClick, so the list reports whichever option was tapped; an
        // empty list shows only the title and its 12dp gap.
        items.forEach { item ->
            FleetLoadingOptionItemView(
                item = item,
                onClick = onClick,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewLargeQuickSection() {
    // All three options share type "type", so with options[0] selected every row in both lists
    // renders as checked.
    val options = listOf(
        Config.LoadingOption(
            type = "type",
            info = "info",
            caption = "caption",
            price = 10000,
        ),
        Config.LoadingOption(
            type = "type",
            info = "info2",
            caption = null,
            price = 20000,
        ),
        Config.LoadingOption(
            type = "type",
            info = "info3",
            caption = null,
            price = 30000,
        ),
    )
    LargeQuickLoadingOptionSection(
        pickupLoadingOption = options,
        dropoffLoadingOption = options,
        selectedPickupLoadingOption = options[0],
        selectedDropoffLoadingOption = options[0],
        onPickupLoadingOptionChanged = { },
        onDropoffLoadingOptionChanged = { },
        onFleetChargeInfoClick = { },
        modifier = Modifier,
    )
}
