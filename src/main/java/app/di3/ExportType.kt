package app.di3

import koin.Qualifier
import kotlin.reflect.KClass

/**
 * Key re-exposed by ModuleRegistry.consumerModule; null qualifier means an unqualified binding.
 */
interface ExportType {
    val clazz: KClass<*>
    val qualifier: Qualifier?
}
