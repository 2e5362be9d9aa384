// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

// The values with their defaults; ModConfig gives the spec its TOML file (config/<modid>-<type>.toml).
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    public void setConfigFile(Path file) { this.file = file; }

    // Reads the file if there is one (a missing or unfitting value keeps its default), then writes it back whole.
    public void load() {
        if (Files.exists(file)) {
            try (CommentedFileConfig cfg = open()) {
                cfg.load();
                for (ConfigValue<?> v : values) v.read(cfg.get(v.path));
            }
        }
        // The file is rewritten on every load here; Forge backs the file up, corrects it and saves
        // only when some value needed correcting.
        save();
    }

    public void save() {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig cfg = open()) {
            for (ConfigValue<?> v : values) {
                cfg.set(v.path, v.value);
                if (v.comment != null) cfg.setComment(v.path, v.comment);
            }
            cfg.save();
        }
    }

    private CommentedFileConfig open() { return CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build(); }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        private <V extends ConfigValue<?>> V add(String path, V v) {
            ConfigValue<?> c = v;
            c.path = Arrays.asList(path.split("\\."));
            c.comment = comment;
            comment = null;
            values.add(v);
            return v;
        }

        public BooleanValue define(String path, boolean defaultValue) { return add(path, new BooleanValue(defaultValue)); }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(defaultValue, min, max));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(new ArrayList<>(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private T value;
        private List<String> path;
        private String comment;
        private ForgeConfigSpec spec;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        @Override
        public T get() { return value; }

        // Forge's file config saves itself on a change, and its watcher then reloads the file.
        public void set(T value) {
            if (value.equals(this.value)) return;
            this.value = value;
            if (spec.file != null) spec.save();
        }

        public T getDefault() { return defaultValue; }

        // The file's value as T, or null when it does not fit.
        @SuppressWarnings("unchecked")
        T parse(Object raw) { return defaultValue.getClass().isInstance(raw) ? (T) raw : null; }

        void read(Object raw) {
            T v = raw == null ? null : parse(raw);
            // A wrong-typed or out-of-range value falls back to its default silently here; Forge
            // logs each correction.
            value = v != null ? v : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer parse(Object raw) {
            return raw instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double parse(Object raw) {
            return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null;
        }
    }
}
