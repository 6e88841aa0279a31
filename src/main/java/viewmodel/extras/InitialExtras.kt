/*
 * Holds Koin injection parameters together with Android CreationExtras. A SavedStateHandle lookup
 * is built from the extras; any other lookup falls through to the positional values.
 */
package viewmodel.extras

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder

/**
 * The initial values factory runs once during construction and its values are copied into a new
 * list; a null factory gives an empty list.
 */
class InitialExtras(
    initialValues: (() -> ParametersHolder)? = null,
    val extras: CreationExtras
) : ParametersHolder(initialValues?.invoke()?.values?.toMutableList() ?: mutableListOf()) {

    // A requested SavedStateHandle is created from the extras instead of being looked up in the values
    @Suppress("UNCHECKED_CAST")
    private fun <T> resolveOrCreate(clazz: KClass<*>, block: () -> T): T {
        return if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle() as T
        } else {
            block()
        }
    }

    /**
     * For SavedStateHandle the index is ignored, so it need not have a slot among the values.
     */
    override fun <T> elementAt(index: Int, clazz: KClass<*>): T {
        return resolveOrCreate(clazz) {
            super.elementAt(index, clazz)
        }
    }

    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return resolveOrCreate(clazz) {
            super.getOrNull(clazz)
        }
    }
}
