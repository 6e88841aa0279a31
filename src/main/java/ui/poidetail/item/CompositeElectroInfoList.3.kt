package ui.poidetail.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.buttons.FlowRow
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens
import app.resources7.NaviVerticalStringIds
import app.review2.CompositePoiElectroInfo
import app.text.styled.semanticsMerge
import app.ui.util2.toDateElectroReviewFormat
import poidetail.item.common.ExpandButtonType
import poidetail.item.common.MoreButton

// Draws the review content block of a point of interest: the header row,
// the text, the photo strip, the review tags and the "more" button.
@Composable
private fun ElectroReviewContent(
    modifier: Modifier,
    reviewContent: CompositePoiElectroInfo.ReviewContent,
    showMore: Boolean,
    index: Int,
    totalCount: Int,
    onMoreClick: () -> Unit,
    onImageClick: (imageItems: List<String>, index: Int) -> Unit
) {
    // The Box lets MoreButton sit on top of the Column at its bottom centre instead of taking a
    // row of its own.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Padding comes before background, so for the first item the gray divider is inset
            // 20dp on each side; later items get a full-width line.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .padding(horizontal = if (index == 0) 20.dp else 0.dp)
                    .background(TDesignColors.gray_n6)
            )
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp)
                    .semanticsMerge(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A missing name is shown as "***".
                Text(
                    text = reviewContent.name ?: "***",
                    style = TypographyTokens.body1Regular,
                )
                // The car name and its separator appear only when carName is non-null; that check
                // guards the !! below.
                if (reviewContent.carName != null) {
                    Spacer(modifier = Modifier.width(14.dp))
                    Spacer(
                        modifier = Modifier
                            .width(1.dp)
                            .height(12.dp)
                            .background(TDesignColors.neutral5)
                    )
                    Spacer(modifier = Modifier.width(14.dp))
                    Text(
                        text = reviewContent.carName!!,
                        modifier = Modifier
                            .weight(1f, false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TypographyTokens.body2Bold,
                    )
                }
                // The separator before the date is always drawn, so it follows the name when there
                // is no car name.
                Spacer(modifier = Modifier.width(14.dp))
                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .height(12.dp)
                        .background(TDesignColors.neutral5)
                )
                Spacer(modifier = Modifier.width(14.dp))
                Text(
                    text = reviewContent.time.toDateElectroReviewFormat(LocalContext.current),
                    color = TDesignColors.neutral2,
                    style = TypographyTokens.body2Regular,
                )
            }
            // Empty text, images or tags drop both the block and its spacer above.
            if (reviewContent.content.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = reviewContent.content,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    color = TDesignColors.neutral2,
                    style = TypographyTokens.body1Regular,
                )
            }
            if (reviewContent.images.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    val images = reviewContent.images
                    // The whole image list and the tapped index go to each item, so a click can
                    // open the full set at that image.
                    itemsIndexed(images) { imageIndex, image ->
                        ImageGridItemContent(
                            imageUrls = images,
                            imageUrl = image,
                            index = imageIndex,
                            reviewContent = reviewContent,
                            onImageClick = onImageClick
                        )
                    }
                }
            }

            if (reviewContent.reviewTags.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .semanticsMerge(),
                ) {
                    reviewContent.reviewTags.forEach {
                        Surface(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(end = 4.dp, bottom = 6.dp),
                            shape = RoundedCornerShape(4.dp),
                            color = TDesignColors.bg2
                        ) {
                            ReviewContentText(it)
                        }
                    }
                }
            }

            // This must match the test that shows MoreButton below. The taller 65dp spacer leaves
            // room for the button drawn over the bottom of the Box; otherwise a 20dp spacer closes
            // the item.
            val showButton = totalCount != 0 && totalCount > index + 1 && showMore
            if (showButton) {
                Spacer(modifier = Modifier.height(65.dp))
            } else {
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        // With totalCount 0 no button is shown, whatever the index.
        if (totalCount != 0) {
            val reviewCount = index + 1
            // For totalCount 5 and index 1, reviewCount is 2, so the button shows and its label
            // gets 3, the reviews not yet listed.
            if (totalCount > reviewCount && showMore) {
                MoreButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 0.dp),
                    buttonType = ExpandButtonType(
                        stringResource(
                            NaviVerticalStringIds.navi_vertical_composite_poi_electro_review_more,
                            totalCount - reviewCount
                        )
                    ),
                    onClick = onMoreClick,
                )
            }
        }
    }
}
