package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.welvaren.base.plugin.base.utils.p;

/**
 * The SDK's text button.
 */
public class a_2 extends TextView {

    public a_2(Context context) {
        super(context);
    }

    /** Whether the button takes touches. */
    public void a(boolean clickable) {
        setClickable(clickable);
    }

    public void a(int unit, float size) {
        setTextSize(unit, size);
    }

    public void b(int style) {
        setTypeface(Typeface.defaultFromStyle(style));
    }

    /** Bold drawn by the paint for Typeface.BOLD, else none. */
    public void c(int style) {
        getPaint().setFakeBoldText(style == Typeface.BOLD);
    }

    public void a(int gravity) {
        setGravity(gravity);
    }

    public void a() {
        setSingleLine(true);
    }

    public void d(int color) {
        setTextColor(color);
    }

    /** A rounded background of one colour. */
    public void a(String color, int radius) {
        p.a(this, color, radius);
    }

    public void a(String text) {
        setText(text);
    }
}
