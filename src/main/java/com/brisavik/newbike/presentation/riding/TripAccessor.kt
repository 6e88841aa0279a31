/*
 * Holds a private reference to the State.trip property, callable as a getter on State.
 */
package com.brisavik.newbike.presentation.riding

private val tripProperty = State::trip
