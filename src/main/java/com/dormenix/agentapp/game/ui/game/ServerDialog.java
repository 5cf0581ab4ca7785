/*
 * Shows a bottom-anchored, full-width dialog listing a game's servers: onCreate inflates the
 * layout, binds the views, widens the window and attaches a ServerVipAdapter in the GAME_SERVER
 * mode, and the close button dismisses it.
 */
package com.dormenix.agentapp.game.ui.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.model.GameVip;
import com.dormenix.agentapp.main.Constants;

import java.util.List;

/**
 * The full list of a game's coming servers (opening time and server name), in the server-row
 * style of ServerVipAdapter type 0.
 */
public class ServerDialog extends Dialog {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Context context;
    /**
     * Held from construction until onCreate, where it becomes the adapter's data.
     */
    private List<GameVip> gameVips;

    public ServerDialog(Context context, int themeResId, List<GameVip> gameVips) {
        super(context, themeResId);
        this.context = context;
        this.gameVips = gameVips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_server);
        // Binding must follow setContentView, since the recycler view only exists once the layout
        // is inflated.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set on the window attributes and written back with setAttributes; without this
        // the dialog keeps the theme's width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ServerVipAdapter(context, gameVips, Constants.GAME_SERVER));
    }

    @OnClick(R.id.btn_close)
    public void close() {
        dismiss();
    }
}
