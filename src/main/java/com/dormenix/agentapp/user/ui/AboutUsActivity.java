/*
 * Shows the app's name and version, read from the PackageManager.
 */
package com.dormenix.agentapp.user.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;

public class AboutUsActivity extends AppCompatActivity {

    @BindView(R.id.text_view_app_name)
    TextView appNameTextView;

    @BindView(R.id.text_view_version)
    TextView versionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        ButterKnife.bind(this);

        PackageManager packageManager = getPackageManager();
        appNameTextView.setText(getApplicationInfo().loadLabel(packageManager));
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionTextView.setText("版本号：" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionTextView.setText("");
        }
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

}
