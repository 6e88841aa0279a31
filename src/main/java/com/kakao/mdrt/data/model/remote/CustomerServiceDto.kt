/*
 * Holds a customer-service title, message and phone number, any of which may be null.
 */
package com.kakao.mdrt.data.model.remote

data class CustomerServiceDto(
    val title: String?,
    val message: String?,
    val phoneNumber: String?
)
