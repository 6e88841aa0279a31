/*
 * Hosts the offerwall list pager in an activity. Construction gives the layout a generated id and
 * puts a pager fragment into it. It then builds the presenter that binds the SDK repository to
 * that fragment and reports the offerwall as open.
 */
package co.vellezo.offerwall.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerPresenter
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import app.offerwall.OfferwallSdk2
import app.ui5.replaceFragmentInActivity
import java.util.concurrent.atomic.AtomicInteger

class OfwListLayout : FrameLayout {
    @JvmOverloads
    constructor(activity: AppCompatActivity) : super(activity) {
        attachPagerFragment(activity)
    }

    var fragmentClass: Class<out OfwListPagerFragment>? = null
        get() = field ?: OfferwallSdk2.getOfwListPagerFragment()
        set(cls) {
            field = cls
        }

    private fun attachPagerFragment(activity: AppCompatActivity) {
        //이 레이아웃의 id를 기초로 pageFragment를 설정한다.
        OfferwallSdk2.shared?.tempActivity = activity
        val baseView = this
        baseView.id = Companion.generateViewId()
        baseView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // A fragment already registered under this id is reused rather than replaced.
        var ofwListPF = activity.supportFragmentManager
            .findFragmentById(baseView.id) as OfwListPagerFragment?
        if (ofwListPF == null) {
            // Needs a non-null class with a public no-argument constructor.
            ofwListPF = fragmentClass!!.newInstance()
            activity.replaceFragmentInActivity(ofwListPF, baseView.id)
        }

        //페이지프래그먼트에 대한 표현자를 생성
        DefaultOfwListPagerPresenter(
            OfferwallSdk2.repository,
            ofwListPF,
            context.applicationContext
        )

        //lifeCycleListener
        OfferwallSdk2.lifeCycleListener?.offerwallOpen()
    }

    companion object {
        val sNextGeneratedId = AtomicInteger(1)

        fun generateViewId(): Int {
            return View.generateViewId()
        }

        fun generateViewIdSdk17Under(): Int {
            // Makes up to eleven compare-and-set attempts, wrapping to 1 once the next value would
            // pass 0x00FFFFFF. It returns a fixed fallback value if every attempt loses a race.
            for (i in 0..10) {
                val result = sNextGeneratedId.get()
                var newValue = result + 1
                if (newValue > 0x00FFFFFF) {
                    newValue = 1
                }

                // Loop if the ID was already in use.
                if (sNextGeneratedId.compareAndSet(result, newValue)) return result
            }
            return 432432532
        }
    }
}
