/*
 * Loads the address returned by the subclass's getAssetFile into a WebView with JavaScript
 * enabled, under a toolbar title taken from getTitleStringId.
 */
package com.IxviNor.LowCarbDietRecipes.fragments.abstracts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.UiUtils;

public abstract class AbstractWebViewFragment extends Fragment {

    public abstract int getTitleStringId();

    public abstract String getAssetFile();

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_webview, container, false);
        UiUtils.setToolbarTitle(getActivity(), getTitleStringId());

        WebView webView = view.findViewById(R.id.webview);
        // The string goes to loadUrl unchanged, so subclasses must return a full URL the WebView
        // can load, not a bare file name.
        webView.loadUrl(getAssetFile());
        webView.getSettings().setJavaScriptEnabled(true);

        return view;
    }
}
