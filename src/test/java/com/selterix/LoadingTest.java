/*
 * Checks what the mod sets up once loaded in a Host with one joined player: registered items,
 * effects, maid task and creative tab, the two config files and how bad values in them are
 * corrected, the Cloth config screen, the Embeddium video page, tooltips, the AoE chat message,
 * and the gun damage bonus with its debug log. Helpers either build a UI through its registered
 * factory or post an event and return what listeners filled in. Tests read results back through
 * config values, files reparsed as TOML, or captured System.err, and undo each config change by
 * closing a TestSupport.set handle.
 */
package com.selterix;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.selterix.config.SelteRixConfig;
import com.selterix.network.AoeEffectPacket;
import com.selterix.network.ModNetwork;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import me.jellysquid.mods.sodium.client.gui.options.Option;
import me.jellysquid.mods.sodium.client.gui.options.OptionPage;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import org.embeddedt.embeddium.api.OptionGUIConstructionEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.host.Host;

class LoadingTest {
    static final SelteRixConfig.Common C = SelteRixConfig.COMMON;
    static final SelteRixConfig.Client CL = SelteRixConfig.CLIENT;
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh host; player must
     * follow host because its initializer joins through it.
     */
    final Host host = new Host();
    final ServerPlayer player = host.join("Steve");

    static ResourceLocation rl(String path) {
        return new ResourceLocation("selterix", path);
    }

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(rl(id));
    }

    static Config toml(Path file) throws Exception {
        return new TomlParser().parse(Files.readString(file));
    }

    /**
     * Passes only if the component has a key and renders to something other than that key, which
     * is the fallback shown for a missing translation; the rendered text is the failure message.
     */
    static void resolves(Component c) {
        String key = ((MutableComponent) c).getKey();
        assertNotNull(key, c.getString());
        assertNotEquals(key, c.getString());
    }

    /**
     * orElseThrow fails the test when no factory is registered; the screen is built with the
     * host's client and a null parent.
     */
    ClothConfigScreen screen() {
        return (ClothConfigScreen) ModLoadingContext.get().getExtensionPoint(ConfigScreenFactory.class).orElseThrow()
                .screenFunction().apply(host.client, null);
    }

    static Stream<AbstractConfigListEntry<?>> entries(ClothConfigScreen s) {
        return s.getCategories().stream().flatMap(c -> c.getEntries().stream());
    }

    @SuppressWarnings("unchecked")
    static AbstractConfigListEntry<Object> entry(ClothConfigScreen s, String key) {
        return (AbstractConfigListEntry<Object>) entries(s)
                .filter(e -> key.equals(((MutableComponent) e.getFieldName()).getKey())).findFirst().orElseThrow();
    }

    /**
     * The literal "name" line plays the item name, so index 0 is always that seed and lines added
     * by the posted event start at index 1.
     */
    List<Component> tooltip(String id) {
        List<Component> lines = new ArrayList<>(List.of(Component.m_237113_("name")));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item(id)), host.client.f_91074_, lines));
        return lines;
    }

    Component aoeMessage() {
        // The toggle is on only while sending, yet the message is read after it is restored, so
        // this relies on the packet being handled within send.
        try (var n = TestSupport.set(CL.showNotification, true)) {
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new AoeEffectPacket(0, 64, 0, 6, new double[][]{{3, 64, 0}}, "Mia", 2, 40.5f));
        }
        return host.client.f_91074_.messages().get(0);
    }

    List<OptionPage> videoPages() {
        List<OptionPage> pages = new ArrayList<>();
        OptionGUIConstructionEvent.BUS.post(new OptionGUIConstructionEvent(pages));
        return pages;
    }

    float gun(LivingEntity attacker, float amount) {
        // A new, unspawned zombie is the victim on each call; listeners may change the base
        // amount, and the value after posting is returned, so 6 stays 6 when no bonus applies.
        var event = new EntityHurtByGunEvent.Pre(new Monster(Host.ZOMBIE, host.overworld), attacker, amount);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getBaseAmount();
    }

    @Test // job 1
    void job01_modLoadsItemsEffectsAndScreenFactory() {
        assertNotNull(item("love"));
        assertInstanceOf(SwordItem.class, item("love_song"));
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(rl("love")));
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(rl("reflect_damage")));
        assertTrue(ModLoadingContext.get().getExtensionPoint(ConfigScreenFactory.class).isPresent());
    }

    @Test // job 2
    void job02_lovePowerTaskOfferedWithIconAndName() {
        IMaidTask task = TaskManager.findTask(rl("love")).orElseThrow();
        assertSame(item("love"), task.getIcon().getItem());
        resolves(Component.m_237115_("task." + task.getUid().getNamespace() + "." + task.getUid().getPath()));
    }

    @Test // job 22
    void job22_configFilesDefaultsRangesAndShortLevelList(@TempDir Path dir) throws Exception {
        assertEquals(Path.of("config", "selterix-common.toml"), SelteRixConfig.COMMON_SPEC.getFile());
        assertEquals(Path.of("config", "selterix-client.toml"), SelteRixConfig.CLIENT_SPEC.getFile());
        try {
            // Loading into the empty temp dir writes both files with their defaults; the finally
            // block reloads from config so later tests see the usual values.
            ModLoadingContext.get().loadConfigs(dir);
            Config common = toml(dir.resolve("selterix-common.toml"));
            for (var v : List.of(C.level0Attrs, C.loveSongBaseAttack, C.aoeCooldownTicks, C.enableDebugLogging)) {
                assertEquals(v.getDefault(), common.get(v.getPath()));
            }
            String client = Files.readString(dir.resolve("selterix-client.toml"));
            assertEquals(false, toml(dir.resolve("selterix-client.toml")).get(CL.showNotification.getPath()));
            // The client file must hold the audio section text, then the particle comment, then
            // the showParticles key, in that order; the whole file is the failure message.
            int audio = client.indexOf("SelteRix audio"), particles = client.indexOf("Show AOE particle");
            assertTrue(0 <= audio && audio < particles && particles < client.indexOf("showParticles"), client);
            Files.writeString(dir.resolve("selterix-common.toml"), "[aoe]\nradius = 999.0\ncooldown_ticks = 50\n[cake]\nfavorability = 0\n"
                    + "[maid_attributes]\nlevel_0 = [1500.0, \"x\", 30.0]\nlevel_1 = [7, 2.5]\n");
            ModLoadingContext.get().loadConfigs(dir);
            // Out-of-range values come back clamped: radius 999 reads 256.0 and favorability 0
            // reads 1, while cooldown 50, being within range, is kept.
            assertEquals(List.of(256.0, 50, 1), List.of(C.aoeRadius.get(), C.aoeCooldownTicks.get(), C.cakeFavorability.get()));
            // Level lists drop non-numbers and pad with zeros to five entries: [1500.0, "x", 30.0]
            // gives 1500, 30, 0, 0, 0, and [7, 2.5] keeps the whole number 7.
            assertArrayEquals(new double[]{1500, 30, 0, 0, 0}, C.getLevelAttrs(0));
            assertArrayEquals(new double[]{7, 2.5, 0, 0, 0}, C.getLevelAttrs(1));
            assertEquals(256.0, toml(dir.resolve("selterix-common.toml")).get(C.aoeRadius.getPath()));
        } finally {
            ModLoadingContext.get().loadConfigs(Path.of("config"));
        }
    }

    @Test // job 23
    void job23_clothScreenSaveWritesConfigUnlessBelowMin() throws Exception {
        ClothConfigScreen s = screen();
        assertEquals(8, s.getCategories().size());
        // Originals are restored on close, because a successful save changes both the shared
        // config and its file.
        double radius = C.aoeRadius.get();
        List<Double> level0 = new ArrayList<>(C.level0Attrs.get());
        try (var a = TestSupport.set(C.aoeRadius, radius); var b = TestSupport.set(C.level0Attrs, C.level0Attrs.get())) {
            entry(s, "selterix.cfg.aoe.radius").setValue(radius + 5);
            entry(s, "selterix.cfg.maid_attributes.level0.atk").setValue(level0.get(1) + 1);
            var cake = entry(s, "selterix.cfg.cake.favorability");
            // Favorability 0 is below its minimum, so the whole save is refused and radius keeps
            // its old value, even though its own entry was valid.
            cake.setValue(0);
            assertFalse(s.save());
            assertEquals(radius, C.aoeRadius.get());
            cake.setValue(C.cakeFavorability.get());
            // With a valid favorability the save succeeds and writes both the in-memory value and
            // the common file on disk.
            assertTrue(s.save());
            assertEquals(radius + 5, C.aoeRadius.get());
            assertEquals(radius + 5, toml(SelteRixConfig.COMMON_SPEC.getFile()).get(C.aoeRadius.getPath()));
            level0.set(1, level0.get(1) + 1);
            assertEquals(level0, C.level0Attrs.get());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test // job 23: a whole number in a level list, as the file may hold, shows as a double
    void job23_levelListWithWholeNumberOpensScreen() {
        // The raw cast lets the list hold an Integer, as a hand-edited file may; the screen must
        // still show 100 as the double 100.0.
        try (var r = TestSupport.set((ForgeConfigSpec.ConfigValue) C.level2Attrs, List.of(100, 50.5))) {
            assertEquals(100.0, entry(screen(), "selterix.cfg.maid_attributes.level2.hp").getValue());
        }
    }

    @SuppressWarnings("unchecked")
    @Test // job 24
    void job24_embeddiumTogglesWriteAndSaveClientConfig() throws Exception {
        List<OptionPage> pages = videoPages();
        assertEquals(1, pages.size());
        List<Option<?>> options = pages.get(0).getOptions();
        List<BooleanValue> values = List.of(CL.showParticles, CL.playSounds, CL.showNotification);
        assertEquals(3, options.size());
        for (int i = 0; i < 3; i++) {
            Option<Boolean> o = (Option<Boolean>) options.get(i);
            boolean old = values.get(i).get();
            try {
                // Each toggle must flip the value and write it to the client file at once; finally
                // toggles back so the file ends as it began.
                o.toggle(!old);
                assertEquals(!old, values.get(i).get());
                assertEquals(!old, toml(SelteRixConfig.CLIENT_SPEC.getFile()).get(values.get(i).getPath()));
            } finally {
                o.toggle(old);
            }
        }
    }

    @Test // job 28
    void job28_creativeTabListsLoveThenSong() {
        CreativeModeTab tab = ForgeRegistries.registry(Registries.f_279569_).getValue(rl("selterix_tab"));
        assertEquals(List.of(item("love"), item("love_song")), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(item("love"), tab.getIconItem().getItem());
    }

    @Test // job 29
    void job29_debugLogOnlyWhenEnabled() {
        // A new maid starts at favorability level 0, so the log must show index 4 of level 0's
        // attributes, printed as a float.
        EntityMaid maid = host.maid(player, 2, 64, 0);
        assertEquals("", gunLog(maid, false));
        String log = gunLog(maid, true);
        assertTrue(log.contains("[SelteRix] TaCZ gun bonus: +" + (float) C.getLevelAttrs(0)[4]) && log.contains("(level=0)"), log);
    }

    String gunLog(LivingEntity attacker, boolean debug) {
        // System.err is swapped for a buffer only around the hit and put back in finally, even if
        // gun throws, so only output written during the hit is captured.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (var d = TestSupport.set(C.enableDebugLogging, debug)) {
            System.setErr(new PrintStream(out, true));
            gun(attacker, 6f);
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    @Test // job 7
    void job07_tooltipsShowLoveLineAndPlayerTotal() {
        // With base 7.0 and player bonus 3.0, the song's third line must show 7.0 + 1.0 + 3.0 with
        // no decimals, that is 11.
        try (var a = TestSupport.set(C.loveSongBaseAttack, 7.0); var b = TestSupport.set(C.loveSongPlayerBonus, 3.0)) {
            List<Component> love = tooltip("love"), song = tooltip("love_song");
            assertEquals(2, love.size());
            assertEquals(4, song.size());
            assertEquals("name", song.get(0).getString());
            assertTrue(song.get(2).getString().contains(String.format("%.0f", 7.0 + 1.0 + 3.0)), song.get(2).getString());
            assertTrue(song.get(3).getString().contains("5201314"));
        }
    }

    @Test // job 25
    void job25_maidBulletsGetLevelProjectileBonus() {
        EntityMaid m0 = host.maid(player, 2, 64, 0), m2 = host.maid(player, -2, 64, 0);
        // Adding 192 favorability moves m2 up a level, so the loop checks two rows of the level
        // table.
        m2.getFavorabilityManager().add(192);
        for (EntityMaid m : List.of(m0, m2)) {
            assertEquals(6f + (float) C.getLevelAttrs(m.getFavorabilityManager().getLevel())[4], gun(m, 6f));
        }
        assertEquals(6f, gun(player, 6f));
        assertEquals(6f, gun(new Monster(Host.ZOMBIE, host.overworld), 6f));
        // A bonus of -3 at level 0 leaves 6 unchanged, so a negative bonus is not applied.
        try (var r = TestSupport.set(C.level0Attrs, List.of(1.0, 1.0, 1.0, 1.0, -3.0))) {
            assertEquals(6f, gun(m0, 6f));
        }
    }

    @Test // config screen, tooltips, AoE message, task name, tab and video page keys all resolve
    void translationKeysResolve() {
        ClothConfigScreen s = screen();
        // Gathers the screen title, AoE message, task and tab names, category and entry names, the
        // mod's tooltip lines after the seeded name line, and the video page and option names and
        // tooltips.
        List<Component> all = new ArrayList<>(List.of(s.getTitle(), aoeMessage(), Component.m_237115_("task.selterix.love"),
                ForgeRegistries.registry(Registries.f_279569_).getValue(rl("selterix_tab")).getDisplayName()));
        s.getCategories().forEach(c -> all.add(c.getCategoryKey()));
        entries(s).forEach(e -> all.add(e.getFieldName()));
        all.addAll(tooltip("love").subList(1, 2));
        all.addAll(tooltip("love_song").subList(1, 4));
        OptionPage page = videoPages().get(0);
        all.add(page.getName());
        page.getOptions().forEach(o -> all.addAll(List.of(o.getName(), o.getTooltip())));
        assertTrue(all.size() > 80);
        all.forEach(LoadingTest::resolves);
    }
}
