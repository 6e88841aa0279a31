/*
 * Shows a bottom sheet with a remotely loaded image, a checkbox and a confirm button, and reports
 * the checkbox value only when the button is pressed. ZalroTixDialog builds the sheet and caps the
 * content height, then hands the work to ZalroTixDialogContents. ZalroTixDialogContents keeps the
 * checkbox state to itself and shows a rotating spinner over the scrollable image area until the
 * image loader reports success.
 */
package app.zalrotix

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import checkbox.RenbezaCheckboxs
import coil.compose.AsyncImage
import coil.request.ImageRequest
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import com.kakao.taxi.R
import unnamed.RenbezaTheme

/**
 * onDismissRequest goes only to the sheet, and pressing the button does not close it here, so the
 * caller's onClick decides whether the dialog goes away.
 */
@Composable
fun ZalroTixDialog(
    imgUrl: String,
    initialChecked: Boolean,
    onDismissRequest: () -> Unit,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Back press and outside taps are disabled, so the button is the user's way out.
    // shouldShowFullContentHeight makes the sheet open fully rather than stopping half-way.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            shouldShowFullContentHeight = true,
        ),
    ) {
        // Contents may take at most 80% of the screen height
        val maxHeight = (LocalConfiguration.current.screenHeightDp.dp * 8) / 10
        // On an 800dp-tall screen, maxHeight is (800 * 8) / 10 = 640dp.
        ZalroTixDialogContents(
            imgUrl = imgUrl,
            initialChecked = initialChecked,
            onClick = onClick,
            modifier = Modifier.heightIn(max = maxHeight),
        )
    }
}

@Composable
internal fun ZalroTixDialogContents(
    imgUrl: String,
    initialChecked: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    // remember has no key, so initialChecked seeds the checkbox only on first composition, and
    // later changes to that argument are ignored.
    val checkedState = remember { mutableStateOf(initialChecked) }
    RenbezaCommonDialogLayout(
        modifier = modifier,
    ) {
        // A weight without fill lets the image box take only the height it needs from what is
        // left, so the checkbox and button below stay on screen under the cap. verticalScroll
        // handles images taller than that space, and the 418dp minimum keeps room for the spinner
        // before the image has a size.
        Box(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(1f, fill = false)
                .heightIn(min = 418.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only onSuccess sets this flag, so if loading fails it stays false and the spinner
            // keeps turning.
            val isImageLoaded = remember { mutableStateOf(false) }
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imgUrl)
                    .build(),
                contentDescription = null,
                onSuccess = { isImageLoaded.value = true },
            )
            // The angle makes one full turn every 1000ms at constant speed, so it is at 90° after
            // 250ms. It repeats for as long as this box is composed.
            val rotationAngle by rememberInfiniteTransition(label = "infiniteRotation").animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing)),
                label = "rotationAngle",
            )
            // Spinner shown until the image has loaded
            if (!isImageLoaded.value) {
                Image(
                    painter = painterResource(R.drawable.ic_24_loading_gray),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                        .rotate(rotationAngle)
                        .align(Alignment.Center)
                )
            }
        }

        RenbezaCheckboxs.Blue(
            checked = checkedState.value,
            onCheckedChange = { checkedState.value = it },
            modifier = Modifier
                .padding(13.dp)
                .align(Alignment.CenterHorizontally),
        ) {
            BasicText(text = "다시 보지 않기")
        }
        // The button sends the checkbox value at the moment of the press. If the user unticks a
        // pre-checked box and then presses, the call is onClick(false).
        RenbezaButtons.PrimaryH52(
            onClick = {
                onClick(checkedState.value)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        ) {
            BasicText(text = "확인")
        }
    }
}

@Composable
@Preview
private fun ZalroTixDialogPreview() {
    RenbezaTheme {
        // The preview renders only the contents, without the sheet or the height cap.
        ZalroTixDialogContents(
            imgUrl = "http://cdn.example/newlaunch123123123132.png",
            initialChecked = true,
            onClick = {},
            modifier = Modifier,
        )
    }
}
