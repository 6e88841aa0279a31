/*
 * Hosts SearchHistoryManageFragment, building it through a custom FragmentFactory so the fragment
 * receives the intent's product and target plus a listener. The factory is installed before
 * super.onCreate, so the fragment manager can recreate the fragment with the same constructor
 * arguments after a restore. A deletion sets RESULT_OK and closes the activity, an emptied history
 * closes it without a result, and toolbar navigation also closes it. The root view pads itself by
 * the system bar and IME insets because the window draws edge to edge.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import base.ui.BaseActivity
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.manage.SearchHistoryManageFragment
import app.databinding2.SearchHistoryManageBinding
import app.koin.KoinHost
import app.ui.util.getSystemBarAndImeInsets

class SearchHistoryManageActivity : BaseActivity(), KoinHost {
    /**
     * Requires a "product" string extra; if it is missing, this throws when the fragment is first
     * built.
     */
    private val productLazy = lazy { intent.getStringExtra("product")!! }
    private val Intent.product: String by productLazy

    private val targetLazy = lazy {
        // A missing "target" extra gives null; otherwise SearchTarget.parse decides the value.
        intent.getStringExtra("target")?.let { SearchTarget.parse(it) }
    }
    private val Intent.target: SearchTarget? by targetLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (loadFragmentClass(classLoader, className)) {
                    SearchHistoryManageFragment::class.java -> SearchHistoryManageFragment(
                        intent.product,
                        intent.target,
                        object : SearchHistoryManageFragment.ActionListener {
                            override fun onDeleted() {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }

                            override fun onHistoryEmpty() {
                                finish()
                            }
                        }
                    )
                    else -> super.instantiate(classLoader, className)
                }
            }
        }

        super.onCreate(savedInstanceState)
        val binding = SearchHistoryManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()
            v.updatePadding(
                top = systemBarAndImeInsets.top,
                bottom = systemBarAndImeInsets.bottom
            )
            insets
        }

        binding.toolbar.setNavigationOnClickListener { v ->
            finish()
        }
    }
}
