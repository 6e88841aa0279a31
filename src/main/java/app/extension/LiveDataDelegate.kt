/*
 * Exposes a MutableLiveData through a read-only LiveData property of a ViewModel.
 */
package app.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class LiveDataDelegate<T : Any?>(
    private val source: MutableLiveData<T>
) : ReadOnlyProperty<ViewModel, LiveData<T>> {
    /**
     * Returns the source object itself, not a copy.
     */
    override fun getValue(thisRef: ViewModel, property: KProperty<*>): LiveData<T> = source
}
