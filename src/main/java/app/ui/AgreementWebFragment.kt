/*
 * Shows the page at Constants.serviceUrl in a WebView. onCreateView inflates frag_web and keeps
 * its root. onActivityCreated then finds the WebView in that root, runs WebViewSetup with false,
 * installs a client that cancels on SSL errors, and loads the URL.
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

class AgreementWebFragment : Fragment() {

    private var rootView : View? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val web = rootView?.findViewById<WebView>(R.id.web)

        WebViewSetup.setUp(requireContext(), web, false)
        // This is assigned after setUp, so it replaces any client setUp may have set.
        web?.webViewClient = AgreementSslClient()

        web?.loadUrl(Constants.serviceUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.frag_web, container, false)
        return rootView
    }

    private class AgreementSslClient : WebViewClient() {

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Cancelling stops the load on any certificate error, so the page stays blank.
            handler.cancel()
        }

    }
}
