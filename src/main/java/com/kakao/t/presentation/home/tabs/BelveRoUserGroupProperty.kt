package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to HomeState.belveRoUserGroup, typed as the nested UserGroup of
 * BelveRoUserInfo.
 */
internal object BelveRoUserGroupProperty : PropertyReference1Impl(HomeState::class.java, "belveRoUserGroup", "getBelveRoUserGroup()Lcom/kakao/t/library/integrated_search/domain/entity/BelveRoUserInfo\$UserGroup;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as HomeState).belveRoUserGroup
    }
}
