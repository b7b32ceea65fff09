/*
 * Shows either a remote page or locally built HTML in a WebView. Callers start it through one of
 * the static launchers, which place extras in the Intent. initApi reads those extras both at first
 * creation and in onNewIntent. It shortens the title, configures the WebView, and loads the URL
 * when one is given; otherwise it wraps richText in a page with an optional heading made from
 * content and sendDate. The WebView's pause, resume and destroy follow the activity's lifecycle.
 */
package com.brirario.android.businessservices.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.BaseActivity;
import com.brirario.android.businessservices.databinding.ActivityCommonWebBinding;

/**
 * @desc 公共的展示web的界面
 */
public class CommonWebActivity extends BaseActivity<ActivityCommonWebBinding> {
    /**
     * All six fields are overwritten from the latest Intent in initApi. Any extra that is absent
     * becomes null.
     */
    private String mUrl;
    private String mTitle;
    private String noticeId;
    private String richText;
    private String content;
    private String sendDate;

    /**
     * Supplies only a URL and title, so initApi loads the page from the URL.
     */
    public static void launcher(Context context, String url, String title) {
        context.startActivity(new Intent(context, CommonWebActivity.class)
                .putExtra("url", url)
                .putExtra("title", title));
    }
    /**
     * Supplies no URL extra, so initApi takes the rich-text path, and content and sendDate become
     * the heading above the HTML.
     */
    public static void launcherRichText(Activity context, String richText,String title,String content,String sendDate) {
        context.startActivity(new Intent(context, CommonWebActivity.class)
                .putExtra("richText", richText)
                .putExtra("title", title)
                .putExtra("content", content)
                .putExtra("sendDate", sendDate));
    }

    /**
     * This overload takes a plain Context, so it adds FLAG_ACTIVITY_NEW_TASK, which Android
     * requires when starting an activity from outside an Activity.
     */
    public static void launcherNotice(Context context, String noticeId, String title,String content,String sendDate) {
        context.startActivity(new Intent(context, CommonWebActivity.class)
                .putExtra("noticeId", noticeId)
                .putExtra("title", title)
                .putExtra("content",content)
                .putExtra("sendDate", sendDate)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * This overload takes an Activity, which can start the screen in its own task, so no flag is
     * needed.
     */
    public static void launcherNotice(Activity context, String noticeId, String title,String content,String sendDate) {
        context.startActivity(new Intent(context, CommonWebActivity.class)
                .putExtra("noticeId", noticeId)
                .putExtra("title", title)
                .putExtra("content",content)
                .putExtra("sendDate", sendDate));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        initApi(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initApi(intent);
    }

    private void initApi(Intent intent) {
        mUrl = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        noticeId = intent.getStringExtra("noticeId");
        richText = intent.getStringExtra("richText");
        content = intent.getStringExtra("content");
        sendDate = intent.getStringExtra("sendDate");

        if (!TextUtils.isEmpty(mTitle)) {
            // A title longer than 12 characters is cut to its first 12 plus "...". For example, a
            // 20-character title is shown as 15 characters. Titles of 12 or fewer characters, and
            // empty or null titles, are passed to setTitle unchanged.
            if (mTitle.length() > 12) {
                mTitle = mTitle.substring(0, 12) + "...";
            }
        }
        setTitle(mTitle);
        WebSettings webSettings = mViewBinding.xwvLoad.getSettings();
        // Mixed content is never allowed, so a page loaded over https cannot pull in http
        // resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // A non-empty URL takes precedence; richText is used only when no URL was supplied.
        if (TextUtils.isEmpty(mUrl)) {
            loadRichText(richText);
        } else {
            mViewBinding.xwvLoad.loadUrl(mUrl);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwarding onPause and onResume pauses and resumes the WebView's activity together with
        // the screen.
        if (mViewBinding.xwvLoad != null) {
            mViewBinding.xwvLoad.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewBinding.xwvLoad != null) {
            mViewBinding.xwvLoad.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewBinding.xwvLoad != null) {
            mViewBinding.xwvLoad.destroy();
        }
    }


    // 加载富文本
    private void loadRichText(String richText) {
        // When richText is empty, nothing is loaded and the WebView keeps whatever it showed
        // before.
        if (TextUtils.isEmpty(richText)) {
            return;
        }
        // The heading divs are added only when both content and sendDate are non-empty. Images are
        // limited to the page width, and the break rules make long unbroken strings wrap instead
        // of widening the page.
        String html = "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta charset=\"utf-8\">" +
                "<meta name=\"apple-mobile-web-app-capable\" content=\"yes\" />" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,maximum-scale=1.0, user-scalable=no\"/>" +
                "<style>img{max-width:100%;height:auto}</style>" +
                "</head>" +
                "<body style=\"word-wrap: break-word;word-break: break-all;\">" +
                (TextUtils.isEmpty(content)||TextUtils.isEmpty(sendDate)?"":"<div style=\"font-size:18px;font-weight:500;color: #333333;margin-bottom:15px\">"+content+"</div>" +
                        "<div style=\"font-size:14px;font-weight:400;color: #AAAAAA;margin-bottom:15px\">"+sendDate+"</div>")+
                richText +
                "</body>" +
                "</html>";

        // The built string is loaded as UTF-8 HTML, with empty strings passed as the base and
        // history URLs.
        mViewBinding.xwvLoad.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }
}
