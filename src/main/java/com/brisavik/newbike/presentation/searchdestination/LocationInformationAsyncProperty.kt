/*
 * Reflective reference to ReturnZoneState.locationInformationAsync; get casts its receiver, so a
 * receiver of any other type throws ClassCastException.
 */
package com.brisavik.newbike.presentation.searchdestination

import kotlin.jvm.internal.PropertyReference1Impl

internal object LocationInformationAsyncProperty : PropertyReference1Impl(ReturnZoneState::class.java, "locationInformationAsync", "getLocationInformationAsync()Lcom/airbnb/mvrx/Async;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as ReturnZoneState).locationInformationAsync
    }
}
