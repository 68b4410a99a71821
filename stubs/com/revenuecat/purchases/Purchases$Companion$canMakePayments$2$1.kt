// Stand-in for the obfuscated RevenueCat canMakePayments completion: tells the callback whether
// billing is supported.
package com.revenuecat.purchases

import com.android.billingclient.api.a_2
import com.revenuecat.purchases.interfaces.Callback

class `Purchases$Companion$canMakePayments$2$1` {
    companion object {
        @JvmStatic
        fun b(result: a_2, callback: Callback<Boolean>) = callback.onReceived(result.supported)
    }
}
