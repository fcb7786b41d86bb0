// Stand-in for Brigadier (com.mojang.brigadier): the type of a command argument.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** The value of one input word, or null when the word does not fit this type. */
    T parse(String word);
}
