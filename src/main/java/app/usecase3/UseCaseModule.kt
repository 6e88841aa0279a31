/*
 * Registers payment use cases with Koin as factories, so each injection builds a fresh instance
 * whose constructor arguments are resolved from the Koin container by get().
 */
package app.usecase3

import org.koin.dsl.module
import payment.usecase.ClosePaypal
import payment.usecase.ClosePhone
import payment.usecase.DeleteCard
import payment.usecase.DeleteGlobalCard
import payment.usecase.DorreLixLinkMessage
import payment.usecase.GetGlobalCardRegisterUrl
import payment.usecase.GetPaymentMethodInfoList
import payment.usecase.IsPinLocked
import payment.usecase.LoadKeypad
import payment.usecase.PreparePhoneRegister
import payment.usecase.RefreshPaymentProviders
import payment.usecase.UpdateCardNickname

/**
 * Any module that provides these constructor dependencies must also be loaded, or resolution fails
 * when a use case is first requested.
 */
val useCaseModule = module {
    // keypad usecase
    factory<LoadKeypad> {
        // The explicit type argument binds the same LoadKeypad type the other factories infer.
        LoadKeypad(
            get()
        )
    }
    // payment method usecase
    factory {
        RefreshPaymentProviders(get())
    }
    factory {
        GetPaymentMethodInfoList(get())
    }

    factory {
        IsPinLocked(get())
    }

    //globalCard usecase
    factory {
        GetGlobalCardRegisterUrl(get())
    }

    factory {
        // Each get() resolves by the parameter type at its position.
        DorreLixLinkMessage(get(), get(), get())
    }

    factory {
        PreparePhoneRegister(get())
    }

    factory {
        DeleteGlobalCard(get())
    }

    factory {
        ClosePhone(get())
    }

    factory {
        ClosePaypal(get())
    }

    factory {
        UpdateCardNickname(get())
    }

    factory {
        DeleteCard(get())
    }
}
