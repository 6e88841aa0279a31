/*
 * Connect message that carries an id and fixes its type to CONNECT.
 */
package com.kakao.wheel.domain.model.connection

data class Connect(
    val id: String
) : Base("CONNECT")
