/*
 * Draws a horizontally scrolling row of filter chips for a car inventory list: one for vehicle
 * conditions, an optional one for insurance, and one for driver age. Each chip is a FilterItem.
 * Its label comes from getCarFilterText, getInsuranceText or getAgeText, which read the same
 * InventoryCarFilter and collapse several choices into a "first label plus n more" string through
 * the rentcar_applied_filter_n format. Clicks go straight to the caller's lambdas, and the one
 * enabled flag is passed to every chip. The preview functions draw sections from three lazily
 * built sample filters, each once with and once without the insurance chip.
 */
package grouplist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.resources6.StringIds
import app.resources8.DrawableResources
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.SegmentGroup
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * The car chip is highlighted from isCarFiltered and the insurance chip from isInsurancesFiltered.
 * The age chip is always drawn unselected, so only its label reflects the filter. The row scrolls
 * sideways, so long localized labels push later chips off screen instead of wrapping.
 */
@Composable
fun FilterSection(
    inventoryCarFilter: InventoryCarFilter,
    showInsuranceFilter: Boolean,
    enabled: Boolean,
    onClickCarFilter: () -> Unit,
    onClickAgeFilter: () -> Unit,
    onClickInsuranceFilter: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 필터 영역
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 차량 조건
        FilterItem(
            text = getCarFilterText(inventoryCarFilter),
            selected = inventoryCarFilter.isCarFiltered(),
            enabled = enabled,
            onClick = onClickCarFilter,
        )
        // The leading spacer sits inside the condition, so hiding the insurance chip also removes
        // its gap. The car and age chips then stay 8dp apart through the spacer below.
        if (showInsuranceFilter) {
            Spacer(modifier = Modifier.width(8.dp))
            // 보험
            FilterItem(
                text = getInsuranceText(inventoryCarFilter),
                selected = inventoryCarFilter.isInsurancesFiltered(),
                enabled = enabled,
                onClick = onClickInsuranceFilter,
            )
        }
        // This spacer is unconditional because the age chip always follows either the car chip or
        // the insurance chip.
        Spacer(modifier = Modifier.width(8.dp))
        // 연령
        FilterItem(
            text = getAgeText(inventoryCarFilter),
            selected = false,
            enabled = enabled,
            onClick = onClickAgeFilter,
        )
    }
}

/**
 * The selected flag picks the fill, stroke, text colour and arrow icon together, so a selected
 * chip is recoloured as a whole. The enabled flag only gates clicks and does not change colours.
 */
@Composable
private fun FilterItem(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Selected chips use the primary palette for fill, border and text. Unselected chips use the
    // plain background with neutral stroke and text.
    val backgroundColor = if (selected) RenbezaTheme.colors.primary6 else RenbezaTheme.colors.bg
    val strokeColor = if (selected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral6
    val foregroundColor = if (selected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral1
    // Background, border and clip all use the same 6dp rounded shape so the fill and outline line
    // up. The padding comes after throttledClickable, so the whole padded chip, not just the text,
    // is the touch target.
    Row(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(6.dp),
            )
            .border(
                width = 1.dp,
                color = strokeColor,
                shape = RoundedCornerShape(6.dp),
            )
            .clip(RoundedCornerShape(6.dp))
            .throttledClickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RenbezaText(
            text = text,
            style = RenbezaTheme.typography.body2,
            color = foregroundColor,
        )
        Spacer(
            modifier = Modifier.width(4.dp),
        )
        // The arrow is decorative, so it has no content description and accessibility relies on
        // the text. It switches to the blue variant when the chip is selected.
        Image(
            painter = painterResource(
                if (selected) DrawableResources.ic_16_arrow_down_blue
                else DrawableResources.ic_16_arrow_down,
            ),
            contentDescription = null,
        )
    }
}

/**
 * Uses multiFilter, so both multi-value chips show the "first plus n" format, first with the
 * insurance chip and then without it.
 */
@Preview
@Composable
private fun PreviewSelectedMultipleItemKo() {
    RenbezaTheme {
        Column {
            FilterSection(
                inventoryCarFilter = getMultiFilter(),
                showInsuranceFilter = true,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
            FilterSection(
                inventoryCarFilter = getMultiFilter(),
                showInsuranceFilter = false,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
        }
    }
}

/**
 * Same inputs as the other multiFilter preview: multiFilter with and without the insurance chip.
 */
@Preview
@Composable
private fun PreviewSelectedMutipleItemEn() {
    RenbezaTheme {
        Column {
            FilterSection(
                inventoryCarFilter = getMultiFilter(),
                showInsuranceFilter = true,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
            FilterSection(
                inventoryCarFilter = getMultiFilter(),
                showInsuranceFilter = false,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
        }
    }
}

@Preview
@Composable
private fun PreviewSelectedMutipleItemJa() {
    RenbezaTheme {
        Column {
            FilterSection(
                inventoryCarFilter = getMultiFilter(),
                showInsuranceFilter = true,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
            FilterSection(
                inventoryCarFilter = getMultiFilter(),
                showInsuranceFilter = false,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
        }
    }
}

/**
 * Uses singleFilter, so the car and insurance chips each show one plain label with no count.
 */
@Preview
@Composable
private fun PreviewSelectedSingleItemKo() {
    RenbezaTheme {
        Column {
            FilterSection(
                inventoryCarFilter = getSingleFilter(),
                showInsuranceFilter = true,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
            FilterSection(
                inventoryCarFilter = getSingleFilter(),
                showInsuranceFilter = false,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
        }
    }
}

@Preview
@Composable
private fun PreviewSelectedSingleItemEn() {
    RenbezaTheme {
        Column {
            FilterSection(
                inventoryCarFilter = getSingleFilter(),
                showInsuranceFilter = true,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
            FilterSection(
                inventoryCarFilter = getSingleFilter(),
                showInsuranceFilter = false,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
        }
    }
}

@Preview
@Composable
private fun PreviewSelectedSingleItemJa() {
    RenbezaTheme {
        Column {
            FilterSection(
                inventoryCarFilter = getSingleFilter(),
                showInsuranceFilter = true,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
            FilterSection(
                inventoryCarFilter = getSingleFilter(),
                showInsuranceFilter = false,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
        }
    }
}

/**
 * Uses the default filter, so the car and insurance chips fall back to their prompt strings and
 * are drawn unselected.
 */
@Preview
@Composable
private fun PreviewDefaultKo() {
    RenbezaTheme {
        Column {
            FilterSection(
                inventoryCarFilter = getDefaultFilter(),
                showInsuranceFilter = true,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
            FilterSection(
                inventoryCarFilter = getDefaultFilter(),
                showInsuranceFilter = false,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
        }
    }
}

@Preview
@Composable
private fun PreviewDefaultEn() {
    RenbezaTheme {
        Column {
            FilterSection(
                inventoryCarFilter = getDefaultFilter(),
                showInsuranceFilter = true,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
            FilterSection(
                inventoryCarFilter = getDefaultFilter(),
                showInsuranceFilter = false,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
        }
    }
}

@Preview
@Composable
private fun PreviewDefaultJa() {
    RenbezaTheme {
        Column {
            FilterSection(
                inventoryCarFilter = getDefaultFilter(),
                showInsuranceFilter = true,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
            FilterSection(
                inventoryCarFilter = getDefaultFilter(),
                showInsuranceFilter = false,
                enabled = true,
                onClickCarFilter = {},
                onClickAgeFilter = {},
                onClickInsuranceFilter = {},
            )
        }
    }
}

/**
 * Only TWENTY_ONE selects the "under" string. Any other driverMinAge value selects the "over"
 * string.
 */
@Composable
private fun getAgeText(filter: InventoryCarFilter): String {
    return stringResource(
        id = if (filter.driverMinAge == DriverMinAge.TWENTY_ONE) {
            StringIds.`rentcar_select_age_under`
        } else {
            StringIds.`rentcar_select_age_over`
        },
    )
}

/**
 * Builds one label per selected segment group in the set's iteration order, then appends premium
 * and special-offer labels, and formats the list by its size. For multiFilter (SEDAN_MEDIUM,
 * SUV_MEDIUM, premium) the list has three entries, so the result is the format with the
 * standard/mid-size label as "filter" and n = 2.
 */
@Composable
private fun getCarFilterText(filter: InventoryCarFilter): String {
    val filters = mutableListOf<String>()
    val segmentGroups = filter.segmentGroupFilters
        .filter { it != SegmentGroup.UNKNOWN }
    segmentGroups.forEach { segmentGroup ->
        filters.add(
            when (segmentGroup) {
                // Sedan and SUV groups join a category word and a size word with a single space.
                // Van and camper use one word.
                SegmentGroup.SEDAN_SMALL -> stringResource(StringIds.`rentcar_select_car_vehicle_standard`) +
                    " " +
                    stringResource(StringIds.`rentcar_select_car_vehicle_compact_standard`)

                SegmentGroup.SEDAN_MEDIUM -> stringResource(StringIds.`rentcar_select_car_vehicle_standard`) +
                    " " +
                    stringResource(StringIds.`rentcar_select_car_vehicle_mid_size`)

                SegmentGroup.SEDAN_BIG -> stringResource(StringIds.`rentcar_select_car_vehicle_standard`) +
                    " " +
                    stringResource(StringIds.`rentcar_select_car_vehicle_full_size`)

                SegmentGroup.SUV_SMALL -> stringResource(StringIds.`rentcar_select_car_vehicle_suv`) +
                    " " +
                    stringResource(StringIds.`rentcar_select_car_vehicle_compact`)

                SegmentGroup.SUV_MEDIUM -> stringResource(StringIds.`rentcar_select_car_vehicle_suv`) +
                    " " +
                    stringResource(StringIds.`rentcar_select_car_vehicle_mid_size`)

                SegmentGroup.SUV_BIG -> stringResource(StringIds.`rentcar_select_car_vehicle_suv`) +
                    " " +
                    stringResource(StringIds.`rentcar_select_car_vehicle_full_size`)

                SegmentGroup.VAN -> stringResource(StringIds.`rentcar_select_car_vehicle_van`)
                SegmentGroup.CAMPER -> stringResource(StringIds.`rentcar_select_car_vehicle_camper`)
                SegmentGroup.UNKNOWN -> stringResource(StringIds.`rentcar_select_car_vehicle_type`)
            },
        )
    }
    // Premium and special offer are appended after the segment labels. They become the displayed
    // first label only when no real segment group is selected.
    if (filter.isPremium) {
        filters.add(stringResource(StringIds.`rentcar_select_car_vehicle_premium`))
    }
    if (filter.isSpecialOffer) {
        filters.add(stringResource(StringIds.`rentcar_select_car_vehicle_special_offer`))
    }
    // With no entries the chip shows the generic vehicle-type prompt. With one entry it shows that
    // label. With more it shows the first label and the count of the remaining ones, e.g. 2
    // entries give n = 1.
    return when (filters.size) {
        0 -> stringResource(StringIds.`rentcar_select_car_vehicle_type`)
        1 -> filters.first()
        else -> stringResourceFormat(
            resId = StringIds.`rentcar_applied_filter_n`,
            "filter" to filters.first(),
            "n" to (filters.size - 1),
        )
    }
}

/**
 * When insurances are filtered, the label is the first insurance's text, plus the count of the
 * others if there are more than one. For multiFilter's two insurances the result is the format
 * with the first entry's text and n = 1. If the filter reports no insurance filtering, or the set
 * is empty so firstOrNull yields null, the elvis falls back to the insurance prompt string.
 */
@Composable
private fun getInsuranceText(filter: InventoryCarFilter): String {
    return if (filter.isInsurancesFiltered()) {
        filter.insurances.firstOrNull()
            ?.let {
                // A single insurance is shown by its own text with no count, matching the
                // one-entry case of the car label.
                if (filter.insurances.size > 1) {
                    stringResourceFormat(
                        resId = StringIds.`rentcar_applied_filter_n`,
                        "filter" to it.text,
                        "n" to (filter.insurances.size - 1),
                    )
                }
                else {
                    it.text
                }
            }
    }
    else {
        // Returning null here routes the unfiltered case to the same elvis fallback as an empty
        // insurance set.
        null
    } ?: stringResource(StringIds.`rentcar_select_car_insurance_filter`)
}

/**
 * Built on first access and then reused, so every preview and recomposition gets the same
 * instance. It uses all constructor defaults, which is the unfiltered state behind the
 * prompt-string previews.
 */
@Stable
private val defaultFilter: InventoryCarFilter by lazy {
    InventoryCarFilter()
}

/**
 * Returns the shared default instance.
 */
@JvmName("defaultFilterOf") private fun getDefaultFilter() = defaultFilter

/**
 * One segment group and one insurance, so the car chip shows the standard/mid-size label and the
 * insurance chip shows that insurance's text with no count.
 */
@Stable
private val singleFilter: InventoryCarFilter by lazy {
    InventoryCarFilter(
        segmentGroupFilters = setOf(SegmentGroup.SEDAN_MEDIUM),
        insurances = setOf(InsuranceType(code = "111", text = "프리미엄")),
    )
}

/**
 * Two segment groups plus premium give three car labels (n = 2), and two insurances give n = 1.
 * This exercises the "first plus n" format on both chips.
 */
@Stable
private val multiFilter: InventoryCarFilter by lazy {
    InventoryCarFilter(
        segmentGroupFilters = setOf(SegmentGroup.SEDAN_MEDIUM, SegmentGroup.SUV_MEDIUM),
        isPremium = true,
        insurances = setOf(
            InsuranceType(code = "111", text = "스탠다드"),
            InsuranceType(code = "222", text = "프리미엄"),
        ),
    )
}

/**
 * Returns the shared single-selection instance.
 */
@JvmName("singleFilterOf") private fun getSingleFilter() = singleFilter

/**
 * Returns the shared multi-selection instance.
 */
@JvmName("multiFilterOf") private fun getMultiFilter() = multiFilter
