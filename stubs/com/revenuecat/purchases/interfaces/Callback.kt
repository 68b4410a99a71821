// Stand-in for the RevenueCat SDK's public Callback interface (public SDK type: merge with the sdk
// branch's RevenueCat stand-ins).
package com.revenuecat.purchases.interfaces

fun interface Callback<T> {
    fun onReceived(result: T)
}
