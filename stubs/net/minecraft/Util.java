// Stand-in for Minecraft's net.minecraft.Util.
package net.minecraft;

import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public class Util {
    // Every class-path file under the folder `root` whose path ends with `suffix`, by its path below root
    // ("thevillagefightsback/advancements/a/b.json" for root "data"), sorted.
    public static Map<String, URL> resources(String root, String suffix) {
        Map<String, URL> out = new TreeMap<>();
        try {
            Enumeration<URL> roots = Util.class.getClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    try { FileSystems.newFileSystem(url.toURI(), Map.of()); } catch (FileSystemAlreadyExistsException ignored) { }
                }
                Path dir = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path p : (Iterable<Path>) files::iterator) {
                        String rel = dir.relativize(p).toString().replace('\\', '/');
                        if (rel.endsWith(suffix) && Files.isRegularFile(p)) out.putIfAbsent(rel, p.toUri().toURL());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list class-path folder " + root, e);
        }
        return out;
    }
}
