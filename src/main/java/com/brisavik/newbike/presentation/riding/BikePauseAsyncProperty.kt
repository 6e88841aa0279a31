/*
 * Holds a reference to State.bikePauseAsync so callers can pass the property itself rather than
 * its value.
 */
package com.brisavik.newbike.presentation.riding

internal val BikePauseAsyncProperty = State::bikePauseAsync
