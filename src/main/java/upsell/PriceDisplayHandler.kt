package upsell

import com.revenuecat.purchases.Package
import `in`.ralmerio.ebookreader.upsell.UpSellFragment

class PriceDisplayHandler(private val fragment: UpSellFragment) : (Package?) -> Unit {
    override fun invoke(p: Package?) {
        // Null, the initial package value, leaves the current price text unchanged.
        if (p != null) {
            fragment.binding?.priceText?.text = p.product.price.formatted
        }
    }

}
