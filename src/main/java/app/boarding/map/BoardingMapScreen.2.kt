package app.boarding.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.booking8.BusBookingMockData
import com.airbnb.mvrx.Success
import app.resource.ids.DrawableIds
import app.resources8.StringIds
import com.kakao.mdrt.presentation.boarding.BoardingMapState
import compose.dialog.RenbezaCommonBottomSheet
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
private fun QRDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // Dismissing the sheet and tapping Close both go through the same onDismiss, so the caller
    // handles one exit path.
    RenbezaCommonBottomSheet(
        modifier = modifier,
        onDismiss = { onDismiss() }
    ) {
        QRDialogContent(
            onDismiss = onDismiss
        )
    }
}

@Composable
private fun QRDialogContent(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // Clip comes before background so the fill takes the shape; with two arguments only the top
    // corners are rounded. Padding comes after background, so the spacing stays inside the
    // coloured area.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp, 16.dp))
            .background(RenbezaTheme.colors.primary2)
            .padding(top = 24.dp, bottom = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // Padding is applied after fillMaxWidth, so the image scales to the full width minus
            // 80dp, inside a fixed 180dp height.
            Image(
                painter = painterResource(DrawableIds.img_220_mdrt_qr_guide),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .padding(horizontal = 40.dp),
                contentScale = ContentScale.FillWidth
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(StringIds.mdrt_boarding_map_qr_code_alert),
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.title2B,
            )

            Spacer(modifier = Modifier.height(32.dp))

            RenbezaButtons.OutlinedH52(
                modifier = Modifier.fillMaxWidth(),
                onClicked = { onDismiss() },
            ) {
                Text(text = stringResource(StringIds.close))
            }
        }
    }
}

/**
 * Previews the content alone, without the bottom sheet wrapper, using the default no-op dismiss.
 */
@Preview
@Composable
private fun QRDialogPreview() {
    QRDialogContent()
}

@Preview
@Composable
private fun RegularSheetPreview() {
    // Replaces the regular reservation with a loaded mock so the preview shows data.
    SheetContent(
        state = getPreviewState().copy(
            regularReservation = Success(
                BusBookingMockData.regularReservation
            )
        )
    )
}
