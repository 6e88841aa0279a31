/*
 * Draws a tappable card for one public transit option. The card shows the main info, then a
 * rounded strip holding a scrollable row of vehicle icons, an optional description and two
 * trailing icons. One scroll state drives both the scrolling of the icon row and the fade overlays
 * at its edges. Screen readers hear a single summary string built from the vehicle types and
 * names, not the individual icons. A tap hands the same PublicTraffic object back to the caller.
 */
package app.search.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.dpToPx
import app.compose2.previewBackground
import app.compose2.throttledClickable
import app.belvero.res.DrawableIds
import app.resources8.DrawableResources
import unnamed.RenbezaTheme
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import coil.compose.AsyncImage
import app.ride.RideProduct.PublicTraffic
import app.ride.RideProduct.PublicTraffic.RouteStepVehicle

@Composable
fun PublicTrafficCard(
    publicTraffic: PublicTraffic,
    onCardClick: (PublicTraffic) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8
    ) {
        // The click handler sits on the Column, not on the Card, so the whole content area is the
        // button. mergeDescendants makes accessibility services treat all child text as one node.
        Column(
            modifier = Modifier
                .throttledClickable(role = Role.Button) { onCardClick(publicTraffic) }
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CardMainInfo(publicTraffic)
            // Padding is applied before the background, so those 16dp form a margin outside the
            // rounded fill. The second padding insets the content inside the fill.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(RenbezaTheme.colors.bg, RenbezaTheme.shapes.shape8)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) gives this group whatever width remains after the spacers and the two
                // trailing icons, which keeps those icons pinned to the end of the strip.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // With fill = false the icon list can shrink, and then scroll, when space runs
                    // short, but it never grows past its content. This lets the divider and
                    // description sit right after the last icon.
                    RouteStepVehicleList(
                        vehicleList = publicTraffic.routeStepVehicles,
                        modifier = Modifier.weight(1f, fill = false)
                    )
                    val cardDesc = publicTraffic.cardDesc
                    // Only a null description hides the divider and text. An empty string still
                    // draws the divider.
                    if (cardDesc != null) {
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .width(1.dp)
                                .height(16.dp),
                            color = RenbezaTheme.colors.neutral6
                        )
                        RenbezaText(
                            cardDesc,
                            modifier = Modifier.padding(start = 0.dp, end = 0.dp, bottom = 2.dp),
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2
                        )
                    }
                }
                Spacer(Modifier.width(16.dp))
                RenbezaImage(DrawableIds.ic_24_kakaomap, contentDescription = "카카오맵으로 이동")
                Spacer(Modifier.width(4.dp))
                RenbezaImage(DrawableResources.ic_16_arrow_right, contentDescription = null)
            }
        }
    }
}

@Composable
fun RouteStepVehicleList(
    vehicleList: List<RouteStepVehicle>,
    modifier: Modifier = Modifier
) {
    // The Row's horizontalScroll and both fade overlays below read this same state, so the fades
    // track the scroll position.
    val scrollState = rememberScrollState()
    Box(modifier) {
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState)
                .clearAndSetSemantics {
                    // clearAndSetSemantics discards the icons' own semantics. When the summary is
                    // null, no description is set and the row is silent to screen readers.
                    vehicleList.buildVehicleSummary()?.let { this.contentDescription = it }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val imageUrlList = vehicleList.map { it.imageUrl }
            imageUrlList.forEachIndexed { index, imageUrl ->
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .heightIn(max = 18.dp)
                        .previewBackground()
                )
                // An arrow is drawn only between neighbouring icons. Three vehicles give two
                // arrows, one vehicle gives none, and an empty list draws nothing.
                if (index != imageUrlList.lastIndex) {
                    Image(
                        painter = painterResource(DrawableResources.ic_arrow_right_12),
                        contentDescription = null
                    )
                }
            }
        }
        // Edge fades appear once the list can be scrolled towards that side.
        val fadeWidth = 5.dp.dpToPx()
        // Start fade opacity is the scrolled distance in pixels divided by fadeWidth in pixels.
        // For example, at a density of 2, fadeWidth is 10px, so a 4px scroll gives alpha 0.4 and
        // 10px or more gives full opacity. At offset 0 it is invisible. The state is read inside
        // graphicsLayer, so scrolling updates only the layer.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(width = 14.dp, height = 18.dp)
                .graphicsLayer {
                    alpha = (scrollState.value / fadeWidth).coerceIn(0f, 1f)
                }
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            RenbezaTheme.colors.bg,
                            RenbezaTheme.colors.transparent
                        )
                    )
                )
        )
        // End fade uses the distance still left to scroll. When the content fits, maxValue is 0,
        // so alpha is 0. Once fully scrolled to the end it also reaches 0.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(width = 14.dp, height = 18.dp)
                .graphicsLayer {
                    alpha = ((scrollState.maxValue - scrollState.value) / fadeWidth)
                        .coerceIn(0f, 1f)
                }
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            RenbezaTheme.colors.transparent,
                            RenbezaTheme.colors.bg
                        )
                    )
                )
        )
    }
}

// Returns null when a vehicle lacks data or has an unknown type.
private fun List<RouteStepVehicle>.buildVehicleSummary(): String? {
    // runCatching turns both a failed !! on a missing field and the thrown unknown-type error into
    // a null result through getOrNull.
    return runCatching {
        buildString {
            this@buildVehicleSummary.forEachIndexed { index, vehicle ->
                val vehicleType = vehicle.vehicleType!!
                val vehicleName = vehicle.vehicleName!!
                // The type is uppercased, so matching ignores case. A subway step contributes its
                // vehicle name, and a bus step contributes a fixed label regardless of its name.
                val vehicleTypeSummary = when (vehicleType.uppercase()) {
                    "SUBWAY" -> vehicleName
                    "BUS" -> "버스"
                    else -> throw IllegalStateException("Cannot find PublicTraffic route step vehicle type")
                }
                append(vehicleTypeSummary)
                // The separator goes only between entries. A subway step followed by a bus step
                // yields the subway name, the separator, then the bus label, with no trailing
                // separator.
                if (index != this@buildVehicleSummary.lastIndex) append(" 환승 ")
            }
        }
    }.getOrNull()
}

@Preview
@Composable
private fun showPreview() {
    RenbezaTheme {

    }
}
