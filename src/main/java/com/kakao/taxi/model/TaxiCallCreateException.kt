/*
 * Unchecked exception that carries a message and is named for failures when creating a taxi call.
 */
package com.kakao.taxi.model

class TaxiCallCreateException(override val message: String?) : RuntimeException()
