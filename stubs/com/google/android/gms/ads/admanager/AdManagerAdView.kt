// Stand-in for Google Ad Manager's banner view (a plain view; it is only handed on as a view).
package com.google.android.gms.ads.admanager

import android.content.Context
import android.widget.FrameLayout

class AdManagerAdView(context: Context) : FrameLayout(context)
