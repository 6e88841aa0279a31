package com.kakao.japantaxi.plugin

import com.kakao.japantaxi.presentation.place.PlaceHelper
import org.koin.dsl.module

/**
 * What the call home and its place search resolve besides their view models: the analytics
 * sender and how places are shown.
 */
val homeModule = module {
    single { AnalyticsSender(get()) }
    factory { PlaceHelper() }
}
