/*
 * Holds a property reference that reads addChargeRegions from any State.
 */
package com.brisavik.newbike.presentation.riding

internal val AddChargeRegionsProperty = State::addChargeRegions
