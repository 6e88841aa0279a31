package com.kakao.t.common.data.repository

/**
 * Repository of the data the host's screens share, resolved from the root Koin scope
 * (SecondaryRootScopeResolver). Callers only look it up.
 */
interface CommonRepository
