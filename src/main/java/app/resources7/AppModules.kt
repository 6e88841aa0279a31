/*
 * Groups modules into a data list and a domain list, and commonModules joins both with the data
 * modules first.
 */
package app.resources7

import app.di.data.commonDataModule
import app.di.data.electroDataModule
import electro.electroDomainModule

val dataModules = listOf(
    commonDataModule,
    electroDataModule,
)

val domainModule = listOf(
    electroDomainModule,
)

val commonModules = dataModules + domainModule
