/*
 * Converts the remote DTO into the domain model, turning a missing result into false.
 */
package com.kakao.logistics.domain.model.largequcikavailable

import com.kakao.logistics.data.source.remote.model.LargeQuickAvailableDto

internal fun LargeQuickAvailableDto.toLargeQuickAvailable() = LargeQuickAvailable(result = result ?: false)
