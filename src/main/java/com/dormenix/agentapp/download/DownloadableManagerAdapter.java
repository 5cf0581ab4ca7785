/*
 * Draws each download task as a list row and keeps that row live. getView fills the name, icon and
 * a status-dependent button, then attaches a DownloadCallback that rewrites the same row's widgets
 * as the task starts, progresses, fails or finishes. The action button pauses, resumes, retries or
 * installs according to the task's current status. The delete button removes the task from
 * DownloadManager and from this adapter's list after a confirmation dialog. showProgress is the
 * single place that switches a row between the progress view and the status text view.
 */
package com.dormenix.agentapp.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.utils.ViewHolder;

import java.io.File;
import java.util.List;

public class DownloadableManagerAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the list object the caller passed in, so deletions made here also change the
     * caller's list.
     */
    private List<Downloadable> listOfDownloadables;

    public DownloadableManagerAdapter(Context context, List<Downloadable> listOfDownloadables) {
        this.context = context;
        this.listOfDownloadables = listOfDownloadables;
    }

    @Override
    public int getCount() {
        return listOfDownloadables.size();
    }

    @Override
    public Downloadable getItem(int position) {
        return listOfDownloadables.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after a delete every later row's id shifts down by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_downloadable, null);
        }
        ImageView iconImageView = ViewHolder.get(view, R.id.downloadable_icon_image_view);
        final TextView nameTextView = ViewHolder.get(view, R.id.downloadable_name_text_view);
        ImageButton deleteButton = ViewHolder.get(view, R.id.downloadable_delete_image_button);
        final TextView progressTextView = ViewHolder.get(view, R.id.downloadable_progress_text_view);

        final TextView statusTextView = ViewHolder.get(view, R.id.downloadable_status_text_view);
        final Button button = ViewHolder.get(view, R.id.downloadable_action_button);

        final ProgressBar progressBar = ViewHolder.get(view, R.id.progress_bar);

        final Downloadable downloadable = getItem(position);

        nameTextView.setText(downloadable.getName());
        ImageLoader.loadWithoutPlaceholder(context, downloadable.getIcon(), iconImageView);

        // Clears progress text left over from whatever task this recycled row showed before.
        progressTextView.setText("");

        // Statuses 0 to 4 mean waiting, downloading, paused, downloaded and failed. Any other
        // value leaves the button and status texts from the recycled row unchanged.
        switch (downloadable.getStatus()) {
            case 0: // 等待中
                showProgress(false, "暂停","等待中", button, statusTextView, progressTextView, progressBar);
                break;
            case 1: // 下载中
                showProgress(true, "暂停","", button, statusTextView, progressTextView, progressBar);
                // The bar restarts at zero until the callback reports the real amount.
                progressBar.setProgress(0);
                break;
            case 2: // 已暂停
                showProgress(false, "开始","已暂停", button, statusTextView, progressTextView, progressBar);
                break;
            case 3: // 已下载
                showProgress(false, "安装","已下载", button, statusTextView, progressTextView, progressBar);
                break;
            case 4: // 下载失败
                showProgress(false, "重试","下载失败", button, statusTextView, progressTextView, progressBar);
                break;
        }

        // 解除该视图上一个任务的回调
        final Downloadable callbackDownloadable = (Downloadable) nameTextView.getTag();
        // A recycled row is still the target of its previous task's callback. Clearing it stops
        // that task from writing progress into a row that now shows another task.
        if (callbackDownloadable != null) {
            callbackDownloadable.setDownloadCallback(null);
        }
        // The tag on the name view records which task owns this row's callback, so the next rebind
        // can detach it.
        nameTextView.setTag(downloadable);
        downloadable.setDownloadCallback(new DownloadCallback() {
            @Override
            public void onStart() {
                showProgress(true, "暂停","", button, statusTextView, progressTextView, progressBar);
            }

            @Override
            public void onProgress(long currentProgress, long maxProgress) {
                // Bytes are shown as mebibytes with two decimals; for example, 5242880 of 10485760
                // shows "5.00M/10.00M" and sets the bar to 50.
                progressTextView.setText(String.format("%.2fM/%.2fM",
                        currentProgress * 1.0f / 1024 / 1024, maxProgress * 1.0f / 1024 / 1024));
                // The division is done in double. A maxProgress of 0 gives NaN or infinity, which
                // the int cast turns into 0 or Integer.MAX_VALUE.
                progressBar.setProgress((int) (currentProgress * 1.0 / maxProgress * 100));
            }

            @Override
            public void onFailure() {
                showProgress(false, "重试","下载失败", button, statusTextView, progressTextView, progressBar);
            }

            @Override
            public void onSuccess() {
                showProgress(false, "安装","已下载", button, statusTextView, progressTextView, progressBar);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time rather than bind time, so the button follows
                // changes made since the row was drawn.
                switch (downloadable.getStatus()) {
                    case 0: // 等待中
                    case 1: // 下载中
                            // Waiting and downloading both pause. The row is updated directly
                            // rather than through notifyDataSetChanged.
                            DownloadManager.getInstance().pause(downloadable.getId());
                            showProgress(false, "开始","已暂停", button, statusTextView, progressTextView, progressBar);
                        break;
                    case 2: // 已暂停
                        DownloadManager.getInstance().resume(downloadable.getId());
                        // notifyDataSetChanged rebinds the rows later, while showProgress shows
                        // the waiting state on this row at once.
                        notifyDataSetChanged();
                        showProgress(false, "暂停","等待中", button, statusTextView, progressTextView, progressBar);
                        break;
                    case 3: // 已下载，安装
                        File file = new File(downloadable.getPath());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Allows the install screen to start from a context that is not an
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From API 24, handing a file URI to another app throws
                        // FileUriExposedException. The APK is therefore shared as a FileProvider
                        // content URI with temporary read permission, and the authority must match
                        // a declared provider.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(Uri.fromFile(file),
                                    "application/vnd.android.package-archive");
                        }
                        context.startActivity(intent);
                        break;
                    case 4: // 下载失败，重试
                        // Retry only requeues the task. The row's texts come from the rebind that
                        // notifyDataSetChanged triggers.
                        DownloadManager.getInstance().resume(downloadable.getId());
                        notifyDataSetChanged();
                        break;
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("你确定要删除吗？")
                        .setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The manager and this list are separate, so both removals are needed: one
                        // drops the task, the other drops the row.
                        DownloadManager.getInstance().remove(downloadable.getId());
                        listOfDownloadables.remove(downloadable);
                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });
        return view;
    }

    /**
     * When show is true, the status text is hidden and the progress text and bar are shown; when
     * false, the reverse. The title always goes to the button and the status to the status text,
     * even when that view is hidden.
     */
    public void showProgress(boolean show,String title, String status, Button button, TextView statusTextView,  TextView progressTextView, ProgressBar progressBar) {
        if (show) {
            button.setText(title);
            statusTextView.setText(status);
            statusTextView.setVisibility(View.GONE);
            progressTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            button.setText(title);
            statusTextView.setText(status);
            statusTextView.setVisibility(View.VISIBLE);
            progressTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
