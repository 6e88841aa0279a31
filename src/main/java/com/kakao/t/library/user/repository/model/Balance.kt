/*
 * Immutable value pairing a string id with a Long total amount.
 */
package com.kakao.t.library.user.repository.model

data class Balance(val id:String, val total_amount:Long)
