/*
 * Registers one shared PushDataSourceAdapter as the PushFlowSource<PushMessage>, with its argument
 * resolved by Koin.
 */
package app.di28

import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import app.push13.PushMessage
import org.koin.dsl.module

val repositoryModule = module {
    single<PushFlowSource<PushMessage>> { PushDataSourceAdapter(get()) }
}
