/*
 * Carries a connection id and passes the fixed tag "CONNECT" to Base.
 */
package com.kakao.t.library.pluginimpls.data.remote.connection.model

data class Connect(
    val id: String
): Base("CONNECT")
