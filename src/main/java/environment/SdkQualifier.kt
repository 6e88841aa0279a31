package environment

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * Names the Koin Boolean that tells whether the app runs as the SDK build rather than the app
 * itself (the build info's isSdk).
 */
fun isSdk(): Qualifier = named("isSdk")
