package app.boarding.map

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import renbeza.button.RenbezaButtons
import com.kakao.mdrt.presentation.boarding.BoardingMapState
import compose.dialog.RenbezaCommonDialogLayout
import app.resources8.StringIds

@SuppressLint("InflateParams")
@Composable
fun BusStopPhotoContainer(
    modifier: Modifier = Modifier
) {
    // The ImageView is created once by the factory and no update block is given, so nothing here
    // ever sets or changes its image.
    AndroidView(
        modifier = modifier,
        factory = { context -> ImageView(context) }
    )
}

@Composable
fun ExceedCallDialogContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    RenbezaCommonDialogLayout(
        modifier = modifier,
        { },
        message = stringResource(StringIds.base_service_unavailable_long),
        buttons = {
            RenbezaButtons.OutlinedH52(
                onClick = { onClick() },
                modifier = Modifier.weight(1f),
                label = {
                    DecornText(stringResource(StringIds.close))
                },
            )
        }
    )
}

@Composable
private fun MapOverlay(
    modifier: Modifier = Modifier,
    state: BoardingMapState = defaultBoardingMapState(),
    onHomeClick: () -> Unit = {},
    onCustomerServiceClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // Padding comes after fillMaxWidth, so it insets the content 12dp from each side of the full
    // width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 12.dp,
                vertical = 16.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        HomeButton(
            onClick = onHomeClick
        )

        // Box stacks its children, so this row and the home button sit in opposite top corners of
        // the same area.
        Row(
            modifier = Modifier.align(Alignment.TopEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            customerServiceButton(
                onClick = { onCustomerServiceClick() }
            )

            // The cancel button is only offered before boarding has started.
            if (state.isBoarding == false) {
                // The spacer sits inside the check so no extra 8dp gap is left when the cancel
                // button is hidden.
                Spacer(Modifier.width(8.dp))

                CancelButton(
                    onClick = { onCancelClick() }
                )
            }
        }
    }
}
