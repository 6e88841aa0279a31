package com.kakao.t.config

import app.config.ServerUrls
import app.koin.KoinManager

/**
 * Web page addresses of the current server stage.
 */
object FixedUrls {
    fun getNoticeUrl(): String = KoinManager.koin.get<ServerUrls>().noticeListUrl
}
