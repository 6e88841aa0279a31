/*
 * Lets a ViewModel expose a MutableLiveData as read-only LiveData through property delegation;
 * getValue ignores the property and returns the same source every time.
 */
package app.taxi.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ReadOnlyLiveDataDelegate<T>(
    private val source: MutableLiveData<T>
) : ReadOnlyProperty<ViewModel, LiveData<T>> {
    override fun getValue(thisRef: ViewModel, property: KProperty<*>): LiveData<T> = source
}
