// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
}
