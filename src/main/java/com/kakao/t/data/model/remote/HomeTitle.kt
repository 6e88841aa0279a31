/*
 * Pairs an integer id with a home title string.
 */
package com.kakao.t.data.model.remote

data class HomeTitle(
    val id:Int,
    val title:String
)
