/*
 * Carries one home notice: its id, title and creation time string.
 */
package com.kakao.t.data.model.remote

data class HomeNoticeDto(val id: Long, val title: String, val created_on: String)
