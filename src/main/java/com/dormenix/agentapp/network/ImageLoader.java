/*
 * Shows a remote image in an ImageView through GlideApp. One variant shows a placeholder drawable
 * until the image arrives and the other shows nothing meanwhile.
 */
package com.dormenix.agentapp.network;

import android.content.Context;
import android.widget.ImageView;

import com.dormenix.agentapp.R;

public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.icon_image_placeholder)
                .into(imageView);
    }

    public static void loadWithoutPlaceholder(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .into(imageView);
    }
}
