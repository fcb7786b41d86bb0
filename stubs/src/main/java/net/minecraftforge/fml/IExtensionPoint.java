// Stand-in for Forge 47 FML (net.minecraftforge.fml): marker of extension points a mod registers.
package net.minecraftforge.fml;

public interface IExtensionPoint<T extends Record> {
}
