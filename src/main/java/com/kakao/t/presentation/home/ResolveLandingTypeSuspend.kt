package com.kakao.t.presentation.home

import app.displaycategory.DisplayCategory

/** Always fails, reporting the landing type that has no handler. */
private suspend fun DisplayCategory.resolveLandingType(): Nothing {
    // The Nothing return type lets callers use this in any expression branch.
    error("unknown landing type : $landingType")
}
