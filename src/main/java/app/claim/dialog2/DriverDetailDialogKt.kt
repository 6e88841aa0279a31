/*
 * Shows a driver's details in a bottom sheet. The public entry point logs an analytics event once,
 * then wraps a private layout in a sheet whose dismiss request and confirm button both call the
 * same close callback. The layout picks a headline and its color from the isFound flag and shows
 * the driver's photo, or a fallback image, in a 120 dp circle. It then lists label and value rows
 * built from the driver fields. A preview renders the layout alone, without the sheet or the
 * logging, using fixed sample data.
 */
package app.claim.dialog2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.model.Driver2
import app.model.RideStatus
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import driving.DrivingAnalyticsLogger
import coil.compose.rememberAsyncImagePainter
import com.kakao.taxi.R
import unnamed.RenbezaTheme

@Composable
fun DriverDetailDialog(
    status: RideStatus,
    driver: Driver2,
    isFound: Boolean,
    onCloseClick: () -> Unit
) {
    // Keyed on Unit, so the event fires once when the dialog enters composition and is not
    // repeated on recomposition; a later change of status does not log again.
    LaunchedEffect(Unit) {
        DrivingAnalyticsLogger.onDriverDialogShow(status)
    }

    // Dismissing the sheet and pressing the confirm button both route to onCloseClick, so the
    // caller is responsible for removing the dialog from composition.
    RenbezaBottomSheetDialog(onDismissRequest = onCloseClick) {
        DriverDetailDialogLayout(
            driver = driver,
            isFound = isFound,
            onCloseClick = onCloseClick
        )
    }
}

@Composable
private fun DriverDetailDialogLayout(
    driver: Driver2,
    isFound: Boolean,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // All visible content goes into footer, while actionEnd holds only the confirm button,
    // weighted so it fills the action row.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = { onCloseClick() },
                modifier = Modifier.weight(1f)
            ) {
                RenbezaText(text = stringResource(R.string.splyt_dialog_confirm))
            }
        },
        footer = {
            val text = stringResource(
                if (isFound) R.string.splyt_found_new_driver else R.string.splyt_driver_info_popup_profile
            )
            val style = RenbezaTheme.typography.headlineB
            val color = if (isFound) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral1
            RenbezaText(
                text = text,
                color = color,
                textAlign = TextAlign.Center,
                style = style
            )

            Spacer(modifier = Modifier.height(20.dp))

            val painter = if (driver.profilePicture != null) {
                // Used only when profilePicture is non-null; the image loads asynchronously and is
                // cropped to fill the circular 120 dp frame.
                rememberAsyncImagePainter(
                    model = driver.profilePicture,
                    contentScale = ContentScale.Crop
                )
            } else {
                // Fallback drawable shown whenever profilePicture is null.
                painterResource(R.drawable.img_120_no_profile)
            }
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(120.dp)
                    .clip(CircleShape)
            )

            Spacer(modifier = Modifier.height(20.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // listOfNotNull drops the null middle entry, so there are three rows when
                // matchSecret is null and two (name, then car number) when it is set. Make and
                // model are joined with a single space, e.g. "Honda Vezel".
                val labelToValue = listOfNotNull(
                    stringResource(R.string.splyt_driver_info_popup_driver_name) to driver.firstName,
                    // The car model row is only shown when no match secret is set
                    if (driver.matchSecret == null) {
                        stringResource(R.string.splyt_driver_info_popup_car_model) to "${driver.make} ${driver.model}"
                    } else {
                        null
                    },
                    stringResource(R.string.splyt_driver_info_popup_car_number) to driver.carNumber
                )

                // Each pair becomes one row: a bold label in a fixed 120 dp column, a 24 dp gap,
                // then the value, so values line up across rows whatever the label length.
                labelToValue.forEach {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        RenbezaText(
                            text = it.first,
                            modifier = Modifier.width(120.dp),
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body1B
                        )
                        Spacer(modifier = Modifier.width(24.dp))
                        RenbezaText(
                            text = it.second,
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body1
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    )
}

@Preview(name = "Common Dialog", showSystemUi = true)
@Composable
private fun DriverDetailDialogPreview() {
    RenbezaTheme {
        // Calls the layout directly, so the preview shows no sheet and logs nothing; with
        // matchSecret null all three rows appear.
        DriverDetailDialogLayout(
            driver = Driver2(
                make = "Honda",
                firstName = "John",
                model = "Vezel",
                carNumber = "3019",
                profilePicture = null,
                isSupportChat = null,
                matchSecret = null,
                position = null,
            ),
            isFound = false,
            onCloseClick = {}
        )
    }
}
