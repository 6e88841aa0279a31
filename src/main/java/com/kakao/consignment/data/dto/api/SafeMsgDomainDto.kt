/*
 * Wraps a single nullable path string, so callers must handle its absence.
 */
package com.kakao.consignment.data.dto.api

data class SafeMsgDomainDto(
    val path: String?
)
