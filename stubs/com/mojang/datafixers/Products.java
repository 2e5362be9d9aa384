// Stand-in for Mojang's com.mojang.datafixers.Products.
package com.mojang.datafixers;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

// Groups of record fields; apply(...) makes the codec that decodes each field and builds the record.
public class Products {
    public record P1<O, T1>(RecordCodecBuilder<O, T1> f1) {
        public <T2> P2<O, T1, T2> and(RecordCodecBuilder<O, T2> f2) { return new P2<>(f1, f2); }
        public Codec<O> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, O> make) {
            return json -> make.apply(f1.decode(json.getAsJsonObject()));
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
        public Codec<O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, O> make) {
            return json -> make.apply(f1.decode(json.getAsJsonObject()), f2.decode(json.getAsJsonObject()));
        }
    }
}
