/*
 * MessageEvent for download updates, built from an integer type, a string, or both; START and
 * PAUSE are the type values it defines.
 */
package com.dormenix.agentapp.download;

import com.dormenix.agentapp.event.MessageEvent;

public class DownloadMessageEvent extends MessageEvent {
    public static final int START = 10000;
    public static final int PAUSE = 10001 ;

    public DownloadMessageEvent(int type) {
        super(type);
    }

    public DownloadMessageEvent(String data) {
        super(data);
    }

    public DownloadMessageEvent(int type, String data) {
        super(type, data);
    }
}
