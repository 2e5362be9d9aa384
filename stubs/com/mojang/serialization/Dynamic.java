// Stand-in for Mojang's com.mojang.serialization.Dynamic.
package com.mojang.serialization;

// A value in some serialized form (an NBT tag for a saved brain).
public class Dynamic<T> {
}
