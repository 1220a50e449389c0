package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.welvaren.base.plugin.base.utils.DrawableUtils;

/**
 * The SDK's text button.
 */
public class TextButton extends TextView {

    public TextButton(Context context) {
        super(context);
    }

    public void setTypefaceStyle(int style) {
        setTypeface(Typeface.defaultFromStyle(style));
    }

    /** Bold drawn by the paint for Typeface.BOLD, else none. */
    public void setFakeBoldStyle(int style) {
        getPaint().setFakeBoldText(style == Typeface.BOLD);
    }

    /** A rounded background of one colour. */
    public void setRoundBackground(String color, int radius) {
        DrawableUtils.setRoundBackground(this, color, radius);
    }
}
