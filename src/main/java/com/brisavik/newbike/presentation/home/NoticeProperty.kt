/*
 * Exposes the State::notice property reference as a reusable, read-only internal value.
 */
package com.brisavik.newbike.presentation.home

internal val NoticeProperty
  get() = State::notice
