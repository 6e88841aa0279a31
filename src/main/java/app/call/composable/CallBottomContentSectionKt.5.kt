package app.call.composable

import com.kakao.splyt.presentation.call.TelveLin
import app.compose2.drawColoredShadow
import app.compose2.stringResourceFormat
import app.model.Place
import app.model.Stop
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.scene.MapScene
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import evvenia.LocationInputBox
import unnamed.RenbezaTheme

// Search content section: the recommendation banner, the pick-up and drop-off
// inputs, and the horizontally scrolling row of place chips.
@Composable
private fun SearchContentSection(
    state: MapScene.Search,
    places: List<Place>,
    onStopSelected: (Stop) -> Unit,
    onRecommendationClick: (Stop) -> Unit,
    onPlaceClick: (MapScene.Search, Place, Int) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Recommendation
        if (state.recommendationList.isNotEmpty()) {
            // Keyed on Unit, so the exposure event fires once each time the banner enters
            // composition, not on every recomposition. If the list empties and fills again, it
            // fires again.
            LaunchedEffect(Unit) {
                TelveLin.PlaceTiara.exposeRecommendPlaceBanner()
            }
            // Modifier order matters here. The shadow is drawn first and the background after it.
            // Clipping before clickable keeps the ripple inside the pill, and the 80dp radius is
            // larger than half the row height, so both ends come out fully round.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .drawColoredShadow(
                        RenbezaTheme.colors.neutral4,
                        80.dp,
                        3.dp,
                        1.dp
                    )
                    .background(
                        RenbezaTheme.colors.primary2,
                        RoundedCornerShape(80.dp)
                    )
                    .clip(
                        RoundedCornerShape(80.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.primary1,
                        shape = RoundedCornerShape(80.dp)
                    )
                    .clickable {
                        // The banner always opens the drop-off stop with a new Stop.Dropoff(),
                        // whatever is in the recommendation list.
                        onRecommendationClick(Stop.Dropoff())
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(12.dp))
                Image(
                    painter = painterResource(DrawableResources.img_52_3d_24),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(StringIds.splyt_home_recommendation_banner_title),
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2B
                )
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = painterResource(resources.DrawableResources.ic_16_arrow_right),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
        }

        // The shadow comes before the background so the elevation follows the same top-rounded
        // shape. The bottom corners are square.
        Column(
            modifier = Modifier
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .background(
                    RenbezaTheme.colors.primary2,
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Input box group
            Spacer(modifier = Modifier.height(24.dp))
            // The Box lets the divider overlap the bottom edge of the origin input instead of
            // taking its own row.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // A null pick-up shows the "finding place" text. A CURRENT or CURRENT_MANUAL
                // source shows the name inside the current-place format. Any other source shows
                // the bare name.
                LocationInputBox(
                    label = stringResource(resources.StringResources.base_search_origin),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    readOnly = false,
                    leadingIcon = painterResource(resources.DrawableResources.ic_24_departureonly),
                    value = if (state.pickUpPlace == null) stringResource(StringIds.splyt_search_finding_place)
                            else if (state.pickUpPlace.source == Place.Source.CURRENT ||
                                state.pickUpPlace.source == Place.Source.CURRENT_MANUAL)
                                stringResourceFormat(
                                    StringIds.splyt_search_current_place,
                                    "place_name" to state.pickUpPlace.name
                                )
                            else
                                state.pickUpPlace.name,
                    onClick = {
                        onStopSelected(Stop.Pickup)
                    }
                )

                // Divider
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .align(Alignment.BottomCenter),
                    color = RenbezaTheme.colors.neutral6
                )
            }

            // No value is passed, so this box shows only what LocationInputBox displays by
            // default.
            LocationInputBox(
                label = stringResource(StringIds.splyt_search_where_to_go),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                readOnly = false,
                leadingIcon = painterResource(resources.DrawableResources.ic_24_destinationonly),
                onClick = {
                    onStopSelected(Stop.Dropoff())
                }
            )
            // With no places, the whole row and its 8dp vertical padding are left out.
            if (places.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The edge spacers sit inside the scrolled content, so the first and last
                    // chips keep a 20dp inset even at either scroll end.
                    Spacer(modifier = Modifier.width(20.dp))
                    places.forEachIndexed { index, item ->
                        Text(
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(RenbezaTheme.colors.bg)
                                .clickable {
                                    // The index is the chip's position in places, passed through
                                    // as is.
                                    onPlaceClick(state, item, index)
                                }
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            text = item.name,
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body2
                        )
                        // The 16dp gap goes only between chips. Three chips lay out as 20 + chip +
                        // 16 + chip + 16 + chip + 20.
                        if (index != places.lastIndex) {
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                    }
                    Spacer(modifier = Modifier.width(20.dp))
                }
            }
            // This matches the 24dp spacer above the input group.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
