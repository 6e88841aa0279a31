/*
 * Holds a file-private property reference to State's regions field.
 */
package com.brisavik.newbike.presentation.searchdestination

private val RegionsProperty = State::regions
