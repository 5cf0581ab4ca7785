/*
 * Small menu dialog pinned to the window's top-right corner. Each of its four rows starts an
 * activity from the stored context and then dismisses the dialog, except that the like row only
 * dismisses when a login is needed. ButterKnife routes the row clicks to the annotated handler
 * methods.
 */
package com.dormenix.agentapp.game.ui.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.download.DownloadableManagerActivity;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.LikeActivity;

public class GamePopDialog extends Dialog {

    /**
     * Context passed in by the caller; the handlers use it to start activities.
     */
    private Context context;

    public GamePopDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_list);
        // Must follow setContentView, since the clickable rows are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With TOP|RIGHT gravity these offsets are measured inward from the right and top edges.
        lp.x = 50;
        lp.y = 100;
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setAttributes(lp);
    }

    @OnClick(R.id.ll_home)
    public void home(View view) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.ll_download)
    public void download(View view) {
        Intent intent = new Intent(getContext(), DownloadableManagerActivity.class);
        context.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.ll_search)
    public void search(View view) {
        Intent intent = new Intent(context, SearchGameActivity.class);
        context.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.ll_like)
    public void like(View view) {
        // When isNeedLogin() is true the dialog just closes without opening LikeActivity.
        if(UserService.getInstance().isNeedLogin()){
            dismiss();
            return;
        }
        Intent intent = new Intent(context, LikeActivity.class);
        context.startActivity(intent);
        dismiss();
    }
}
