package app.di6

import app.di.KoinModule
import app.di.data.dataModule
import app.di.domain.domainModule
import presentation.di.presentationModule

/**
 * One list holding the data, domain and presentation modules, in that order.
 */
val compositeModules: List<KoinModule> = buildList {
    add(dataModule)
    add(domainModule)
    add(presentationModule)
}
