/*
 * A two-state show or hide value, marked immutable for Compose.
 */
package app.visibility

import androidx.compose.runtime.Immutable

@Immutable
sealed class ViewVisibility {
    data object Hide : ViewVisibility()

    data object Show : ViewVisibility()
}
