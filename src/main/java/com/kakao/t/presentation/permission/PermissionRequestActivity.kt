/*
 * Shows a screen that lists the app's permissions, requests them when the user taps proceed, and
 * opens LauncherActivity once the checker reports them granted. Entries in the injected
 * permissionStates map that are true are requested and checked. The list shows true entries first,
 * then a telephone item, then false entries. On Android 13 and above, notification permission is
 * requested too but never blocks progress. Denied or blocked results open dialogs. Every time the
 * activity resumes, the granted state is checked again.
 */
package com.kakao.t.presentation.permission

import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import base.ui.BaseActivity
import com.kakao.t.presentation.launcher.LauncherActivity
import app.databinding3.PermissionRequestBinding
import app.koin4.KoinAware
import app.dialog.systemAlertDialog
import kotlinx.coroutines.launch
import app.navigation.Navigation
import org.koin.android.ext.android.inject
import app.home3.PermissionAdapter
import app.di3.allPermissions
import app.resources8.ColorResources
import app.resources8.StringIds
import app.permission2.PermissionHandler
import app.permission2.PermissionHandler.PermissionResult
import app.ui.util.colorize
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener

class PermissionRequestActivity : BaseActivity(), KoinAware, ScreenTrackable {

    override val screenName: String = "가입_앱접근권한"

    private var requestDone = false

    override fun requiresEssentials(): Boolean {
        return requestDone
    }

    private val checker by inject<PermissionHandler>()

    /**
     * Keys are permission names. Only entries whose value is true are requested and checked before
     * navigation; false entries are only displayed.
     */
    private val permissionStates by inject<Map<String, Boolean>>(allPermissions)

    // 리스트에 표시할 퍼미션 목록
    private fun sortPermissions(permissions: Map<String, Boolean>): List<Pair<String, Boolean>> {
        // The removed entries are only hidden from the list; they stay in permissionStates and are
        // still requested if true. Example: {CAMERA=true, READ_CONTACTS=false} becomes [CAMERA to
        // true, telephone to true, READ_CONTACTS to false].
        val itemList = permissions.toMutableMap().let { map ->
            // 목록에서 제외하는 권한
            map.remove(Manifest.permission.ACCESS_COARSE_LOCATION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                map.remove(Manifest.permission.READ_PHONE_NUMBERS)
            }
            map
        }
        // 값이 true인 퍼미션(상단), 별도의 전화번호 항목, 값이 false인 퍼미션(하단) 순서로 노출
        return itemList.filter { it.value }.map { it.toPair() } +
            (KAKAO_PERMISSION_TELEPHONE to true) +
            itemList.filter { !it.value }.map { it.toPair() }
    }

    private val adapter: PermissionAdapter = PermissionAdapter()

    private val tracker by inject<AnalyticsAdapter>()

    /**
     * Empty below API 33, so adding it to requests or subtracting it from results changes nothing
     * there.
     */
    private val notificationPermissions by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            setOf(Manifest.permission.POST_NOTIFICATIONS)
        else emptySet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = PermissionRequestBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)

        bindRevokeMessage(binding)

        // Pads the root so edge-to-edge content stays clear of the system bars and keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyWindowInsets(v, insets)
        }

        adapter.permissions = sortPermissions(permissionStates)

        binding.proceed.setThrottledOnClickListener {
            tracker.logTiara("가입_앱접근권한_다음버튼_클릭")
            // Requests the true entries of permissionStates plus the notification permission, if
            // any.
            checker.requestPermissions(
                permissions = getGrantedPermissions(permissionStates) + notificationPermissions
            )
        }

        // The callback is registered during onCreate, before the proceed button can start a
        // request.
        checker.registerForActivityResult(this) { result ->
            when (result) {
                is PermissionResult.Granted -> {
                    // do nothing
                }

                is PermissionResult.Denied -> {
                    // Subtracts the notification permission so that denying only that one shows no
                    // dialog. For example, a deniedList of [POST_NOTIFICATIONS] leaves an empty
                    // list.
                    if ((result.deniedList - notificationPermissions).isNotEmpty()) {
                        showRequiredDialog()
                    }
                }

                is PermissionResult.Blocked -> {
                    if ((result.blockedList - notificationPermissions).isNotEmpty()) {
                        // The dialog gets the full blocked list, so the notification permission's
                        // name can still appear next to required ones.
                        showBlockedDialog(result.blockedList)
                    }
                }
            }
        }

        // Runs on every resume, including the return from the system settings screen. A user who
        // granted access there moves on without tapping again.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                navigateToLauncher()
            }
        }
    }

    private fun bindRevokeMessage(binding: PermissionRequestBinding) {
        binding.permissions.layoutManager = LinearLayoutManager(this)
        binding.permissions.adapter = adapter
        binding.message2.text = buildSpannedString {
            appendLine(
                getString(StringIds.home_permission_request_revoke)
                    .colorize(ContextCompat.getColor(this@PermissionRequestActivity, ColorResources.p2))
            )
            append(getString(StringIds.home_permission_request_revoke_description))
        }
    }

    // 차단된 권한 안내 다이얼로그
    private fun showBlockedDialog(blockedList: List<String>) {
        // Permissions with no entry in adapter.infoMap are dropped. distinct keeps a label shown
        // once when several permissions share one string resource. The names are joined with ", ".
        val permissionNames = blockedList
            .mapNotNull { adapter.infoMap[it]?.first }
            .distinct()
            .joinToString { getString(it) }

        systemAlertDialog {
            message(getString(StringIds.home_permission_need_grand_2) + "\n\n" + getString(StringIds.home_permission_required) + " $permissionNames")
            positiveButton {
                text(StringIds.base_setting)
                onClick {
                    // Opens the system permission page for this app, where blocked permissions can
                    // be granted by hand.
                    startActivity(Navigation.systemAppPermission(this@PermissionRequestActivity))
                }
            }
            negativeButton {
                text(StringIds.base_cancel)
                onClick {
                    // Cancel closes this screen without granting anything.
                    finish()
                }
            }

        }.show()
    }

    private fun showRequiredDialog() {
        systemAlertDialog {
            message(StringIds.home_permission_need_grand_1)
            positiveButton {
                text(StringIds.base_confirm)
            }
        }.show()
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getSystemBarAndImeInsets()
        val bottomInset = systemBarInsets.bottom
        val topInset = systemBarInsets.top
        // Only top and bottom padding are changed; left and right keep their existing values.
        v.updatePadding(bottom = bottomInset, top = topInset)
        // insets는 소비하지 않고 그대로 반환
        return insets
    }

    internal fun navigateToLauncher() {
        // Notification permission is not part of this check, so navigation never waits for it.
        if (checker.checkPermission(permissions = getGrantedPermissions(permissionStates))) {
            startActivity(Intent(this@PermissionRequestActivity, LauncherActivity::class.java).apply {
                // Clearing the task removes this screen from the back stack, so Back from the
                // launcher cannot return here.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }

    private fun getGrantedPermissions(permissions: Map<String, Boolean>): Array<String> {
        return permissions.filter {
            it.value
        }.keys.toTypedArray()
    }

    companion object {
        /**
         * The prefix marks list-only items that are not Android permissions; they are never passed
         * to requestPermissions.
         */
        const val KAKAO_PERMISSION = "kakao.permission."
        const val KAKAO_PERMISSION_TELEPHONE =
            KAKAO_PERMISSION + "telephone"
    }

}
