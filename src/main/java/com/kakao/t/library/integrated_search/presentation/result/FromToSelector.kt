/*
 * Maps a BelveRoResultState to its fromTo value, with the same body as FromToGetter and
 * FromToSource.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import app.location.model.FromTo

internal class FromToSelector() : (BelveRoResultState) -> FromTo {
    public override fun invoke(it: BelveRoResultState): FromTo {
        return it.fromTo
    }
}
