package app.animation

import androidx.compose.runtime.Composable

// Empty composable contents shared by the label overlay composables.
object LabelSingletons {
    /**
     * Stored as vals, each no-op lambda is one reused instance.
     */
    internal val `lambda-1`: @Composable () -> Unit = { }
    internal val `lambda-2`: @Composable () -> Unit = { }
    internal val `lambda-3`: @Composable () -> Unit = { }
    internal val `lambda-4`: @Composable () -> Unit = { }
}
