/*
 * Returns a BelveRoResultState's fromTo value unchanged, exactly as FromToSelector and
 * FromToSource in this package do.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import app.location.model.FromTo

internal class FromToGetter() : (BelveRoResultState) -> FromTo {
    public override fun invoke(it: BelveRoResultState): FromTo {
        return it.fromTo
    }
}
