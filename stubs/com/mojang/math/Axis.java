// Stand-in for Mojang's com.mojang.math.Axis.
package com.mojang.math;

public class Axis {
}
