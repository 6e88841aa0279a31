package com.brisavik.newbike.presentation.riding

/**
 * Unbound reference to State.penaltyInfo, read against a given State.
 */
private val penaltyInfoProperty = State::penaltyInfo
