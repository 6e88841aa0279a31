/*
 * One exported binding, a class plus an optional qualifier, which ModuleRegistry re-declares.
 */
package app.di3

import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

interface ExportType {
    val clazz: KClass<*>
    val qualifier: Qualifier?
}
