/*
 * Builds the display title for an order address by branching on its concrete type, and must run
 * inside composition because it reads string resources. Completed and incomplete step addresses
 * get an optional styled name prefix followed by the POI, or the basic address when the POI is
 * null or empty. A fill-out step gets a localized pending-request message naming departure or
 * destination. A current location shows its display name, and any other type shows the
 * placeholder.
 */
package app.ext2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.logistics.strings.LogisticsStringIds
import app.ui.util.format
import com.kakao.logistics.domain.model.order.CurrentLocation
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps

@Composable
fun OrderAddress.getAddressTitle(
    placeHolderText: String,
    isDeparture: Boolean,
    style: SpanStyle = SpanStyle(fontWeight = FontWeight.Bold),
    separator: String = " : ",
) = when (val address = this) {
    is OrderSteps -> buildAnnotatedString {
        // The separator is appended inside the styled span, so it takes the same style as the
        // name. An empty name drops both.
        if (address.userName.isNotEmpty()) {
            withStyle(style) {
                append(address.userName)
                append(separator)
            }
        }
        // A null or empty POI falls back to basicAddress. For example, poi = "" shows the basic
        // address.
        append(address.poi.takeIf { it.orEmpty().isNotEmpty() } ?: address.basicAddress)
    }
    is IncompleteOrderSteps -> buildAnnotatedString {
        // This name may be null. Null or empty skips both the prefix and the separator.
        if (address.incompleteFields.userName.isNullOrEmpty().not()) {
            withStyle(style) {
                append(address.incompleteFields.userName)
                append(separator)
            }
        }
        append(address.poi.takeIf { it.orEmpty().isNotEmpty() } ?: address.basicAddress)
    }
    is FillOutAddressSteps -> buildAnnotatedString {
        val target =
            if (isDeparture) {
                stringResource(LogisticsStringIds.logistics_address_departure)
            } else {
                stringResource(
                    LogisticsStringIds.logistics_address_target_common_destination,
                )
            }
        // The target text is passed to format under the key "address" to fill the pending-request
        // string.
        append(
            stringResource(LogisticsStringIds.logistics_address_request_pending_text)
                .format("address" to target),
        )
    }
    is CurrentLocation -> AnnotatedString(address.displayName)
    else -> AnnotatedString(placeHolderText)
}
