package premium

import androidx.lifecycle.ViewModel
import upsell.PurchaseRepository

/** The premium state for the main screen: MainActivity reads premiumStatus.premium. */
class PremiumViewModel(val premiumStatus: PurchaseRepository) : ViewModel()
