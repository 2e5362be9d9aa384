// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f())));

    public void m_85836_() { poses.push(new Pose(new Matrix4f(poses.peek().pose))); }
    public void m_85849_() { poses.pop(); }
    public Pose m_85850_() { return poses.peek(); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_252880_(float x, float y, float z) { poses.peek().pose.translate(x, y, z); }
    public void m_85841_(float x, float y, float z) { poses.peek().pose.scale(x, y, z); }
    public void m_252781_(Quaternionf q) { poses.peek().pose.rotate(q); }

    public record Pose(Matrix4f pose) {
        public Matrix4f m_252922_() { return pose; }
        /**
         * A fresh matrix is built on each call, so edits to it are lost; Minecraft returns the
         * Pose's stored normal matrix.
         */
        public Matrix3f m_252943_() { return pose.normal(new Matrix3f()); }
    }
}
