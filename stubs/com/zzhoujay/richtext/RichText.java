/*
 * Stand-in for com.zzhoujay.richtext.RichText (RichText 3.x): renders an HTML text into a
 * TextView, here with Html.fromHtml (images in the HTML are not loaded).
 */
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {

    private final String source;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    @SuppressWarnings("deprecation")
    public RichText into(TextView textView) {
        textView.setText(Html.fromHtml(source));
        return this;
    }
}
