/*
 * A property reference to State.pointInformation, usable as a selector for that one field.
 */
package com.brisavik.newbike.presentation.riding

internal val pointInformationProperty = State::pointInformation
