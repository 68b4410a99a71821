/*
 * Receives offerings and posts the first package of the current offering to the repository; with
 * no current offering or no packages, the earlier value stays.
 */
package upsell

import com.revenuecat.purchases.Offerings

class OfferingsHandler(private val repository: PurchaseRepository) : (Offerings) -> Unit {
    override fun invoke(offerings: Offerings) {
        offerings.current?.let {
            val packages = it.availablePackages
            if (packages.isNotEmpty()) {
                repository.currentPackageData.postValue(packages.first())
            }
        }
    }
}
