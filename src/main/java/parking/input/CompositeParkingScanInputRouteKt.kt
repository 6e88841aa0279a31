/*
 * Lets the user type a parking barcode by hand and submit it to the parking view model.
 * CompositeParkingScanInputRoute owns the typed text in saveable state and caps its length. It
 * also focuses the field on entry and calls hideIme when it leaves composition. It passes the text
 * and callbacks down to the stateless CompositeParkingScanInputScreen, which draws a toolbar, a
 * numeric single-line field, a hint and a submit button. Both the button and the keyboard's Send
 * action call the same onDone, and validity is checked on every recomposition through isValid.
 */
package parking.input

import app.buttons.PositiveButton
import app.design.typography.TDesignTheme
import app.design.typography.bg2
import app.design.typography.body2Regular
import app.design.typography.neutral1
import app.design.typography.neutral3
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary2
import app.navi.resources.CompositeStringIds
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.singleClickable
import com.brisavik.navi.vertical.composite.presentation.ui.parking.ParkingViewModel
import parking.booking.analytics.BookingTracker
import ui.dialog.hideIme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CompositeParkingScanInputRoute(
    viewModel: ParkingViewModel,
    onClickBack: () -> Unit
) {
    // rememberSaveable keeps the typed text across configuration changes; it starts as "", which
    // fails isValid, so the field opens in its error state with the button disabled.
    var barcodeText by rememberSaveable { mutableStateOf("") }

    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested once when the route enters composition, after the
    // focusRequester modifier has been attached to the field, rather than on every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    val view = LocalView.current

    // Keyed on Unit, so onDispose fires once when the route leaves composition and calls hideIme
    // on the hosting view captured above.
    DisposableEffect(Unit) {
        onDispose {
            view.hideIme()
        }
    }

    // All state lives here and the screen only reads it, which is why the preview below can render
    // the same screen with fixed values; onClear resets the text to "", which hides the trailing
    // icon and disables the button again.
    CompositeParkingScanInputScreen(
        barcodeText = barcodeText,
        focusRequester = focusRequester,
        onValueChange = {
            // Input longer than 40 characters is ignored
            if (it.length <= 40) {
                // A change that would exceed the limit is dropped whole rather than truncated, so
                // pasting 41 characters leaves the previous text unchanged.
                barcodeText = it
            }
        },
        onDone = {
            viewModel.processBarcode(barcodeText)
            BookingTracker.sendClickInputBarcodeDirectYes()
        },
        onClickBack = onClickBack,
        onClear = { barcodeText = "" }
    )
}

/**
 * Renders the screen inside TDesignTheme with empty text and no-op callbacks, so it shows the
 * field in its error state, no clear icon and a disabled button.
 */
@Composable
fun PreviewCompositeParkingScanInputScreen() {
    TDesignTheme {
        CompositeParkingScanInputScreen(
            barcodeText = "",
            focusRequester = FocusRequester(),
            onValueChange = {},
            onDone = {},
            onClickBack = {},
            onClear = {}
        )
    }
}

@Composable
internal fun CompositeParkingScanInputScreen(
    barcodeText: String,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
    onClickBack: () -> Unit,
    onClear: () -> Unit,
) {
    // Fills the whole screen with the primary2 background behind the content.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(
                primary2
            ),
    ) {
        // The outer Box lets the column stack from the top while the button box is aligned to the
        // bottom independently; the 16dp horizontal padding applies to both.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ParkingScanInputToolbar(onClickBack)
                Spacer(modifier = Modifier.padding(top = 6.dp))
                // The clear icon appears only while text is present. isError follows isValid, so
                // "12345" shows the error state and "1234567890" does not. The error border uses
                // neutral6, the same as the unfocused border, so the error state mainly changes
                // the cursor and trailing icon colors. The Number keyboard's Send action is routed
                // to onDone.
                OutlinedTextField(
                    value = barcodeText,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .focusRequester(focusRequester),
                    trailingIcon = if (barcodeText.isNotEmpty()) {
                        { clearTextIcon(onClear) }
                    } else null,
                    isError = !barcodeText.isValid(),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Send,
                    ),
                    keyboardActions = KeyboardActions(onSend = { onDone() }),
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = bg2,
                        errorCursorColor = neutral3,
                        focusedBorderColor = primary1,
                        unfocusedBorderColor = neutral6,
                        errorBorderColor = neutral6,
                        errorTrailingIconColor = MaterialTheme.colors.onSurface.copy(alpha = 0.54f),
                    )
                )
                Spacer(modifier = Modifier.padding(top = 6.dp))
                // Hint text sits below the field across the full width.
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_parking_scan_barcode_input_barcode_desc),
                    modifier = Modifier.fillMaxWidth(),
                    style = body2Regular
                )
            }
            // Pinned to the bottom of the outer Box with 15dp of bottom padding. The button is
            // enabled only when isValid passes, so nine characters keep it disabled and ten enable
            // it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 15.dp),
                contentAlignment = Alignment.TopStart
            ) {
                PositiveButton(
                    onClick = onDone,
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_parking_scan_request_code),
                    enabled = barcodeText.isValid()
                )
            }
        }
    }
}

/**
 * A 56dp-high row holding a 24dp back image, a 35dp gap and a 19sp title, all vertically centered.
 */
@Composable
private fun ParkingScanInputToolbar(onClickBack: () -> Unit) =
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        var defaultDescription = stringResource(CompositeStringIds.composite_content_description_toolbar_back)
        // The back image forwards clicks to onClickBack through singleClickable and carries the
        // toolbar back content description for accessibility.
        Image(
            painter = painterResource(DrawableIds.navi_ic_24_back_black),
            contentDescription = defaultDescription,
            modifier = Modifier
                .size(24.dp)
                .singleClickable(onClick = { onClickBack() }),
            contentScale = ContentScale.Inside
        )
        Spacer(modifier = Modifier.width(width = 35.dp))
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_parking_scan_barcode_input_barcode_title),
            fontSize = 19.sp,
            color = neutral1
        )
    }

/**
 * Emitted only as the field's trailing icon when the text is non-empty; clicking it calls onClear
 * through singleClickable.
 */
@Composable
internal fun clearTextIcon(onClear: () -> Unit) {
    Icon(
        painter = painterResource(DrawableRes.navi_ic_24_delete_circle),
        contentDescription = stringResource(CompositeStringIds.composite_content_description_clear_text),
        modifier = Modifier.singleClickable(onClick = { onClear() })
    )
}

// A barcode counts as complete once it has more than 9 characters
private fun String.isValid() = length > 9
