package com.kakao.navi.di.koin

/**
 * A screen of the navigation plugin whose view models and dependencies come from the plugin's own
 * Koin container (NaviKoin), not from the global one.
 */
interface KoinScopeOwner : NaviKoinComponent
