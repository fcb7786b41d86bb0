// Stand-in for Forge 47 (net.minecraftforge.common): config spec built by a Builder, stored as TOML via night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import net.minecraftforge.fml.config.IConfigSpec;
import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(v -> v.spec = this);
    }

    @Override
    public void load(Path file) {
        this.file = file;
        CommentedConfig read = null;
        boolean rewrite = true;
        if (Files.exists(file)) {
            try {
                read = new TomlParser().parse(new StringReader(Files.readString(file)));
                rewrite = false;
            } catch (ParsingException e) {
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (ConfigValue<?> v : values) {
            if (!v.accept(read == null ? null : read.get(v.path))) rewrite = true;
        }
        if (rewrite) save();
    }

    @Override
    public void save() {
        if (file == null) return;
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> v : values) {
            out.set(v.path, v.get());
            if (v.comment != null) out.setComment(v.path, v.comment);
        }
        sectionComments.forEach((path, c) -> {
            if (out.contains(path)) out.setComment(path, c);
        });
        StringWriter w = new StringWriter();
        new TomlWriter().write(out, w);
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Files.writeString(file, w.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path getFile() {
        return file;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String pendingComment;

        public Builder comment(String comment) {
            return comment(new String[]{comment});
        }

        public Builder comment(String... comment) {
            pendingComment = take(String.join("\n", comment));
            return this;
        }

        public Builder push(String name) {
            path.addAll(split(name));
            if (pendingComment != null) sectionComments.put(List.copyOf(path), pendingComment);
            pendingComment = null;
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root");
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, take(null)));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max, take(range(min, max))));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max, take(range(min, max))));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            // Bad elements are dropped; a list with none left is not accepted.
            Function<Object, List<? extends T>> check = raw -> {
                if (!(raw instanceof List<?> list)) return null;
                @SuppressWarnings("unchecked")
                List<? extends T> kept = new ArrayList<>((List<? extends T>) list.stream().filter(elementValidator).toList());
                return kept.isEmpty() ? null : kept;
            };
            return add(new ConfigValue<>(path(name), defaultValue, check, take(null)));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T holder = consumer.apply(this);
            return Pair.of(holder, build());
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Missing pop() for " + path);
            return new ForgeConfigSpec(List.copyOf(values), sectionComments);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(path);
            p.addAll(split(name));
            return List.copyOf(p);
        }

        private String take(String extra) {
            String c = pendingComment;
            pendingComment = null;
            if (extra == null) return c;
            return c == null ? extra : c + "\n" + extra;
        }

        private static String range(Number min, Number max) {
            boolean open = max.doubleValue() == Double.MAX_VALUE || max.doubleValue() == Integer.MAX_VALUE;
            return open ? " Range: > " + min : " Range: " + min + " ~ " + max;
        }

        private static List<String> split(String name) {
            return Arrays.asList(name.split("\\."));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> check;
        private final String comment;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> check, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.check = check;
            this.comment = comment;
        }

        @Override
        public T get() {
            // Before any load this gives the default, whereas Forge's get throws until the config
            // is loaded.
            return value != null ? value : defaultValue;
        }

        public void set(T value) {
            this.value = value;
            // Forge's config files save themselves on every change.
            if (spec != null) spec.save();
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        boolean accept(Object raw) {
            T checked = raw == null ? null : check.apply(raw);
            value = checked != null ? checked : defaultValue;
            return checked != null && checked.equals(raw);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, raw -> raw instanceof Boolean b ? b : null, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, raw -> raw instanceof Integer || raw instanceof Long
                    ? (int) Math.max(min, Math.min(max, ((Number) raw).longValue())) : null, comment);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, raw -> raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : null,
                    comment);
        }
    }
}
