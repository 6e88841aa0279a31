/*
 * Registers one shared JourneyRemoteDataSource as the JourneyDataSource in Koin.
 */
package com.kakao.japantaxi.core

import com.kakao.japantaxi.data.model.JourneyDataSource
import org.koin.dsl.module

val dataSourceModule = module {
    single<JourneyDataSource> { JourneyRemoteDataSource(get()) }
}
