package com.kakao.t.common.util.search.permission.model

/**
 * The answer to the search screen's record-audio permission check.
 */
enum class PermissionState {
    GRANTED,
    /** Denied, and the system prompt may still be shown again. */
    DENIED,
    /** Denied with "don't ask again", so only the app's settings can grant it. */
    PERMANENTLY_DENIED
}
