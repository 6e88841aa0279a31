package app.parking.di

import app.di.data2.dataModule
import coupon.model.domainModule
import org.koin.core.module.Module

/**
 * The parking screens' Koin modules: the data layer (season-ticket and pick APIs) first, then the
 * use cases built on it.
 */
val parkingModules: List<Module> = listOf(
    dataModule,
    domainModule,
)
