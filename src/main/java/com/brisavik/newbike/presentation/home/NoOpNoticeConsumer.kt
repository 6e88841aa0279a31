/*
 * Takes a notice and does nothing with it, acting as an empty notice callback.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Notice

private object NoOpNoticeConsumer : (Notice) -> Unit {
    override fun invoke(it: Notice) = Unit
}
