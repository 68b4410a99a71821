// Stand-in for Readium's R2EpubPageFragment (readium-navigator 2.x): one page of the EPUB
// navigator, a web view showing the resource at its URL. Member names are the ones this app calls.
package org.readium.r2.navigator.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import org.readium.r2.navigator.R2BasicWebView

class R2EpubPageFragment : Fragment() {

    /** The resource's href in the publication. */
    val href: String get() = requireArguments().getString(ARG_HREF)!!

    /** The page's web view while it has a view. */
    var webView: R2BasicWebView? = null
        private set

    /** Told when this page has a new web view, and when its resource has loaded. */
    interface Host {
        fun onPageCreated(page: R2EpubPageFragment, webView: R2BasicWebView)

        fun onPageLoaded(page: R2EpubPageFragment, webView: R2BasicWebView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = R2BasicWebView(inflater.context)
        this.webView = webView
        val host = parentFragment as? Host
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                host?.onPageLoaded(this@R2EpubPageFragment, webView)
            }
        }
        host?.onPageCreated(this, webView)
        webView.loadUrl(requireArguments().getString(ARG_URL)!!)
        return webView
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_HREF = "href"

        fun newInstance(url: String, href: String): R2EpubPageFragment =
            R2EpubPageFragment().apply { arguments = Bundle().apply { putString(ARG_URL, url); putString(ARG_HREF, href) } }
    }
}
