/*
 * Renders a card for picking one goods-weight option, showing each option as a radio row with its
 * label, subtext and formatted price, under a header with a title and an underlined cautions link.
 * Selection state is not held here. The caller passes the current option, receives the tapped one
 * through onGoodsWeightOptionSelected, and must recompose with that option for the radio mark to
 * move. Taps on the cautions link go only to onCautionsClick.
 */
package app.order.agreement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.kakao.logistics.domain.model.conv.ConvOrderForms.GoodsWeight.GoodsWeightOption
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.logistics.strings.LogisticsStringIds
import app.resources8.StringIds
import app.ui.radiobutton.RenbezaRadioButton
import unnamed.RenbezaTheme
import app.ui.util.format
import app.ui.util.toMoneyFormatString

@Suppress("ktlint:standard:function-naming")
@Composable
fun WeightSection(
  goodsWeightOptions: ImmutableList<GoodsWeightOption>,
  selectedGoodsWeightOption: GoodsWeightOption,
  modifier: Modifier = Modifier,
  onGoodsWeightOptionSelected: (GoodsWeightOption) -> Unit = {},
  onCautionsClick: () -> Unit = {},
) {
  Column(
    modifier =
      modifier
        .background(RenbezaTheme.colors.white1)
        .padding(20.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      val title = stringResource(LogisticsStringIds.logistics_conv_order_form_title_weight)
      Text(
        text = title,
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.headlineB,
      )
      // The weighted spacer takes all leftover width, so the cautions link sits at the row's
      // trailing edge.
      Spacer(Modifier.weight(1.0f))

      val cautions = stringResource(LogisticsStringIds.logistics_order_form_product_type_cautions)
      Text(
        text = cautions,
        color = RenbezaTheme.colors.neutral2,
        style = RenbezaTheme.typography.body1,
        textDecoration = TextDecoration.Underline,
        modifier = Modifier
          .clickable {
            onCautionsClick()
          }.clearAndSetSemantics {
            role = Role.Button
            contentDescription = cautions
          },
      )
    }
    Spacer(Modifier.height(20.dp))
    goodsWeightOptions.forEachIndexed { index, goodsWeightOption ->
      val text = goodsWeightOption.text
      val subText = goodsWeightOption.subText
      // Fills the "n" placeholder of the price template with the formatted price
      val priceText = stringResource(StringIds.lib_pay_set_price_format).format("n" to goodsWeightOption.price.toMoneyFormatString()).toString()
      // Rows are matched by weightGrams, not by object equality. A selected option whose text or
      // price differs still marks the row with the same grams. If two options share a weight, both
      // rows show as selected.
      val selected = goodsWeightOption.weightGrams == selectedGoodsWeightOption.weightGrams
      RenbezaRadioButton(
        selected = selected,
        onClick = { onGoodsWeightOptionSelected(goodsWeightOption) },
        modifier =
          Modifier.clearAndSetSemantics {
            role = Role.Button
            contentDescription = "$text\n$subText\n$priceText"
          },
      ) {
        Spacer(Modifier.width(8.dp))
        Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          Text(
            text = text,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
          )
          Spacer(Modifier.height(2.dp))
          Text(
            text = subText,
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2,
          )
        }
        // This pushes the price to the trailing edge, after the label column.
        Spacer(Modifier.weight(1.0f))
        Text(
          text = priceText,
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.body1,
        )
      }
      // The gap goes only between rows, never after the last one. For example, three options get
      // two 16dp gaps. An empty list draws nothing below the 20dp spacer under the header.
      if (index < goodsWeightOptions.size - 1) {
        Spacer(Modifier.height(16.dp))
      }
    }
  }
}

@Suppress("ktlint:standard:function-naming")
@Composable
private fun Preview() {
  RenbezaTheme {
    // The selected option's 1000 grams matches the third sample, so that row renders as selected.
    // Both callbacks keep their empty defaults here.
    WeightSection(
      goodsWeightOptions =
        persistentListOf(
          GoodsWeightOption(
            weightGrams = 600,
            text = "600g",
            subText = "600g 안에서 다른 상품을 넣을 수 있어요",
            price = 3800,
          ),
          GoodsWeightOption(
            weightGrams = 800,
            text = "800g",
            subText = "600g 안에서 다른 상품을 넣을 수 있어요",
            price = 4860,
          ),
          GoodsWeightOption(
            weightGrams = 1000,
            text = "1kg",
            subText = "600g 안에서 다른 상품을 넣을 수 있어요",
            price = 3800,
          ),
        ),
      selectedGoodsWeightOption =
        GoodsWeightOption(
          weightGrams = 1000,
          text = "1kg",
          subText = "600g 안에서 다른 상품을 넣을 수 있어요",
          price = 3800,
        ),
    )
  }
}
