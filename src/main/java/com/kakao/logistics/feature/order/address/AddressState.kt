package com.kakao.logistics.feature.order.address

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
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
    val searchHistory: Async<LogisticsSearchHistory> = Uninitialized,
    val availableOrderTypeList: Async<List<OrderType>> = Uninitialized,
    val isConvDeliveryAvailable: Async<ConvAvailable> = Uninitialized,
    val isShortcutForce: Boolean = false,
    // 딥링크로 받은 주소를 적용했음을 알리는 토스트, 내 연락처 정보 조회
    val deepLinkApplyToast: Unit? = null,
    val myUserInfo: Async<Unit> = Uninitialized,
) : MavericksState {

    /**
     * True while any of the three async fields is in Loading; with all at the Uninitialized default, a fresh
     * state shows no loading.
     */
    val showLoading = availableOrderTypeList is Loading ||
        searchHistory is Loading ||
        isConvDeliveryAvailable is Loading

    // All form fields must have passed validation and the address itself must be confirmed valid.
    val isValid = isValidationUserName == ValidationResult.Success &&
        isValidationUserPhone == ValidationResult.Success &&
        isValidDetailAddress == ValidationResult.Success &&
        isValidAddress == true
}
