// Stand-in for Minecraft 1.20.1 (net.minecraft): a concrete chat component (literal text or key + arguments).
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no style or appended siblings, unlike Minecraft's component, whose getString also includes
 * the appended parts.
 */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String text;
    private final Object[] args;
    private final boolean literal;

    MutableComponent(String text, Object[] args, boolean literal) {
        this.text = text;
        this.args = args.clone();
        this.literal = literal;
    }

    public String getKey() {
        return literal ? null : text;
    }

    @Override
    public String getString() {
        if (literal) return text;
        String template = Lang.get(text);
        return template == null ? text : format(template);
    }

    private String format(String template) {
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(template);
        int next = 0;
        int end = 0;
        while (m.find()) {
            out.append(template, end, m.start());
            end = m.end();
            String conv = m.group(2);
            if (conv.equals("%")) {
                out.append('%');
                continue;
            }
            if (!conv.equals("s")) return template;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return template;
            Object arg = args[index];
            out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return out.append(template.substring(end)).toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
