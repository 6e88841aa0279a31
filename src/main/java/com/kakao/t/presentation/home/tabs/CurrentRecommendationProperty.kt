/*
 * Reads State.currentRecommendation through a property reference; get casts its argument to State,
 * so any other receiver throws ClassCastException.
 */
package com.kakao.t.presentation.home.tabs

internal object CurrentRecommendationProperty : kotlin.jvm.internal.PropertyReference1Impl(State::class.java, "currentRecommendation", "getCurrentRecommendation()Lcom/kakao/t/domain/model/HomeRecommendation;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as State).currentRecommendation
    }
}
