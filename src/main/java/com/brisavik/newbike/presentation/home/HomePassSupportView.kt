/*
 * Draws a tappable home-screen card for a user's pass support. The card shows a highlighted
 * message, a divider, and then a row holding the pass icon, the pass name, a remaining-count label
 * and an arrow. HomePassSupportSection lays out the card and gets the label text from
 * getPassRemainCountString, which picks a string resource based on remainCount and passType. The
 * whole HomePassSupport goes back through onClick, so the caller decides what happens next. The
 * previews render one shared lazy sample, changing only the border flag or remainCount.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.PassType
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme
import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import app.compose2.stringResourceFormat
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import compose.widget.shadow.cardShadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun HomePassSupportSection(
    passSupport: HomePassSupport,
    onClick: (HomePassSupport) -> Unit,
    modifier: Modifier = Modifier,

) {
    // Elevation is zero because the shadow comes from the cardShadow modifier instead. The outline
    // is drawn only when passSupport.border is true; a null border means no outline at all.
    Card(
        modifier = modifier.cardShadow(),
        shape = RenbezaTheme.shapes.shape12,
        backgroundColor = RenbezaTheme.colors.primary2,
        border = if (passSupport.border) BorderStroke(
            2.dp, RenbezaTheme.colors.primary1
        ) else null,
        elevation = 0.dp,
    ) {
        // throttledClickable is applied before padding, so the tappable area includes the 20dp
        // inset and covers the whole inside of the card.
        Column(
            modifier = Modifier
                .throttledClickable {
                    onClick(passSupport)
                }
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The message goes through toStyledText with ColorHighlight. The sample wraps the
            // amount in double asterisks, which is the markup this conversion is given.
            RenbezaText(
                text = passSupport.message.toStyledText(StyleDecorator.ColorHighlight),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
            Spacer(Modifier.height(12.dp))
            Divider(
                color = RenbezaTheme.colors.neutral6,
                thickness = 1.dp,
            )
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The coupon drawable shows while iconUrl loads. A null contentDescription marks
                // the icon as decorative.
                AsyncImage(
                    modifier = Modifier.size(24.dp),
                    model = passSupport.iconUrl,
                    contentDescription = null,
                    placeholder = painterResource(id = DrawableResources.ic_24_coupon_blue_fill)
                )
                Spacer(Modifier.width(4.dp))
                RenbezaText(
                    text = passSupport.passName,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2
                )
                // The Row fills the width, so this weighted spacer takes the leftover space and
                // pushes the count label and arrow to the right edge.
                Spacer(Modifier.weight(1f))
                RenbezaText(
                    text = getPassRemainCountString(passSupport).toString(),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body2
                )
                Spacer(Modifier.width(4.dp))
                RenbezaImage(
                    resId = DrawableResources.ic_16_arrow_right_blue,
                    contentDescription = null,
                )
            }
        }
    }
}

// previews ==================================================================================================

@Composable
@Preview
private fun HomePassSupportPreview() {
    RenbezaTheme {
        HomePassSupportSection(
            modifier = Modifier.padding(20.dp),
            passSupport = sample,
            onClick = {},
        )
    }
}

@Composable
@Preview
private fun HomePassSupportWithBorderPreview() {
    RenbezaTheme {
        HomePassSupportSection(
            modifier = Modifier.padding(20.dp),
            passSupport = sample.copy(border = true),
            onClick = {},
        )
    }
}

@Composable
@Preview
private fun HomePassSupportWithEmptyRemainCountPreview() {
    RenbezaTheme {
        // Here remainCount is 0, so the label falls back to the plain view text instead of showing
        // a count.
        HomePassSupportSection(
            modifier = Modifier.padding(20.dp),
            passSupport = sample.copy(
                remainCount = 0,
            ),
            onClick = {},
        )
    }
}

/**
 * The branches are checked in order, and the null-or-zero check comes first. So a DAILY_COUNT pass
 * with 0 left shows the view text, not a zero count. For example, the sample (DAILY_COUNT,
 * remainCount 1) gives the today-remain-benefit string with count=1. A FIXED_COUNT pass with 3
 * left gives the today-remain string with count=3. It is composable because stringResource and
 * stringResourceFormat read resources during composition.
 */
@Composable
private fun getPassRemainCountString(passSupport: HomePassSupport): CharSequence =
    when {
        passSupport.remainCount == null || passSupport.remainCount == 0 -> {
            stringResource(BikeStringIds.bike_pass_view)
        }

        passSupport.passType == PassType.DAILY_COUNT -> {
            stringResourceFormat(
                BikeStringIds.bike_pass_today_remain_benefit_count,
                arrayOf("count" to passSupport.remainCount),
            )
        }

        passSupport.passType == PassType.FIXED_COUNT -> {
            stringResourceFormat(
                BikeStringIds.bike_pass_today_remain_count,
                arrayOf("count" to passSupport.remainCount),
            )
        }

        else -> {
            stringResource(BikeStringIds.bike_pass_view)
        }
    }

/**
 * This is built lazily once and shared by all previews; each variant changes it through copy.
 */
private val sample: HomePassSupport by lazy {
    HomePassSupport(
        passId = null,
        supportType = "new",
        message = "패스로 지금까지\n**12,200원** 아꼈어요!",
        iconUrl = "null",
        passName = "30일 매일 패스",
        passType = PassType.DAILY_COUNT,
        remainCount = 1,
        border = false,
        landingPageType = HomePassSupport.LandingPageType.MY_PASS,
    )
}
