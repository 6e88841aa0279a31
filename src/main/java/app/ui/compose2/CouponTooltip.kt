/*
 * Draws a speech-bubble tooltip: a rounded, message-colored row holding a badge icon and the
 * caller's text, with a downward arrow image below it at the right edge. The Column stacks the
 * bubble above the arrow, so the arrow points down at whatever sits under the tooltip's end. The
 * preview places the tooltip to the right of a coupon icon and label inside TDesignTheme to show
 * it in context.
 */
package app.ui.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.message
import app.design.typography.primary2
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.resources7.DrawableRes
import com.kakao.taxi.R

@Composable
fun CouponTooltip(modifier: Modifier = Modifier, text: String) {
    // The caller's modifier goes only on this outer Column, so sizing or positioning applies to
    // the bubble and arrow together.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Surface(shape = RoundedCornerShape(4.dp), color = message) {}
        // Clip and background use the same 4dp rounded shape, so the fill and any content stay
        // inside the rounded corners.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(message, RoundedCornerShape(4.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The row aligns children to the top, but this badge overrides that to center
            // vertically, so it stays level with the middle of text that wraps onto several lines;
            // the 12dp start padding is the bubble's left inset.
            Image(
                painter = painterResource(DrawableRes.navi_ic_16_new_badge_yellow),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp)
            )
            Spacer(modifier = Modifier.width(2.dp))
            // The row has no padding of its own; this padding sets the bubble's 10dp top and
            // bottom space and its 14dp right inset.
            Text(
                modifier = Modifier.padding(top = 10.dp, bottom = 10.dp, end = 14.dp),
                text = text,
                color = primary2,
                style = TypographyTokens.body2Regular
            )
        }

        // The Column is as wide as the bubble, so End alignment plus 14dp end padding puts the
        // arrow's right side 14dp in from the bubble's right edge, matching the text's end
        // padding.
        Image(
            modifier = Modifier
                .align(Alignment.End)
                .padding(end = 14.dp),
            painter = painterResource(DrawableRes.navi_tool_tip_arrow_down_message),
            contentDescription = null
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CouponTooltipPreview() {
    // The theme wrapper supplies the design-system colors and typography the tooltip reads.
    TDesignTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                Icon(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(24.dp),
                    painter = painterResource(R.drawable.navi_ic_20_coupon_outline),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = "예약쿠폰"
                )
                Spacer(modifier = Modifier.width(8.dp))

                // A long message shows how the bubble grows and how its text wraps next to other
                // row content.
                CouponTooltip(Modifier, "원활한 예약을 위해  티켓픽업 전 선결제 여부를 확인해주세요.")
            }
        }
    }
}
