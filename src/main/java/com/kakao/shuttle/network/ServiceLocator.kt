package com.kakao.shuttle.network

import com.kakao.shuttle.ShuttlePlugin
import com.kakao.shuttle.api.ShuttleHistoryApi
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceLocator {
    /**
     * Built on first use from the gateway builder ShuttlePlugin.onCreate keeps, so it must not be
     * read before the plugin is created.
     */
    val historyService: ShuttleHistoryApi by lazy {
        ShuttlePlugin.retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ShuttleHistoryApi::class.java)
    }
}
