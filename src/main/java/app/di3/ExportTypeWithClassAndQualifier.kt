/*
 * Export entry with a non-null qualifier, as returned by ExportTypeWithClass.with().
 */
package app.di3

import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

data class ExportTypeWithClassAndQualifier(
    override val clazz: KClass<*>,
    override val qualifier: Qualifier
) : ExportType
