/*
 * Shows the configured web page full screen in a WebView. The view is built in code: an optional
 * fixed bar with back and home above a SwipeRefreshLayout that holds the WebView. Once the view
 * exists the settings are loaded and applied: pull-to-refresh and the bar are turned on or off,
 * navigation outside the whitelist is refused, downloads go to DownloadManager, a 401/403 answer is
 * reported, and after webIdleTimeoutSec without a touch the home page is loaded again.
 */
package com.lorlavio.kiosk.modes

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorlavio.kiosk.R
import com.lorlavio.kiosk.config.KioskConfig
import com.lorlavio.kiosk.config.KioskSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebFragment : Fragment() {

    var webView: WebView? = null
    var refresh: SwipeRefreshLayout? = null
    var navBar: LinearLayout? = null
    private var settings: KioskSettings? = null
    private var idleJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val web = WebView(ctx).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
        webView = web
        refresh = SwipeRefreshLayout(ctx).apply {
            isEnabled = false
            addView(web, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setOnRefreshListener {
                webView?.reload()
                isRefreshing = false
            }
        }
        navBar = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            visibility = View.GONE
            setBackgroundColor(resources.getColor(R.color.surface_dark, null))
            addView(navButton(ctx, R.drawable.ic_nav_back, R.string.web_back) { webView?.takeIf { it.canGoBack() }?.goBack() })
            addView(navButton(ctx, R.drawable.ic_nav_home, R.string.web_home) { settings?.let { webView?.loadUrl(it.webUrl) } })
        }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(refresh, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(navBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun navButton(ctx: Context, icon: Int, label: Int, onClick: () -> Unit) = Button(ctx).apply {
        text = getString(label)
        setTextColor(resources.getColor(R.color.text_primary, null))
        setBackgroundColor(resources.getColor(R.color.surface_dark, null))
        setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        setOnClickListener { onClick() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val s = KioskConfig(requireContext().applicationContext).load()
            settings = s
            val web = webView ?: return@launch
            refresh?.isEnabled = s.webPullToRefresh
            navBar?.visibility = if (s.webNavBarFixed) View.VISIBLE else View.GONE
            web.webViewClient = KioskWebViewClient()
            web.setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
                download(url, userAgent, contentDisposition, mimeType)
            }
            // Every touch restarts the idle timer; returning false lets the WebView handle it.
            web.setOnTouchListener { _, _ ->
                restartIdleTimer()
                false
            }
            web.loadUrl(s.webUrl)
            restartIdleTimer()
        }
    }

    /** The home page's host and the whitelist's hosts open, with their subdomains; any host when the whitelist is off. */
    fun isAllowed(url: String): Boolean {
        val s = settings ?: return true
        if (!s.webWhitelistEnabled) return true
        val host = Uri.parse(url).host?.lowercase() ?: return true
        val allowed = (s.webWhitelist.split("\n") + s.webUrl)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .mapNotNull { Uri.parse(if ("://" in it) it else "https://$it").host?.lowercase() }
        return allowed.any { host == it || host.endsWith(".$it") }
    }

    private fun restartIdleTimer() {
        idleJob?.cancel()
        val s = settings ?: return
        if (s.webIdleTimeoutSec <= 0) return
        idleJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(s.webIdleTimeoutSec * 1000L)
            val web = webView ?: return@launch
            if (web.url?.trimEnd('/') != s.webUrl.trimEnd('/')) {
                toast(getString(R.string.web_left_home))
                web.loadUrl(s.webUrl)
            }
        }
    }

    private fun download(url: String, userAgent: String?, contentDisposition: String?, mimeType: String?) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(mimeType)
            .addRequestHeader("User-Agent", userAgent ?: "")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        runCatching {
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType)
            )
        }
        val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
        toast(getString(R.string.web_downloading))
    }

    private fun toast(text: String) {
        context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    inner class KioskWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (isAllowed(request.url.toString())) return false
            toast(getString(R.string.web_blocked_domain, request.url.host))
            return true
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            if (request.isForMainFrame && errorResponse.statusCode in UNAUTHORIZED) {
                toast(getString(R.string.web_unauthorized))
            }
        }
    }

    override fun onDestroyView() {
        idleJob?.cancel()
        webView?.destroy()
        webView = null
        refresh = null
        navBar = null
        super.onDestroyView()
    }

    private companion object {
        val UNAUTHORIZED = setOf(401, 403)
    }
}
