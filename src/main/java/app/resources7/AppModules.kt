package app.resources7

import app.di.data.DataModules
import electro.electroDomainModule

val dataModules = listOf(
    DataModules.commonDataModule,
    DataModules.electroDataModule,
)

val domainModule = listOf(
    electroDomainModule,
)

/**
 * The combined list puts the data modules first, then the domain module.
 */
val commonModules = dataModules + domainModule
