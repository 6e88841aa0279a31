/*
 * Maps a customer-service DTO onto CustomerServiceInfo, passing each nullable field through
 * unchanged, nulls included.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.CustomerServiceInfo

fun CustomerServiceDto.toCustomerService(): CustomerServiceInfo {
    return CustomerServiceInfo(
        title = title,
        message = message,
        phoneNumber = phoneNumber
    )
}
