/*
 * Renders a bordered card that stacks a static map image of a location above a title-and-address
 * row, and each part forwards its own click callback. MapAndAddressInfoSection places
 * MapInfoSection, a divider and AddressInfoSection in one column. MapInfoSection either loads the
 * map image through MapSection, whose URL comes from a MapUrlProvider resolved from Koin, or, in
 * inspection mode, draws a placeholder brush instead. Its local isSelected state turns on after a
 * successful image load, or at once in preview, and only then is the selected-location icon drawn
 * over the map.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import map.section.rememberMapBackgroundBrush
import com.kakao.t.library.core.model.LatLng
import app.rental.launch.KoinStarter
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import map.FenteViaSelectedIcon
import app.ui.MapUrlProvider
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import app.compose2.throttledClickable

@Composable
fun MapAndAddressInfoSection(
    title: String,
    address: String,
    location: LatLng,
    modifier: Modifier = Modifier,
    onMapClick: () -> Unit = {},
    onAddressClick: () -> Unit = {},
) {
    // Border and clip use the same shape so the map image corners are cut to match the outline;
    // without the clip the image could draw over the rounded border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                1.dp,
                RenbezaTheme.colors.neutral6,
                RenbezaTheme.shapes.shape4,
            )
            .clip(RenbezaTheme.shapes.shape4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MapInfoSection(
            location = location,
            onClick = onMapClick,
        )

        Divider(
            color = RenbezaTheme.colors.neutral6,
        )

        AddressInfoSection(
            title = title,
            address = address,
            onClick = onAddressClick,
        )
    }
}

@Composable
private fun AddressInfoSection(
    title: String,
    address: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The click modifier comes before padding, so the whole row, including its 20dp padding, is
    // the touch target.
    Row(
        modifier = modifier.fillMaxWidth().throttledClickable(
            onClick = onClick,
        ).padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text column all the width left after the spacer and icon, so long
        // addresses wrap instead of pushing the copy icon out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RenbezaText(
                text = title,
                style = RenbezaTheme.typography.body1B,
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(4.dp))
            RenbezaText(
                text = address,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        Spacer(Modifier.width(16.dp))

        // A null contentDescription marks this icon as decorative for accessibility services.
        Image(
            painterResource(DrawableResources.ic_16_copy),
            contentDescription = null,
        )
    }
}

@Preview
@Composable
private fun MapAndAddressInfoSectionPreview() {
    RenbezaTheme {
        MapAndAddressInfoSection(
            title = "Sample Title",
            address = "Sample Address",
            location = LatLng(37.5666, 126.9784),
        )
    }
}

@Composable
private fun MapInfoSection(
    location: LatLng,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val isPreviewModel = LocalInspectionMode.current
    // isSelected starts false and is never reset here, so the center icon shows only after the
    // first successful load or preview launch, and it stays for this composition.
    var isSelected by remember { mutableStateOf(false) }

    // aspectRatio(3.2f) matches the 320:100 width-to-height size that MapSection asks the provider
    // for.
    Box(
        modifier = modifier
            .aspectRatio(3.2f)
            .throttledClickable(
                onClick = onClick,
            ),
    ) {
        if (!isPreviewModel) {
            MapSection(
                location = location,
                modifier = Modifier.fillMaxSize(),
                onClick = {
                    isSelected = true
                },
            )
        } else {
            // Preview has no real image load, so this effect runs once on first composition to
            // mark the location selected and show the icon.
            LaunchedEffect(Unit) {
                isSelected = true
            }
            val backgroundBrush = rememberMapBackgroundBrush()
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundBrush),
            ) {
                RenbezaText(
                    text = "Map Preview Mode",
                    modifier = Modifier.align(Alignment.BottomCenter),
                )
            }
        }

        // The icon is drawn after the map so it sits on top; the 6dp bottom padding makes the
        // centered box taller, which moves the visible icon 3dp up.
        if (isSelected) {
            FenteViaSelectedIcon(
                modifier = Modifier.align(Alignment.Center).padding(bottom = 6.dp),
            )
        }
    }
}

@Composable
private fun MapSection(
    location: LatLng,
    modifier: Modifier = Modifier,
    mapUrlProvider: MapUrlProvider = remember(null, null) {
        // The provider is fetched from the Koin root scope once, because the remember keys never
        // change and later recompositions reuse the same instance.
        KoinStarter.instance.koin.scopeRegistry.rootScope.get(MapUrlProvider::class, null, null)
    },
    onClick: () -> Unit = {},
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Image spans the screen width with a 320:100 width-to-height ratio
    val (width, height) = remember(density, configuration) {
        with(density) {
            // For a 360dp-wide screen at density 3.0, the width is 1080px and the height is
            // 1080*100/320 = 337.5, truncated to 337px.
            configuration.screenWidthDp.dp.toPx().toInt() to configuration.screenWidthDp.dp.toPx().times(100).div(320).toInt()
        }
    }

    // The URL is keyed only on location, so a new width or height alone does not rebuild it; a
    // null result from the provider becomes an empty model string.
    val mapImageUrl = remember(location) {
        mapUrlProvider.getUrl(
            latitude = location.lat,
            longitude = location.lng,
            width = width,
            height = height,
        ) ?: ""
    }

    // onState reports every painter state, but only Success calls onClick, which MapInfoSection
    // uses to set isSelected, so the icon waits until the map has loaded.
    AsyncImage(
        model = mapImageUrl,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        onState = {
            if (it is AsyncImagePainter.State.Success) {
                onClick()
            }
        },
    )
}
