/*
 * Shows the terms-of-use page: when given a container, it inflates its layout and loads the terms
 * asset page into a WebView whose link clicks go through AppWebViewClient. On small screens it
 * hides two paper-frame views. The WebView reference is held only between onCreateView and
 * onDestroyView.
 */
package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

@SuppressLint("SetJavaScriptEnabled")
public class TermsOfUseFragment extends Fragment {
	
	// References to elements within our supplied GUI components.
	protected WebView      webView      = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;

		// Without a container no view is built, and the method returns null.
		if(null != container) {
			String helpUrl = getString(R.string.str_html_TermsOfUse_Content);

			view = inflater.inflate(R.layout.fragment_terms_of_use, container, false);
			webView = view.findViewById(R.id.fragment_TermsOfUse_WebView);
			
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// The client is set before loading, so links in the first page already go through
			// AppWebViewClient's scheme handling.
			webView.setWebViewClient(new AppWebViewClient());
			webView.loadUrl(AndroidApp.assetUrl(helpUrl));

			 int screen = getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			 
			    if( Configuration.SCREENLAYOUT_SIZE_SMALL == screen ) {
			    	
			        view.findViewById(R.id.fragment_TermsOfUse_PaperFrame_1).setVisibility(View.GONE);
			        view.findViewById(R.id.fragment_TermsOfUse_PaperFrame_3).setVisibility(View.GONE);
			    }
		}
		
		return view;
	}
	
	@Override
    public void onDestroyView() {
    	
		// Clearing the reference keeps the fragment from holding the WebView after its view
		// hierarchy is destroyed.
		webView = null;
		
		super.onDestroyView();
	}
	
}
