/*
 * Base unchecked exception for domain errors; cause and message default to null.
 */
package com.kakao.japantaxi.domain.model.exception

open class DomainException(
    override val cause: Throwable? = null,
    override val message: String? = null
) : RuntimeException()
