/*
 * Navigation options that pop the back stack down to ROUTE_SELECT during a navigate call.
 */
package afterdispatch

import androidx.navigation.NavOptionsBuilder

internal object NavigateToSelect : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo("ROUTE_SELECT") {
            // With false, ROUTE_SELECT itself stays on the stack as the new top.
            inclusive = false
        }
    }
}
