/*
 * Holds the More screen's menu and the events its actions emit. Each menu item carries an action
 * that keeps a reference back to this view model, so it can log analytics, post intents or post
 * navigation directions. The list is built once in init and rebuilt on every premium emission,
 * which decides whether the remove-ads item appears.
 */
package app.more

import logging.AppLogger
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import config.DebugFlags
import ads.config.RemoteConfigRepository
import app.bookimport.ShareHelper
import xb.SingleLiveEvent
import `in`.ralmerio.ebookreader.more.models.MoreItemUi
import `in`.ralmerio.ereader.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import analytics.AnalyticsTracker
import upsell.PurchaseRepository

internal class MoreViewModel(
  val app: Application,
  val remoteConfig: RemoteConfigRepository,
  val premiumRepo: PurchaseRepository,
  val analytics: AnalyticsTracker,
  val shareHelper: ShareHelper,
  ) : AndroidViewModel(app) {

  /**
   * Mutable backing for menuItemsView; init writes it with setValue and the premium collector
   * writes it with postValue.
   */
  val menuItems = MutableLiveData<List<MoreItemUi>>()
  val menuItemsView: LiveData<List<MoreItemUi>>
    get()= menuItems

  val intentEvents = SingleLiveEvent<Intent>()
  val navigationEvents = SingleLiveEvent<NavDirections>()

  /**
   * The list is set synchronously, so observers have items before the premium flow emits;
   * collection runs in viewModelScope and ends when the view model is cleared.
   */
  init {
    menuItems.value = buildMenuItems()
    viewModelScope.launch {
      premiumRepo.premium.collect(PremiumFlowCollector(this@MoreViewModel))
    }
  }

  internal class PremiumFlowCollector(
    val viewModel: MoreViewModel
  ) : FlowCollector<Boolean> {
    /**
     * The emitted value is ignored: buildMenuItems rereads premium.value, and postValue lets this
     * run off the main thread.
     */
    override suspend fun emit(value: Boolean) {
      viewModel.menuItems.postValue(viewModel.buildMenuItems())
    }
  }

  /**
   * Only leading whitespace is stripped, so "  abc" parses as "abc" while trailing spaces stay.
   */
  fun openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
      data = Uri.parse(url.trimStart())
    }
    intentEvents.postValue(intent)
  }

  /**
   * Returns a new list in a fixed order, with eight items always and remove ads appended last for
   * non-premium users. That makes nine items for free users.
   */
  fun buildMenuItems(): MutableList<MoreItemUi> {
    val menuItems = mutableListOf<MoreItemUi>()
    menuItems += MoreItemUi(
      R.string.dark_Mode,
      R.drawable.baseline_dark_mode_24, OpenThemeSettingsAction(this)
    )

    menuItems += MoreItemUi(
      R.string.reading_goal,
      R.drawable.goal_icon,  OpenDrareTraAction(this)
    )

    menuItems += MoreItemUi(
      R.string.menu_other_apps,
      R.drawable.ic_shop, OpenOtherAppsAction(this)
    )

    menuItems += MoreItemUi(
      R.string.menu_rate_app,
      R.drawable.ic_rate, RateAppAction(this)
    )

    menuItems += MoreItemUi(
      R.string.menu_share_app,
      R.drawable.ic_menu_share, ShareAppAction(this)
    )

    menuItems += MoreItemUi(R.string.privacy_policy,
      R.drawable.ic_about_us, PrivacyPolicyAction(this)
    )

    menuItems += MoreItemUi(R.string.about_us,
      R.drawable.ic_about_us, AboutUsAction(this)
    )

    menuItems += MoreItemUi(R.string.contact_us,
      R.drawable.ic_email, ContactUsAction(this)
    )

    if (DebugFlags.isSafetyNetLoggingEnabled) {
      if (AppLogger.trees.isNotEmpty()) {
        AppLogger.log("Storage permission is not defined, do not show Auto Scan UI")
      }
    }


    // The premium state is read when the list is built, so the list matches whatever value premium
    // holds at that moment.
    if (premiumRepo.premium.value) {
      if (DebugFlags.isSafetyNetLoggingEnabled) {
        if (AppLogger.trees.isNotEmpty()) {
          AppLogger.log("User is  premium, do not add Upgrade menu item")
        }
      }
    } else {
      if (DebugFlags.isSafetyNetLoggingEnabled) {
        if (AppLogger.trees.isNotEmpty()) {
          AppLogger.log("User is not premium, add Upgrade menu item")
        }
      }

      menuItems += MoreItemUi(R.string.remove_ads, R.drawable.block, RemoveAdsAction(this))
    }

    return menuItems
  }
}
