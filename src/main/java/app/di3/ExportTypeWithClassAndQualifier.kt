package app.di3

import koin.Qualifier
import kotlin.reflect.KClass

/**
 * Qualified export key; its qualifier is never null, unlike ExportTypeWithClass.
 */
data class ExportTypeWithClassAndQualifier(
    override val clazz: KClass<*>,
    override val qualifier: Qualifier
) : ExportType
