/*
 * Exception whose message comes from the constructor; it keeps no cause.
 */
package com.kakao.t.data.api

class KamosException(
    override val message: String?,
) : Exception()
