/*
 * Lets an activity open the business-group selector dialog and receive its outcome through the
 * fragment result API. showBizGroupSelector shows the dialog tagged with a fixed request key, and
 * setBizGroupFragmentResultListener listens on that same key, parses the returned bundle and calls
 * either the success or the cancel callback. The listener is tied to the activity's lifecycle
 * through supportFragmentManager.
 */
package com.kakao.logistics.feature.order

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.kakao.t.library.biz.dialog.BizGroupSelectorDialogFragment
import com.kakao.t.library.biz.dialog.SubmitResult
import app.groupselect.GroupSelectorArg

interface BizGroupSelectorHost {
    fun AppCompatActivity.setBizGroupFragmentResultListener(
        onSuccess: (SubmitResult.Success) -> Unit,
        onCancel: () -> Unit,
    ) {
        supportFragmentManager.setFragmentResultListener(REQ_KEY, this) { reqKey: String, bundle: Bundle ->
            if (reqKey == REQ_KEY) {
                // Any parsed result other than Success is reported through onCancel.
                when (val result = BizGroupSelectorDialogFragment.parseResultBundle(bundle)) {
                    is SubmitResult.Success -> onSuccess.invoke(result)

                    else -> onCancel.invoke()
                }
            }
        }
    }

    fun AppCompatActivity.showBizGroupSelector() {
        BizGroupSelectorDialogFragment().show(
            supportFragmentManager,
            GroupSelectorArg(
                requestKey = REQ_KEY,
                productCode = "LOGISTICS",
                productName = "\ud035",
            ),
            tag = TAG,
        )
    }

    companion object {
        /**
         * The dialog argument and the listener both use this key, so the result only reaches the
         * listener while the two match.
         */
        private const val REQ_KEY = "REQ_KEY_BIZ_SELECTOR"
        private const val TAG = "TAG_BIZ_SELECTOR"
    }
}
