/*
 * updateUI reads the link from the Constants.BANNER_URLS extra and loads it, and a tap on the
 * title goes back.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.hydroelectricitymanager.Constants;
import dhl.com.hydroelectricitymanager.R;

/**
 * 广告详情: 在WebView中显示广告链接
 */
public class BannerDetailActivity extends BaseActivity {
    @Bind(R.id.bannerWebView)
    WebView bannerWebView;

    @Override
    protected int getContentView() {
        return R.layout.activity_banner_detail;
    }

    @Override
    protected void updateUI() {
        String url = getIntent().getStringExtra(Constants.BANNER_URLS);
        // Links open inside this page rather than in a browser.
        bannerWebView.setWebViewClient(new WebViewClient());
        // A missing or empty link leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            bannerWebView.loadUrl(url);
        }
    }

    @OnClick(R.id.tvTitle)
    public void onClick() {
        // Back closes the screen rather than stepping back through the WebView's pages.
        onBackPressed();
    }
}
