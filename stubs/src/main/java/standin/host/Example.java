// Stand-in for a game session: starts the mod in the stand-in host, lets a Love maid fight, then calls her back.
package standin.host;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.selterix.network.ModNetwork;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.List;

public final class Example {
    public static void main(String[] args) {
        Host host = new Host();
        ServerPlayer player = host.join("Steve");
        EntityMaid maid = host.maid(player, 2, 64, 0);
        List<Monster> zombies = List.of(
                host.spawn(new Monster(Host.ZOMBIE, host.overworld), 8, 64, 0),
                host.spawn(new Monster(Host.ZOMBIE, host.overworld), 12, 64, 4),
                host.spawn(new Monster(Host.ZOMBIE, host.overworld), 14, 64, -6));
        host.run(300);

        System.out.printf("maid: health %.0f / %.0f, favorability %d (level %d)%n", maid.m_21223_(), maid.m_21233_(),
                maid.getFavorability(), maid.getFavorabilityManager().getLevel());
        System.out.println("owner effects: " + player.m_21220_().stream().map(e -> ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_()).toString()).toList());
        System.out.println("zombies alive: " + zombies.stream().filter(LivingEntity::m_6084_).count() + " of " + zombies.size());
        System.out.println("client: " + ModNetwork.CHANNEL.getDeliveredCount() + " AoE waves, " + host.client.f_91073_.particles().size() + " particles, "
                + host.client.f_91073_.sounds().size() + " sounds, messages "
                + host.client.f_91074_.messages().stream().map(Component::getString).toList());

        player.m_6021_(100, 64, 100);
        CommandSourceStack answer = host.command(player, "callbackMyMaid");
        System.out.println("/callbackMyMaid: " + answer.getSuccessMessages().stream().map(Component::getString).toList()
                + answer.getFailureMessages().stream().map(Component::getString).toList());
        System.out.printf("maid now at %.1f %.1f %.1f%n", maid.m_20185_(), maid.m_20186_(), maid.m_20189_());
    }
}
