// Stand-in for Brigadier (com.mojang.brigadier): the type of a command argument.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
