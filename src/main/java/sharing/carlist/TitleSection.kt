/*
 * Draws a station header: on the left a bold title over one line of sub texts split by thin
 * vertical bars, and on the right a tappable detail label with an arrow. The left column takes
 * whatever width the right label leaves, and both are aligned to the bottom of the outer row. Taps
 * on the label go through throttledClickable with no press indication and call onClick.
 */
package sharing.carlist

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.throttledClickable
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun TitleSection(
  titleText: String,
  subTextList: List<String>,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Bottom,
  ) {
    // weight(1f) measures the right-hand label first at its natural width, so a long title is
    // squeezed into the remaining space instead of pushing the label off screen.
    Column(
      modifier = Modifier
        .weight(1f)
        .padding(start = 20.dp, top = 8.dp, bottom = 20.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      RenbezaText(
        text = titleText,
        modifier = Modifier.fillMaxWidth(),
        color = RenbezaTheme.colors.neutral1,
        fontSize = 20.sp,
        style = RenbezaTheme.typography.body2B,
      )

      Spacer(modifier = Modifier.height(4.dp))

      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Only items after the first get a divider, so n sub texts get n-1 dividers: two texts
        // give one. An empty list shows just the title and the spacer.
        subTextList.forEachIndexed { index, subText ->
          // Vertical divider between sub texts
          if (index != 0) {
            Spacer(
              modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(width = 1.dp, height = 10.dp)
                .background(RenbezaTheme.colors.neutral4),
            )
          }

          RenbezaText(
            text = subText,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
          )
        }
      }
    }

    // remember keeps one interaction source across recompositions, so the clickable modifier sees
    // the same instance each time.
    val interactionSource = remember {
      MutableInteractionSource()
    }

    // Modifier order sets the tap area: the outer 8dp padding lies outside it, while the 14dp
    // padding lies inside it. The area is at least 48dp tall.
    Row(
      modifier = Modifier
        .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
        .heightIn(min = 48.dp)
        .throttledClickable(
          interactionSource = interactionSource,
          indication = null,
          onClick = onClick,
        )
        .padding(14.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      RenbezaText(
        stringResource(StringIds.sharing_home_selected_station_detail),
        modifier = Modifier,
        color = RenbezaTheme.colors.neutral2,
        style = RenbezaTheme.typography.body2,
      )

      // The arrow has no content description because the text beside it already carries the
      // label's meaning.
      RenbezaImage(
        resId = DrawableResources.ic_16_arrow_right,
        contentDescription = null,
        modifier = Modifier.padding(start = 4.dp),
      )
    }
  }
}

@Preview
@Composable
private fun TitleSectionPreview() {
  RenbezaTheme {
    // The trailing empty lambda is passed as onClick.
    TitleSection(
      titleText = "서울역",
      subTextList = listOf("10대", "1.6km")
    ) {
    }
  }
}
