// Stand-in for Forge 47 FML (net.minecraftforge.fml.loading): the physical side this process runs as.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Host-facing: set before loading the mod; a client (with its integrated server) by default. */
    public static Dist dist = Dist.CLIENT;
}
