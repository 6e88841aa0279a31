/*
 * Holds a file-private property reference to State's locationInformation field.
 */
package com.brisavik.newbike.presentation.searchdestination

private val LocationInformationProperty = State::locationInformation
