package ui.poidetail.item

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import accessibility.semanticsMerge

import component.FlowRow
import app.buttons.HorizontalAlignment

import designsystem.ColorTokens
import app.design.typography.TypographyTokens

import extension.singleClickable

import app.review2.CompositePoiElectroInfo

import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds

/**
 * Used both as the button's visible text and as its content description, so both stay the same
 * string.
 */
private val WriteReviewDescription = "영수증 등록하기"

/**
 * Review summary of a charging station: a title row with the review count and a button,
 * then either an empty state or the review tag chips.
 */
@Composable
private fun ElectroReviewSummary(
    modifier: Modifier,
    reviewSummary: CompositePoiElectroInfo.ReviewSummary,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        Spacer(
            modifier = Modifier
                .height(8.dp)
                .fillMaxWidth()
                .background(ColorTokens.neutral6)
        )
        Spacer(modifier = Modifier.height(18.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title and count take the leftover width, which keeps the button
            // at its wrapped width against the end edge.
            Row(
                modifier = Modifier
                    .semanticsMerge()
                    .weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_review),
                    style = TypographyTokens.headlineBold
                )
                Text(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .semantics {
                            // Replaces the bare number with a spoken phrase built from the same
                            // count, so the announcement and the visible digits always agree.
                            contentDescription = "${reviewSummary.reviewCount}개 존재"
                        },
                    text = reviewSummary.reviewCount.toString(),
                    style = TypographyTokens.body2Regular,
                    color = ColorTokens.neutral2
                )
            }
            // clearAndSetSemantics drops the child Text's own semantics, so a screen reader
            // announces this button once, with WriteReviewDescription, instead of also reading the
            // inner label.
            Surface(
                color = ColorTokens.primary6,
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier
                    .wrapContentWidth()
                    .height(40.dp)
                    .singleClickable { onClick() }
                    .clearAndSetSemantics { contentDescription = WriteReviewDescription }
            ) {
                ReviewSummaryText(text = WriteReviewDescription)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (reviewSummary.reviewCount == 0) {
                Spacer(modifier = Modifier.height(40.dp))
                Image(
                    painter = painterResource(DrawableRes.navi_img_48_emoji_tear),
                    contentDescription = null,
                )
                Text(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    textAlign = TextAlign.Center,
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_review_none),
                    style = TypographyTokens.body2Regular,
                    color = ColorTokens.neutral2
                )
                Spacer(modifier = Modifier.height(8.dp))
            } else {
                Spacer(modifier = Modifier.height(20.dp))
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 5.dp),
                    horizontalArrangement = HorizontalAlignment.CENTER,
                ) {
                    // If reviewCount is above zero but reviewTags is empty, this draws no chips
                    // and only the surrounding spacers remain.
                    reviewSummary.reviewTags.forEach { tag ->
                        Surface(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(end = 6.dp, bottom = 8.dp),
                            shape = RoundedCornerShape(20.dp),
                            color = tag.backgroundColor,
                            border = BorderStroke(1.dp, tag.borderColor)
                        ) {
                            ReviewSummaryText(text = tag)
                        }
                    }
                }
            }
            // The zero-review branch gets an extra 20dp here. The empty state then ends with 8 +
            // 20 + 20 = 48dp below its message, while the tag list ends with only 20dp.
            if (reviewSummary.reviewCount == 0) {
                Spacer(modifier = Modifier.height(20.dp))
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Keeps the same 12dp by 8dp padding as the tag overload, so the button text and the chips line up
 * in size; this one always uses neutral2.
 */
@Composable
fun ReviewSummaryText(text: String) {
    Text(
        modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        text = text,
        textAlign = TextAlign.Start,
        style = TypographyTokens.body2Regular,
        color = ColorTokens.neutral2
    )
}

/**
 * The text colour comes from the tag itself, to match its backgroundColor and borderColor.
 */
@Composable
fun ReviewSummaryText(text: CompositePoiElectroInfo.ReviewTag) {
    Text(
        modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        text = text.tag,
        textAlign = TextAlign.Start,
        style = TypographyTokens.body2Regular,
        color = text.textColor
    )
}
