/*
 * Holds reusable composable lambdas for a lazily built cancel screen: fixed-height spacers, a
 * short divider, the reason-input title, the cancellation policy text and a sample rendering of
 * MainScreen. Most are LazyItemScope extensions, so they can be passed straight to a lazy list as
 * item content. Title is a plain composable and has to be invoked from inside another composable.
 * Colors and text styles are read from RenbezaTheme.
 */
package com.kakao.splyt.presentation.cancel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Date
import resources.StringResources
import unnamed.RenbezaTheme

internal object PoiDetailState {
  /**
   * The numeric suffix does not scale height in a fixed ratio: 500 gives 84dp, 300 gives 40dp and
   * 100 gives 16dp.
   */
  internal val emptySpacing500: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(84.dp))
  }

  internal val emptySpacing300: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(40.dp))
  }

  internal val emptySpacing100: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
  }

  /**
   * Same 40dp as emptySpacing300, but a separate value, so changing one leaves the other as it is.
   */
  internal val sectionSpacing300: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(40.dp))
  }

  /**
   * Only 28dp wide and 1dp tall, so it draws a short accent line rather than a full-width
   * separator.
   */
  internal val divider: @Composable LazyItemScope.() -> Unit = {
      Divider(
          modifier = Modifier
              .width(28.dp)
              .height(1.dp),
          color = RenbezaTheme.colors.neutral1,
      )
  }

  internal val title: @Composable () -> Unit = {
      Text(
          text = stringResource(id = StringResources.splyt_cancel_reason_input),
          color = RenbezaTheme.colors.neutral3,
          style = RenbezaTheme.typography.body1,
      )
  }

  /**
   * Same 16dp as emptySpacing100, kept as its own value for the gap near the policy text.
   */
  internal val policySpacing100: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
  }

  internal val policy: @Composable LazyItemScope.() -> Unit = {
      Text(
          text = stringResource(id = StringResources.splyt_cancel_policy),
          color = RenbezaTheme.colors.neutral3,
          style = RenbezaTheme.typography.body2,
      )
  }

  /**
   * Renders MainScreen with fixed sample values, the current time as cancelTime, an empty question
   * list and callbacks that do nothing.
   */
  internal val previewMainScreen: @Composable () -> Unit = {
    MainScreen(
      state = CancelScene.Main(
        id = "취소취소",
        remainingTime = 123,
        questions = emptyList(),
        cancelTime = Date(),
        price = "150232KRW",
        orderId = "asdaaxc",
        passId = 123123,
      ),
      onConfirmButtonClick = {},
      onTextFieldMessageChange = { _, _ -> },
    )
  }
}
