package app.bike.core.di

import org.koin.core.scope.Scope

/**
 * A screen of the older bike module that owns a Koin scope for its own objects.
 */
interface ScopeHolder {
    val scope: Scope
}
