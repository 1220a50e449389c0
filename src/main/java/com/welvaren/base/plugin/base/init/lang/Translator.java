/*
 * Translates texts into the current language, which is checked again on every call. Each
 * language's table is loaded once and cached. A language with no bundled file caches an empty
 * table, so its texts come back unchanged without another resource read.
 */
package com.welvaren.base.plugin.base.init.lang;

import com.welvaren.base.plugin.base.LanguageManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Looks a text up in the bundled table of the current language (lang_xx.json beside this class);
 * where there is no table or no entry, the text itself is returned.
 */
public class Translator {

    private static final Map<String, JSONObject> sTables = new HashMap<>();

    public static String translate(String text) {
        // optString returns the given fallback, here the text itself, when the table has no entry
        // under that key.
        return table(LanguageManager.getCurrentLanguage()).optString(text, text);
    }

    /**
     * synchronized so that callers arriving at the same time load and store a table under a single
     * lock.
     */
    private static synchronized JSONObject table(String language) {
        JSONObject table = sTables.get(language);
        if (table == null) {
            table = new JSONObject();
            // A relative name is resolved in this class's package, so "en" reads lang_en.json
            // beside Translator.
            try (InputStream in = Translator.class.getResourceAsStream("lang_" + language + ".json")) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                    table = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
                }
            } catch (IOException | org.json.JSONException e) {
                // A file that exists but can't be read or parsed throws instead of falling back.
                // Nothing is cached, so the next call tries again.
                throw new IllegalStateException("bad language table " + language, e);
            }
            sTables.put(language, table);
        }
        return table;
    }
}
