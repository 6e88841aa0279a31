/*
 * Checks a detail address against its order type. It returns Success, None, or a Fail whose
 * message is read once, when the validator is built.
 */
package app.logistics.usecase

import app.logistics.strings.LogisticsStringIds
import app.ui.common3.ValidationResult
import app.util.StringProvider
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.isDetailAddressRequired

class DetailAddressValidator(
    resourceProvider: StringProvider,
) {
    private val invalidDetailAddressResult = ValidationResult.Fail(
        message = resourceProvider.getString(
            resId = LogisticsStringIds.logistics_address_input_invalid_detail_address,
        ),
    )

    /**
     * Determine if the detail address is valid according to the order type requirements.
     */
    operator fun invoke(
        detailAddress: String,
        orderType: OrderType?,
        ignoreEmpty: Boolean = false,
    ): ValidationResult {
        // A null order type is treated as requiring a detail address.
        val isDetailRequired = orderType?.isDetailAddressRequired() ?: true

        return when {
            isDetailRequired && detailAddress.isNotBlank() -> ValidationResult.Success
            !isDetailRequired -> ValidationResult.Success
            // This is reached only when a detail address is required and blank: an empty string
            // with ignoreEmpty gives None, but whitespace such as "  " still fails.
            ignoreEmpty && detailAddress.isEmpty() -> ValidationResult.None
            else -> invalidDetailAddressResult
        }
    }
}
