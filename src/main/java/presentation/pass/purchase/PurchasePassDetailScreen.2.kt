package presentation.pass.purchase

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import composeutil.stringResourceFormat
import app.resources8.StringIds
import formatutil.toKoreanWonString
import com.brisavik.newbike.domain.model.PassProductDetail
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * Shows a pass's optional promotion badge, name, benefit line, and then price, period and payment
 * date rows.
 */
@Composable
fun PurchasePassInfoSection(
    passItem: PassProductDetail,
    modifier: Modifier = Modifier
) {
    // Inside this block, name, salePrice, promotion, benefitDescription and benefitDay all resolve
    // to passItem's members.
    with(passItem) {
        // Read once during composition because toKoreanWonString takes a Context rather than
        // reading it from composition.
        val context = LocalContext.current
        Column(
            modifier = modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The promotion badge and the 12dp spacer below it appear only when a promotion is
            // set, so without one the pass name sits at the top.
            promotion?.let {
                Card(
                    shape = RenbezaTheme.shapes.shape4,
                    backgroundColor = RenbezaTheme.colors.primary1,
                    elevation = 0.dp,
                ) {
                    RenbezaText(
                        text = it.name,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                        color = RenbezaTheme.colors.white1,
                        style = RenbezaTheme.typography.body2B,
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
            RenbezaText(
                text = name,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title1B,
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(top = 8.dp)
            ) {
                Card(
                    shape = RenbezaTheme.shapes.shape4,
                    border = BorderStroke(1.dp, RenbezaTheme.colors.primary1),
                ) {
                    Text(
                        text = stringResource(id = BikeStringIds.bike_pass_benefit_1st),
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
                        color = RenbezaTheme.colors.primary1,
                        style = RenbezaTheme.typography.caption2B,
                    )
                }
                RenbezaText(
                    text = benefitDescription,
                    modifier = Modifier.padding(start = 6.dp),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            val priceTitle = stringResource(id = BikeStringIds.bike_pass_price)
            val price = toKoreanWonString(salePrice, context)
            // With no promotion this is empty, so the price shows alone; otherwise the promotion's
            // fare description follows after a comma.
            val promotionTitle = promotion?.let { ", ${it.fareDescription}" } ?: ""
            DescriptionDiv(
                priceTitle,
                "$price$promotionTitle",
            )
            DescriptionDiv(
                stringResource(id = BikeStringIds.bike_pass_period),
                stringResourceFormat(StringIds.base_format_day, "day" to benefitDay),
                modifier = Modifier.padding(top = 8.dp)
            )
            // The payment date detail is formatted with benefitDay, the same value as the period
            // row above it.
            DescriptionDiv(
                stringResource(id = BikeStringIds.bike_pass_subscription_payment_date),
                stringResourceFormat(BikeStringIds.bike_pass_subscription_payment_date_detail, "day" to benefitDay),
                modifier = Modifier.padding(top = 8.dp)
            )
        }
    }
}
