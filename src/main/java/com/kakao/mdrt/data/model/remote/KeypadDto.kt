/*
 * Holds a keypad session key and public key, plus lists of keys and labels.
 */
package com.kakao.mdrt.data.model.remote

data class KeypadDto(
    val sessionKey: String,
    val publicKey: String,
    val keys: List<String>,
    val labels: List<String>
)
