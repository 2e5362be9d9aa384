// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Locale;
import net.minecraftforge.common.ForgeConfigSpec;

// A registered config: its spec lives in config/<fileName>.
public class ModConfig {
    /**
     * Only COMMON exists; Forge also has CLIENT and SERVER.
     */
    public enum Type { COMMON }

    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        spec.setConfigFile(Path.of("config", fileName));
    }

    public ForgeConfigSpec getSpec() { return spec; }

    public String getFileName() { return fileName; }
}
