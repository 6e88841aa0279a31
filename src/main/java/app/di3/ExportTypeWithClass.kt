/*
 * Export entry keyed by class alone; with() turns it into a class-and-qualifier entry.
 */
package app.di3

import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

data class ExportTypeWithClass(
    override val clazz: KClass<*>
) : ExportType {
    /**
     * Nothing assigns this field, so qualifier stays null; with() builds a new object rather than
     * setting it.
     */
    private var _qualifier: Qualifier? = null

    override val qualifier: Qualifier?
        get() = _qualifier

    fun with(qualifier: Qualifier): ExportType = ExportTypeWithClassAndQualifier(clazz, qualifier)
}
