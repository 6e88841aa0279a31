/*
 * Exposes the State::noticeAsync property reference as a reusable, read-only internal value.
 */
package com.brisavik.newbike.presentation.home

internal val NoticeAsyncProperty
  get() = State::noticeAsync
