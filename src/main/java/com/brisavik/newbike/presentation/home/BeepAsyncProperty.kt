/*
 * Exposes the State::beepAsync property reference as a reusable, read-only internal value.
 */
package com.brisavik.newbike.presentation.home

internal val BeepAsyncProperty
  get() = State::beepAsync
