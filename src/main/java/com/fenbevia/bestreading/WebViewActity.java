/*
 * Shows a web page in a WebView under a title, both taken from intent extras. It falls back to a
 * default help URL when the url extra is missing or empty. JavaScript is enabled, and the back
 * icon closes the screen.
 */
package com.fenbevia.bestreading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;

public class WebViewActity extends BaseActivity {
    @BindView(R.id.RL_Top)
    RelativeLayout RL_Top;
    @BindView(R.id.iv_Break)
    ImageView iv_Break;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Default page, kept unless the intent carries a non-empty url.
     */
    String url = "http://www.reading-app.example/help.aspx";
    String title = "";

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view_actity);
        ButterKnife.bind(this);
        Intent it = getIntent();
        // These locals shadow the fields; only a non-empty url overwrites the field.
        String url = it.getStringExtra("url");
        String title = it.getStringExtra("title");
        if (url != null && !url.equals(""))
        {
            this.url = url;
        }
        txtTitle.setText(title);
        mWebView.loadUrl(this.url);
        //下面首先得对该mWebView进行相关设置
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持js脚本
        settings.setBlockNetworkImage(false);
        // A WebView holds a single client, so the client set just below replaces this one.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);

                return true;

            }
        });

        // This client's callbacks are empty and it does not override link handling.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });
        iv_Break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
