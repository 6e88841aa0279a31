/*
 * Reads an activity's ReservationArgs from the "mavericks:arg" intent extra, throwing
 * IllegalArgumentException when extras or that value are absent.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import sharing.presentation.reservation.ReservationArgs
import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ReservationArgsDelegate: ReadOnlyProperty<AppCompatActivity, ReservationArgs> {
    @Suppress("DEPRECATION")
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ReservationArgs {
        return thisRef.intent?.extras
            ?.run {
                // Set before get unparcels the bundle, so classes like ReservationArgs can be
                // loaded.
                classLoader = ReservationArgs::class.java.classLoader
                (get("mavericks:arg")
                    ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as ReservationArgs
            } ?: throw IllegalArgumentException("There are no intent!")
    }
}
