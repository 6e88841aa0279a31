/*
 * On click, maps each agreement to its code in list order and hands that list to onAgree; the
 * DialogInterface argument is not read.
 */
package app.location8

import android.content.DialogInterface
import com.kakao.t.library.user.data.model.remote.Agreement

/**
 * Collects agreement codes and invokes onAgree with them.
 */
internal class AgreementCodesCollector(private val onAgree: (List<String>) -> Unit,
                                       private val agreements: List<Agreement>) : (
	DialogInterface
) -> Unit {
	override fun invoke(it: DialogInterface) {
		val codes = agreements.map(Agreement::code)
		onAgree(codes)
	}
}
