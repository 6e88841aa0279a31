/*
 * Holds a property reference that reads completeAsync from any State.
 */
package com.brisavik.newbike.presentation.riding

internal val CompleteAsyncProperty = State::completeAsync
