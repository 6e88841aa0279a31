package com.kakao.t.common.resource

import android.content.Context

/**
 * A screen part that resolves its resources against a context: the activity itself, or the
 * context a fragment or preference is attached to (null while detached).
 */
interface ResourceResolver {
    fun getContext(): Context?
}
