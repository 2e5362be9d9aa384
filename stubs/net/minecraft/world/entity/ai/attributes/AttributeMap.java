// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

// One instance per attribute the entity type's supplier names; other attributes are absent (null).
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) { supplier.values().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v))); }

    public AttributeInstance get(Attribute a) { return instances.get(a); }
    public double value(Attribute a) {
        AttributeInstance i = instances.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a.id());
        return i.m_22135_();
    }
}
