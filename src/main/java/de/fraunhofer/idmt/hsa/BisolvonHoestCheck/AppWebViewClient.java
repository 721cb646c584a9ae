package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Forwarding local application URLs and asset pointers to the outside world.
 */
public class AppWebViewClient extends WebViewClient
{

	// Hooks for the custom link schemes; empty unless stated otherwise.
	
	public void onMoveLink(String target) {
		
	}
	public void onLinkWithAnchor(String page,String anchor) {
		
	}
	public void onJumpLink(String target) {
		
	}
	public void onPlayLink(String asset) {
		AndroidApp.getInstance().playSound(asset);
	}
	 
	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		// The initial scale is applied after every page finishes loading, so pages reached through
		// links get the same zoom.
		webView.setInitialScale((int)AndroidApp.getWebViewScale());
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// True means the WebView does not load the URL itself; only file: and javascript: URLs are
		// left to it.
		boolean result = true;
		if(url.startsWith("siloplay")) {
			// The text after the last '/' is the payload; with no '/' at all the whole URL is
			// passed on.
			String data = url.substring(url.lastIndexOf('/') + 1);
			onPlayLink(data);
		} else
		if(url.startsWith("silomove")) {
			String data = url.substring(url.lastIndexOf('/') + 1);
			onMoveLink(data);
		} else
		if(url.startsWith("silojump")) {
			String data = url.substring(url.lastIndexOf('/') + 1);
			onJumpLink(data);
		} else
		if(url.startsWith("silolink")) {
			if(url.indexOf('#') < 0) {
				String data = url.substring(url.lastIndexOf('/') + 1);
				onLinkWithAnchor(data,null);
			} else {
				String data = url.substring(url.lastIndexOf('/') + 1,url.indexOf('#'));
				String anch = url.substring(url.indexOf('#') + 1);
				onLinkWithAnchor(data,anch);
			}
		} else
		if (url.startsWith("file:")) {
			// loading asset pages, let the WebView handle it
			result = false;
		} else
		if (url.startsWith("javascript:")) {
			// javascript call, let the WebView handle it
			result = false;
		} else
		if (url.startsWith("mailto:") || url.startsWith("tel:")) {
			// email or tel link, stop WebView and call appropriate Android app
			Intent email = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Mail and phone links are handed to whichever installed app handles ACTION_VIEW for
			// that URI; without one the link does nothing.
			try {
				webView.getContext().startActivity(email);
			} catch (ActivityNotFoundException e) {
				// no app for this link
			}
		} else {
			// all other links, stop WebView and start browser to load the url
			Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Any other scheme is opened outside the WebView through ACTION_VIEW, usually in the
			// browser; without an app for it the link does nothing.
			try {
				webView.getContext().startActivity(browser);
			} catch (ActivityNotFoundException e) {
				// no app for this link
			}
		}
		return result;
	}
}
