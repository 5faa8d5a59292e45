/*
 * Shows the page at Constants.helpUrl in a WebView. onCreateView inflates frag_web and keeps its
 * root. onActivityCreated then finds the WebView, runs WebViewSetup with false, and replaces any
 * client with one that cancels on SSL errors before loading.
 */
package app.ui

import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.coinerect.caricatu.R

class UpdateWebFragment : Fragment() {

    private var rootView : View? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val web = rootView?.findViewById<WebView>(R.id.web)

        WebViewSetup.setUp(requireContext(), web, false)
        // This is assigned after setUp, so this client, not one set inside setUp, handles SSL
        // errors.
        web?.webViewClient = UpdateSslClient()

        web?.loadUrl(Constants.helpUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.frag_web, container, false)
        return rootView
    }

    private class UpdateSslClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Cancelling stops the load on any certificate error, so the help page stays blank.
            handler.cancel()
        }
    }
}
