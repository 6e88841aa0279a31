/*
 * Property reference to State.trip; a receiver that is not a State throws ClassCastException.
 */
package com.brisavik.newbike.presentation.riding

import kotlin.jvm.internal.PropertyReference1Impl

internal object TripProperty : PropertyReference1Impl(
    State::class.java,
    "trip",
    "getTrip()Lcom/brisavik/newbike/domain/model/Trip;",
    0
) {

    override fun get(receiver: Any?): Any? {
        return (receiver as State).trip
    }
}
