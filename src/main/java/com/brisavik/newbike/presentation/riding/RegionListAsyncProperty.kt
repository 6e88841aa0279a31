/*
 * Holds a property reference that reads regionListAsync from any State.
 */
package com.brisavik.newbike.presentation.riding

internal val RegionListAsyncProperty = State::regionListAsync
