/*
 * Asks the server whether a newer build exists and, if so, shows a dialog that downloads the APK
 * and hands it to the system installer. check reads version and channel from asset strings, sends
 * them through OneHttpClient on an IO thread, and opens showUpdateDialog on the main thread when
 * the reply has update equal to 1. The dialog's widgets are stored in fields that download,
 * shiftView and install then use, so those methods only work after showUpdateDialog has run. The
 * update button either downloads or installs depending on its label, which the download callbacks
 * change.
 */
package com.dormenix.agentapp.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.network.OneHttpClient;
import com.dormenix.agentapp.utils.SystemUtils;
import com.dormenix.agentapp.utils.Toaster;
import com.zzhoujay.richtext.RichText;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {
    /**
     * Used for inflation, toasts, the HTTP client and starting the installer.
     */
    private Context context;
    private View progressView;
    private TextView progressTextView;
    private ProgressBar progressBar;
    private Button updateButton;
    /**
     * Set only by a successful download; install reports failure while it is null.
     */
    private File apkFile;

    /**
     * Download target on external storage; download creates its parent directories when they are
     * missing.
     */
    String DOWNLOAD_PATH = Environment
            .getExternalStorageDirectory() + File.separator + "yqwb" + File.separator + "apps" + File.separator + "yqwb" +
            ".apk";

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public void check() {
        // The version string is split on underscores and its third part is used, e.g. "a_b_5"
        // gives "5"; with fewer than three parts it falls back to "1".
        String ver = SystemUtils.getVersionFromAssets(context);
        String[] vers = ver.split("_");
        ver = vers.length > 2 ? vers[2] : "1";

        // The channel is parsed the same way, defaulting to "2017".
        String channelId = SystemUtils.getChannelFromAssets(context);
        String[] channels = channelId.split("_");
        channelId = channels.length > 2 ? channels[2] : "2017";

        Map<String, Object> paramMap = new HashMap<>(5);
        paramMap.put("ver", ver);
        paramMap.put("channel_id", channelId);
        paramMap.put("app_id", "YOUR_APP_ID");
        // Errors are only printed, so a failed check shows nothing to the user.
        OneHttpClient.getInstance()
                .request(paramMap, OneHttpClient.CHECK_UPDATE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only update equal to 1 opens the dialog; mandatory equal to 1 makes it
                    // non-cancelable.
                    if (result.getInt("update") == 1) {
                        showUpdateDialog(result.getString("title"), result.getString("description"),
                                result.getString("url"), result.getInt("mandatory") == 1);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Stores the dialog's widgets in fields so the download callbacks and install can update them
     * later.
     */
    private void showUpdateDialog(String title, String description, String downloadUrl, boolean isMandatoryUpdate) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.text_view_title)).setText(title);
        TextView textView = view.findViewById(R.id.text_view_intro);
        updateButton = view.findViewById(R.id.btn_update);
        progressView = view.findViewById(R.id.view_progress);
        progressBar = view.findViewById(R.id.progress_bar);
        progressTextView = view.findViewById(R.id.text_view_progress);
        // The dialog starts with the button shown and the progress area hidden.
        shiftView(false);
        if (!TextUtils.isEmpty(description)) {
            // Html.fromHtml reduces the description to plain text before RichText renders it, so
            // HTML formatting is not kept.
            String plainText = Html.fromHtml(description).toString();
            RichText.from(plainText).into(textView);
        }

        // Back press and outside taps close the dialog only when the update is not mandatory.
        DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(view))
                .setOnClickListener((dialog, clickedView) -> {
                    // After a successful download onSuccess sets the install label, so further
                    // clicks install again instead of downloading; the initial or retry label
                    // starts a download.
                    if (clickedView.getId() == R.id.btn_update && updateButton.getText().equals("安装")) {
                        install();
                    } else if (clickedView.getId() == R.id.btn_update) {
                        download(downloadUrl);
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .setCancelable(!isMandatoryUpdate)
                .create()
                .show();
    }

    private void download(String url) {
        // Hides the button so it cannot start a second download while this one runs.
        shiftView(true);
        // A new client is built for each download from the registry below.
        AsyncHttpClient client = new AsyncHttpClient(getSchemeRegistry());
        File file = new File(DOWNLOAD_PATH);
        File parentFile = file.getParentFile();
        // If the directories cannot be created, the download is abandoned and the button returns
        // with the retry label.
        if (!parentFile.exists()) {
            boolean mkdirs = parentFile.mkdirs();
            if (!mkdirs) {
                Toaster.show(context, "下载失败");
                shiftView(false);
                updateButton.setText("重试");
                return;
            }
        }
        client.get(context, url, null, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Bytes are shown as megabytes with two decimals, e.g. 5242880 of 10485760 bytes
                // displays 5.00M/10.00M.
                progressTextView.setText(String.format("%.2fM/%.2fM", bytesWritten * 1.0f / 1024 / 1024, totalSize * 1f/ 1024 / 1024));
                // Percentage of bytes written; the same example sets the bar to 50.
                progressBar.setProgress((int) (bytesWritten * 1.0 / totalSize * 100));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // Failure restores the button with the retry label so the next click downloads
                // again.
                Toaster.show(context, "下载失败");
                shiftView(false);
                updateButton.setText("重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // The file is stored before install runs, because install checks apkFile; the
                // button keeps the install label for repeat attempts.
                apkFile = file;
                shiftView(false);
                updateButton.setText("安装");
                install();
            }
        });
    }

    /**
     * true shows the progress area and hides the button; false does the reverse.
     */
    private void shiftView(boolean flag) {
        if (flag) {
            progressView.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
        }
    }

    private void install() {
        // From Android N, passing a file URI to another app throws, so a FileProvider content URI
        // is used; its authority must match a provider declared in the manifest.
        if (apkFile != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces all flags, so only the read grant is set in this branch.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.setDataAndType(photoURI, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else if (apkFile != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Without a downloaded file the user is told installation failed and the button offers
            // a retry.
            Toaster.show(context, "安装失败");
            shiftView(false);
            updateButton.setText("重试");
        }
    }

    /**
     * https 使用系统默认的证书与主机名校验
     */
    private SchemeRegistry getSchemeRegistry() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            // http uses plain sockets on port 80 and https the default TLS socket factory on 443.
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            return registry;
        } catch (Exception e) {
            // Any exception yields null, which download passes straight to the AsyncHttpClient
            // constructor.
            return null;
        }
    }
}
