/*
 * Names State.closeAsync as a member reference, letting callers pass the property rather than its
 * value.
 */
package com.brisavik.newbike.presentation.riding

internal val CloseAsyncProperty = State::closeAsync
