package com.kakao.t.core.di.scope

/**
 * A dependency that lives in Koin's root scope.
 */
interface RootDependency
