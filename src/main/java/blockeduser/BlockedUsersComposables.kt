package blockeduser

import androidx.compose.runtime.Composable

// Composable lambdas of the blocked users screen that capture nothing.
internal object BlockedUsersComposables {
    /**
     * Header gets an empty callback, so its action does nothing here.
     */
    internal var lambda_1: @Composable () -> Unit = {
        HeaderSection({})
    }
    internal var lambda_2: @Composable () -> Unit = {
        EmptyView()
    }
}
