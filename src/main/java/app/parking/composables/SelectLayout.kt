/*
 * Draws a titled, bordered, single-line select box that can carry an optional badge bubble in its
 * top-right corner. SelectLayout handles visibility, the title and the badge, then passes its own
 * selectBoxTitle to the private SelectBox as that box's text. Inside the box, a leading icon or
 * remote image sits before the text, and an optional sub text and arrow sit after it. Whether the
 * box is clickable depends only on onClick being non-null. Border and text colours depend on
 * isSelected and isEnabled together, so a selected but disabled box is never highlighted.
 */
package app.parking.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.kakao.taxi.R
import app.text.styled.singleClickable
import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral3
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.TypographyTokens

@Composable
fun SelectLayout(
    isVisible: Boolean,
    title: String,
    isSelected: Boolean,
    showAddIcon: Boolean,
    showArrow: Boolean,
    imageUrl: String?,
    isEnabled: Boolean,
    selectBoxTitle: String,
    subText: String?,
    badgeText: String?,
    onClick: (() -> Unit)?
) {
    // Returning before any layout is emitted means a hidden instance takes up no space, instead of
    // leaving a blank padded area.
    if (!isVisible) return

    // The Box stacks its children, so the badge column declared after the content column is drawn
    // over it, anchored to the top-right corner.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 2.dp, end = 20.dp, bottom = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(Modifier.fillMaxWidth()) {
            Spacer(Modifier.height(20.dp))
            Text(title, color = neutral1, style = TypographyTokens.body2Bold)
            Spacer(Modifier.height(12.dp))
            // Arguments are positional and must follow SelectBox's parameter order; selectBoxTitle
            // lands in its text parameter.
            SelectBox(isSelected, showAddIcon, showArrow, imageUrl, isEnabled, selectBoxTitle, subText, onClick)
        }

        // The badge is a rounded bubble with an image directly beneath it, pushed to the column's
        // end and inset 14dp from the right edge.
        if (badgeText != null) {
            Column(
                Modifier.align(Alignment.TopEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Surface(shape = RoundedCornerShape(4.dp), color = primary1) {
                    Text(
                        text = badgeText,
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                        color = primary2,
                        style = TypographyTokens.body2Bold
                    )
                }
                Image(
                    painterResource(R.drawable.navi_tool_tip_arrow_down),
                    null,
                    Modifier.align(Alignment.End).padding(end = 14.dp)
                )
            }
        }
    }
}

@Composable
private fun SelectBox(
    isSelected: Boolean,
    showAddIcon: Boolean,
    showArrow: Boolean,
    imageUrl: String?,
    isEnabled: Boolean,
    text: String,
    subText: String?,
    onClick: (() -> Unit)?
) {
    Box(Modifier.fillMaxWidth()) {
        // The highlight needs both flags, so isSelected=true with isEnabled=false gets the
        // neutral6 border.
        val borderColor = if (isSelected && isEnabled) primary1 else neutral6
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, borderColor, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .run { if (onClick != null) singleClickable(onClick = onClick) else this }
                .align(Alignment.CenterStart),
            color = bg2
        ) {
            Row(
                Modifier.fillMaxWidth().height(56.dp)
                    .padding(start = 16.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The add icon takes precedence over the image. If showAddIcon is true but the box
                // is disabled, the image is shown when imageUrl is non-null; otherwise the leading
                // slot stays empty.
                if (showAddIcon && isEnabled) {
                    Image(painterResource(R.drawable.navi_ic_24_add_blue), null, Modifier.size(24.dp))
                    Spacer(Modifier.width(10.dp))
                } else if (imageUrl != null) {
                    AsyncImage(
                        imageUrl,
                        stringResource(R.string.parking_content_description_select_card),
                        Modifier.width(36.dp).height(24.dp)
                    )
                    Spacer(Modifier.width(8.dp))
                }
                // weight(1f) gives the text all the width left over by the leading and trailing
                // slots, so a long title is cut to one line with an ellipsis and never pushes the
                // arrow out.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    color = when {
                        onClick == null -> neutral3
                        isSelected && isEnabled -> primary1
                        isEnabled -> neutral3
                        else -> neutral1
                    },
                    style = TypographyTokens.body1Regular,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start
                )
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // This 4dp gap is always present, even when there is no sub text and no arrow.
                    Spacer(Modifier.width(4.dp))
                    if (subText != null) {
                        Text(subText, color = neutral3, style = TypographyTokens.body2Regular)
                        Spacer(Modifier.width(6.dp))
                    }
                    // The arrow is independent of subText, so either one can appear alone.
                    if (showArrow)
                        Image(painterResource(R.drawable.navi_ic_16_arrow_right_big), null)
                }
            }
        }
    }
}
