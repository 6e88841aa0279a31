/*
 * Holds a property reference that reads guideUrl from any State.
 */
package com.brisavik.newbike.presentation.riding

internal val GuideUrlProperty = State::guideUrl
