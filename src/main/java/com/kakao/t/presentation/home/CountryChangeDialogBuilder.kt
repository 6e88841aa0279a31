/*
 * Fills a system alert dialog that announces a country change, with text that depends on whether
 * roaming is included. Confirming shows a progress dialog and then starts a coroutine in the
 * activity's lifecycle scope. That coroutine confirms the change for countryCode, waits one second
 * and restarts the app.
 */
package com.kakao.t.presentation.home

import androidx.lifecycle.lifecycleScope
import app.dialog.SystemAlertDialogScope
import app.ui.util.progressDialog
import com.kakao.t.presentation.view.activity.HomeActivity
import com.kakao.taxi.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 국가 변경 다이얼로그 빌더
 * 
 * 국가 변경 시 로밍 포함 여부에 따른 다양한 메시지와 버튼 설정을 관리합니다.
 */
internal class CountryChangeDialogBuilder(
    private val withRoaming: Boolean,
    private val activity: HomeActivity,
    private val countryCode: String
) : (SystemAlertDialogScope) -> Unit {
    
    override fun invoke(systemAlertDialog: SystemAlertDialogScope) {
        with(systemAlertDialog) {
            // One flag, withRoaming, picks both the title and the message, so the two always come
            // from the same variant.
            title(
                if (withRoaming) R.string.home_country_changed_to_with_roaming_title
                else R.string.home_country_changed_to_without_roaming_title
            )
            message(
                if (withRoaming) R.string.home_country_changed_to_with_roaming_message
                else R.string.home_country_changed_to_without_roaming_message
            )
            positiveButton {
                text(R.string.base_confirm)
                onClick {
                    activity.progressDialog().show()

                    // The steps run one after another: restartApp runs only after
                    // confirmCountryChange returns and the 1000 ms delay ends. If the activity's
                    // lifecycle is destroyed first, the scope is cancelled and the restart never
                    // happens.
                    activity.lifecycleScope.launch {
                        activity.viewModel.confirmCountryChange(countryCode)
                        delay(1000)
                        activity.restartApp()
                    }
                }
            }
        }
    }
}
