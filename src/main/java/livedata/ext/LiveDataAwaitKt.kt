/*
 * Suspends until the LiveData emits a value, then returns that value.
 */
package livedata.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.first

suspend fun <T> LiveData<T>.awaitValue(): T = asFlow().first()
