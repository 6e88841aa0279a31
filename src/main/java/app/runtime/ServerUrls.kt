/*
 * Picks owner and support base URLs from the delegate's server flavor on every access, so
 * AppRuntime.initialize must run first. Each when has no else branch, so it must name every
 * Environment2 value.
 */
package app.runtime

import config.Environment2

object ServerUrls {
    val CAROWNER_URL: String get() = when (AppRuntime.delegate.app.serverFlavorType) {
        Environment2.REAL -> "https://owner.example"
        Environment2.SANDBOX -> "https://owner-staging.example"
        Environment2.ALPHA -> "https://owner-dev.example"
    }
    val SERVICE_URL: String get() = when (AppRuntime.delegate.app.serverFlavorType) {
        Environment2.REAL -> "https://support.example"
        Environment2.SANDBOX -> "https://support-staging.example"
        Environment2.ALPHA -> "https://support-dev.example"
    }
}
