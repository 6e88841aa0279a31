/*
 * Compose bodies for several bottom sheets opened from a place detail screen: a parking occupancy
 * prediction, a parking discount notice, a free parking list with its info sheet, a price and
 * point info sheet, and a parking pass notice. Every composable here is stateless and draws only
 * from its parameters, design-system colours and styles, and string resources. Checkbox state
 * belongs to the caller: both the tappable row and the checkbox report a new value through
 * onCheckChange, and nothing changes on screen until the caller recomposes with the updated
 * checked. The prediction sheet reads an OccupancyState.Success and picks its message by
 * ParkingFullnessStatus.
 */
package app.composite.poidetail

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.buttons.Checkbox
import app.buttons.CheckboxDefaults
import app.design.typography.TDesignTheme
import app.design.typography.bg
import app.design.typography.bg2
import app.design.typography.body1Regular
import app.design.typography.body2Bold
import app.design.typography.body2Regular
import app.design.typography.headlineRegular
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral4
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary5
import app.design.typography.title2Bold
import app.di6.NaviIcons
import app.navi.text.formatDurationWithUnit
import app.operatingtime.ParkingInfo.FreeParkingInfo
import app.resource.DateUtils
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.DotText
import app.text.styled.semanticsMerge
import coil.compose.AsyncImage
import java.util.Calendar
import ui.poidetail.item.CompositePredictGraph
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.getText
import parking.occupancy.GuideLineType
import parking.occupancy.OccupancyState
import parking2.ParkingFullnessStatus

@Composable
fun ParkingLogPredictBottomSheetContentPreview() {
    TDesignTheme {
    }
}

/**
 * Builds the prediction sheet top to bottom: a header with the predicted full times (or an
 * "enough" label) and the current level, the occupancy graph, a status sentence chosen by fullness
 * state, an optional estimated drive time box, and a fixed footer note.
 */
@Composable
fun ParkingLotPredictBottomSheetContent(
    predictState: OccupancyState.Success,
) {
    // Read here because formatDurationWithUnit further down takes a Context argument, not a
    // composition local.
    val context: Context = LocalContext.current
    // When predictResult is null the function returns before emitting any layout, so the sheet
    // body stays empty; every read of predict below relies on it being non-null.
    val predict = predictState.predictResult ?: return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_title_time),
                color = neutral2,
                style = body2Regular,
            )
            // An empty list means no predicted full time, so only the "enough" label is shown; the
            // separator, the "current" label and the current level label all live in the else
            // branch and are then left out.
            val predictFullList = predict.predictResult.predictFullList
            if (predictFullList.isEmpty()) {
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_title_enough),
                    modifier = Modifier.padding(start = 4.dp),
                    color = neutral1,
                    style = body2Bold,
                )
            } else {
                // 예측 시각들을 "/"로 구분해 표시
                predictFullList.forEachIndexed { index, time ->
                    if (index > 0) {
                        // A slash goes before every time except the first, so three times render
                        // as "t1 / t2 / t3" and a single time has no slash.
                        Text(
                            text = "/",
                            modifier = Modifier.padding(start = 4.dp),
                            color = neutral1,
                            style = body2Bold,
                        )
                    }
                    // A time that fails to parse becomes null inside runCatching and renders as an
                    // empty Text, which still keeps its 4dp padding and its neighbouring slashes.
                    Text(
                        text = with(DateUtils) { runCatching { time.toDateFormatNotUTC() }.getOrNull()?.format("HH:mm") } ?: "",
                        modifier = Modifier.padding(start = 4.dp),
                        color = neutral1,
                        style = body2Bold,
                    )
                }
                // A Spacer with a background acts as a 1dp by 10dp vertical rule; padding comes
                // first in the chain, so the 10dp on each side lies outside the painted line.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .width(1.dp)
                        .height(10.dp)
                        .background(neutral4)
                )
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_title_current),
                    color = neutral2,
                    style = body2Regular,
                )
                // The when on currentType has no else, so it compiles only while the secondary
                // (enough, busy) and primary (full) types cover every GuideLineType. A new subtype
                // must be given a colour here.
                Text(
                    text = predict.currentType.label,
                    modifier = Modifier.padding(start = 4.dp),
                    color = when (predict.currentType) {
                        is GuideLineType.SecondaryGuideType -> primary1
                        is GuideLineType.PrimaryGuideType -> primary5
                    },
                    style = body2Bold,
                )
            }
        }

        // Drawn for every state, with the whole predictList and the guide lines; the 18dp top and
        // 10dp bottom padding set the gap to the header and to the status sentence.
        CompositePredictGraph(
            Modifier.padding(top = 18.dp, bottom = 10.dp),
            predict.predictResult.predictList,
            predict.guideLines,
        )

        // Null when departureTime is missing or fails to parse; the BEFORE_FULL and FULL_NOW
        // sentences render inside parkingTime?.let, so for those states a null time drops the
        // whole sentence and its 12dp spacer.
        val parkingTime = predict.predictResult.departureTime?.let { runCatching { with(DateUtils) { it.toDateFormatNotUTC() } }.getOrNull() }
        // May be null; the bordered drive time box further down appears only when it is set,
        // whatever the fullness state.
        val duration = predict.predictResult.driveTime
        // BEFORE_FULL and FULL_NOW need a parsed time, AFTER_FULL and NOT_FULL share a message
        // without one, and any other status adds no sentence through the else branch.
        when (predict.predictResult.state) {
            ParkingFullnessStatus.BEFORE_FULL -> {
                parkingTime?.let { date ->
                    val isAM = with(DateUtils) { date.toCalendar() }.get(Calendar.HOUR_OF_DAY) < 12
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The sentence is built from separate Texts: a lead line, then one row of
                        // AM/PM word, clock time and "before" word in primary1, then the closing
                        // text in neutral1; reordering these Texts changes the word order the user
                        // reads.
                        Text(
                            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_full_before),
                            color = neutral1,
                            style = title2Bold,
                        )
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = if (isAM)
                                    stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_am)
                                else
                                    stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_pm),
                                color = primary1,
                                style = title2Bold,
                            )
                            Text(
                                text = with(DateUtils) { date.format("h:mm") },
                                modifier = Modifier.padding(start = 3.dp),
                                color = primary1,
                                style = title2Bold,
                            )
                            Text(
                                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_before),
                                modifier = Modifier.padding(start = 3.dp),
                                color = primary1,
                                style = title2Bold,
                            )
                            // Unlike the three pieces before it, the closing text has no start
                            // padding, so it sits directly after the highlighted part.
                            Text(
                                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_end),
                                color = neutral1,
                                style = title2Bold,
                            )
                        }
                    }
                }
            }
            // Both states show the same time-free message, so parkingTime is not read here and the
            // sentence appears even when the departure time is missing.
            ParkingFullnessStatus.AFTER_FULL,
            ParkingFullnessStatus.NOT_FULL -> {
                Spacer(modifier = Modifier.height(12.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_enough),
                        color = neutral1,
                        style = title2Bold,
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_on_time),
                            color = primary1,
                            style = title2Bold,
                        )
                        Text(
                            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_on_time_end),
                            modifier = Modifier.padding(start = 3.dp),
                            color = neutral1,
                            style = title2Bold,
                        )
                    }
                }
            }
            // Same layout as BEFORE_FULL, but with the full_arrive lead line and the desc_after
            // word in place of full_before and desc_before.
            ParkingFullnessStatus.FULL_NOW -> {
                parkingTime?.let { date ->
                    val isAM = with(DateUtils) { date.toCalendar() }.get(Calendar.HOUR_OF_DAY) < 12
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_full_arrive),
                            color = neutral1,
                            style = title2Bold,
                        )
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = if (isAM)
                                    stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_am)
                                else
                                    stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_pm),
                                color = primary1,
                                style = title2Bold,
                            )
                            Text(
                                text = with(DateUtils) { date.format("h:mm") },
                                modifier = Modifier.padding(start = 3.dp),
                                color = primary1,
                                style = title2Bold,
                            )
                            // This word is the only highlighted piece that differs from the
                            // BEFORE_FULL row.
                            Text(
                                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_after),
                                modifier = Modifier.padding(start = 3.dp),
                                color = primary1,
                                style = title2Bold,
                            )
                            Text(
                                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_desc_end),
                                color = neutral1,
                                style = title2Bold,
                            )
                        }
                    }
                }
            }
            else -> { }
        }

        // A 50dp box with a 1dp neutral5 outline over a bg2 fill, both on 8dp corners; border
        // precedes background in the chain, so the outline is painted over the fill. SpaceBetween
        // puts the label at the left edge and the duration at the right.
        duration?.let { duration ->
            Spacer(modifier = Modifier.height(18.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .border(
                        width = 1.dp,
                        color = neutral5,
                        shape = RoundedCornerShape(8.dp),
                    )
                    .background(
                        color = bg2,
                        shape = RoundedCornerShape(8.dp),
                    )
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_estimated_time),
                    modifier = Modifier.padding(start = 3.dp),
                    color = neutral2,
                    style = body2Regular,
                )

                // The displayed value and its unit come entirely from formatDurationWithUnit
                // applied to driveTime.
                Text(
                    text = duration.formatDurationWithUnit(context),
                    modifier = Modifier.padding(start = 3.dp),
                    color = neutral1,
                    style = body1Regular,
                )
            }
        }
        // The footer spacing and note are emitted for every state, including ones that showed no
        // status sentence.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_info_desc1),
            modifier = Modifier,
            color = neutral3,
            style = body2Regular,
        )
    }

}

/**
 * Passes two descriptions and showCheckbox = true so both the optional second block and the
 * checkbox row appear in the preview.
 */
@Composable
fun ParkingDiscountBottomSheetContentPreview() {
    TDesignTheme {
        ParkingDiscountBottomSheetContent(
            descs = listOf("설명", "요금(정산 방시)"),
            checked = false,
            showCheckbox = true,
            onCheckChange = {}
        )
    }
}

/**
 * Shows a title, a boxed description block, two fixed condition bullets and an optional "don't
 * show again" checkbox. descs must hold at least one element, since descs.first() throws
 * NoSuchElementException on an empty list; only the first two elements are ever read.
 */
@Composable
fun ParkingDiscountBottomSheetContent(
    descs: List<String>,
    checked: Boolean,
    showCheckbox: Boolean,
    onCheckChange: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_discount_title),
            style = title2Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The Surface gets a 1dp neutral6 border and is clipped to the same 4dp rounded shape, so
        // its bg fill stays inside the rounded outline rather than filling square corners.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = neutral6,
                    shape = RoundedCornerShape(4.dp),
                )
                .clip(RoundedCornerShape(4.dp)),
            color = bg,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .semanticsMerge(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The first description is always shown, centred across the full width.
                Text(
                    text = descs.first(),
                    modifier = Modifier.fillMaxWidth(),
                    color = neutral2,
                    style = headlineRegular,
                    textAlign = TextAlign.Center,
                )
                // Only index 1 is consulted, so a third or later element is never drawn; when
                // present, a divider with 16dp of space above and below separates it from the
                // first.
                descs.getOrNull(1)?.let { desc ->
                    Spacer(modifier = Modifier.height(16.dp))
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp)
                            .height(1.dp),
                        color = neutral6,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = desc,
                        modifier = Modifier.fillMaxWidth(),
                        color = neutral2,
                        style = headlineRegular,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(14.dp))
        // wrapContentSize keeps the bullet column at its natural width, so the parent's
        // CenterHorizontally centres the pair of bullets as a block.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .semanticsMerge(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DotText(
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_discount_condition1),
                color = neutral2,
            )
            DotText(
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_discount_condition2),
                color = neutral2,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // With showCheckbox false a 4dp-wide Spacer takes the row's place; having no height, it
        // adds no vertical space after the 16dp spacer above.
        if (showCheckbox) {
            // Tapping anywhere on the row calls onCheckChange with the negation of the current
            // checked; the row never stores the value, so the box changes only when the caller
            // passes back a new checked.
            Row(
                modifier = Modifier
                    .clickable {
                        onCheckChange(!checked)
                    }
                    .clearAndSetSemantics {
                        // Rebuilt on every recomposition from checked, so the announced state and
                        // hint switch once the caller supplies the toggled value.
                        contentDescription = buildString {
                            append("내용 다시보지 않기")
                            if (checked) {
                                append(", 체크됨, 해제하려면 두 번 탭하세요.")
                            } else {
                                append(", 체크안됨, 체크하려면 두 번 탭하세요.")
                            }
                        }
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Receives onCheckChange directly, so a tap on the box itself reports through the
                // same callback as a tap on the row.
                Checkbox(
                    checked = checked,
                    onCheckedChange = onCheckChange,
                    modifier = Modifier.size(20.dp),
                    colors = CheckboxDefaults.colors(
                        checkedBoxColor = primary1,
                        uncheckedBoxColor = neutral4,
                    ),
                    cornerRadius = 4.dp,
                    borderWidth = 1.3.dp,
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_pass_no_more),
                    color = neutral2,
                    style = body2Regular,
                )
            }
        } else {
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}

/**
 * 무료 주차 장소 목록 바텀시트 내용
 */
@Composable
fun FreeParkingItemListBottomSheetContent(
    freeParkingInfos: List<FreeParkingInfo>,
) {
    // The list is capped at 70% of the screen height in dp, so with screenHeightDp of 800 the
    // maximum is 560dp and longer lists scroll inside it; the zero minimum lets an empty list
    // collapse to no height.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(
                min = 0.dp,
                max = LocalConfiguration.current.screenHeightDp.times(0.7).dp,
            )
            .padding(horizontal = 20.dp),
    ) {
        // Prefixing the index keeps keys distinct even when two entries share a hash code, which
        // LazyColumn requires of its keys; the key therefore changes when an item moves to another
        // position as well as when its content changes.
        itemsIndexed(
            freeParkingInfos,
            key = { index, freeParkingInfo -> "$index-${freeParkingInfo.hashCode()}" },
        ) { _, parkingInfo ->
            FreeParkingItem(
                freeParkingInfo = parkingInfo
            )
        }
    }
}

/**
 * One 89dp-high row: a 56dp circular image, then the place name above a condition line whose last
 * part is highlighted.
 */
@Composable
internal fun FreeParkingItem(freeParkingInfo: FreeParkingInfo) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(89.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The placeholder and the error painter are the same drawable, so a loading image and a
        // failed load look identical; Crop scales the picture to fill the 56dp box before the
        // circle clip trims it.
        AsyncImage(
            model = freeParkingInfo.imageUrl,
            contentDescription = freeParkingInfo.placeName,
            modifier = Modifier
                .size(width = 56.dp, height = 56.dp)
                .clip(CircleShape),
            placeholder = painterResource(id = DrawableRes.navi_im_46_default_none),
            error = painterResource(id = DrawableRes.navi_im_46_default_none),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(14.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = freeParkingInfo.placeName,
                color = neutral1,
                style = body2Bold,
            )
            // The condition text is followed by a literal comma and space in the plain style, then
            // the type text in bold primary1; with condition C and type text T the line reads "C,
            // T".
            val text = buildAnnotatedString {
                append(freeParkingInfo.condition + ", ")
                withStyle(
                    SpanStyle(
                        color = primary1,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(freeParkingInfo.freeParkingType.getText())
                }
            }
            Spacer(modifier = Modifier.height(4.dp))

            // No color argument is passed, so the unhighlighted part takes its colour from
            // body2Regular or, if that leaves it unspecified, from the surrounding content colour.
            Text(
                text = text,
                style = body2Regular,
            )
        }
    }
}

/**
 * 무료 주차 안내 바텀시트 내용
 */
@Composable
fun FreeParkingInfoBottomSheetContent() {
    // Takes no input: three fixed bullet lines under a 32dp top gap, with 8dp between bullets.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        DotText(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_free_parking_info_dialog_desc1),
            color = neutral2,
        )
        Spacer(modifier = Modifier.height(8.dp))
        DotText(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_free_parking_info_dialog_desc2),
            color = neutral2,
        )
        Spacer(modifier = Modifier.height(8.dp))
        DotText(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_free_parking_info_dialog_desc3),
            color = neutral2,
        )
    }
}

/**
 * 전기 T 요금 및 포인트 안내 바텀시트 내용
 */
@Composable
fun ElectroTPriceInfoBottomSheetContent() {
    // Two sections, each a bold bullet title in neutral2 followed by plain neutral3 description
    // Texts without bullets; the second section has two descriptions separated by 8dp, and 16dp
    // separates the sections.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        DotText(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_t_point_dialog_price_info_title),
            color = neutral2,
            style = body2Bold,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_t_point_dialog_price_info_desc1),
            color = neutral3,
            style = body2Regular,
        )
        Spacer(modifier = Modifier.height(16.dp))
        DotText(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_t_point_dialog_point_info_title),
            color = neutral2,
            style = body2Bold,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_t_point_dialog_point_info_desc1),
            color = neutral3,
            style = body2Regular,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_t_point_dialog_point_info_desc2),
            color = neutral3,
            style = body2Regular,
        )
    }
}

/**
 * Shows a title, the caller's desc in primary1, an image and a "don't show again" checkbox row;
 * unlike the discount sheet the row is always shown and the column has no horizontal padding of
 * its own.
 */
@Composable
fun ParkingPassBottomSheetContent(
    desc: String,
    checked: Boolean,
    onCheckChange: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_pass_dialog_title),
            style = title2Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = desc,
            color = primary1,
            style = headlineRegular,
            textAlign = TextAlign.Center,
        )
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = NaviIcons.navi_im_150_full_ai_01),
            contentDescription = null,
        )
        // Same contract as the discount sheet's row: a tap calls onCheckChange(!checked), and the
        // merged description reflects checked only after the caller recomposes with the new value.
        Row(
            modifier = Modifier
                .clickable {
                    onCheckChange(!checked)
                }
                .clearAndSetSemantics {
                    contentDescription = buildString {
                        append("내용 다시보지 않기")
                        if (checked) {
                            append(", 체크됨, 해제하려면 두 번 탭하세요.")
                        } else {
                            append(", 체크안됨, 체크하려면 두 번 탭하세요.")
                        }
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckChange,
                modifier = Modifier.size(20.dp),
                colors = CheckboxDefaults.colors(
                    checkedBoxColor = primary1,
                    uncheckedBoxColor = neutral4,
                ),
                cornerRadius = 4.dp,
                borderWidth = 1.3.dp,
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_pass_no_more),
                color = neutral2,
                style = body2Regular,
            )
        }
    }
}
