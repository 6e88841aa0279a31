package com.kakao.parking.delegates.payment.v2

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.parking.delegates.payment.v2.model.LogArgs
import com.kakao.parking.delegates.payment.v2.model.LogViewState
import com.kakao.parking.presentation.parkingpass.registration.CarType
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * lifecycle 의 onCreate 시점에 PaymentDelegate 를 FragmentManager 에 추가하고 위임 프로퍼티로 제공하는 Wrapper Class
 *
 * @param argsProvider mavericks viewmodel provider 사용 과정에서 args 가 필요함. 따라서 logging 용 args 를 만들어서 수동으로 위임해야 함.
 */
class PaymentDelegateProvider(private val lifecycle: Lifecycle, private val qualifier: CarType, private val argsProvider: (() -> LogViewState)? = null, private val fragmentManager: () -> FragmentManager) :
    ReadOnlyProperty<Any, PaymentDelegate> {

    /**
     * There is one instance per provider, and getValue returns it even before onCreate has added
     * it.
     */
    private val paymentDelegate = PaymentDelegate()

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                // 전달 받은 argument provider 가 있다면 수동으로 연결
                argsProvider?.let {
                    // Arguments must be set before the add so the Mavericks view model can read
                    // them. The state is read at onCreate, not at construction.
                    paymentDelegate.arguments = LogArgs(it(), qualifier).asMavericksArgs()
                }
                // The tag is the class name, so providers sharing a FragmentManager use the same
                // tag.
                val manager = fragmentManager()
                val transaction = manager.beginTransaction()
                manager.fragments.filter { it.tag == paymentDelegate.javaClass.name && it !== paymentDelegate }.forEach { transaction.remove(it) }
                transaction.add(paymentDelegate, paymentDelegate.javaClass.name).commit()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
            }
        })
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): PaymentDelegate {
        return paymentDelegate
    }
}
