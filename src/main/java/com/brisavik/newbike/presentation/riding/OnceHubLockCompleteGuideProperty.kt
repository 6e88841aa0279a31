/*
 * Names State.isShowingOnceHubLockCompleteGuide as a member reference, so callers can pass the
 * property itself.
 */
package com.brisavik.newbike.presentation.riding

internal val OnceHubLockCompleteGuideProperty = State::isShowingOnceHubLockCompleteGuide
