/*
 * Holds a titled fare estimate whose price is a whole-number Long.
 */
package com.kakao.splyt.data.model.remote

data class EstimatedFareDto (
        val title: String,
        val price: Long
)
