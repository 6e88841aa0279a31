/*
 * Fills the departure side's contact with the fetched user's name and phone, but only while the
 * departure is still incomplete steps.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps

// region fetchUserContact
internal suspend fun OrderViewModel.fetchUserContact(state: OrderState) {
    val departure = state.departureAddress
    if (departure !is IncompleteOrderSteps) return
    // The user fetch is skipped when isLoadFromDateStoreAndFilledNameAndPhone is already set.
    if (departure.isLoadFromDateStoreAndFilledNameAndPhone) return
    val user = userRepository.fetchUserSuspend(false)
    // A null user name is passed on as an empty string.
    updateIncompleteStepContactInfo(
        isDeparture = true,
        name = user.name.orEmpty(),
        phone = user.phone
    )
}
// endregion
