/*
 * Holds a file-private property reference to State's addChargeRegions field.
 */
package com.brisavik.newbike.presentation.searchdestination

private val AddChargeRegionsProperty = State::addChargeRegions
