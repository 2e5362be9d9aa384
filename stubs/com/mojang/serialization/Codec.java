// Stand-in for Mojang's com.mojang.serialization.Codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;

// Reads a value from JSON (the stand-in's codecs only decode data files).
@FunctionalInterface
public interface Codec<A> {
    Codec<Float> FLOAT = JsonElement::getAsFloat;

    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
}
