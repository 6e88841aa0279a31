/*
 * Holds a reference to State.showSmartLockBrokenMenuAsync so the property itself is passed rather
 * than its value.
 */
package com.brisavik.newbike.presentation.riding

internal val ShowSmartLockBrokenMenuAsyncProperty = State::showSmartLockBrokenMenuAsync
