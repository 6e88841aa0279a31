/*
 * Extension property that exposes State's uploadAsync as a star-projected Async.
 */
package com.brisavik.newbike.presentation.altelio

import com.airbnb.mvrx.Async

internal val State.UploadAsyncProperty: Async<*>
    get() = uploadAsync
