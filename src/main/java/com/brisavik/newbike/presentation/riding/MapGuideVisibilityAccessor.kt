/*
 * Holds a private reference to the State.isShowingRidingMapGuide property, callable as a getter on
 * State.
 */
package com.brisavik.newbike.presentation.riding

private val isShowingRidingMapGuideProperty = State::isShowingRidingMapGuide
