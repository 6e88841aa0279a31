/*
 * Wraps any value so Compose treats the wrapper as immutable.
 */
package util.wrapper

import androidx.compose.runtime.Immutable

@Immutable
data class ImmutableWrapper<T>(val value: T)
