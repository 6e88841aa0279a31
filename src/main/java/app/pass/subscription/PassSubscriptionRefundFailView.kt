/*
 * Shows a screen telling the user that an immediate pass refund failed, using stateless
 * composables that get all their behaviour from callbacks. PassSubscriptionRefundFailView passes
 * its arguments unchanged to PassSubscriptionRefundFailScreen. That screen takes over the back
 * button, puts a close button in the scaffold's bottom bar, and stacks a title, two dotted
 * descriptions, a customer-center button and a guide list in a column. The private sections read
 * only string and drawable resources, so the screen keeps no state; the caller decides what each
 * callback does.
 */
package app.pass.subscription

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import app.resources8.DrawableResources
import app.bike.res.BikeStringIds
import com.kakao.taxi.R
import app.compose.scaffold.RenbezaScaffold
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

@Composable
fun PassSubscriptionRefundFailView(
  onClickCustomerCenter: () -> Unit,
  onClickClose: () -> Unit,
  onPressBackButton: () -> Unit,
  modifier: Modifier = Modifier,
) {
  PassSubscriptionRefundFailScreen(
    onClickCustomerCenter = onClickCustomerCenter,
    onClickClose = onClickClose,
    onPressBackButton = onPressBackButton,
    modifier = modifier,
  )
}

@Composable
fun PassSubscriptionRefundFailScreen(
  onClickCustomerCenter: () -> Unit,
  onClickClose: () -> Unit,
  onPressBackButton: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // While this composable is in composition, back presses go to onPressBackButton instead of
  // default navigation, so the caller must close the screen itself or back will do nothing.
  BackHandler { onPressBackButton() }

  // systemBarsPadding is added to the caller's modifier, keeping both the content and the bottom
  // bar clear of the status and navigation bars.
  RenbezaScaffold(
    modifier = modifier
      .systemBarsPadding(),
    bottomBar = {
      RenbezaButtons.OutlinedH52(
        onClick = onClickClose,
        modifier = Modifier
          .padding(20.dp)
          .fillMaxWidth(),
      ) {
        RenbezaText(
          text = stringResource(R.string.bike_pass_immediate_refund_fail_close),
          style = RenbezaTheme.typography.body1B,
          color = RenbezaTheme.colors.neutral1,
        )
      }
    },
  ) { paddingValues ->
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(paddingValues = paddingValues)
        .padding(20.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Spacer(modifier = Modifier.height(56.dp))
      // The title string goes through toStyledText with the ColorWarning decorator instead of
      // being shown as plain text, and neutral1 is the base colour.
      RenbezaText(
        text = stringResource(BikeStringIds.bike_pass_immediate_refund_fail_title)
          .toStyledText(
            StyleDecorator.ColorWarning,
          ),
        style = RenbezaTheme.typography.title1B,
        color = RenbezaTheme.colors.neutral1,
      )

      PassRefundFailDescriptionSection(
        modifier = Modifier.padding(top = 16.dp),
      )

      // The spacer has no content, so 32dp of top padding gives it a height of 32dp, the same as a
      // height modifier.
      Spacer(modifier = Modifier.padding(top = 32.dp))
      RenbezaButtons.PrimaryOutlinedH52(
        onClick = onClickCustomerCenter,
        modifier = Modifier.fillMaxWidth(),
      ) {
        RenbezaText(
          text = stringResource(R.string.bike_pass_go_to_customer_center),
          style = RenbezaTheme.typography.body1B,
          color = RenbezaTheme.colors.primary6,
        )
      }

      // The guide list sits 16dp below the customer-center button, so it is the last thing in the
      // scrolling content.
      PassRefundFailCustomerGuideSection(
        modifier = Modifier.padding(top = 16.dp),
      )
    }
  }
}

@Composable
private fun PassRefundFailDescriptionSection(
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    PassRefundFailDescriptionDiv(
      text = stringResource(BikeStringIds.bike_pass_immediate_refund_fail_description1),
    )

    // Only the second row gets a top offset, which puts 8dp between the two description rows.
    PassRefundFailDescriptionDiv(
      text = stringResource(BikeStringIds.bike_pass_immediate_refund_fail_description2),
      modifier = Modifier.padding(top = 8.dp),
    )
  }
}

@Composable
private fun PassRefundFailDescriptionDiv(
  text: String,
  modifier: Modifier = Modifier,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // The dot is decorative, so contentDescription is null and screen readers skip it; the 6dp top
    // padding moves it down toward the first line of text.
    Image(
      painter = painterResource(DrawableResources.ic_08_infodot),
      contentDescription = null,
      modifier = Modifier
        .padding(top = 6.dp),
    )
    // The 8dp start padding spaces the text from the dot, and long text wraps beside the dot in
    // the row.
    RenbezaText(
      text = text,
      modifier = Modifier
        .padding(start = 8.dp),
      style = RenbezaTheme.typography.body2,
      color = RenbezaTheme.colors.neutral2,
    )
  }
}

@Composable
private fun PassRefundFailCustomerGuideSection(
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    RenbezaText(
      text = stringResource(BikeStringIds.bike_pass_customer_service_user_guide),
      style = RenbezaTheme.typography.body2,
      color = RenbezaTheme.colors.neutral2,
    )
    // The "- " bullet is added in code, so the resource strings themselves carry no bullet marker.
    RenbezaText(
      text = "- " + stringResource(BikeStringIds.bike_pass_customer_service_user_guide_message1),
      style = RenbezaTheme.typography.body2,
      color = RenbezaTheme.colors.neutral2,
    )
    RenbezaText(
      text = "- " + stringResource(BikeStringIds.bike_pass_customer_service_user_guide_message2),
      style = RenbezaTheme.typography.body2,
      color = RenbezaTheme.colors.neutral2,
    )
  }
}

@Composable
private fun PassSubscriptionRefundFailPreview() {
  // The preview wraps the view in RenbezaTheme because every text reads its typography and colours
  // from RenbezaTheme; the no-op lambdas fill the required callbacks.
  RenbezaTheme {
    PassSubscriptionRefundFailView(
      onClickCustomerCenter = {},
      onClickClose = {},
      onPressBackButton = {},
    )
  }
}
