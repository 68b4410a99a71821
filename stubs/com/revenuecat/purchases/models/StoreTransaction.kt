// Stand-in for RevenueCat's record of a store purchase (never made by the stand-in).
package com.revenuecat.purchases.models

class StoreTransaction(val productIds: List<String>, val purchaseTime: Long)
