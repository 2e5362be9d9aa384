// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel.
package net.minecraft.client.model;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> {
    private static final List<String> PARTS = List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg");
    private final List<ModelPart> parts;
    public final ModelPart f_102808_, f_102809_;

    // finds its parts in the root, as the game's does: a mesh without them does not load
    public HumanoidModel(ModelPart root) {
        parts = PARTS.stream().map(root::getChild).toList();
        f_102808_ = parts.get(0);
        f_102809_ = parts.get(1);
    }

    // gives the other model this one's pose, part by part
    public void m_102872_(HumanoidModel<T> other) {
        for (int i = 0; i < parts.size(); i++) other.parts.get(i).m_104315_(parts.get(i));
    }

    public void m_8009_(boolean visible) { parts.forEach(p -> p.f_104207_ = visible); }

    // the humanoid mesh: head, hat, body, arms and legs (their cubes are not rebuilt)
    public static MeshDefinition m_170681_(CubeDeformation deformation, float yOffset) {
        // Deformation and y offset are ignored here; the game's mesh sizes and shifts its cubes
        // with them.
        MeshDefinition mesh = new MeshDefinition();
        mesh.parts.addAll(PARTS);
        return mesh;
    }

    // its parts hold no cubes, so there is nothing to pose
    @Override public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }
}
