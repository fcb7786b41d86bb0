/*
 * Creates the selterix:main channel and registers the area effect packet on it for
 * server-to-client sending.
 */
package com.selterix.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Each side accepts only the exact version string "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("selterix", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Ids follow call order, so both sides must register the same packets in the same order; each
     * call to register takes the next id.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.messageBuilder(AoeEffectPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AoeEffectPacket::encode)
                .decoder(AoeEffectPacket::decode)
                .consumerMainThread(AoeEffectPacket::handle)
                .add();
    }
}
