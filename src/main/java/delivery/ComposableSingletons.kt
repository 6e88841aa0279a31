/*
 * Holds ready-made composable lambdas that draw parts of the delivery screen with fixed inputs: a
 * title row, a loading row, a header image, a search bar row, search and pickup buttons, and the
 * whole content in both a loaded and a loading state. Each lambda is a val built once with the
 * object, so every caller reuses the same instance instead of a new lambda on each recomposition.
 * The first two take a LazyItemScope receiver so they can serve as lazy list item content, while
 * the rest take no receiver. All click handlers here are empty.
 */
package delivery

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.resources8.DrawableResources
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocation
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocations
import unnamed.RenbezaTheme

internal object ComposableSingletons {

    /**
     * The LazyItemScope receiver lets this be handed straight to a lazy list item, and the 40dp
     * top padding spaces the title from the item above it.
     */
    internal val lambda_1: @Composable (LazyItemScope.() -> Unit) =
        @Composable { QuickPickupTitle(modifier = Modifier.padding(top = 40.dp)) }

    /**
     * The 60dp vertical padding gives the loading section 120dp of space in total, above and
     * below.
     */
    internal val lambda_2: @Composable (LazyItemScope.() -> Unit) =
        @Composable { QuickPickupLoadingSection(modifier = Modifier.padding(vertical = 60.dp)) }

    internal val lambda_3: @Composable () -> Unit =
        @Composable {
            // Screens 600dp or wider get a fixed 216dp height, while narrower ones scale with
            // width; for example, a 360dp-wide screen gives 360 / 1.52 ≈ 237dp of height.
            val modifier = if (LocalConfiguration.current.screenWidthDp >= 600) Modifier.fillMaxWidth().height(216.dp) else Modifier.fillMaxWidth().aspectRatio(1.52f)
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(painter = painterResource(DrawableResourceIds.img_delivery), contentDescription = null, modifier = modifier)
        }

    internal val lambda_4: @Composable () -> Unit =
        @Composable {
            Row(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight of 1f makes the text take all the width left after the 24dp icon,
                // which pushes the icon to the row's end.
                Text(
                    text = stringResource(StringIds.rentcar_delivery_search_holder_text),
                    modifier = Modifier.weight(1f),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.headlineB
                )
                Image(
                    painter = painterResource(DrawableResources.ic_24_search_blue),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }

    internal val lambda_5: @Composable () -> Unit =
        @Composable { SearchPickup(onClick = {}, modifier = Modifier.padding(20.dp)) }

    internal val lambda_6: @Composable () -> Unit =
        @Composable { QuickPickupTitle(modifier = Modifier.padding(top = 40.dp)) }

    internal val lambda_7: @Composable () -> Unit =
        @Composable {
            // This uses a fixed place name and the airport icon, with a click that does nothing.
            SelectPickup(
                icon = painterResource(DrawableResources.ic_16_airport_black),
                name = "인천공항",
                modifier = Modifier.padding(20.dp),
                onClick = {})
        }

    internal val lambda_8: @Composable () -> Unit =
        @Composable {
            // The map has two types, with three airport entries (ids 1–3) and eight train station
            // entries (ids 4–11), so ids stay unique across both lists. Each entry gives an id, a
            // name, a latitude and a longitude.
            val locations = QuickPickupLocations(
                mapOf(
                    QuickPickupLocations.Type.AIRPORT to listOf(
                        QuickPickupLocation(1, "김포공항", 37.55994305433911, 126.80462850856942),
                        QuickPickupLocation(2, "김해공항", 35.1716961520715, 128.950112741445),
                        QuickPickupLocation(3, "여수공항", 34.840124644051066, 127.61316784813862)
                    ),
                    QuickPickupLocations.Type.TRAIN_STATION to listOf(
                        QuickPickupLocation(4, "서울역", 37.55280093121902, 126.9697045634858),
                        QuickPickupLocation(5, "부산역", 35.1153009125695, 129.043250031779),
                        QuickPickupLocation(6, "강릉역", 37.765124287298, 128.901031874796),
                        QuickPickupLocation(7, "울산역", 35.5522792555947, 129.140038060481),
                        QuickPickupLocation(8, "경주역", 35.7995517517388, 129.140140291038),
                        QuickPickupLocation(9, "동대구역", 35.879988540372, 128.627499413207),
                        QuickPickupLocation(10, "여수EXPO역", 34.75413192691701, 127.74851923055962),
                        QuickPickupLocation(11, "광주송정역", 35.13701062776504, 126.79092851148154)
                    )
                )
            )
            // Non-null locations with isLoading set to false draw the loaded state.
            DeliveryContent(locations = locations, isLoading = false, onLocationClick = { })
        }

    /**
     * A null list with isLoading set to true draws the loading state, which has no location data.
     */
    internal val lambda_9: @Composable () -> Unit =
        @Composable { DeliveryContent(locations = null, isLoading = true, onLocationClick = { }) }
}
