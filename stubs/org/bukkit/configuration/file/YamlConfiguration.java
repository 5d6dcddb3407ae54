// Stand-in for this Bukkit 1.12.2 API type (not served here): only what SkySweeper calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * YAML through SnakeYAML. A Location is written as a section marked "==: org.bukkit.Location" with
 * its world's name, and loads back as a Location in that world.
 */
public class YamlConfiguration extends FileConfiguration {
	private static final String LOCATION = "org.bukkit.Location";

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Object data = fromYaml(new Yaml().load(reader));
			if (data instanceof Map) {
				config.root.putAll((Map<String, Object>) data);
			}
		} catch (IOException e) {
			// A missing file also lands here and prints a line, unlike Bukkit, which quietly
			// returns an empty config for one.
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toYaml(root), writer);
		}
	}

	private static Object toYaml(Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		if (value instanceof Location) {
			Location location = (Location) value;
			map.put("==", LOCATION);
			// Only world, x, y and z are written; Bukkit's Location also saves yaw and pitch.
			map.put("world", location.getWorld().getName());
			map.put("x", location.getX());
			map.put("y", location.getY());
			map.put("z", location.getZ());
		} else if (value instanceof Map) {
			((Map<?, ?>) value).forEach((key, child) -> map.put(key.toString(), toYaml(child)));
		} else {
			return value;
		}
		return map;
	}

	private static Object fromYaml(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		Map<?, ?> yaml = (Map<?, ?>) value;
		if (LOCATION.equals(yaml.get("=="))) {
			return new Location(Bukkit.getServer().getWorld((String) yaml.get("world")), ((Number) yaml.get("x")).doubleValue(),
					((Number) yaml.get("y")).doubleValue(), ((Number) yaml.get("z")).doubleValue());
		}
		Map<String, Object> map = new LinkedHashMap<>();
		yaml.forEach((key, child) -> map.put(key.toString(), fromYaml(child)));
		return map;
	}
}
