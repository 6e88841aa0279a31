package app.autoclear

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.util.runOnMainThread
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * [Fragment.getViewLifecycleOwner]의 생명주기에 동기화되어 정리되는 객체
 *
 * - 예를 들어 리스너처럼 필요할 때만 [Fragment]에서 관리해야 하는 가변 수명 객체를 보유하는데 적합함.
 * - [Fragment.getViewLifecycleOwner]가 live인 동안 값 할당/추출되어야 함
 * - [Fragment.getViewLifecycleOwner]가 사라졌을 때는 값 할당되어서는 안됨
 *
 * 이 [ReadWriteProperty]는 [Fragment]에 다음과 같은 이점을 제공합니다.
 * - [Fragment.getViewLifecycleOwner] 사라졌을 때 정리되며, 존재할 때만 가져올 수 있음
 * - nullable 타입은 피할 수 있음
 */
class AutoClearedProperty<T : Any>(
    val fragment: Fragment,
) : ReadWriteProperty<Fragment, T> {
    init {
        // Lifecycle.addObserver must run on the main thread, but the property may be created on
        // another thread.
        runOnMainThread {
            fragment.lifecycle.addObserver(ViewLifecycleObserver(this))
        }
    }

    /**
     * Null before the first set and after every view destroy; getValue throws
     * IllegalStateException while it is null.
     */
    private var cachedValue: T? = null

    private class ViewLifecycleObserver(
        private val property: AutoClearedProperty<*>
    ) : DefaultLifecycleObserver {
        val viewLifecycleOwnerLiveDataObserver = Observer<LifecycleOwner?> { owner ->
            observeViewLifecycleOwner(property, owner)
        }

        private fun observeViewLifecycleOwner(property: AutoClearedProperty<*>, owner: LifecycleOwner?) {
            // A null owner means the fragment has no view, so there is nothing to observe.
            if (owner == null) return
            // Each new view gets its own observer, so a value never outlives the view it was set
            // for.
            owner.lifecycle.addObserver(ClearOnDestroyObserver(property))
        }

        override fun onCreate(owner: LifecycleOwner) {
            // observeForever stays registered until removed, so onDestroy must unregister it.
            property.fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
        }
        override fun onDestroy(owner: LifecycleOwner) {
            property.fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
        }

        private class ClearOnDestroyObserver(
            private val property: AutoClearedProperty<*>
        ) : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                property.cachedValue = null
            }
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return cachedValue
            ?: error("should never call auto-cleared-value get when it might not be available")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        cachedValue = value
    }

}
