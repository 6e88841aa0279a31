/*
 * Shows a list of permissions and asks the user to grant them. The adapter lists the entries whose
 * map value is true first, then a fixed telephone entry, then the false-valued ones. Pressing
 * proceed asks the presenter to request every true-valued permission. The result callback,
 * registered in onCreate, navigates on Granted and shows a dialog on Denied or Blocked. Each time
 * the screen resumes, the same set is checked again, so returning from app settings with
 * everything granted moves on without another click.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import app.dialog.systemAlertDialog
import app.koin4.KoinAware
import com.kakao.t.core.ui.navigation.NavigationEvent
import com.kakao.t.core.ui.navigation.Navigator
import app.permission2.PermissionHandler
import app.ui.util.colorize
import app.databinding3.PermissionRequestBinding
import app.di3.allPermissions
import base.ui.BaseActivity
import app.home3.PermissionAdapter
import com.kakao.taxi.R
import org.koin.android.ext.android.inject

class PermissionRequestActivity: BaseActivity(), KoinAware {
    private val navigator by lazy { Navigator(this) }
    private val presenter by inject<PermissionHandler>()
    private val permissionMap by inject<Map<String, Boolean>>(allPermissions)
    private val adapter = PermissionAdapter()

    companion object {
        const val KAKAO_PERMISSION = "kakao.permission."
        const val KAKAO_PERMISSION_TELEPHONE = "kakao.permission.telephone"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = PermissionRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews(binding)

        adapter.permissions =
            buildPermissionPairs(permissionMap)

        binding.proceed
            .clicks()
            .subscribe {
                // Only keys mapped to true are requested; false-valued entries are listed but
                // never requested from here.
                presenter.requestPermissions(getGrantedPermissions(permissionMap))
            }
            .bind()

        // Registered during onCreate, so the callback exists before any proceed click can start a
        // request.
        presenter.registerForActivityResult(this) {
            when (it) {
                is PermissionHandler.PermissionResult.Granted -> navigator.navigateTo(
                    NavigationEvent.PermissionGrantedDestination
                )
                is PermissionHandler.PermissionResult.Denied -> showDeniedDialog()
                is PermissionHandler.PermissionResult.Blocked -> showBlockedDialog(it.blockedList)
            }
        }

        // Denied 인 경우, 설정 창에서 설정 변경 후 다시 이 화면으로 오게 되었을 때
        lifecycle.addObserver(object : LifecycleObserver {
            // ON_RESUME also fires when the screen first appears, so a user who already holds
            // every true-valued permission is sent on at once.
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                navigateIfPermitted()
            }
        })
    }

    private fun setupViews(binding: PermissionRequestBinding) {
        binding.permissions.run {
            layoutManager = LinearLayoutManager(this@PermissionRequestActivity)
            adapter = this@PermissionRequestActivity.adapter
        }

        with(binding.message2) {
            val msg = SpannableStringBuilder().apply {
                append(
                    getString(R.string.home_permission_request_revoke).colorize(
                        ContextCompat.getColor(this@PermissionRequestActivity, R.color.p2)
                    )
                )
                // The newline puts the coloured heading and the plain description on separate
                // lines.
                append('\n')
                append(getString(R.string.home_permission_request_revoke_description))
            }
            text = SpannedString(msg)
        }
    }

    private fun navigateIfPermitted() {
        // Checks the same true-valued set that proceed requests, so resuming and clicking agree on
        // what counts as granted.
        if (presenter.checkPermission(getGrantedPermissions(permissionMap))) {
            navigator.navigateTo(NavigationEvent.PermissionGrantedDestination)
        }
    }

    private fun showBlockedDialog(blockedList: List<String>) {
        // Each blocked permission is looked up in adapter.infoMap for its label resource, and
        // permissions with no entry are dropped. Two blocked keys that share one label resource
        // show that label once, and the labels are joined with ", ".
        val blockedLabels = blockedList.mapNotNull { adapter.infoMap[it]?.first }.distinct().joinToString { getString(it) }
        systemAlertDialog {
            message(
                buildString {
                    append(getString(R.string.home_permission_need_grand_2))
                    append("\n\n")
                    append(getString(R.string.home_permission_required))
                    append(" $blockedLabels")
                }
            )
            positiveButton {
                text(R.string.base_setting)
                onClick {
                    // After the user returns from settings, the resume observer checks again and
                    // navigates if the permissions are now granted.
                    navigator.navigateTo(NavigationEvent.AppSettings)
                }
            }
            negativeButton {
                text(R.string.base_cancel)
                onClick {
                    // Cancelling closes the screen instead of leaving the user on it.
                    finish()
                }
            }
        }.show()
    }

    private fun showDeniedDialog() {
        systemAlertDialog {
            message(R.string.home_permission_need_grand_1)
            // The confirm button has no action, so the user stays here and can press proceed
            // again.
            positiveButton {
                text(R.string.base_confirm)
            }
        }.show()
    }

    /**
     * For example, {A=true, B=false} gives [A], in the map's iteration order.
     */
    private fun getGrantedPermissions(permissions: Map<String, Boolean>): Array<String> = permissions
        .asSequence()
        .mapNotNull {
            if (it.value) {
                it.key
            } else {
                null
            }
        }
        .toList()
        .toTypedArray()

    /**
     * For example, {A=true, B=false, C=true} gives [(A,true), (C,true), (telephone,true),
     * (B,false)]. Order inside each group follows map iteration, and the telephone entry is always
     * true.
     */
    private fun buildPermissionPairs(permissions: Map<String, Boolean>) : List<Pair<String, Boolean>> =
        permissions
            .filterValues { it }
            .toList()
            .plus(KAKAO_PERMISSION_TELEPHONE to true)
            .plus(permissions
                .filterValues { !it }
                .toList()
            )
}
