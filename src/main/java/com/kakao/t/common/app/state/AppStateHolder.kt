package com.kakao.t.common.app.state

/**
 * Holder of the app's state, resolved from Koin's root scope.
 */
interface AppStateHolder
