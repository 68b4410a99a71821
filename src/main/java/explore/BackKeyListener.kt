package explore

import android.view.KeyEvent
import android.view.View
import `in`.ralmerio.ebookreader.explore.ExploreBooksFragment

/** The back key walks back through the catalogue pages before it leaves the screen. */
class BackKeyListener(private val fragment: ExploreBooksFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && fragment.webView.canGoBack()) {
            fragment.webView.goBack()
            return true
        }
        return false
    }
}
