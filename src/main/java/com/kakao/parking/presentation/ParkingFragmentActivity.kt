/*
 * Hosts one fragment whose class and arguments arrive as intent extras built by newIntent.
 * onCreate reads those extras and finishes at once if the class can't be read. Otherwise it adds
 * the fragment once, under a tag derived from its class name, and attaches a lifecycle logger.
 * Hosted fragments open other screens through launchActivityForResult. The single registered
 * launcher forwards every result to whichever callback was stored last.
 */
package com.kakao.parking.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.module.KoinAware
import org.koin.androidx.scope.ScopeActivity
import com.kakao.taxi.R
import timber.log.Timber.Forest

open class ParkingFragmentActivity : ScopeActivity(), KoinAware {

    companion object {

        const val EXTRA_FRAGMENT = "fragment"
        const val EXTRA_BUNDLE = "bundle"

        fun newIntent(
            context: Context,
            cls: Class<out Fragment>,
            bundle: Bundle? = null
        ): Intent {
            // A Class object is Serializable, so it can travel as an extra. A null bundle comes
            // back as null from getBundleExtra in onCreate.
            return Intent(context, ParkingFragmentActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT, cls)
                putExtra(EXTRA_BUNDLE, bundle)
            }
        }
    }

    private var onResultCallback: ((ActivityResult) -> Unit)? = null

    /**
     * Registered as a property initializer because the result API requires registration before the
     * activity reaches STARTED.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResultCallback?.invoke(result)
        }

    /**
     * The hosted fragment's screens opened for a result (the map picker, the search) report back
     * here; a new launch replaces the callback of an earlier one.
     */
    fun launchActivityForResult(intent: Intent, onResult: ((ActivityResult) -> Unit)?) {
        onResultCallback = onResult
        resultLauncher.launch(intent)
    }

    private fun addFragment(fragmentClass: Class<Fragment>, bundle: Bundle?) {
        val tag = "_" + fragmentClass.name
        // The tag check skips the add when the fragment already exists, for example after
        // recreation restores it. For a class named a.b.Foo, the tag is "_a.b.Foo".
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.layout, fragmentClass, bundle, tag)
            val fragmentName = fragmentClass.simpleName
            Forest.i("addFragment: $fragmentName")
            // commitNow applies the add synchronously, so the fragment is attached before onCreate
            // continues.
            transaction.commitNow()
        }
    }

    private fun initLifecycleLog(fragmentClass: Class<Fragment>) {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                Forest.tag("Lifecycle")
                // Inside the anonymous object, hashCode() resolves to the observer's own hash, not
                // the activity's.
                Forest.i("+--- $event ${fragmentClass.name} ${hashCode()}")
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.parking_fragment_activity)

        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        // The as? cast can check only that the extra is a Class, because the type argument is
        // erased. A missing or wrong value, or any exception while reading, yields null.
        val fragmentClass = try {
            intent.getSerializableExtra(EXTRA_FRAGMENT) as? Class<Fragment>
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (fragmentClass == null) {
            finish()
            return
        }
        addFragment(fragmentClass, bundle)

        initLifecycleLog(fragmentClass)
    }
}
