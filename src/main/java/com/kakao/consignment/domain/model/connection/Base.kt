/*
 * Base message shape: a type string plus a code that defaults to CONSIGNMENT.
 */
package com.kakao.consignment.domain.model.connection

open class Base constructor(
    val type: String,
    val code: String = "CONSIGNMENT"
)
