// Stand-in for Mojang's com.mojang.serialization.MapCodec.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

// A codec for one named field of a JSON object.
public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec) { this.name = name; this.codec = codec; }

    public A decode(JsonObject object) {
        JsonElement e = object.get(name);
        // Throws here; the library returns an error DataResult instead.
        if (e == null) throw new IllegalArgumentException("No key " + name + " in " + object);
        return codec.decode(e);
    }

    // the getter would serve encoding, which the stand-in never does
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this); }
}
