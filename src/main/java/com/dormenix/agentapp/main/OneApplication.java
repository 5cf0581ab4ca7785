/*
 * Sets up the application at start: logging, statistics and crash reporting, then reads agentId
 * and tuishouId from the channel string and initializes the download, profile storage, user and
 * HTTP singletons. A static reference lets other code reach this instance through getInstance.
 */
package com.dormenix.agentapp.main;

import android.support.multidex.MultiDexApplication;

import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatService;
import com.dormenix.agentapp.download.DownloadManager;
import com.dormenix.agentapp.network.OneHttpClient;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.SystemUtils;

public class OneApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate; getInstance returns null before that point.
     */
    private static OneApplication app;

    private String agentId;
    private String tuishouId;

    public static OneApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;

        // This adapter rejects every priority and tag, so nothing logged through it is printed,
        // including HomeFragment's scroll offsets.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        // MTA统计配置
        StatConfig.setDebugEnable(false);
        StatService.registerActivityLifecycleCallbacks(this);

        StatCrashReporter reporter = StatCrashReporter.getStatCrashReporter(getApplicationContext());
        reporter.setJavaCrashHandlerStatus(true);
        reporter.setEnableInstantReporting(true);


        // Must run before OneHttpClient.init, which receives the two ids.
        initId();

        DownloadManager.getInstance().init(this);
        UserProfile.getInstance().init(this);
        UserService.getInstance().init();
        OneHttpClient.getInstance().init(agentId, tuishouId);

        MobSDK.init(this);
    }

    private void initId() {
        String channel = SystemUtils.getChannelFromAssets(this);
        String[] fields = channel.split("_");

        // The channel is split on underscores: field 2 becomes agentId (default 1001) and field 4
        // becomes tuishouId (default empty). For example, a_b_c gives agentId c and an empty
        // tuishouId, while a_b_c_d_e gives c and e.
        agentId = fields.length > 2 ? fields[2] : "1001";
        tuishouId = fields.length > 4 ? fields[4] : "";
    }

    public String getAgentId() {
        return agentId;
    }

    public String getTuishouId() {
        return tuishouId;
    }
}
