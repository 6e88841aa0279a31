/*
 * Renders the goods-value part of an order form: a title, a numeric text field, a row of preset
 * amount buttons and an info line with guide text. The caller owns the amount; the field and the
 * preset buttons both report a string through onValueChange, and the caller is expected to pass
 * the result back as value. Gaining focus on the field and tapping a preset are both reported to
 * ConvDeliveryTracker under trackingName, with null sent as an empty string.
 */
package app.order.agreement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentListOf
import app.analytics6.ConvDeliveryTracker
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources

@androidx.compose.runtime.Composable
public fun GoodsValueSection(value: kotlin.Int?, maxLength: kotlin.Int, guideText: kotlin.String, errorText: kotlin.String, goodsValueOptions: kotlinx.collections.immutable.ImmutableList<com.kakao.logistics.domain.model.conv.ConvOrderForms.GoodsValue.GoodsValueOptions>, modifier: androidx.compose.ui.Modifier = Modifier, onValueChange: kotlin.String.() -> kotlin.Unit = {}, trackingName: kotlin.String? = "") {
  androidx.compose.foundation.layout.Column(
    modifier = modifier
        .fillMaxWidth()
        .background(unnamed.RenbezaTheme.colors.white1)
        .padding(20.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    stringResource(LogisticsStringIds.logistics_conv_order_form_title_value).let {
      androidx.compose.material.Text(
        text = it,
        color = unnamed.RenbezaTheme.colors.neutral1,
        style = unnamed.RenbezaTheme.typography.headlineB,
      )
    }
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
    // Digit count of the upper limit, capped at 7
    val maxLengthText by remember(maxLength) {
      // remember recomputes this only when maxLength changes, since the lambda reads no other
      // state. For example, a limit of 30000 gives "30000", so at most 5 digits can be typed,
      // while a limit of 123456789 gives 9, which is capped to 7.
      derivedStateOf { minOf(maxLength.toString().length, 7) }
    }
    // A null value shows an empty field. The error state compares the value against maxLength,
    // with null counted as 0, so an empty field is never flagged. With a limit of 30000, an
    // entered 30001 is an error and 30000 is not.
    textfield.RenbezaTextField(
      value = value?.toString() ?: "",
      onValueChange = { onValueChange(it) },
      modifier = Modifier.onFocusChanged {
        // onFocusChanged also fires when focus is lost, so this check keeps the tracker call to
        // focus gains only.
        if (it.isFocused && it.hasFocus) {
          ConvDeliveryTracker.onGoodsValueInputClick(trackingName.orEmpty())
        }
      },
      singleLine = true,
      keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
      ),
      supportingText = {
        androidx.compose.material.Text(
          text = errorText,
        )
      },
      trailingIcon = {
        androidx.compose.material.Text(
          text = "원",
        )
      },
      isError = (value ?: 0) > maxLength,
      maxLength = maxLengthText,
    )
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
    androidx.compose.foundation.layout.Row(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.Top,
    ) {
      // Each option becomes one outlined button. A tap sends the option's value as a string
      // through the same callback as typed input, then tracks the value. An empty list leaves this
      // row empty.
      goodsValueOptions.forEach { option ->
        renbeza.button.RenbezaButtons.OutlinedH30(
          onClick = {
            onValueChange(option.value.toString())
            ConvDeliveryTracker.onGoodsValueButtonClick(trackingName.orEmpty(), option.value)
          },
          content = {
            androidx.compose.material.Text(
              text = option.text,
            )
          },
        )
      }
    }
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
    androidx.compose.foundation.layout.Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The icon is decorative, so it has no content description and the guide text carries the
      // meaning.
      DrawableResources.ic_24_circle_info.let {
        app.ui.image.RenbezaImage(
          resId = it,
          contentDescription = null,
        )
      }
      androidx.compose.material.Text(
        text = guideText,
        modifier = Modifier.padding(start = 4.dp),
        color = unnamed.RenbezaTheme.colors.neutral3,
        style = unnamed.RenbezaTheme.typography.body1,
      )
    }
  }
}

/**
 * The preview's value equals its limit, so the field renders without the error state.
 */
@androidx.compose.runtime.Composable
private fun Preview() {
  unnamed.RenbezaTheme(content = {
    GoodsValueSection(
      value = 30000,
      maxLength = 30000,
      guideText = "보통 상품 10만원 미만 금액을 입력해요.\n배송 사고나 분실시, 보험사고 처리 기준이 돼요.",
      errorText = "입력하시는 상품가액이 최대 한도 30,000원을 초과했어요.",
      goodsValueOptions = persistentListOf(),
      onValueChange = { },
      trackingName = "",
    )
  })
}
