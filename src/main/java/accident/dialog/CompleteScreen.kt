/*
 * Shows a finished bike trip: a title, the device model with its code in upper case, the fare once
 * a record is loaded, and a confirm button that closes the host activity.
 */
package accident.dialog

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.resources8.StringIds
import app.ui.util.toKoreanWonString
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.brisavik.newbike.domain.model.Record
import com.brisavik.newbike.presentation.complete.complete.State
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * The completed trip's screen: the bike that was ridden, what the trip cost and whether it is paid, and a
 * button that closes the screen. The record comes from the fragment's [CompleteViewModel].
 */
@Composable
fun CompleteScreen(args: CompleteArgs, viewModel: CompleteViewModel = mavericksViewModel()) {
    // Invoking the collected Async gives the record, or null while it has none; collecting makes
    // the screen recompose when the view model's state changes.
    val record = viewModel.collectAsState(State::recordAsync).value()
    val context = LocalContext.current
    // systemBarsPadding comes before padding, so the 20dp gap is added inside the system bar
    // insets rather than overlapping them.
    Column(modifier = Modifier.fillMaxSize().systemBarsPadding().padding(20.dp)) {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_complete_title),
            style = RenbezaTheme.typography.title2B,
            color = RenbezaTheme.colors.neutral1,
        )
        // For a model name "M" and device code "ab12" this shows "M AB12".
        RenbezaText(
            text = "${args.deviceModelName} ${args.device.code.uppercase()}",
            modifier = Modifier.padding(top = 8.dp),
            color = RenbezaTheme.colors.neutral2,
        )
        // With no record yet, only the title, the device line and the button appear.
        if (record != null) {
            // An unpaid trip shows only its amount; the success label is for a paid one.
            if (record.payStatus == Record.PayStatus.PAID) {
                RenbezaText(text = stringResource(BikeStringIds.bike_complete_payment_success_label), modifier = Modifier.padding(top = 20.dp))
            }
            // Shown for paid and unpaid records alike, formatted in won with the current context.
            RenbezaText(
                text = record.payAmount.toKoreanWonString(context).toString(),
                style = RenbezaTheme.typography.title2B,
                color = RenbezaTheme.colors.neutral1,
            )
        }
        // The cast fails quietly when LocalContext is not an Activity itself, and the tap then
        // does nothing.
        RenbezaButtons.PrimaryH52(
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
            onClick = { (context as? Activity)?.finish() },
            content = { RenbezaText(text = stringResource(StringIds.base_confirm)) },
        )
    }
}
