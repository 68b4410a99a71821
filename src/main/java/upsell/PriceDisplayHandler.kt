/*
 * Shows an offered package's formatted price in the fragment's price text; a null package or
 * missing binding leaves the text unchanged.
 */
package upsell

import com.revenuecat.purchases.Package
import `in`.ralmerio.ebookreader.upsell.UpSellFragment

class PriceDisplayHandler(private val fragment: UpSellFragment) : (Package?) -> Unit {
    override fun invoke(pkg: Package?) {
        if (pkg != null) {
            fragment.binding?.priceText?.text = pkg.product.price.formatted
        }
    }

}
