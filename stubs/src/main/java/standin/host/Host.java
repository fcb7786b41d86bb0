// Stand-in for the host programs (Forge's mod loader, the maid mod's extension loader, the game's server): loads the mod and runs a small world.
package standin.host;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.github.tartaricacid.touhoulittlemaid.entity.favorability.FavorabilityManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import standin.launch.MixinAgent;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public final class Host {
    public static final EntityType<EntityMaid> MAID = new EntityType<>("touhou_little_maid:maid");
    public static final EntityType<Monster> ZOMBIE = new EntityType<>("minecraft:zombie");
    public static final EntityType<Animal> COW = new EntityType<>("minecraft:cow");

    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String EXTENSION = "Lcom/github/tartaricacid/touhoulittlemaid/api/LittleMaidExtension;";
    private static boolean loaded;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel overworld = new ServerLevel(server, Level.OVERWORLD);
    public final ServerLevel nether = new ServerLevel(server, Level.NETHER);
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final Minecraft client = Minecraft.m_91087_();

    public Host() {
        loadMod();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        client.f_91073_ = new ClientLevel(Level.OVERWORLD);
    }

    public static synchronized void loadMod() {
        if (loaded) return;
        loaded = true;
        // The side is fixed to CLIENT here, while Forge sets it from the side the game was
        // launched as.
        FMLEnvironment.dist = Dist.CLIENT;
        // The loaded mods are this fixed list, not the mods Forge finds on disk.
        ModList.get().setLoadedMods(List.of("minecraft", "forge", "touhou_little_maid", "cloth_config", "selterix", "tacz"));
        // Only these four entity types are registered, while the game registers all of its own
        // before mods load.
        for (EntityType<?> type : List.of(EntityType.PLAYER, MAID, ZOMBIE, COW)) {
            ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(type.getId()), type);
        }
        try {
            Path root = Path.of(Host.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
            List<Class<?>> mods = new ArrayList<>(), subscribers = new ArrayList<>(), extensions = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    Set<String> annotations = annotations(file);
                    String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                    if (annotations.contains(MOD)) mods.add(Class.forName(name));
                    if (annotations.contains(SUBSCRIBER)) subscribers.add(Class.forName(name));
                    if (annotations.contains(EXTENSION)) extensions.add(Class.forName(name));
                }
            }
            for (Class<?> mod : mods) mod.getConstructor().newInstance();
            subscribers.forEach(FMLJavaModLoadingContext::registerEventBusSubscriber);
            // Forge 47 fires the registry events before it loads the configs.
            DeferredRegister.fireRegistration(FMLJavaModLoadingContext.get().getModEventBus());
            ModLoadingContext.get().loadConfigs(Path.of("config"));
            // Only client setup is posted here; Forge also posts FMLCommonSetupEvent before it, so
            // listeners for that event never run.
            FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
            for (Class<?> extension : extensions) {
                ILittleMaid maidExtension = (ILittleMaid) extension.getConstructor().newInstance();
                maidExtension.addMaidTask(new TaskManager());
                maidExtension.addExtraMaidBrain(new ExtraMaidBrainManager());
            }
            Class.forName(FavorabilityManager.class.getName());
            MixinAgent.check();
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("the mod failed to load", e);
        }
    }

    private static Set<String> annotations(Path classFile) throws IOException {
        Set<String> found = new HashSet<>();
        try (InputStream in = Files.newInputStream(classFile)) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    found.add(descriptor);
                    return null;
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
        return found;
    }

    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, overworld, name);
        player.setPos(0, 64, 0);
        server.m_6846_().placeNewPlayer(player);
        client.f_91074_ = new LocalPlayer(client.f_91073_, name);
        return player;
    }

    public EntityMaid maid(ServerPlayer owner, double x, double y, double z) {
        EntityMaid maid = new EntityMaid(MAID, owner.m_9236_());
        maid.setOwnerUUID(owner.m_20148_());
        maid.setTask(TaskManager.findTask(new ResourceLocation("selterix", "love")).orElseThrow());
        return spawn(maid, x, y, z);
    }

    public <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        entity.m_9236_().m_7967_(entity);
        return entity;
    }

    public void run(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    public CommandSourceStack command(ServerPlayer player, String line) {
        CommandSourceStack source = new CommandSourceStack(player);
        commands.execute(line, source);
        return source;
    }
}
