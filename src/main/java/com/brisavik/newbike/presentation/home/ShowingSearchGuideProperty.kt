/*
 * A State property reference, callable as a function on a State.
 */
package com.brisavik.newbike.presentation.home

internal val showingSearchGuide = State::showingSearchDestinationButtonGuide
