// Stand-in for Minecraft 1.20.1 (net.minecraft): the en_us language table, read from the mod's lang file.
package net.minecraft.network.chat;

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
                    new Parser(new String(in.readAllBytes(), StandardCharsets.UTF_8)).readObject()
                            .forEach(map::putIfAbsent);
                } catch (IOException | RuntimeException e) {
                    LOGGER.warn("Skipped language file {} ({})", url, e.getMessage());
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Could not list language files ({})", e.getMessage());
        }
        return map;
    }

    private static final class Parser {
        private final String s;
        private int pos;

        Parser(String s) {
            this.s = s.startsWith("\uFEFF") ? s.substring(1) : s;
        }

        Map<String, String> readObject() {
            Map<String, String> map = new HashMap<>();
            expect('{');
            if (peek() == '}') {
                pos++;
                return map;
            }
            while (true) {
                String key = readString();
                expect(':');
                map.put(key, readString());
                char c = next();
                if (c == '}') return map;
                if (c != ',') throw error("expected ',' or '}'");
            }
        }

        private String readString() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (pos >= s.length()) throw error("unterminated string");
                char c = s.charAt(pos++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                if (pos >= s.length()) throw error("bad escape");
                char e = s.charAt(pos++);
                switch (e) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> {
                        if (pos + 4 > s.length()) throw error("bad unicode escape");
                        b.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                        pos += 4;
                    }
                    default -> b.append(e);
                }
            }
        }

        private char peek() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
            if (pos >= s.length()) throw error("unexpected end");
            return s.charAt(pos);
        }

        private char next() {
            char c = peek();
            pos++;
            return c;
        }

        private void expect(char c) {
            if (next() != c) throw error("expected '" + c + "'");
        }

        private IllegalStateException error(String what) {
            return new IllegalStateException(what + " at " + pos);
        }
    }
}
