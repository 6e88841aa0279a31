/*
 * Draws a tappable pill-shaped banner: an icon, the banner text and a right arrow in one row, with
 * 12 dp gaps at the ends and 4 dp gaps between items, all inset by 16 dp horizontally. A tap is
 * passed straight to the caller's callback, and a preview shows the banner inside the theme with
 * an empty callback.
 */
package app.map.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.drawColoredShadow
import app.resources4.StringIds
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

@Composable
public fun RecommendationBannerSection(
    onRecommendationBannerClick: () -> Unit,
    modifier: Modifier = Modifier
): Unit {
  Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // Order matters here: padding comes first, so the shadow, background, border and touch area
    // all sit inside the 16 dp inset; the shadow is drawn before clip, so the rounded clip does
    // not cut it away.
    Row(modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .drawColoredShadow(RenbezaTheme.colors.neutral4, 80.dp, 3.dp, 1.dp)
                .background(RenbezaTheme.colors.primary2, RoundedCornerShape(80.dp))
                .clip(RoundedCornerShape(80.dp))
                .border(1.dp, RenbezaTheme.colors.primary1, RoundedCornerShape(80.dp))
                .clickable { onRecommendationBannerClick() }
                .clearAndSetSemantics {
                  role = Role.Button
                  contentDescription = "사람들이 많이 간 장소 확인하기"
                },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
      Spacer(modifier = Modifier.width(12.dp))
      // Both images have no description because the row's semantics already describe the banner.
      Image(painter = painterResource(resources.DrawableResources.img_52_3d_24), contentDescription = null)
      Spacer(modifier = Modifier.width(4.dp))
      // The 12 dp vertical padding on the text sets the pill's height, since no other child adds
      // vertical space.
      Text(stringResource(StringIds.galnemex_home_recommendation_banner),
          modifier = Modifier.padding(horizontal = 0.dp, vertical = 12.dp),
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.body2B)
      Spacer(modifier = Modifier.width(4.dp))
      Image(painter = painterResource(DrawableResources.ic_16_arrow_right), contentDescription = null)
      Spacer(modifier = Modifier.width(12.dp))
    }
  }
}

@Preview
@Composable
private fun RecommendationBannerPreview(): Unit {
  RenbezaTheme(content = {
    RecommendationBannerSection({})
  })
}
