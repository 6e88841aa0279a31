/*
 * Immutable holder for a single path string, which may be null.
 */
package com.kakao.consignment.domain.model.api

data class SafeMsgDomain(val path: String?)
