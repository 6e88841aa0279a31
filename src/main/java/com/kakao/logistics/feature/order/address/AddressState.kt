package com.kakao.logistics.feature.order.address

import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import com.kakao.logistics.domain.model.conv.ConvAvailable
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import app.ui.common3.ValidationResult

/**
 * isValidAddress starts as null, so isValid stays false until the address is explicitly confirmed
 * true.
 */
data class AddressState(
    val isValidAddress: Boolean? = null,
    val isValidDetailAddress: ValidationResult = ValidationResult.None,
    val isValidationUserName: ValidationResult = ValidationResult.None,
    val isValidationUserPhone: ValidationResult = ValidationResult.None,
    val contactInfo: Pair<String, String>? = null,
    val searchHistory: b_2<LogisticsSearchHistory> = d0_2,
    val availableOrderTypeList: b_2<List<OrderType>> = d0_2,
    val isConvDeliveryAvailable: b_2<ConvAvailable> = d0_2,
    val isShortcutForce: Boolean = false,
) : u_2 {

    /**
     * True while any of the three async fields is in i_2; with all at the d0_2 default, a fresh
     * state shows no loading.
     */
    val showLoading = availableOrderTypeList is i_2 ||
        searchHistory is i_2 ||
        isConvDeliveryAvailable is i_2

    // All form fields must have passed validation and the address itself must be confirmed valid.
    val isValid = isValidationUserName == ValidationResult.Success &&
        isValidationUserPhone == ValidationResult.Success &&
        isValidDetailAddress == ValidationResult.Success &&
        isValidAddress == true
}
