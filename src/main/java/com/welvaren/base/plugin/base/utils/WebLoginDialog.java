/*
 * A dialog whose whole content is a WebView that starts loading the URL as soon as the dialog is
 * built. show(title) sets the title before showing, and the listener runs on dismiss.
 */
package com.welvaren.base.plugin.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * A dialog with a title and a web page.
 */
public class WebLoginDialog extends Dialog {

    private final WebView mWebView;

    public WebLoginDialog(Context context, String url, DialogInterface.OnDismissListener listener) {
        super(context);
        mWebView = new WebView(context);
        setContentView(mWebView);
        setOnDismissListener(listener);
        mWebView.loadUrl(url);
    }

    public void show(String title) {
        setTitle(title);
        show();
    }
}
