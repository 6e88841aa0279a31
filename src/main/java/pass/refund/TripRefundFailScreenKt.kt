/*
 * Shows a full-screen notice that a trip refund failed. The notice has a title, two info-dot
 * description lines, a button to customer service, a short user guide and a close button in the
 * bottom bar. TripRefundFailScreen finds the hosting Activity from the Compose context and wires
 * the button callbacks to event tracking, opening the customer-center intent or finishing the
 * Activity. TripRefundFailView holds only the layout and takes both actions as lambdas, so it can
 * be drawn with empty handlers. The description and guide sections have no state and read their
 * text from string resources.
 */
package pass.refund

import androidx.activity.compose.BackHandler
import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.compose.scaffold.RenbezaScaffold
import app.identity.IntentFactory
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import app.ui.util.extractActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Draws the view inside the theme with no-op callbacks, so no Activity or tracker is needed to
 * render it.
 */
@Composable
private fun TripRefundFailPreview() = RenbezaTheme {
  TripRefundFailView(
    modifier = Modifier,
    onClickCustomerCenter = {},
    onClickCancel = {},
  )
}

@Composable
fun TripRefundFailCustomerGuideSection(
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    RenbezaText(
      modifier = Modifier,
      text = stringResource(id = BikeStringIds.bike_pass_customer_service_user_guide),
      color = RenbezaTheme.colors.neutral2,
      style = RenbezaTheme.typography.body2,
    )
    // Both guide lines get a leading dash added in code, so their string resources hold only the
    // message text; the heading line above gets no dash.
    RenbezaText(
      modifier = Modifier,
      text = "- ${stringResource(id = BikeStringIds.bike_pass_customer_service_user_guide_message1)}",
      color = RenbezaTheme.colors.neutral2,
      style = RenbezaTheme.typography.body2,
    )
    RenbezaText(
      modifier = Modifier,
      text = "- ${stringResource(id = BikeStringIds.bike_pass_customer_service_user_guide_message2)}",
      color = RenbezaTheme.colors.neutral2,
      style = RenbezaTheme.typography.body2,
    )
  }
}

@Composable
fun TripRefundFailDescriptionDiv(
  content: CharSequence,
  modifier: Modifier = Modifier,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // The row aligns its children to the top, so this 6 dp top padding moves the dot down from the
    // row's top edge toward the first line of text.
    RenbezaImage(
      modifier = Modifier.padding(top = 6.dp),
      resId = DrawableResources.ic_08_infodot,
      contentDescription = null,
    )
    // toString() turns the CharSequence into a plain String, so any styling spans it carried are
    // not kept in the rendered text.
    RenbezaText(
      modifier = Modifier.padding(start = 8.dp),
      text = content.toString(),
      color = RenbezaTheme.colors.neutral2,
      style = RenbezaTheme.typography.body2
    )
  }
}

@Composable
fun TripRefundFailDescriptionSection(
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    TripRefundFailDescriptionDiv(
      content = stringResource(id = BikeStringIds.bike_pass_trip_refund_phone_fail_dialog_message1)
    )
    // Only the second item has top padding, which gives 8 dp between the two description lines.
    TripRefundFailDescriptionDiv(
      modifier = Modifier.padding(top = 8.dp),
      content = stringResource(id = BikeStringIds.bike_pass_trip_refund_phone_fail_dialog_message2)
    )
  }
}

@Composable
fun TripRefundFailScreen(
  modifier: Modifier = Modifier,
) {
  val context = LocalContext.current
  // The activity is nullable, and every use below is a safe call, so when no Activity is found the
  // buttons and back press do nothing beyond logging.
  val activity = context.extractActivity()
  // The customer-center action logs its event and then starts the intent without finishing, so
  // this screen stays in the back stack. Cancel logs its event and then finishes the Activity.
  TripRefundFailView(
    modifier = modifier,
    onClickCustomerCenter = {
      EventTracker.tripRefundFailCustomerCenterButtonClick()
      activity?.startActivity(
        IntentFactory.directCustomerCenter()
      )
    },
    onClickCancel = {
      EventTracker.tripRefundFailCloseButtonClick()
      activity?.finish()
    }
  )
  // A system back press finishes the Activity just as the close button does, but it logs no close
  // event.
  BackHandler(
    onBack = {
      activity?.finish()
    }
  )
}

@Composable
fun TripRefundFailView(
  onClickCustomerCenter: () -> Unit,
  onClickCancel: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The close button sits in the bottom bar, so it stays at the bottom of the screen. The
  // scaffold's paddingValues are applied to the column so its content is not laid out under that
  // bar.
  RenbezaScaffold(
    modifier = modifier.systemBarsPadding(),
    bottomBar = {
      RenbezaButtons.OutlinedH52(
        modifier = Modifier
          .padding(20.dp)
          .fillMaxWidth(),
        onClick = onClickCancel,
        content = {
          RenbezaText(
            text = stringResource(id = StringIds.base_close),
            style = RenbezaTheme.typography.body1B,
          )
        }
      )
    },
    content = { paddingValues ->
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(paddingValues)
          .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Spacer(modifier = Modifier.height(56.dp))
        RenbezaText(
          text = stringResource(id = BikeStringIds.bike_pass_trip_refund_phone_fail_dialog_title),
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.title1B,
        )
        TripRefundFailDescriptionSection(
          modifier = Modifier.padding(top = 16.dp)
        )
        // This spacer has no size of its own, so its 32 dp top padding acts as its height between
        // the description and the button.
        Spacer(modifier = Modifier.padding(top = 32.dp))
        RenbezaButtons.PrimaryOutlinedH52(
          modifier = Modifier
            .fillMaxWidth(),
          onClick = onClickCustomerCenter,
          content = {
            RenbezaText(
              text = stringResource(id = com.kakao.taxi.R.string.bike_pass_customer_service_btn_move_center),
              style = RenbezaTheme.typography.body2B,
            )
          }
        )
        TripRefundFailCustomerGuideSection(
          modifier = Modifier.padding(top = 16.dp)
        )
      }
    }
  )
}
