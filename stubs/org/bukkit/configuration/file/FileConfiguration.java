// Stand-in for Bukkit's FileConfiguration: YAML, dotted paths as nested sections.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

@SuppressWarnings("unchecked")
public class FileConfiguration {
	final File file;
	Map<String, Object> root = new LinkedHashMap<>();

	public FileConfiguration(File file) {
		this.file = file;
		try (Reader in = new FileReader(file)) {
			root = new Yaml().load(in);
		} catch (IOException e) {
		}
	}

	public FileConfiguration options() { return this; }
	/**
	 * Does nothing, unlike Bukkit; here addDefault already writes missing defaults into the values
	 * that save writes out.
	 */
	public void copyDefaults(boolean copy) {}
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public void addDefault(String path, Object value) {
		if (get(path) == null) {
			set(path, value);
		}
	}

	public Object get(String path) {
		Object o = root;
		for (String key : path.split("\\.")) {
			o = o instanceof Map ? ((Map<String, Object>) o).get(key) : null;
		}
		return o;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> m = root;
		for (int i = 0; i < keys.length - 1; i++) {
			m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		m.put(keys[keys.length - 1], value);
	}

	public void save() {
		file.getParentFile().mkdirs();
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(o).dump(root, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
