// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

// a baked part of a model with its named parts; nothing is drawn, so it holds no cubes
public final class ModelPart {
    private final Map<String, ModelPart> children = new HashMap<>();
    // its turn about the x and y axes, in radians
    public float f_104203_, f_104204_;
    public boolean f_104207_ = true;

    public ModelPart() { }

    public ModelPart(List<String> parts) { parts.forEach(p -> children.put(p, new ModelPart())); }

    // takes the other part's turn
    public void m_104315_(ModelPart other) { f_104203_ = other.f_104203_; f_104204_ = other.f_104204_; }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }
}
