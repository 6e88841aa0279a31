/*
 * Shows the home sheet's user-guide card: a header row with a title and a "More" link, then a
 * horizontally scrolling row of fixed-width guide tiles. HomeUserGuideSection loops over the given
 * list and wraps each tile click so an analytics event carrying the tile's index and guide is sent
 * before the url reaches onClickGuide. Each tile gets its title and 52dp icon from two `when`
 * expressions over the guide's subtype. Because both expressions have no else branch, any new
 * UserGuide subtype must be added to both of them before this compiles.
 */
package presentation.home

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.bike.res.DrawableResources
import app.compose2.throttledClickable
import app.ui.image.RenbezaImage
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brisavik.newbike.domain.model.UserGuide
import androidx.compose.material.Card
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import compose.widget.shadow.cardShadow
import app.resources8.DrawableResources as IconDrawables
import androidx.compose.ui.res.stringResource

/**
 * Holds one guide of each of the four kinds in a random order that is picked on first access and
 * then kept for the life of the process.
 */
private val shuffledGuides by lazy {
    listOf(UserGuide.Usage(""), UserGuide.Parking(""), UserGuide.Insurance(""), UserGuide.Faq(""))
        .shuffled()
}

@Composable
fun HomeUserGuideItemDiv(
    userGuide: UserGuide,
    onClick: (url: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8,
        backgroundColor = RenbezaTheme.colors.primary6,
        elevation = 0.dp
    ) {
        // Clickable comes before padding, so the 16dp padding is also part of the touch area.
        Column(
            modifier = Modifier
                .throttledClickable(
                    onClick = { onClick(userGuide.url) }
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.End
        ) {
            // getUserGuideTitle returns a CharSequence, so it is turned into a String for the text
            // widget.
            RenbezaText(
                text = getUserGuideTitle(userGuide).toString(),
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2
            )
            RenbezaImage(
                resId = getGuideIcon(userGuide),
                contentDescription = null,
                modifier = Modifier.size(52.dp)
            )
        }
    }
}

@Composable
fun HomeUserGuideSection(
    guideList: List<UserGuide>,
    onClickGuide: (url: String) -> Unit,
    onClickMore: (url: String?) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.cardShadow(),
        shape = RenbezaTheme.shapes.shape12,
        backgroundColor = RenbezaTheme.colors.primary2,
        elevation = 0.dp
    ) {
        // No horizontal padding here lets the scrolling row run to the card's edges, so the header
        // and the tile row each set their own 20dp inset.
        Column(
            modifier = Modifier.padding(
                start = 0.dp, top = 10.dp, end = 0.dp, bottom = 20.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RenbezaText(
                    text = stringResource(BikeStringIds.bike_use_guide),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B
                )
                // The weighted spacer takes up all leftover width, which pushes the "More" link to
                // the right end of the header.
                Spacer(Modifier.weight(1f))
                // The 10dp vertical padding makes the tap area of the "More" link larger without
                // changing the header text.
                Row(
                    modifier = Modifier
                        .throttledClickable(
                            onClick = {
                                EventTracker.homeSheetGuideMoreClick()
                                // "More" opens the usage guide; null when the list has none
                                onClickMore(
                                    guideList.firstOrNull { it is UserGuide.Usage }?.url
                                )
                            }
                        )
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RenbezaText(
                        text = stringResource(BikeStringIds.bike_home_sheet_card_more_text),
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2
                    )
                    Spacer(Modifier.width(4.dp))
                    RenbezaImage(resId = IconDrawables.ic_16_arrow_right, contentDescription = null)
                }
            }
            Spacer(Modifier.height(2.dp))
            // IntrinsicSize.Min together with each tile's fillMaxHeight gives every tile the
            // height of the tallest one. For example, if one title wraps to two lines, the other
            // tiles grow to match it and their icons move down.
            Row(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .height(IntrinsicSize.Min)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The index sent to the tracker is the tile's position in guideList as given, not
                // a fixed number for each guide kind.
                guideList.forEachIndexed { index, guide ->
                    HomeUserGuideItemDiv(
                        userGuide = guide,
                        onClick = { url ->
                            EventTracker.homeSheetGuideItemClick(index, guide)
                            onClickGuide(url)
                        },
                        modifier = Modifier
                            .width(136.dp)
                            .fillMaxHeight()
                    )
                    // Tiles have 8dp gaps between them, and the last one is followed by 20dp so
                    // that the end of the scroll matches the 20dp start inset. With four tiles the
                    // content is 20 + 4×136 + 3×8 + 20 = 608dp wide.
                    if (index != guideList.lastIndex) {
                        Spacer(Modifier.width(8.dp))
                    } else {
                        Spacer(Modifier.width(20.dp))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun HomeUserGuidePreview() {
    RenbezaTheme {
        // Renders the section with the shuffled list, with click handlers that do nothing.
        HomeUserGuideSection(
            guideList = shuffledGuides,
            onClickGuide = {},
            onClickMore = {}
        )
    }
}

/**
 * Returns a drawable resource id, which the tile shows at 52dp.
 */
private fun getGuideIcon(guide: UserGuide): Int = when (guide) {
    is UserGuide.Usage -> DrawableResources.ic_52_bike_information_use_1
    is UserGuide.Parking -> DrawableResources.ic_52_bike_information_use_2
    is UserGuide.Insurance -> DrawableResources.ic_52_bike_information_use_3
    is UserGuide.Faq -> DrawableResources.ic_52_bike_information_use_4
}

@Composable private fun getUserGuideTitle(guide: UserGuide): CharSequence = when (guide) {
    is UserGuide.Usage -> stringResource(BikeStringIds.bike_home_sheet_user_guide_usage)
    is UserGuide.Parking -> stringResource(BikeStringIds.bike_home_sheet_user_guide_parking)
    is UserGuide.Insurance -> stringResource(BikeStringIds.bike_home_sheet_user_guide_insurance)
    is UserGuide.Faq -> stringResource(BikeStringIds.bike_home_sheet_user_guide_faq)
}
