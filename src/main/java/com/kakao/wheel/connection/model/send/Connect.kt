/*
 * Connect message carrying an id under the CONNECT type tag, with the default service code.
 */
package com.kakao.wheel.connection.model.send

data class Connect(
    val id: String
) : Base("CONNECT")
