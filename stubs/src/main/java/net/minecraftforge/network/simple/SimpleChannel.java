// Stand-in for Forge 47 (net.minecraftforge.network.simple): message channel; send encodes, decodes and handles in-process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Registration<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                                   Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final boolean clientAccepts;
    private final boolean serverAccepts;
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();
    private final Map<Integer, Registration<?>> byId = new HashMap<>();
    private int delivered;

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        this.clientAccepts = clientAccepted.test(version);
        this.serverAccepts = serverAccepted.test(version);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        @SuppressWarnings("unchecked")
        Registration<M> reg = (Registration<M>) byType.get(message.getClass());
        if (reg == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        if (reg.direction() != target.getDirection()) throw new IllegalStateException("Message " + reg.type().getName() + " cannot go " + target.getDirection());
        // Version acceptance is decided once from this side's own version, and a rejected version
        // silently drops every send; Forge compares versions with the remote side during the
        // handshake.
        if (!clientAccepts || !serverAccepts) return;
        // No bytes leave the process: for each target player the message is encoded, decoded by
        // its id byte and handled right here, and each run adds one to the delivered count; Forge
        // writes the packet to each player's connection.
        for (ServerPlayer ignored : target.players()) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            buf.writeByte(reg.id());
            reg.encoder().accept(message, buf);
            @SuppressWarnings("unchecked")
            Registration<M> in = (Registration<M>) byId.get((int) buf.readByte());
            M decoded = in.decoder().apply(buf);
            NetworkEvent.Context ctx = new NetworkEvent.Context(target.getDirection());
            in.consumer().accept(decoded, () -> ctx);
            delivered++;
        }
    }

    public int getDeliveredCount() {
        return delivered;
    }

    public void resetDeliveredCount() {
        delivered = 0;
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            Registration<MSG> reg = new Registration<>(type, id, direction, encoder, decoder, consumer);
            channel.byId.put(id, reg);
            channel.byType.put(type, reg);
        }
    }
}
