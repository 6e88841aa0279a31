package driverlicense

import androidx.compose.runtime.Composable

// Shows the register screen with no-op callbacks.
@Composable
fun RegisterScreenContent() {
    // Arguments are positional, so their order must match RegisterDriverLicenseScreen's
    // parameters.
    RegisterDriverLicenseScreen(
        {},
        {}
    )
}
