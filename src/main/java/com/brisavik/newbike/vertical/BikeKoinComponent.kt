/*
 * Makes implementers resolve Koin dependencies from BikeKoinHolder's instance instead of the
 * global Koin context.
 */
package com.brisavik.newbike.vertical

import app.plugin.di.BikeKoinHolder
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface BikeKoinComponent : KoinComponent {
    override fun getKoin(): Koin = BikeKoinHolder.bikeKoinInstance.koin
}
