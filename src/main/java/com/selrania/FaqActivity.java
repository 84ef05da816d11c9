package com.selrania;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.selrania.f.MenuItem;
import com.selrania.navigation.NavigationDrawerActivity;

/**
 * Shows the FAQ page in a WebView when a connection is available. Without one, only a toast is
 * shown.
 */
public class FaqActivity extends NavigationDrawerActivity {

    @BindView(R.id.faq)
    WebView faqWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.selrania.FaqActivity");
        setContentView(R.layout.activity_faq);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasInternetConnection()) {
            // A blank page is loaded first, so the view starts empty until the remote page
            // arrives.
            faqWebView.loadUrl("about:blank");
            faqWebView.loadUrl("http://app.example/faq2.html");
        } else
            Toast.makeText(FaqActivity.this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selrania.FaqActivity");
        super.onResume();
        // After super.onResume, marks the FAQ entry as selected in the drawer.
        setSelectedMenuItem(MenuItem.FREQUENT_QUESTIONS);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selrania.FaqActivity");
        super.onStart();
    }
}
