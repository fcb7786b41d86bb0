/*
 * Builds the Cloth Config editing screen for the mod's common config values. create makes one
 * builder and calls eight category methods in a fixed order, so categories appear in that order.
 * Each category method adds entries built from ForgeConfigSpec values: an entry starts at the
 * current value, offers the spec default for reset, and writes back through config::set when the
 * user saves. The bool, dbl, intF and strList helpers share that pattern. Level attribute lists
 * instead use addLevelAttrs, where five fields write into one shared buffer per level. SelteRix
 * registers create as the config screen factory and passes in the screen to return to.
 */
package com.selterix.config;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 模组配置界面（Cloth Config GUI）
 * 分类：女仆属性 / 恋之歌武器 / AoE讨伐 / 蛋糕好感度 / Buff /
 *       杂项参数 / 开关_功能 / 开关_参数
 */
public class ClothConfigScreenFactory {

    /**
     * The parent becomes the screen Cloth Config returns to when this one closes. The two
     * globalized settings control how the category list is laid out, here shown but not expanded
     * at first. One entry builder is shared by every category method.
     */
    public static Screen create(Screen parent) {
        ConfigBuilder root = ConfigBuilder.create()
                .setTitle(t("selterix.config.title"))
                .setParentScreen(parent);
        root.setGlobalized(true);
        root.setGlobalizedExpanded(false);
        ConfigEntryBuilder eb = root.entryBuilder();

        createMaidAttributes(root, eb);
        createLoveSong(root, eb);
        createAoe(root, eb);
        createCake(root, eb);
        createBuff(root, eb);
        createMisc(root, eb);
        createFeatureToggles(root, eb);
        createFeatureParams(root, eb);

        // Values read from the config are fixed into the entries here. The save consumers run only
        // when the user saves in the built screen, so nothing is written just by opening it.
        return root.build();
    }

    /**
     * Every title, category name and field label in this class comes from a key passed through
     * this one call.
     */
    private static Component t(String key) {
        return Component.m_237115_(key);
    }

    // ============ 分类 1: 女仆爱属性 ============

    private static void createMaidAttributes(ConfigBuilder root, ConfigEntryBuilder eb) {
        // A text description entry comes first, so it sits above the twenty level fields added
        // next.
        ConfigCategory cat = root.getOrCreateCategory(t("selterix.cfg.cat.maid_attributes"));
        cat.addEntry(eb.startTextDescription(t("selterix.cfg.maid_attributes.desc")).build());

        // Adds five fields for each of levels 0 to 3. Each level has its own list value and its
        // own buffer, so saving one level never touches another.
        addLevelAttrs(cat, eb, "selterix.cfg.maid_attributes.level0", com.selterix.config.SelteRixConfig.COMMON.level0Attrs);
        addLevelAttrs(cat, eb, "selterix.cfg.maid_attributes.level1", com.selterix.config.SelteRixConfig.COMMON.level1Attrs);
        addLevelAttrs(cat, eb, "selterix.cfg.maid_attributes.level2", com.selterix.config.SelteRixConfig.COMMON.level2Attrs);
        addLevelAttrs(cat, eb, "selterix.cfg.maid_attributes.level3", com.selterix.config.SelteRixConfig.COMMON.level3Attrs);
    }

    /**
     * Turns one five-number list into five double fields. Labels are levelKey plus "." plus hp,
     * atk, armor, tough or proj. The fields start from a copy of the current list and share that
     * copy as a buffer. Each save consumer writes its slot and then sets the whole buffer back
     * into the config. Example: current [20, 4, 2, 0, 1], atk edited to 6: the atk consumer sets
     * slot 1, and the config receives [20, 6, 2, 0, 1].
     */
    private static void addLevelAttrs(ConfigCategory cat, ConfigEntryBuilder eb,
                                       String levelKey, ForgeConfigSpec.ConfigValue<List<? extends Double>> config) {
        // Unchecked cast for the default list; the current elements are read as Numbers, as
        // getLevelAttrs does, since a whole number from the file is not a Double.
        List<Double> def = (List<Double>) config.getDefault();
        List<?> cur = config.get();
        // The position of each sub-key is also its index into the buffer and the default list, so
        // reordering these labels changes which list slot each field edits.
        String[] subKeys = {"hp", "atk", "armor", "tough", "proj"};
        // 创建一个可写的缓冲区列表，存储用户编辑值
        java.util.List<Double> buffer = new java.util.ArrayList<>();
        // The buffer is filled once, when the screen is built. If the current list is empty, all
        // five fields start at 0.0.
        cur.forEach(v -> buffer.add(((Number) v).doubleValue()));
        for (int i = 0; i < 5; i++) {
            // idx is a per-iteration copy of the loop counter, so each save lambda captures the
            // index of its own field.
            int idx = i;
            cat.addEntry(eb.startDoubleField(
                    t(levelKey + "." + subKeys[i]),
                    idx < buffer.size() ? buffer.get(idx) : 0.0
            ).setDefaultValue(idx < def.size() ? def.get(idx) : 0.0)
             .setSaveConsumer(v -> {
                 // A slot is written only if the current list already had it. The list therefore
                 // keeps its original length, and a field past its end changes nothing.
                 if (idx < buffer.size()) buffer.set(idx, v);
                 // A new list is passed each time, so the config never holds the buffer that later
                 // consumers keep changing.
                 config.set(new java.util.ArrayList<>(buffer));
             }).build());
        }
    }

    // ============ 分类 2: 恋之歌 ============

    private static void createLoveSong(ConfigBuilder root, ConfigEntryBuilder eb) {
        // Seven entries: five doubles, plus enchantability and mining level as integer fields with
        // no minimum set here.
        ConfigCategory cat = root.getOrCreateCategory(t("selterix.cfg.cat.love_song"));

        cat.addEntry(dbl(eb, "selterix.cfg.love_song.base_attack", com.selterix.config.SelteRixConfig.COMMON.loveSongBaseAttack));
        cat.addEntry(dbl(eb, "selterix.cfg.love_song.attack_speed", com.selterix.config.SelteRixConfig.COMMON.loveSongAttackSpeed));
        cat.addEntry(dbl(eb, "selterix.cfg.love_song.reach_bonus", com.selterix.config.SelteRixConfig.COMMON.loveSongReachBonus));
        cat.addEntry(intF(eb, "selterix.cfg.love_song.enchantability", com.selterix.config.SelteRixConfig.COMMON.loveSongEnchantability));
        cat.addEntry(intF(eb, "selterix.cfg.love_song.mining_level", com.selterix.config.SelteRixConfig.COMMON.loveSongMiningLevel));
        cat.addEntry(dbl(eb, "selterix.cfg.love_song.player_bonus", com.selterix.config.SelteRixConfig.COMMON.loveSongPlayerBonus));
        cat.addEntry(dbl(eb, "selterix.cfg.love_song.maid_bonus", com.selterix.config.SelteRixConfig.COMMON.loveSongMaidBonus));
    }

    // ============ 分类 3: AoE 讨伐 ============

    private static void createAoe(ConfigBuilder root, ConfigEntryBuilder eb) {
        ConfigCategory cat = root.getOrCreateCategory(t("selterix.cfg.cat.aoe"));

        // Radius, cooldown in ticks and magic damage multiplier come first, then the five string
        // lists.
        cat.addEntry(dbl(eb, "selterix.cfg.aoe.radius", com.selterix.config.SelteRixConfig.COMMON.aoeRadius));
        cat.addEntry(intF(eb, "selterix.cfg.aoe.cooldown", com.selterix.config.SelteRixConfig.COMMON.aoeCooldownTicks));
        cat.addEntry(dbl(eb, "selterix.cfg.aoe.magic_mult", com.selterix.config.SelteRixConfig.COMMON.aoeMagicDamageMultiplier));

        // Each of the five entity lists is edited as a whole list of strings through strList and
        // saved back as a new list value.
        cat.addEntry(strList(eb, "selterix.cfg.aoe.friendly", com.selterix.config.SelteRixConfig.COMMON.aoeFriendlyList));
        cat.addEntry(strList(eb, "selterix.cfg.aoe.neutral_friendly", com.selterix.config.SelteRixConfig.COMMON.aoeNeutralFriendlyList));
        cat.addEntry(strList(eb, "selterix.cfg.aoe.neutral", com.selterix.config.SelteRixConfig.COMMON.aoeNeutralList));
        cat.addEntry(strList(eb, "selterix.cfg.aoe.neutral_hostile", com.selterix.config.SelteRixConfig.COMMON.aoeNeutralHostileList));
        cat.addEntry(strList(eb, "selterix.cfg.aoe.hostile", com.selterix.config.SelteRixConfig.COMMON.aoeHostileList));
    }

    // ============ 分类 4: 蛋糕好感度 ============

    private static void createCake(ConfigBuilder root, ConfigEntryBuilder eb) {
        // The enable toggle and the amount share this category, so both are edited together.
        ConfigCategory cat = root.getOrCreateCategory(t("selterix.cfg.cat.cake"));
        cat.addEntry(bool(eb, "selterix.cfg.cake.enable", com.selterix.config.SelteRixConfig.COMMON.enableCakeFavorability));
        // Uses the intF overload with a minimum of 1, so the field sets its lower bound at 1 on
        // top of whatever range the spec itself sets.
        cat.addEntry(intF(eb, "selterix.cfg.cake.favorability", com.selterix.config.SelteRixConfig.COMMON.cakeFavorability, 1));
    }

    // ============ 分类 5: Buff 引擎 ============

    private static void createBuff(ConfigBuilder root, ConfigEntryBuilder eb) {
        ConfigCategory cat = root.getOrCreateCategory(t("selterix.cfg.cat.buff"));

        cat.addEntry(intF(eb, "selterix.cfg.buff.duration", com.selterix.config.SelteRixConfig.COMMON.buffDurationTicks));
        cat.addEntry(intF(eb, "selterix.cfg.buff.refresh", com.selterix.config.SelteRixConfig.COMMON.buffRefreshInterval));
        cat.addEntry(dbl(eb, "selterix.cfg.buff.step_height", com.selterix.config.SelteRixConfig.COMMON.stepHeight));
        cat.addEntry(dbl(eb, "selterix.cfg.buff.follow_range", com.selterix.config.SelteRixConfig.COMMON.followRange));
        cat.addEntry(dbl(eb, "selterix.cfg.buff.strafe_forward", com.selterix.config.SelteRixConfig.COMMON.strafeForwardThreshold));
        cat.addEntry(dbl(eb, "selterix.cfg.buff.strafe_backward", com.selterix.config.SelteRixConfig.COMMON.strafeBackwardThreshold));
        cat.addEntry(dbl(eb, "selterix.cfg.buff.chase_range", com.selterix.config.SelteRixConfig.COMMON.chaseRange));
    }

    // ============ 分类 6: 杂项参数 ============

    private static void createMisc(ConfigBuilder root, ConfigEntryBuilder eb) {
        // Three ratio doubles, then one integer field bounded below at 0 through the min overload.
        ConfigCategory cat = root.getOrCreateCategory(t("selterix.cfg.cat.misc"));

        cat.addEntry(dbl(eb, "selterix.cfg.misc.regen_ratio", com.selterix.config.SelteRixConfig.COMMON.maidRegenRatio));
        cat.addEntry(dbl(eb, "selterix.cfg.misc.reflect_ratio", com.selterix.config.SelteRixConfig.COMMON.reflectRatio));
        cat.addEntry(dbl(eb, "selterix.cfg.misc.damage_cap_ratio", com.selterix.config.SelteRixConfig.COMMON.maidDamageCapRatio));
        // The minimum of 0 allows zero but not negative values in the field.
        cat.addEntry(intF(eb, "selterix.cfg.misc.extra_fav_max", com.selterix.config.SelteRixConfig.COMMON.extraFavorabilityMax, 0));
    }

    // ============ 分类 7: 开关 — 功能 ============

    private static void createFeatureToggles(ConfigBuilder root, ConfigEntryBuilder eb) {
        // Fifteen boolean toggles in all, each built by bool, so each has a reset-to-default and
        // saves straight into its spec value.
        ConfigCategory cat = root.getOrCreateCategory(t("selterix.cfg.cat.toggles"));

        cat.addEntry(bool(eb, "selterix.cfg.toggle.immune_fire", com.selterix.config.SelteRixConfig.COMMON.enableImmuneFire));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.null_source_immune", com.selterix.config.SelteRixConfig.COMMON.enableNullSourceImmune));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.fav_bonus", com.selterix.config.SelteRixConfig.COMMON.enableFavorabilityBonus));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.fav_threshold_immune", com.selterix.config.SelteRixConfig.COMMON.enableFavThresholdImmune));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.fav_attack_leech", com.selterix.config.SelteRixConfig.COMMON.enableFavAttackLeech));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.love_buffs", com.selterix.config.SelteRixConfig.COMMON.enableLoveBuffs));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.love_power_attr", com.selterix.config.SelteRixConfig.COMMON.enableLovePowerAttributes));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.beneficial_protect", com.selterix.config.SelteRixConfig.COMMON.enableBeneficialProtect));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.mark_system", com.selterix.config.SelteRixConfig.COMMON.enableMarkSystem));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.aoe_execute", com.selterix.config.SelteRixConfig.COMMON.enableAoeExecute));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.chunk_force", com.selterix.config.SelteRixConfig.COMMON.enableChunkForce));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.cross_dim_teleport", com.selterix.config.SelteRixConfig.COMMON.enableCrossDimTeleport));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.maid_damage_cap", com.selterix.config.SelteRixConfig.COMMON.enableMaidDamageCap));
        cat.addEntry(bool(eb, "selterix.cfg.toggle.kill_command", com.selterix.config.SelteRixConfig.COMMON.enableKillCommand));
        // This is the flag that SelteRix.LOG_INFO and LOG_WARN read, so changing it takes effect
        // on the next log call.
        cat.addEntry(bool(eb, "selterix.cfg.toggle.debug_logging", com.selterix.config.SelteRixConfig.COMMON.enableDebugLogging));
    }

    // ============ 分类 8: 功能参数 ============

    private static void createFeatureParams(ConfigBuilder root, ConfigEntryBuilder eb) {
        // Favorability ratios come first, then mark bonuses with their integer caps and duration,
        // then the AoE max-health reduction ratio and duration.
        ConfigCategory cat = root.getOrCreateCategory(t("selterix.cfg.cat.params"));

        cat.addEntry(dbl(eb, "selterix.cfg.param.fav_hp_ratio", com.selterix.config.SelteRixConfig.COMMON.favHpRatio));
        cat.addEntry(dbl(eb, "selterix.cfg.param.fav_atk_ratio", com.selterix.config.SelteRixConfig.COMMON.favAtkRatio));
        cat.addEntry(dbl(eb, "selterix.cfg.param.fav_armor_ratio", com.selterix.config.SelteRixConfig.COMMON.favArmorRatio));
        cat.addEntry(dbl(eb, "selterix.cfg.param.fav_tough_ratio", com.selterix.config.SelteRixConfig.COMMON.favToughRatio));
        cat.addEntry(dbl(eb, "selterix.cfg.param.fav_threshold_ratio", com.selterix.config.SelteRixConfig.COMMON.favThresholdRatio));
        cat.addEntry(dbl(eb, "selterix.cfg.param.fav_leech_ratio", com.selterix.config.SelteRixConfig.COMMON.favLeechRatio));
        cat.addEntry(dbl(eb, "selterix.cfg.param.mark_atk_bonus", com.selterix.config.SelteRixConfig.COMMON.markAtkBonus));
        // Mark caps and durations are integers, so they use intF while the matching bonus and
        // reduction values use dbl.
        cat.addEntry(intF(eb, "selterix.cfg.param.mark_atk_max", com.selterix.config.SelteRixConfig.COMMON.markAtkMax));
        cat.addEntry(dbl(eb, "selterix.cfg.param.mark_def_reduction", com.selterix.config.SelteRixConfig.COMMON.markDefReduction));
        cat.addEntry(intF(eb, "selterix.cfg.param.mark_def_max", com.selterix.config.SelteRixConfig.COMMON.markDefMax));
        cat.addEntry(intF(eb, "selterix.cfg.param.mark_duration", com.selterix.config.SelteRixConfig.COMMON.markDurationTicks));
        cat.addEntry(dbl(eb, "selterix.cfg.param.aoe_maxhp_ratio", com.selterix.config.SelteRixConfig.COMMON.aoeMaxHpReduceRatio));
        cat.addEntry(intF(eb, "selterix.cfg.param.aoe_maxhp_duration", com.selterix.config.SelteRixConfig.COMMON.aoeMaxHpReduceDuration));
    }

    // ============ 辅助构建器 ============

    private static AbstractConfigListEntry<?> bool(ConfigEntryBuilder eb, String key,
                                                    ForgeConfigSpec.BooleanValue config) {
        // Reads the live value for the toggle's start state and the spec default for its reset
        // button. On save the new value goes to the same spec value.
        return eb.startBooleanToggle(t(key), config.get())
                .setDefaultValue(config.getDefault())
                .setSaveConsumer(config::set)
                .build();
    }

    /**
     * Same pattern as bool for doubles. No minimum or maximum is set on the field, so any range
     * check comes from the spec.
     */
    private static AbstractConfigListEntry<?> dbl(ConfigEntryBuilder eb, String key,
                                                    ForgeConfigSpec.DoubleValue config) {
        return eb.startDoubleField(t(key), config.get())
                .setDefaultValue(config.getDefault())
                .setSaveConsumer(config::set)
                .build();
    }

    /**
     * Integer field with no lower bound. Callers that need one use the overload below.
     */
    private static AbstractConfigListEntry<?> intF(ConfigEntryBuilder eb, String key,
                                                     ForgeConfigSpec.IntValue config) {
        return eb.startIntField(t(key), config.get())
                .setDefaultValue(config.getDefault())
                .setSaveConsumer(config::set)
                .build();
    }

    /**
     * Same as intF above, plus setMin. Only the cake favorability and extra favorability max
     * entries use it.
     */
    private static AbstractConfigListEntry<?> intF(ConfigEntryBuilder eb, String key,
                                                     ForgeConfigSpec.IntValue config, int min) {
        return eb.startIntField(t(key), config.get())
                .setDefaultValue(config.getDefault())
                .setMin(min)
                .setSaveConsumer(config::set)
                .build();
    }

    /**
     * Shared by all five AoE entity lists.
     */
    private static AbstractConfigListEntry<?> strList(ConfigEntryBuilder eb, String key,
                                                       ForgeConfigSpec.ConfigValue<List<? extends String>> config) {
        // Cloth's list builder takes List<String>, so the spec's List<? extends String> values are
        // cast for the current value and the default. The edited list goes back through
        // config::set unchanged.
        return eb.startStrList(t(key), (List<String>) config.get())
                .setDefaultValue((List<String>) config.getDefault())
                .setSaveConsumer(config::set)
                .build();
    }
}
