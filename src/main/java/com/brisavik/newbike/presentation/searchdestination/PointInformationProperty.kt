/*
 * Holds a file-private property reference to State's pointInformation field.
 */
package com.brisavik.newbike.presentation.searchdestination

private val PointInformationProperty = State::pointInformation
