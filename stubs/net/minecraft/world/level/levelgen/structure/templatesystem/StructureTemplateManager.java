// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

// Reads /data/<ns>/structures/<path>.nbt (gzipped NBT) from the class path, once per id.
public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> templates = new HashMap<>();

    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return templates.computeIfAbsent(id, k -> {
            String path = "/data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
            try (InputStream in = StructureTemplateManager.class.getResourceAsStream(path)) {
                return in == null ? Optional.empty() : Optional.of(new StructureTemplate(NbtIo.readCompressed(in)));
            } catch (IOException e) {
                // Unlike Minecraft, which logs a failed read, the error is dropped and empty is
                // cached for the id.
                return Optional.empty();
            }
        });
    }
}
