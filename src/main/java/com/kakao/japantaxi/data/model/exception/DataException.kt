/*
 * Unchecked base for the data-layer failures; cause and message both default to null.
 */
package com.kakao.japantaxi.data.model.exception

open class DataException(
    override val cause: Throwable? = null,
    override val message: String? = null
) : RuntimeException()
