/*
 * The dialog loads a URL in a WebView with JavaScript on; its back button walks the page history
 * before closing. A file input on the page stores the WebView's callback in one of two static
 * fields and opens a system picker with request code 10000. The host must send that result to
 * chooseBelow or chooseAbove, whichever field was filled. That method hands back the picked Uri,
 * or null, and clears the field.
 */
package com.veldanix.yx.model.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veldanix.yx.model.ui.BaseDialog;
import com.veldanix.yx.model.utils.LayoutResolver;
import com.veldanix.yx.model.utils.ResourceResolver;

// 网页弹窗, 页面中的文件选择由 CentreManager.onActivityResult 交回
public class WebDialog extends BaseDialog {
    /**
     * These fields are static so the activity-result path can reach them without this dialog; each
     * holds only one pending choice.
     */
    public static ValueCallback<Uri> uploadMessage;
    public static ValueCallback<Uri[]> uploadMessageAboveL;
    private final Activity activity;
    private final String title;
    private final String url;

    public WebDialog(Activity activity, String title, String url) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(LayoutResolver.getLayout(activity, "yw_dialog_webview"));
        ((TextView) findViewById(ResourceResolver.getId("yw_tv_title", "id"))).setText(title);
        final WebView webView = findViewById(ResourceResolver.getId("yw_webview", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            // Android 5.0 以下的文件选择
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                uploadMessage = callback;
                choose();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                uploadMessageAboveL = callback;
                choose();
                // Returning true commits to answering the callback, which chooseAbove later does,
                // with null on cancel.
                return true;
            }
        });
        webView.loadUrl(url);
        findViewById(ResourceResolver.getId("yw_iv_back", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    dismiss();
                }
            }
        });
        findViewById(ResourceResolver.getId("yw_iv_close", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void choose() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 10000);
    }

    private static Uri chosen(int resultCode, Intent intent) {
        // A cancel, any other result code or a missing intent all become null.
        return (resultCode == Activity.RESULT_OK && intent != null) ? intent.getData() : null;
    }

    public static void chooseBelow(int resultCode, Intent intent) {
        // Call this only after openFileChooser has stored a callback; nulling it afterwards keeps
        // a stale callback from being answered twice.
        uploadMessage.onReceiveValue(chosen(resultCode, intent));
        uploadMessage = null;
    }

    public static void chooseAbove(int resultCode, Intent intent) {
        Uri uri = chosen(resultCode, intent);
        // A single pick is wrapped in a one-element array, and a cancel passes null rather than an
        // empty array.
        uploadMessageAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
        uploadMessageAboveL = null;
    }
}
