/*
 * Builds a new status adapter listing every StatusType in declaration order.
 */
package com.kakao.logistics.feature.orderdetail

import adapter.StatusAdapter
import status.StatusType

private val StatusAdapterFactory: () -> StatusAdapter = {
    StatusAdapter().apply { submitList(StatusType.values().toList()) }
}
