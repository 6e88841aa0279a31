/*
 * Renders the price breakdown for one PriceSummary as a vertical Compose column of labelled
 * amounts. VerticalPriceItemLayout decides which rows appear and formats each amount, then passes
 * each simple row to VerticalPriceContent, which draws a dot icon, a label and the amount at the
 * end edge. A null amount is skipped, and every amount except the default price is also skipped
 * unless it is positive; discount amounts get a leading minus sign. Parking and Valet summaries
 * add their own discount rows, and the highlighted flag adds a name header at the top and a shaded
 * total row at the bottom.
 */
package price

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.TypographyTokens
import app.parking7.PriceSummary
import app.parking7.PriceSummary.Electro
import app.parking7.PriceSummary.Parking
import app.parking7.PriceSummary.Valet
import androidx.compose.material.Text
import app.navi.text.toKoreanWonString
import app.navi.text.toTPointString
import com.kakao.taxi.R
import parking.composite.ui.toName

/**
 * Draws one breakdown row; the caller supplies both the label and the formatted amount, so this
 * function does no formatting.
 */
@Composable
fun VerticalPriceContent(title: String, price: String) {
  Row(
      modifier = Modifier.padding(bottom = 8.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
  ) {
    // The dot is decorative, so a null contentDescription keeps it out of accessibility output;
    // its own CenterVertically alignment overrides the row's Top alignment.
    Image(
        painter = painterResource(id = R.drawable.navi_ic_08_infodot),
        modifier = Modifier
            .size(size = 8.dp)
            .align(alignment = Alignment.CenterVertically),
        contentDescription = null
    )
    Spacer(modifier = Modifier.width(6.dp))
    // Weight 1f gives the label all the width left after the icon, the spacer and the wrapped
    // price, so the price sits at the end edge and a long label wraps instead of squeezing the
    // amount.
    Text(
        modifier = Modifier.weight(weight = 1f),
        text = title,
        style = TypographyTokens.body1Regular,
        color = neutral1
    )
    Text(
        modifier = Modifier.wrapContentWidth(),
        text = price,
        style = TypographyTokens.body1Regular,
        color = neutral1
    )
  }
}

@Composable
fun VerticalPriceItemLayout(item: PriceSummary, highlighted: Boolean) {
  // The won and point formatters take a Context, so it is read once here and reused by the amount
  // rows.
  val context: Context = LocalContext.current
  Column(
      modifier = Modifier.padding(top = 6.dp, bottom = 16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    // The vertical's name header appears only for a highlighted item.
    if (highlighted) {
      Text(
          modifier = Modifier.padding(bottom = 8.dp),
          text = item.verticalCode.toName(),
          style = TypographyTokens.body2Bold,
          textAlign = TextAlign.Center,
          color = neutral1
      )
    }

    // The default price is shown whenever it is non-null, including zero, unlike the later
    // amounts. Because the when is used as a value with no else branch, these three subtypes must
    // cover every PriceSummary, and each picks its own label.
    item.defaultPrice?.let {
      VerticalPriceContent(
          title =
              stringResource(
                  id =
                      when (item) {
                        is PriceSummary.Valet ->
                            R.string
                                .navi_vertical_composite_booking_price_content_vertical_valet_default
                        is PriceSummary.Electro ->
                            R.string
                                .navi_vertical_composite_booking_price_content_vertical_electro_default
                        is PriceSummary.Parking ->
                            R.string
                                .navi_vertical_composite_booking_price_content_vertical_parking_default
                      }),
          price = it.toKoreanWonString(context = context).toString()
      )
    }

    // Hidden when null, zero or negative.
    item.additionalPrice?.let {
      if (it > 0) {
        VerticalPriceContent(
            title =
                stringResource(
                    id =
                        R.string
                            .navi_vertical_composite_booking_price_content_additional),
            price = it.toKoreanWonString(context = context).toString()
        )
      }
    }

    // The formatted coupon amount is prefixed with "-" because it reduces the total; the string
    // template calls toString on the formatter's result.
    item.coupon?.let {
      if (it > 0) {
        VerticalPriceContent(
            title =
                stringResource(id = R.string.navi_vertical_coupon),
            price = "-${it.toKoreanWonString(context = context)}"
        )
      }
    }

    // Points use the point formatter rather than the won formatter, but are still shown as a
    // deduction.
    item.tPoint?.let {
      if (it > 0) {
        VerticalPriceContent(
            title = stringResource(id = R.string.navi_vertical_point),
            price = "-${it.toTPointString(context = context)}"
        )
      }
    }

    // Only Parking and Valet prices add extra discount lines; Electro falls to the empty
    // else branch.
    when (item) {
      is PriceSummary.Parking -> {
        // A positive visit sale becomes a store-discount row.
        item.visitSale?.let {
          if (it > 0) {
            VerticalPriceContent(
                title =
                    stringResource(
                        id =
                            R.string
                                .navi_vertical_parking_store_discount),
                price = "-${it.toKoreanWonString(context = context)}"
            )
          }
        }
        // Applies only when the list is non-empty, so no empty shaded box is drawn.
        item.discounts?.let { discounts ->
          if (discounts.isNotEmpty()) {
            Column(
                modifier =
                    Modifier.clip(shape = RoundedCornerShape(size = 2.dp))
                        .background(color = bg2)
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                            bottom = 4.dp
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
              // One row per discount, in list order; each row's amount text comes from desc as
              // given rather than being formatted here.
              discounts.forEach {
                // Discounts that were not applied are shown struck through.
                val textDecoration: TextDecoration =
                    if (it.applicated) TextDecoration.None else TextDecoration.LineThrough
                Row(
                    modifier = Modifier.padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                  // The end padding keeps a 20dp gap between a long name and its description.
                  Text(
                      modifier = Modifier.weight(weight = 1f).padding(end = 20.dp),
                      text = it.name,
                      style = TypographyTokens.body2Regular,
                      textDecoration = textDecoration,
                      color = neutral2
                  )
                  Text(
                      modifier = Modifier.wrapContentWidth(),
                      text = it.desc,
                      style = TypographyTokens.body2Regular,
                      textDecoration = textDecoration,
                      color = neutral1
                  )
                }
              }
            }
          }
        }
      }

      is PriceSummary.Valet -> {
        // Valet reuses the store-discount label for its positive discountPrice.
        item.discountPrice?.let {
          if (it > 0) {
            VerticalPriceContent(
                title =
                    stringResource(
                        id =
                            R.string
                                .navi_vertical_parking_store_discount),
                price = "-${it.toKoreanWonString(context = context)}"
            )
          }
        }
      }

      else -> {}
    }

    // The total row is drawn for every highlighted item, even when none of the rows above it
    // appear, and its amount has no minus sign.
    if (highlighted) {
      Row(
          modifier =
              Modifier.clip(shape = RoundedCornerShape(size = 2.dp))
                  .background(color = bg2)
                  .padding(start = 4.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
      ) {
        // The vertical's name and the composite price label are joined with no separator.
        Text(
            modifier = Modifier.weight(weight = 1f),
            text =
                "${item.verticalCode.toName()}${
                    stringResource(
                        id = R.string
                            .navi_vertical_composite_price)
                }",
            style = TypographyTokens.body1Regular,
            color = neutral1
        )
        // Reads LocalContext.current again, which is the same Context captured at the top of this
        // function.
        Text(
            modifier = Modifier.wrapContentWidth(),
            text = item.totalPrice.toKoreanWonString(context = LocalContext.current).toString(),
            style = TypographyTokens.body1Bold,
            color = neutral1
        )
      }
    }
  }
}
