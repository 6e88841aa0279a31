/*
 * Builds the list rows for a car selection screen. Two of them are empty-state rows: each shows a
 * shared "no vehicle" message above a tappable action line, one for changing the time and one for
 * clearing filters. The third is a car group row with an image, model name, lowest fare, an
 * optional badge from the first tag, an optional struck-through original fare, a trailing arrow
 * and a divider. Each row holds no state and passes its onClick to throttledClickable. The
 * previews wrap each row in RenbezaTheme, and the group row preview reads a lazily built sample
 * CarGroupViewData.
 */
package grouplist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.compose2.throttledClickable
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.ui.util.toKoreanWonString
import compose.widget.text.RenbezaText
import rental.viewdata.CarGroupViewData
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.SegmentGroup
import unnamed.RenbezaTheme

/**
 * Only the second text line receives throttledClickable, so taps on the message above it or on the
 * surrounding padding do not invoke onClick.
 */
@Composable
fun ChangeTimeItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp, horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RenbezaText(
            color = RenbezaTheme.colors.neutral2,
            text = stringResource(id = StringIds.rentcar_select_car_no_vehicle_want),
            style = RenbezaTheme.typography.body2,
        )
        // A 5dp gap separates the neutral message from the primary-coloured action text below it.
        Spacer(modifier = Modifier.height(5.dp))
        RenbezaText(
            color = RenbezaTheme.colors.primary1,
            text = stringResource(id = StringIds.rentcar_select_car_change_time_when_no_vehicle),
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.throttledClickable(onClick = onClick)
        )
    }
}

/**
 * Uses the same layout and the same first string as ChangeTimeItem; only the action string
 * differs, and again only that line carries the click handler.
 */
@Composable
fun ClearFilterItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp, horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RenbezaText(
            color = RenbezaTheme.colors.neutral2,
            text = stringResource(id = StringIds.rentcar_select_car_no_vehicle_want),
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(5.dp))
        RenbezaText(
            color = RenbezaTheme.colors.primary1,
            text = stringResource(id = StringIds.rentcar_select_car_remove_selected_filter),
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.throttledClickable(onClick = onClick),
        )
    }
}

/**
 * The whole inner Row is the tap target. The Divider sits outside that Row, in the outer Column,
 * so the divider line is not clickable.
 */
@Composable
fun GroupItem(
    viewData: CarGroupViewData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This context is read once and reused by both toKoreanWonString calls below; the image
    // request reads LocalContext.current again on its own.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Modifier order matters here. throttledClickable comes before padding, so the tappable
        // area includes the padding. heightIn(min = 130.dp) also comes before padding, so the
        // 130dp minimum counts the 25dp top and bottom padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable(onClick = onClick)
                .heightIn(min = 130.dp)
                .padding(start = 20.dp)
                .padding(vertical = 25.dp)
                .semantics(mergeDescendants = true) {
                    // mergeDescendants combined with Role.Button lets accessibility services treat
                    // the image, texts and arrow as a single button.
                    role = Role.Button
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same default drawable is used for placeholder, error and fallback, so loading,
            // failure and null data all show that image. The null contentDescription marks the
            // image as decorative inside the merged button.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(viewData.carModel.imageUrl)
                    .build(),
                contentDescription = null,
                placeholder = painterResource(id = DrawableResourceIds.img_car_default),
                error = painterResource(id = DrawableResourceIds.img_car_default),
                fallback = painterResource(id = DrawableResourceIds.img_car_default),
                modifier = Modifier
                    .width(80.dp)
                    .height(80.dp)
                    .background(
                        color = RenbezaTheme.colors.bg2,
                        shape = RenbezaTheme.shapes.shape16,
                    ),
                contentScale = ContentScale.Fit,
            )
            // With the 20dp start padding, the 80dp image and this 16dp spacer, the text column
            // begins 116dp from the row's left edge.
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // The end padding keeps the arrow 20dp from the edge. The weighted Column inside
                // takes all width left over after the arrow and its spacers.
                Row(
                    modifier = Modifier.padding(end = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The model name is limited to one line and ends in an ellipsis, so long
                        // names cannot push the price rows down.
                        RenbezaText(
                            color = RenbezaTheme.colors.neutral1,
                            text = viewData.carModel.modelName,
                            style = RenbezaTheme.typography.body1B,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RenbezaText(
                                color = RenbezaTheme.colors.neutral1,
                                text = stringResource(id = StringIds.rentcar_select_car_lowest),
                                style = RenbezaTheme.typography.body2,
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            // minFare is converted with toInt() before it is formatted. weight(1f)
                            // gives the price the rest of the row, so the trailing 20dp spacer
                            // stays at the end.
                            RenbezaText(
                                modifier = Modifier.weight(1f),
                                color = RenbezaTheme.colors.neutral1,
                                text = viewData.minFare.toInt().toKoreanWonString(context).toString(),
                                style = RenbezaTheme.typography.headlineB,
                            )
                            Spacer(modifier = Modifier.width(20.dp))
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Only the first tag is considered. A null or empty tags list shows no
                            // badge. COUPON and CAR_SPECIFIC_COUPON use the same shape and padding
                            // and differ only in text and background colours.
                            viewData.tags?.firstOrNull()?.let { tag ->
                                when (tag.type) {
                                    Inventory.CarModel.Tag.Type.COUPON -> {
                                        RenbezaText(
                                            color = RenbezaTheme.colors.primary1,
                                            text = tag.name,
                                            style = RenbezaTheme.typography.caption1,
                                            modifier = Modifier
                                                .heightIn(min = 22.dp)
                                                .background(
                                                    color = RenbezaTheme.colors.primary6,
                                                    shape = RenbezaTheme.shapes.shape4,
                                                )
                                                .padding(horizontal = 4.dp, vertical = 2.dp)
                                        )
                                    }

                                    Inventory.CarModel.Tag.Type.CAR_SPECIFIC_COUPON -> {
                                        RenbezaText(
                                            color = RenbezaTheme.colors.neutral2,
                                            text = tag.name,
                                            style = RenbezaTheme.typography.caption1,
                                            modifier = Modifier
                                                .heightIn(min = 22.dp)
                                                .background(
                                                    color = RenbezaTheme.colors.bg,
                                                    shape = RenbezaTheme.shapes.shape4,
                                                )
                                                .padding(horizontal = 4.dp, vertical = 2.dp)
                                        )
                                    }

                                    else -> {
                                        // no badge for other tag types
                                    }
                                }
                            }
                            // The spacer is inside the let, so no 4dp gap appears when
                            // originMinFare is null. clearAndSetSemantics removes the
                            // struck-through price from the merged button's spoken label, so only
                            // the current price is read.
                            viewData.originMinFare?.let {
                                Spacer(modifier = Modifier.width(4.dp))
                                RenbezaText(
                                    color = RenbezaTheme.colors.neutral4,
                                    text = it.toKoreanWonString(context).toString(),
                                    textDecoration = TextDecoration.LineThrough,
                                    style = RenbezaTheme.typography.body2,
                                    modifier = Modifier
                                        .weight(1f)
                                        .clearAndSetSemantics { }
                                )
                            }
                            // This spacer stays even when there is no badge and no original fare,
                            // so the row still reserves its 20dp end gap.
                            Spacer(modifier = Modifier.width(20.dp))
                        }
                    }
                    Spacer(modifier = Modifier.width(4.dp))
                    // The arrow is decorative, with a null contentDescription, and is framed by
                    // 4dp spacers on each side.
                    Icon(
                        painter = painterResource(id = DrawableResources.ic_16_arrow_right_big_black_02),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }
        }
        // The 116dp start padding equals 20dp row padding + 80dp image + 16dp spacer, which lines
        // the divider up with the start of the text column instead of the image.
        Divider(
            modifier = Modifier.padding(start = 116.dp),
            color = RenbezaTheme.colors.neutral6,
        )
    }
}

/**
 * The previews use the "ko" locale so the Korean string resources are rendered.
 */
@Preview(
    locale = "ko",
)
/**
 * A white1 background is passed through the modifier so the row shows against a solid surface in
 * the preview.
 */
@Composable
private fun ChangeTimeItemPreview() {
    RenbezaTheme {
        ChangeTimeItem(
            onClick = {},
            modifier = Modifier.background(color = RenbezaTheme.colors.white1),
        )
    }
}

@Preview(
    locale = "ko",
)
/**
 * Renders ClearFilterItem the same way as the ChangeTimeItem preview, with a no-op click handler
 * and a white1 background.
 */
@Composable
private fun ClearFilterItemPreview() {
    RenbezaTheme {
        ClearFilterItem(
            onClick = {},
            modifier = Modifier.background(color = RenbezaTheme.colors.white1),
        )
    }

}

@Preview(
    locale = "ko",
)
/**
 * Feeds the shared previewItem sample into GroupItem, so this preview reflects whatever values
 * that sample's constructor arguments produce.
 */
@Composable
private fun GroupItemPreview() {
    RenbezaTheme {
        GroupItem(
            viewData = previewItem,
            onClick = {},
            modifier = Modifier.background(RenbezaTheme.colors.white1),
        )
    }
}

/**
 * The lazy delegate builds the sample on first access instead of at file load. It holds a single
 * Fare entry, no trailing optional data and an empty selectedInsuranceFilters set.
 */
private val previewItem by lazy {
    CarGroupViewData(
        carModel = Inventory.CarModel(
            "1111",
            "아반떼",
            "현대",
            "SEDAN",
            SegmentGroup.SEDAN_SMALL,
            3L,
            listOf(
                Inventory.CarModel.Fare(
                    0L,
                    null,
                    emptyList(),
                    InsuranceType("", ""),
                ),
            ),
            null,
            false,
            false,
            false,
            0L,
        ),
        selectedInsuranceFilters = emptySet(),
    )
}
