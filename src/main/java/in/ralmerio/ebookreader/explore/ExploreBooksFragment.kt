/*
 * Shows a web page from the navigation argument url in a WebView, reworks each loaded page so that
 * only EPUB download rows remain with one fixed download button, and hands EPUB link taps to the
 * view model for a background download. onCreateView looks up each required view, builds the
 * binding and sets the WebView's forced dark mode from the system night mode. onViewCreated then
 * installs the clients and the back key listener, shows the loading indicator and starts the load.
 * The nested ExploreWebViewClient switches between the loading indicator and the error panel
 * through the shared binding, and skips those updates once the binding is cleared in onDestroyView
 * or the fragment has no context.
 */
package `in`.ralmerio.ebookreader.explore

import android.app.ProgressDialog
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import common.LoadError
import config.DebugFlags
import `in`.ralmerio.ereader.databinding.ExploreBooksBinding
import explore.BackKeyListener
import app.explore.ui.DownloadStateHandler
import app.explore.ui.ErrorRetryClickListener
import explore.ExploreBooksFragmentArgs
import explore.ExploreBooksViewModel
import explore.JavascriptResultCallback
import `in`.ralmerio.ereader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import network.NetworkChecker
import org.koin.android.ext.android.get

/**
 * Hosts the browsing WebView and owns its clients; members marked internal are reachable from the
 * listener and handler classes that take this fragment as an argument.
 */
class ExploreBooksFragment : Fragment() {
    /**
     * Set only in onCreateView and nulled in onDestroyView, so every later use goes through a
     * null-safe call.
     */
    private var binding: ExploreBooksBinding? = null

    /**
     * The start page; showErrorScreen and onPageFinished compare incoming URLs with it by exact
     * string equality.
     */
    internal val navArgs: ExploreBooksFragmentArgs by navArgs()
    /**
     * Resolved through Koin when the fragment object is constructed, not when the view is created.
     */
    internal val viewModel: ExploreBooksViewModel = get()

    /**
     * Assigned in onCreateView, so onViewCreated and navigateBack may only run after it.
     */
    internal lateinit var webView: WebView
    internal var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Add options menu
        setHasOptionsMenu(true)
    }

    /**
     * Returns the inflated root when every required view exists; otherwise it throws, naming the
     * first view that was not found.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_explore_books, container, false)

        // Bind the required views, remembering the id of the first one that is missing
        var missingId = R.id.error_action_button
        val errorActionButton = ViewBindings.findChildViewById<Button>(view, R.id.error_action_button)
        if (errorActionButton != null) {
            missingId = R.id.error_container
            val errorContainer = ViewBindings.findChildViewById<Group>(view, R.id.error_container)
            if (errorContainer != null) {
                missingId = R.id.error_description
                val errorDescription = ViewBindings.findChildViewById<TextView>(view, R.id.error_description)
                if (errorDescription != null) {
                    missingId = R.id.error_group_left_margin
                    // Both guidelines are only checked for presence; the binding is not given
                    // them.
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.error_group_left_margin) != null) {
                        missingId = R.id.error_group_right_margin
                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.error_group_right_margin) != null) {
                            missingId = R.id.error_image
                            val errorImage = ViewBindings.findChildViewById<ImageView>(view, R.id.error_image)
                            if (errorImage != null) {
                                missingId = R.id.error_title
                                val errorTitle = ViewBindings.findChildViewById<TextView>(view, R.id.error_title)
                                if (errorTitle != null) {
                                    missingId = R.id.gutenbergWebView
                                    val gutenbergWebView =
                                        ViewBindings.findChildViewById<WebView>(view, R.id.gutenbergWebView)
                                    if (gutenbergWebView != null) {
                                        missingId = R.id.webViewLoadProgress
                                        val webViewLoadProgress =
                                            ViewBindings.findChildViewById<ProgressBar>(view, R.id.webViewLoadProgress)
                                        if (webViewLoadProgress != null) {
                                            // The cast requires the layout's root to be a
                                            // ConstraintLayout; any other root type throws
                                            // ClassCastException here.
                                            binding = ExploreBooksBinding(
                                                view as ConstraintLayout,
                                                errorActionButton,
                                                errorContainer,
                                                errorDescription,
                                                errorImage,
                                                errorTitle,
                                                gutenbergWebView,
                                                webViewLoadProgress,
                                            )
                                            webView = gutenbergWebView

                                            // Forced dark is set only when the installed WebView
                                            // supports the feature; otherwise the page keeps its
                                            // own colours.
                                            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                                                // Masking keeps only the night bits of uiMode: night
                                                // yes turns forced dark on, while night no and
                                                // undefined turn it off.
                                                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                                                    Configuration.UI_MODE_NIGHT_YES -> {
                                                        WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
                                                    }
                                                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                                                        WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
                                                    }
                                                }
                                            }
                                            // The binding root is the same view that was inflated
                                            // above.
                                            return binding!!.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name comes in the package:type/entry form, which makes the message identify
        // the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The binding must not outlive the view. Later callbacks (a page still loading) touch it
        // only while it is set.
        binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Pressing the back button for the Home Menu Item, simulates a regular back press
        return when (item.itemId) {
            // The toolbar up arrow takes the same path as back: WebView history first.
            android.R.id.home -> {
                navigateBack()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // JavaScript must be on for the page scripts and for the script injected in onPageFinished
        // to run.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = ExploreWebViewClient()
        webView.webChromeClient = ConsoleLogChromeClient()

        // Key presses on the WebView are handed to BackKeyListener, which receives this fragment.
        webView.setOnKeyListener(BackKeyListener(this))

        // Load a URL in the WebView
        showLoadingIndicator()
        webView.loadUrl(navArgs.url)

        // Tied to the view lifecycle, so the observer stops when the view and its binding go away.
        viewModel.downloadState.observe(this.viewLifecycleOwner, DownloadStateHandler(this))
    }

    /**
     * Steps back within the WebView's history while it has any; only at its first page does the
     * activity handle the back press.
     */
    private fun navigateBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * A null context means the fragment is detached, so no views are touched. Otherwise it hides
     * the error panel and shows the WebView with its progress bar; it runs both before the first
     * load and for every navigation the WebView is allowed to make.
     */
    internal fun showLoadingIndicator() {
        if (context == null) {
            if (DebugFlags.isLoggingEnabled && AppLogger.trees.size > 0) {
                AppLogger.d("Context is null, don't show the loading indicator")
            }
            return
        }

        binding?.errorContainer?.visibility = View.GONE
        binding?.gutenbergWebView?.visibility = View.VISIBLE
        binding?.webViewLoadProgress?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Lives in the companion object and so takes the fragment explicitly; it can still reach
         * the private binding because a companion shares its class's private scope. It only hides
         * the progress bar and leaves the WebView's visibility alone.
         */
        private fun hideLoadingIndicator(explore: ExploreBooksFragment) {
            if (explore.context == null) {
                if (DebugFlags.isLoggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.d("Context is null, don't hide the loading indicator")
                }
                return
            }

            explore.binding?.webViewLoadProgress?.visibility = View.GONE
        }
    }

    /**
     * An inner class, so it reads navArgs, binding, webView and viewModel straight from the
     * enclosing fragment.
     */
    inner class ExploreWebViewClient : WebViewClient() {
        private fun showErrorScreen(failingUrl: String?) {
            // Only show the error screen if the start page itself fails to load.
            if (failingUrl.toString() != navArgs.url) {
                return
            }

            if (DebugFlags.isLoggingEnabled && AppLogger.trees.size > 0) {
                AppLogger.d("iframe loading failed, show retry button")
            }

            if (context == null) {
                if (DebugFlags.isLoggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.d("Context is null, don't show the error screen")
                }
                return
            }

            // Fetched from Koin only when an error is shown; only its context is used, to reach
            // the connectivity service.
            val networkChecker: NetworkChecker =
                this@ExploreBooksFragment.get()

            hideLoadingIndicator(this@ExploreBooksFragment)
            webView.visibility = View.GONE
            val connectivityManager =
                networkChecker.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetworkInfo = connectivityManager!!.activeNetworkInfo
            // With an active, connected network, the failure is treated as GENERIC_ERROR; with no
            // active network or a disconnected one, it becomes NO_INTERNET_CONNECTION. The chosen
            // LoadError supplies the image, title, description and retry listener below.
            when (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                true -> LoadError.GENERIC_ERROR
                else -> LoadError.NO_INTERNET_CONNECTION
            }.also { error ->
                if (context == null) {
                    if (DebugFlags.isLoggingEnabled && AppLogger.trees.size > 0) {
                        AppLogger.d("Context is null, don't configure the error UI elements")
                    }
                } else {
                    binding?.errorImage?.setImageResource(error.imageRes)
                    binding?.errorTitle?.setText(error.titleRes)
                    binding?.errorDescription?.setText(error.descriptionRes)
                    binding
                        ?.errorActionButton
                        ?.setOnClickListener(ErrorRetryClickListener(this@ExploreBooksFragment, error))
                }
            }
            // The panel is revealed only after its image, texts and retry listener have been
            // filled in.
            binding?.errorContainer?.visibility = View.VISIBLE
            viewModel.analytics.logEvent("Explore page load failed")
        }

        /**
         * Runs for every page that finishes loading, not just the start page, so the script below
         * is injected on each one.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            hideLoadingIndicator(this@ExploreBooksFragment)

            // Keep only the EPUB download link and add a download button for it
            view?.evaluateJavascript(
                "// Select all links with the title \"Download\"\nconst downloadLinks = document.querySelectorAll('[title=\"Download\"]');\n\n// Create a container for the download button\nconst downloadContainer = document.createElement('div');\ndownloadContainer.style.position = 'fixed';\ndownloadContainer.style.bottom = '0';\ndownloadContainer.style.left = '50%';\ndownloadContainer.style.transform = 'translateX(-50%)';\nfirstEpubLink = null;\n\n// Loop through each download link\nfor (const link of downloadLinks) {\n    // Check if the link's href contains \".epub\"\n    if (link.href.indexOf(\".epub\") !== -1 && firstEpubLink === null) {\n        firstEpubLink = link;\n        // Create a new download button with rounded corners\n        const downloadButton = document.createElement('button');\n        downloadButton.textContent = 'Download Book';\n\n        // Style the button for rounded corners and mobile-friendly design\n        downloadButton.style.borderRadius = '5px';\n        downloadButton.style.padding = '10px';\n        downloadButton.style.cursor = 'pointer';\n        downloadButton.style.backgroundColor = '#3498db'; // Example background color\n        downloadButton.style.color = '#ffffff'; // Example text color\n        downloadButton.style.width = '100%'; // Make the button full width\n        downloadButton.style.marginBottom = '10px'; // Add some spacing between buttons\n\n        // Add a click event listener to the button\n        downloadButton.addEventListener('click', () => {\n             // Simulate a click on the hidden link\n             link.click();\n        });\n\n        // Append the download button to the container\n        downloadContainer.appendChild(downloadButton);\n\n        // Log the .epub link for reference (optional)\n        console.log(link.href);\n    } else if (link.href.indexOf(\".epub\") === -1) {\n        // hide the row if it's not an epub\n       const row = link.closest('tr');\n       row.style.display = 'none';\n       row.remove();\n    }\n}\n\n// Append the download container to the body\ndocument.body.appendChild(downloadContainer);",
                JavascriptResultCallback(),
            )

            // Counts a successful load only for the exact start URL, not for pages reached from
            // it.
            if (navArgs.url == url) {
                viewModel.analytics.logEvent("Explore page loaded")
            }
        }

        /**
         * Any URL containing .epub anywhere, including in a query string, counts as a download.
         * Returning true stops the WebView from loading it, and the download runs on the IO
         * dispatcher in the view model's scope, which outlives this fragment's view.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Check if the URL is an EPUB download link
            if (url != null && url.contains(".epub")) {
                // If it is an EPUB download link, download it in the background
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.downloadBook(url)
                }
                return true
            }

            // For other URLs, let the WebView load them
            showLoadingIndicator()
            // Returning false lets the WebView load the URL itself, with the indicator already
            // shown.
            return false
        }

        /**
         * The request-based callback, which the platform delivers from API 23; it fires for
         * sub-resources as well, and showErrorScreen filters those out by URL.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            if (DebugFlags.isLoggingEnabled && AppLogger.trees.size > 0) {
                AppLogger.d(
                    "onReceivedError" +
                        " for ${request?.url}" +
                        " errorCode: ${error?.errorCode}" +
                        " description: ${error?.description}"
                )
            }
            // A null request becomes the text "null", which matches the start URL only if that URL
            // is the same text.
            showErrorScreen(request?.url.toString())

            super.onReceivedError(view, request, error)
        }

        /**
         * The legacy callback. From API 23 errors arrive through the overload above, whose super
         * call can forward main-frame errors here, so the version check keeps showErrorScreen from
         * running twice.
         */
        @Suppress("DEPRECATION")
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?,
        ) {
            // Handle errors for Android API prior to 23 (or 6.0 Marshmallow)
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                showErrorScreen(failingUrl)
            }

            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * Forwards page console output to the app log, but only at ERROR level, only while logging is
     * enabled and only when a logging tree is planted.
     */
    inner class ConsoleLogChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            if (consoleMessage != null &&
                consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR &&
                DebugFlags.isLoggingEnabled
            ) {
                if (AppLogger.trees.size > 0) {
                    AppLogger.d(
                        " \"" +
                            consoleMessage.message() +
                            "\"," +
                            " source: ${consoleMessage.sourceId()}" +
                            " (${consoleMessage.lineNumber()})"
                    )
                }
            }

            // Returning the base result leaves the WebView's default console handling unchanged.
            return super.onConsoleMessage(consoleMessage)
        }
    }
}
