/*
 * Lets callers read HomeState's box text list through a property reference object rather than
 * calling the getter directly.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to HomeState.belveRoBoxTextList, whose getter returns a
 * java.util.List.
 */
internal object BelveRoBoxTextListProperty : PropertyReference1Impl(HomeState::class.java, "belveRoBoxTextList", "getBelveRoBoxTextList()Ljava/util/List;", 0) {
    /**
     * Any receiver that is not a HomeState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as HomeState).belveRoBoxTextList
    }
}
