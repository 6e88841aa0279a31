package com.kakao.t.library.searchhistory

/** The place name a history entry stands for; addresses and regions name no place. */
fun SearchHistoryData.getPoiName(): String? = if (type == SearchHistoryData.Type.PLACE) title else null
