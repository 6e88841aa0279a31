/*
 * Contract for a provider that owns a Koin module and lists the types it exposes; typed() starts
 * an export entry from a class.
 */
package app.di3

import org.koin.core.module.Module
import kotlin.reflect.KClass

interface ExportProvider {
    val module: Module
    val exportTypes: List<ExportType>

    fun typed(clazz: KClass<*>): ExportTypeWithClass {
        return ExportTypeWithClass(clazz)
    }
}
