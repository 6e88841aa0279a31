/*
 * Stores each reported radius into the shared box, where anything else holding it reads the latest
 * value.
 */
package com.kakao.t.now.here.presentation.main

import kotlin.jvm.internal.Ref

class SearchRadiusSetter(private final val radius: Ref.IntRef) : Function1<Int, Unit> {
    public override fun invoke(searchRadius: Int) {
        radius.element = searchRadius
    }
}
