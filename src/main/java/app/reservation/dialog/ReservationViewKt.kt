package app.reservation.dialog

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bike.res.DrawableResources
import app.compose2.throttledClickable
import app.resources.IconDrawables
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.EvvaRen
import java.util.Locale

// Device row: parking image thumbnail, feature summary, device code and ring button.
@Composable
fun DeviceInformationDiv(
    device: Device,
    isRinging: Boolean,
    onClickRing: (Device, Boolean) -> Unit,
    onClickEvvaRen: (EvvaRen) -> Unit,
    modifier: Modifier = Modifier
) {
    // The when is exhaustive, so a new device type will not compile until it gets an icon. UNKNOWN
    // reuses the bike icon.
    val deviceIcon = when (device.deviceType) {
        Device.Type.EB, Device.Type.BB -> painterResource(DrawableResources.ic_category_bike)
        Device.Type.EK -> painterResource(DrawableResources.ic_category_kickboard)
        Device.Type.UNKNOWN -> painterResource(DrawableResources.ic_category_bike)
    }
    val interactionSource = remember { MutableInteractionSource() }
    var isLoaded by remember { mutableStateOf(false) }
    // Only the first two features are joined, e.g. [A, B, C] gives "A • B". The text is cached per
    // device and rebuilt only when a different device is passed.
    val featureText = remember(device) {
        device.featureList
            .take(2)
            .joinToString(" • ") { it.stringRes.resolve() }
    }

    Row(
        modifier = modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Taps do nothing when the device has no parking image, and no ripple is drawn because the
        // indication is null.
        Box(
            modifier = Modifier
                .clip(RenbezaTheme.shapes.shape4)
                .throttledClickable(interactionSource = interactionSource,
                    indication = null,
                    onClick = { device.evvaRen?.let { onClickEvvaRen.invoke(it) } }),
            contentAlignment = Alignment.TopStart
        ) {
            // Without a thumbnail the error painter, the device-type icon, stands in for the
            // photo.
            AsyncImage(
                model = device.evvaRen?.thumbnail,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                placeholder = ColorPainter(RenbezaTheme.colors.grayN6),
                error = deviceIcon,
                onSuccess = { isLoaded = true },
                onError = { isLoaded = false },
                contentScale = ContentScale.Crop
            )
            // The enlarge badge is shown only once the parking image has loaded.
            if (isLoaded) {
                RenbezaImage(
                    IconDrawables.ic_16_enlarge_blue,
                    null,
                    Modifier.align(Alignment.BottomStart)
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        // The weight lets the text take the free width, which keeps the ring button at the row
        // end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The feature line and its gap are left out entirely when there are no features, so
            // the code sits at the top with no blank line above it.
            if (device.featureList.isNotEmpty()) {
                RenbezaText(
                    text = featureText,
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.caption1B,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.height(2.dp))
            }
            // Locale.ROOT keeps the uppercase code the same whatever the device locale is.
            RenbezaText(
                text = device.code.uppercase(Locale.ROOT),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title2B,
            )
        }
        Spacer(Modifier.width(12.dp))
        // The requested state is the opposite of the current one, so a tap while ringing asks to
        // stop.
        RingButtonDiv(
            enabled = isRinging,
            onClick = { onClickRing(device, !isRinging) },
        )
    }
}

private val firstLazy = lazy(::SampleBike)
private val locationLazy = lazy(::SampleLocation)
private val bikeLazy = lazy(::SampleReservation)
