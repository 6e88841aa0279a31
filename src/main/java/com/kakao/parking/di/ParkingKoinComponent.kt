package com.kakao.parking.di

import app.koin.KoinManager
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A part of the parking plugin that resolves from the plugin's Koin container.
 */
interface ParkingKoinComponent : KoinComponent {
    override fun getKoin(): Koin = KoinManager.getKoin()
}
