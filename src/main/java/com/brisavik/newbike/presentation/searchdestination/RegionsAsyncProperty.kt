/*
 * Reflective reference to ReturnZoneState.regionsAsync; get casts its receiver, so other receiver
 * types throw ClassCastException.
 */
package com.brisavik.newbike.presentation.searchdestination

import kotlin.jvm.internal.PropertyReference1Impl

internal object RegionsAsyncProperty : PropertyReference1Impl(ReturnZoneState::class.java, "regionsAsync", "getRegionsAsync()Lcom/airbnb/mvrx/Async;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as ReturnZoneState).regionsAsync
    }
}
