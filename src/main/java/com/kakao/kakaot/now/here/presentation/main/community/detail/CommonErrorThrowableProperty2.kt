/*
 * Reads commonErrorThrowable from a NowHereCommunityState through a reflective property reference
 * that takes one receiver.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import kotlin.jvm.internal.PropertyReference1Impl

private object CommonErrorThrowableProperty2 : PropertyReference1Impl(
    NowHereCommunityState::class.java, "commonErrorThrowable", "getCommonErrorThrowable()Ljava/lang/Throwable;", 0
) {
    /**
     * Any receiver that is not a NowHereCommunityState fails the cast.
     */
    override fun get(receiver: Any?) = (receiver as NowHereCommunityState).commonErrorThrowable
}
