package com.welvaren.base.plugin.base.init.a;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's bundled art (the folder welvaren_res on the class path) by file name.
 */
public class ResourceLoader {

    /** Returns null where no such file is bundled. */
    public static Drawable loadDrawable(String fileName) {
        try (InputStream in = ResourceLoader.class.getResourceAsStream("/welvaren_res/" + fileName)) {
            return in == null ? null : Drawable.createFromStream(in, fileName);
        } catch (IOException e) {
            return null;
        }
    }
}
