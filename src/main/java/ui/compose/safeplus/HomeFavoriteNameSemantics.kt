/*
 * Builds a button semantics block whose content description is the name of the home favorite place
 * held in the given state.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import com.kakao.taxi.presentation.viewmodel.SafeReturnSearchEditState

internal fun HomeFavoriteNameSemantics(
    state: SafeReturnSearchEditState
): SemanticsPropertyReceiver.() -> Unit {
    return {
        // orEmpty turns a missing place detail or a missing name into an empty description rather
        // than null.
        contentDescription = state.homeFavoritePlaceDetail?.name.orEmpty()
        role = Role.Button
    }
}
