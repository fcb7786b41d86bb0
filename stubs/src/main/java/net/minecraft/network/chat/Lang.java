// Stand-in for Minecraft 1.20.1 (net.minecraft): the language table, read from the mods' en_us.json files (night-config JSON).
package net.minecraft.network.chat;

import com.electronwill.nightconfig.json.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Lang {
    static final String FILE = "assets/selterix/lang/en_us.json";
    private static final Logger LOGGER = LoggerFactory.getLogger(Lang.class);
    private static Map<String, String> table;

    private Lang() {
    }

    static synchronized String get(String key) {
        if (table == null) table = load();
        return table.get(key);
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Lang.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(FILE);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (InputStream in = url.openStream()) {
                    // Only this one en_us path is read, and the first file found keeps a duplicate
                    // key; Minecraft loads the selected language from all resource packs, with
                    // later packs overriding earlier ones.
                    new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).valueMap()
                            .forEach((k, v) -> map.putIfAbsent(k, String.valueOf(v)));
                } catch (IOException | RuntimeException e) {
                    LOGGER.warn("Skipped language file {} ({})", url, e.getMessage());
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Could not list language files ({})", e.getMessage());
        }
        return map;
    }
}
