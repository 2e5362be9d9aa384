// Stand-in for Minecraft's net.minecraft.nbt.TagParser.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Reads a tag as commands type it: {key:value,...} with "quoted strings", whole numbers and nested tags.
public class TagParser {
    private final String text;
    private int at;

    private TagParser(String text) { this.text = text; }

    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(text);
        if (!(p.value() instanceof CompoundTag tag) || p.at != text.length()) throw new CommandSyntaxException("Invalid tag: " + text);
        return tag;
    }

    private boolean eat(char c) {
        if (at < text.length() && text.charAt(at) == c) { at++; return true; }
        return false;
    }

    /**
     * Has no lists, arrays, typed numbers, decimals, escapes, single quotes or whitespace
     * skipping, all of which Minecraft's parser accepts; such text parses as plain strings or
     * fails.
     */
    private Tag value() throws CommandSyntaxException {
        if (eat('{')) {
            CompoundTag tag = new CompoundTag();
            while (!eat('}')) {
                int from = at;
                while (at < text.length() && text.charAt(at) != ':') at++;
                String key = text.substring(from, at);
                if (!eat(':') || key.isEmpty()) throw new CommandSyntaxException("Expected key:value at " + from + " in " + text);
                tag.m_128365_(key, value());
                if (!eat(',') && at < text.length() && text.charAt(at) != '}') throw new CommandSyntaxException("Expected , or } at " + at + " in " + text);
            }
            return tag;
        }
        int from = at;
        if (eat('"')) {
            while (at < text.length() && text.charAt(at) != '"') at++;
            if (!eat('"')) throw new CommandSyntaxException("Unclosed string in " + text);
            return StringTag.m_129297_(text.substring(from + 1, at - 1));
        }
        while (at < text.length() && ",}".indexOf(text.charAt(at)) < 0) at++;
        String word = text.substring(from, at);
        return word.matches("-?\\d+") ? IntTag.valueOf(Integer.parseInt(word)) : StringTag.m_129297_(word);
    }
}
