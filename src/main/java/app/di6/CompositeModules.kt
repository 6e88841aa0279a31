/*
 * Gathers the data, domain and presentation Koin modules into one list, in that order, for loading
 * together.
 */
package app.di6

import org.koin.core.module.Module
import app.di.data.dataModule
import app.di.domain.domainModule
import presentation.di.presentationModule

val compositeModules: List<Module> = buildList {
    add(dataModule)
    add(domainModule)
    add(presentationModule)
}
