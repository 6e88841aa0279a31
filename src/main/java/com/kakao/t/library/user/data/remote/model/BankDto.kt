/*
 * Pairs a bank code with the name to display, both plain strings.
 */
package com.kakao.t.library.user.data.remote.model

data class BankDto(val code: String, val display_name: String)
