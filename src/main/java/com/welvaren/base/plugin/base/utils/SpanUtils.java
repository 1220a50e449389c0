package com.welvaren.base.plugin.base.utils;

import android.text.SpannableStringBuilder;

/**
 * Text with spans.
 */
public class SpanUtils {

    /** The format with its %s replaced by the styled text, keeping that text's spans. */
    public static CharSequence format(String format, CharSequence styled) {
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        int at = format.indexOf("%s");
        if (at >= 0) {
            builder.replace(at, at + 2, styled);
        }
        return builder;
    }
}
