package premium

import androidx.lifecycle.ViewModel
import upsell.PurchaseRepository

/** The premium status the main screen reads (premiumStatus.premium). */
class PremiumViewModel(val premiumStatus: PurchaseRepository) : ViewModel()
