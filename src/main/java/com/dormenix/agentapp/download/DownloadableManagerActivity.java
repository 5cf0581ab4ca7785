/*
 * Shows every download task known to DownloadManager in a list and closes when the back button is
 * tapped. onCreate binds the views first, then wraps the manager's task list in an adapter that
 * draws and controls each row.
 */
package com.dormenix.agentapp.download;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;

import java.util.List;

public class DownloadableManagerActivity extends AppCompatActivity {

    @BindView(R.id.downloadable_list_view)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadable_manager);
        // Fills listView and wires the back click. Before this call listView is null, so it must
        // precede setAdapter.
        ButterKnife.bind(this);

        List<Downloadable> downloadables = DownloadManager.getInstance().getDownloadables();
        DownloadableManagerAdapter adapter = new DownloadableManagerAdapter(this, downloadables);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }
}
