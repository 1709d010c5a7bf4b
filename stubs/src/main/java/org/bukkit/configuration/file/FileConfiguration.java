// Stand-in for the game server's Bukkit API: settings read and written by dotted paths, with defaults for absent
// keys; the YAML itself is read and written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<Object, Object> root;
    private FileConfiguration defaults;
    private boolean copyDefaults;

    protected FileConfiguration(Map<Object, Object> root) {
        this.root = root;
    }

    /** The options of this configuration, which are kept on the configuration itself. */
    public FileConfiguration options() {
        return this;
    }

    /** With true, a save writes the defaults of every absent key too. */
    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            // Every element becomes text here, nulls and nested maps or lists included, whereas
            // Bukkit keeps only strings and primitive wrappers.
            values.forEach(v -> list.add(String.valueOf(v)));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<Object, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<>();
                section.put(keys[i], child);
            }
            section = (Map<Object, Object>) child;
        }
        // A null value is stored and saved as null here, whereas Bukkit removes the key.
        section.put(keys[keys.length - 1], value);
    }

    /** Writes the settings as YAML, making the folders first. */
    public void save(File file) throws IOException {
        Map<Object, Object> out = copyDefaults && defaults != null ? withDefaults(root, defaults.root) : root;
        if (file.getParentFile() != null) {
            Files.createDirectories(file.getParentFile().toPath());
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(out, writer);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> withDefaults(Map<Object, Object> values, Map<Object, Object> defaults) {
        Map<Object, Object> out = new LinkedHashMap<>(values);
        defaults.forEach((key, fallback) -> {
            Object value = out.get(key);
            if (value == null) {
                out.put(key, fallback);
            } else if (value instanceof Map && fallback instanceof Map) {
                out.put(key, withDefaults((Map<Object, Object>) value, (Map<Object, Object>) fallback));
            }
        });
        return out;
    }
}
