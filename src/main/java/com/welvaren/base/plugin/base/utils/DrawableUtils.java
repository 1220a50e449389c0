package com.welvaren.base.plugin.base.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * Drawables and text styles of the SDK's screens.
 */
public class DrawableUtils {

    /** A rounded rectangle from the main to the sub colour, with a stroke. */
    public static Drawable createGradient(String mainColor, String subColor, String strokeColor,
                                          int strokeWidth, int radius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor(mainColor), Color.parseColor(subColor)});
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        return drawable;
    }

    /** Gives the view a rounded background of one colour. */
    public static void setRoundBackground(View view, String color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /** Bold text. */
    public static void setBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    /** One drawable for the checked state, the other for the rest. */
    public static Drawable createCheckedSelector(Drawable checked, Drawable unchecked) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{}, unchecked);
        return drawable;
    }
}
