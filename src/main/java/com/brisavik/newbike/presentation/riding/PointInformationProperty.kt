/*
 * A property reference to State.pointInformation, kept as a value so it can be passed wherever a
 * State property reference is expected.
 */
package com.brisavik.newbike.presentation.riding

internal val PointInformationProperty = State::pointInformation
