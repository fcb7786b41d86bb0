/*
 * Builds two Forge config specs once, in the static initializer: a common spec for combat,
 * favorability, AOE and feature settings, and a client spec for audio and visual switches. Each
 * holder's constructor walks a ForgeConfigSpec.Builder, pushing named sections and defining typed,
 * range-checked entries, so the section path plus the key fixes where each value sits in its TOML
 * file. register() binds both specs to their file names, and the ConfigValue fields hand out
 * whatever Forge loaded from those files. getLevelAttrs turns one of four level lists into a fixed
 * five-slot array.
 */
package com.selterix.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.commons.lang3.tuple.Pair;

/**
 * SelteRix 配置系统
 * <p>使用 Forge 配置 API，支持通用配置（属性、爱之鸣、AOE）和客户端配置（视听效果）<br>
 * 通用配置存储在 {@code config/selterix-common.toml}<br>
 * 客户端配置存储在 {@code config/selterix-client.toml}
 */
public class SelteRixConfig {

    /** 服务端通用配置 */
    public static final Common COMMON;
    /** 服务端配置规范，用于注册和保存配置文件 */
    public static final ForgeConfigSpec COMMON_SPEC;

    /** 客户端视听配置 */
    public static final Client CLIENT;
    /** 客户端配置规范，用于注册和保存配置文件 */
    public static final ForgeConfigSpec CLIENT_SPEC;

    static {
        // configure calls Common::new with this fresh builder and then builds the spec from
        // whatever that constructor defined, returning the filled holder on the left and the
        // finished spec on the right; because this runs in a static block, COMMON and COMMON_SPEC
        // are both set before any other member of the class can be reached.
        Pair<Common, ForgeConfigSpec> commonPair = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON = commonPair.getLeft();
        COMMON_SPEC = commonPair.getRight();

        // A separate builder keeps client keys out of the common spec, so the client file holds
        // only the audio_visual section.
        Pair<Client, ForgeConfigSpec> clientPair = new ForgeConfigSpec.Builder().configure(Client::new);
        CLIENT = clientPair.getLeft();
        CLIENT_SPEC = clientPair.getRight();
    }

    // ========== 配置注册 ==========

    /**
     * 注册配置规范到 Forge 配置系统
     * <p>注册 common 与 client 两份 toml</p>
     */
    public static void register() {
        // ModLoadingContext.get() resolves to the mod currently being loaded, so this should run
        // during mod construction; the type argument decides whether Forge loads the spec as
        // common or client config, and the third argument fixes the file name.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_SPEC, "selterix-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC, "selterix-client.toml");
    }

    // ========== 服务端通用配置 ==========

    /**
     * 服务端通用配置（属性、爱之鸣、AOE）
     */
    public static class Common {

        // ===== 女仆属性配置列表 =====
        public final ForgeConfigSpec.ConfigValue<List<? extends Double>> level0Attrs;
        public final ForgeConfigSpec.ConfigValue<List<? extends Double>> level1Attrs;
        public final ForgeConfigSpec.ConfigValue<List<? extends Double>> level2Attrs;
        public final ForgeConfigSpec.ConfigValue<List<? extends Double>> level3Attrs;

        // ===== 爱之鸣配置 =====
        public final ForgeConfigSpec.DoubleValue loveSongBaseAttack;
        public final ForgeConfigSpec.DoubleValue loveSongAttackSpeed;
        public final ForgeConfigSpec.DoubleValue loveSongReachBonus;
        public final ForgeConfigSpec.IntValue loveSongEnchantability;
        public final ForgeConfigSpec.IntValue loveSongMiningLevel;
        public final ForgeConfigSpec.DoubleValue loveSongPlayerBonus;
        public final ForgeConfigSpec.DoubleValue loveSongMaidBonus;

        // ===== AOE 配置 =====
        public final ForgeConfigSpec.DoubleValue aoeRadius;
        public final ForgeConfigSpec.IntValue aoeCooldownTicks;
        public final ForgeConfigSpec.DoubleValue aoeMagicDamageMultiplier;

        // ===== 蛋糕配置 =====
        public final ForgeConfigSpec.BooleanValue enableCakeFavorability;
        public final ForgeConfigSpec.IntValue cakeFavorability;

        // ===== Buff 配置 =====
        public final ForgeConfigSpec.IntValue buffDurationTicks;
        public final ForgeConfigSpec.IntValue buffRefreshInterval;

        // ===== 其他配置 =====
        public final ForgeConfigSpec.DoubleValue stepHeight;
        public final ForgeConfigSpec.DoubleValue followRange;
        public final ForgeConfigSpec.DoubleValue strafeForwardThreshold;
        public final ForgeConfigSpec.DoubleValue strafeBackwardThreshold;
        public final ForgeConfigSpec.DoubleValue chaseRange;

        // ===== AOE 生物级别配置 =====
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> aoeFriendlyList;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> aoeNeutralFriendlyList;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> aoeNeutralList;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> aoeNeutralHostileList;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> aoeHostileList;

        // ===== 功能开关 =====
        public final ForgeConfigSpec.BooleanValue enableImmuneFire;
        public final ForgeConfigSpec.BooleanValue enableNullSourceImmune;
        public final ForgeConfigSpec.BooleanValue enableFavorabilityBonus;
        public final ForgeConfigSpec.BooleanValue enableFavThresholdImmune;
        public final ForgeConfigSpec.BooleanValue enableFavAttackLeech;
        public final ForgeConfigSpec.BooleanValue enableLoveBuffs;
        public final ForgeConfigSpec.BooleanValue enableLovePowerAttributes;
        public final ForgeConfigSpec.BooleanValue enableBeneficialProtect;
        public final ForgeConfigSpec.BooleanValue enableMarkSystem;
        public final ForgeConfigSpec.BooleanValue enableAoeExecute;
        public final ForgeConfigSpec.BooleanValue enableChunkForce;
        public final ForgeConfigSpec.BooleanValue enableCrossDimTeleport;
        public final ForgeConfigSpec.BooleanValue enableMaidDamageCap;
        public final ForgeConfigSpec.BooleanValue enableKillCommand;
        public final ForgeConfigSpec.BooleanValue enableDebugLogging;  // 调试日志开关

        // ===== 功能参数 =====
        public final ForgeConfigSpec.DoubleValue favHpRatio;
        public final ForgeConfigSpec.DoubleValue favAtkRatio;
        public final ForgeConfigSpec.DoubleValue favArmorRatio;
        public final ForgeConfigSpec.DoubleValue favToughRatio;
        public final ForgeConfigSpec.DoubleValue favThresholdRatio;
        public final ForgeConfigSpec.DoubleValue favLeechRatio;
        public final ForgeConfigSpec.DoubleValue markAtkBonus;
        public final ForgeConfigSpec.IntValue markAtkMax;
        public final ForgeConfigSpec.DoubleValue markDefReduction;
        public final ForgeConfigSpec.IntValue markDefMax;
        public final ForgeConfigSpec.IntValue markDurationTicks;
        public final ForgeConfigSpec.DoubleValue aoeMaxHpReduceRatio;
        public final ForgeConfigSpec.IntValue aoeMaxHpReduceDuration;
        public final ForgeConfigSpec.DoubleValue maidRegenRatio;
        public final ForgeConfigSpec.DoubleValue reflectRatio;
        public final ForgeConfigSpec.DoubleValue maidDamageCapRatio;
        public final ForgeConfigSpec.IntValue extraFavorabilityMax;

        /**
         * 构建服务端配置
         * @param builder 配置构建器
         */
        Common(ForgeConfigSpec.Builder builder) {
            // ===== 女仆属性配置（按好感度等级） =====
            builder.push("maid_attributes");
            // A comment placed after a push attaches to the next defined entry, so these two lines
            // label level_0 in the file; each string becomes its own comment line.
            builder.comment(" Maid base attributes [HP, Attack, Armor, Toughness, Projectile Damage] (by favorability level 0~3)",
                            " 女仆基础属性 [HP, 攻击, 护甲, 韧性, 弹射物伤害](按好感度等级 0~3)");
            // The five defaults follow the index order getLevelAttrs reads, 0 HP through 4
            // projectile damage. The validator only checks that each element is a Number, so whole
            // numbers typed in the file pass, and list length is not checked: a list of three or
            // eight values is accepted.
            level0Attrs = builder.defineList("level_0", Arrays.asList(2000.0, 200.0, 40.0, 20.0, 200.0),
                    entry -> entry instanceof Number);
            level1Attrs = builder.defineList("level_1", Arrays.asList(6000.0, 600.0, 120.0, 60.0, 600.0),
                    entry -> entry instanceof Number);
            level2Attrs = builder.defineList("level_2", Arrays.asList(12000.0, 1200.0, 240.0, 120.0, 1200.0),
                    entry -> entry instanceof Number);
            level3Attrs = builder.defineList("level_3", Arrays.asList(20000.0, 2000.0, 400.0, 200.0, 2000.0),
                    entry -> entry instanceof Number);
            builder.pop();

            // ===== 爱之鸣配置 =====
            builder.push("love_song");
            builder.comment(" Song of Love weapon parameters / 爱之鸣武器参数");
            // An upper bound of Double.MAX_VALUE means only negatives are rejected. Forge corrects a
            // value outside its range to the nearest bound when the file is loaded.
            loveSongBaseAttack = builder.defineInRange("base_attack_damage", 519.0, 0.0, Double.MAX_VALUE);
            loveSongAttackSpeed = builder.defineInRange("attack_speed", 0.0, -4.0, 4.0);
            loveSongReachBonus = builder.defineInRange("reach_bonus", 3.0, 0.0, 100.0);
            loveSongEnchantability = builder.defineInRange("enchantability", 100, 0, 100);
            loveSongMiningLevel = builder.defineInRange("mining_level", 4, 0, 10);
            // The nested push puts these keys under love_song.damage_bonus, for example
            // love_song.damage_bonus.player_hand. Two pops are needed to return to the root; one
            // fewer would nest every later section under love_song.
            builder.push("damage_bonus");
            loveSongPlayerBonus = builder.defineInRange("player_hand", 794.0, 0.0, Double.MAX_VALUE);
            loveSongMaidBonus = builder.defineInRange("maid_hand", 5200795.0, 0.0, Double.MAX_VALUE);
            builder.pop();
            builder.pop();

            // ===== AOE 配置 =====
            builder.push("aoe");
            builder.comment(" AOE parameters / AOE 参数 (20 ticks = 1 second / 20 tick = 1 秒)");
            aoeRadius = builder.defineInRange("radius", 32.0, 1.0, 256.0);
            // The range is 1 to 72000 ticks, which is up to 3600 seconds at the 20 ticks per
            // second the section comment states; zero is rejected and corrected to 1.
            aoeCooldownTicks = builder.defineInRange("cooldown_ticks", 100, 1, 72000);
            aoeMagicDamageMultiplier = builder.defineInRange("magic_damage_multiplier", 20.0, 0.0, Double.MAX_VALUE);
            builder.pop();

            // ===== 蛋糕配置 =====
            builder.push("cake");
            enableCakeFavorability = builder.define("enable", true);
            // The minimum of 1 means the cake amount can't be set to zero or below in the file;
            // turning the cake feature off goes through the enable flag instead.
            cakeFavorability = builder.defineInRange("favorability", 64, 1, Integer.MAX_VALUE);
            builder.pop();

            // ===== Buff 配置 =====
            builder.comment(" Buff parameters / Buff 参数 (20 ticks = 1 second / 20 tick = 1 秒)");
            builder.push("buff");
            buffDurationTicks = builder.defineInRange("duration_ticks", 100, 1, 72000);
            // Duration and refresh interval are ranged independently (defaults 100 and 20 ticks);
            // nothing here ties one to the other.
            buffRefreshInterval = builder.defineInRange("refresh_interval_ticks", 20, 1, 72000);
            builder.pop();

            // ===== 台阶高度配置 =====
            builder.push("step_height");
            // The section comment says this value is added on top of the default 0.6, so the
            // default bonus of 1.0 would give 1.6 in total; the range caps the bonus alone at
            // 10.0.
            builder.comment(" Extra step height for maid (added to default 0.6) / 女仆额外台阶高度(叠加到默认 0.6 上)");
            stepHeight = builder.defineInRange("bonus", 1.0, 0.0, 10.0);
            builder.pop();

            // ===== 跟随配置 =====
            builder.push("follow");
            builder.comment(" Distance maid follows owner / 女仆跟随主人的距离");
            followRange = builder.defineInRange("range", 64.0, 1.0, 256.0);
            builder.pop();

            // ===== 走位配置 =====
            builder.push("strafing");
            builder.comment(" Strafing parameters (ratio based on actual melee attack range) / 走位参数(系数基于实际近战攻击范围)");
            // Both thresholds share the range 0 to 2 and are checked independently; the defaults
            // keep forward (0.9) above backward (0.6), but no rule here enforces that order.
            strafeForwardThreshold = builder.defineInRange("forward_threshold", 0.9, 0.0, 2.0);
            strafeBackwardThreshold = builder.defineInRange("backward_threshold", 0.6, 0.0, 2.0);
            builder.pop();

            // ===== 战斗配置 =====
            builder.push("combat");
            builder.comment(" Max distance maid chases target (gives up beyond this) / 女仆追击目标的距离上限(超出此距离放弃目标)");
            chaseRange = builder.defineInRange("chase_range", 32.0, 1.0, 128.0);
            builder.pop();

            // ===== AOE 生物级别配置（按等级存 entity id 列表） =====
            builder.push("aoe_targeting");
            builder.comment(" AOE entity level lists (entity id, e.g. minecraft:iron_golem) / AOE 生物级别名单(entity id 列表,如 minecraft:iron_golem)",
                            " friendly: 友好, AOE 从不攻击 / never attacked by AOE",
                            " neutral_friendly: 偏友好中立, AOE covers only when owner/maid attacked by it / 仅当主人/女仆被该生物攻击时 AOE 覆盖",
                            " neutral: 中立, AOE covers only when owner/maid actively attacks it / 仅当主人/女仆主动攻击该生物时 AOE 覆盖",
                            " neutral_hostile: 偏敌对中立, AOE covers when attacked or actively attacked / 被攻击或主动攻击时 AOE 覆盖",
                            " hostile: 敌对, AOE directly covers / AOE 直接覆盖");
            // All five tiers default to empty lists, so a new file names no entity ids at all. The
            // validator checks each element for being a String, and nothing here stops the same id
            // from appearing in several tiers.
            aoeFriendlyList = builder.defineList("friendly", java.util.List.of(), e -> e instanceof String);
            aoeNeutralFriendlyList = builder.defineList("neutral_friendly", java.util.List.of(), e -> e instanceof String);
            aoeNeutralList = builder.defineList("neutral", java.util.List.of(), e -> e instanceof String);
            aoeNeutralHostileList = builder.defineList("neutral_hostile", java.util.List.of(), e -> e instanceof String);
            aoeHostileList = builder.defineList("hostile", java.util.List.of(), e -> e instanceof String);
            builder.pop();

            // ===== 功能开关 =====
            builder.comment(" Feature toggles: enable/disable each feature / 功能开关：每个功能的启用/禁用")
                    .push("feature_toggles");
            enableImmuneFire = builder.define("immune_fire", true);
            enableNullSourceImmune = builder.define("null_source_immune", true);
            enableFavorabilityBonus = builder.define("favorability_bonus", true);
            enableFavThresholdImmune = builder.define("fav_threshold_immune", true);
            enableFavAttackLeech = builder.define("fav_attack_leech", true);
            enableLoveBuffs = builder.define("love_buffs", true);
            enableLovePowerAttributes = builder.define("love_power_attributes", true);
            enableBeneficialProtect = builder.define("beneficial_protect", true);
            enableMarkSystem = builder.define("mark_system", true);
            enableAoeExecute = builder.define("aoe_execute", true);
            enableChunkForce = builder.define("chunk_force", true);
            enableCrossDimTeleport = builder.define("cross_dim_teleport", true);
            enableMaidDamageCap = builder.define("maid_damage_cap", true);
            enableKillCommand = builder.define("kill_command", true);
            // The three strings become three separate comment lines attached to debug_logging.
            builder.comment(" Enable debug logging (verbose logs for favorability/attribute changes, " ,
                            " default false to avoid log spam) / 启用调试日志(输出好感度/属性变化的详细日志," ,
                            " 默认 false 以避免日志刷屏)");
            enableDebugLogging = builder.define("debug_logging", false);
            builder.pop();

            // ===== 功能参数 =====
            builder.comment(" Feature parameters: adjust values for each feature / 功能参数：调整各功能的数值")
                    .push("feature_params");
            // This comment follows the push, so it attaches to fav_hp_ratio, while the one chained
            // above labels the feature_params section.
            builder.comment(" Feature parameters / 功能参数 (20 ticks = 1 second / 20 tick = 1 秒)",
                            " Favorability bonus ratios / 好感度属性加成系数");
            favHpRatio = builder.defineInRange("fav_hp_ratio", 1.0, 0.0, 100.0);
            favAtkRatio = builder.defineInRange("fav_atk_ratio", 0.2, 0.0, 100.0);
            favArmorRatio = builder.defineInRange("fav_armor_ratio", 0.1, 0.0, 100.0);
            favToughRatio = builder.defineInRange("fav_tough_ratio", 0.05, 0.0, 100.0);
            favThresholdRatio = builder.defineInRange("fav_threshold_ratio", 0.25, 0.0, 10.0);
            favLeechRatio = builder.defineInRange("fav_leech_ratio", 0.04, 0.0, 10.0);
            builder.comment(" Mark system parameters / 印记系统参数");
            // The lower bound of 1.0 keeps mark_atk_bonus from dropping below 1, and
            // mark_def_reduction is confined to 0..1; a file value of 1.5 for the latter is
            // corrected to 1.0 on load.
            markAtkBonus = builder.defineInRange("mark_atk_bonus", 1.2, 1.0, 10.0);
            markAtkMax = builder.defineInRange("mark_atk_max", 100, 1, 1000);
            markDefReduction = builder.defineInRange("mark_def_reduction", 0.8, 0.0, 1.0);
            markDefMax = builder.defineInRange("mark_def_max", 20, 1, 1000);
            // The minimum of 20 ticks keeps a mark lasting at least one second.
            markDurationTicks = builder.defineInRange("mark_duration_ticks", 400, 20, 72000);
            builder.comment(" AOE execute parameters / AOE 限伤针对参数");
            // This ratio is confined to 0..1, and its duration below has the same 20 to 72000 tick
            // range as the mark duration.
            aoeMaxHpReduceRatio = builder.defineInRange("aoe_maxhp_reduce_ratio", 0.5, 0.0, 1.0);
            aoeMaxHpReduceDuration = builder.defineInRange("aoe_maxhp_reduce_duration", 1200, 20, 72000);
            builder.comment(" Other parameters / 其他参数");
            maidRegenRatio = builder.defineInRange("maid_regen_ratio", 0.02, 0.0, 10.0);
            reflectRatio = builder.defineInRange("reflect_ratio", 0.2, 0.0, 100.0);
            // This ratio is limited to 0..1, while reflect_ratio above may go up to 100.
            maidDamageCapRatio = builder.defineInRange("maid_damage_cap_ratio", 0.05, 0.0, 1.0);
            // Zero is allowed here, unlike the cake favorability minimum of 1.
            extraFavorabilityMax = builder.defineInRange("extra_favorability_max", 256, 0, 100000);
            builder.pop();
        }

        /**
         * 获取当前生效好感度等级的属性列表
         * <p>从第 0 元素开始，[HP, 攻击, 护甲, 韧性, 弹射物伤害]</p>
         * @param level 好感度等级 0~3
         * @return 属性列表数组（长度 5）
         */
        public double[] getLevelAttrs(int level) {
            // The switch expression sends any level other than 0, 1 or 2 to level3Attrs, including
            // negatives and values above 3: getLevelAttrs(-1) and getLevelAttrs(7) both return the
            // level_3 values.
            List<? extends Double> list = switch (level) {
                case 0 -> level0Attrs.get();
                case 1 -> level1Attrs.get();
                case 2 -> level2Attrs.get();
                default -> level3Attrs.get();
            };
            // The array always has five slots, whatever the list length; slots the list doesn't
            // reach stay 0.0. For example, level_2 = [12000, 1200] yields [12000.0, 1200.0, 0.0,
            // 0.0, 0.0], and entries past index 4 are ignored.
            double[] arr = new double[5];
            for (int i = 0; i < Math.min(5, list.size()); i++) {
                // 配置文件中的整数值会被读成非 Double 的 Number
                Object value = list.get(i);
                // The cast relies on the defineList validator, which admits only Number elements
                // into these lists.
                arr[i] = ((Number) value).doubleValue();
            }
            // A new array is built on every call, so a caller can change it without touching the
            // config values.
            return arr;
        }
    }

    // ========== 客户端配置 ==========

    /**
     * 客户端视听配置
     * <p>控制是否显示 AOE 粒子、播放音效和全屏提示（由客户端自行控制）</p>
     */
    public static class Client {

        /**
         * These keys are camelCase, unlike the snake_case keys of the common spec, and all three
         * sit under the audio_visual section.
         */
        public final ForgeConfigSpec.BooleanValue showParticles;
        public final ForgeConfigSpec.BooleanValue playSounds;
        public final ForgeConfigSpec.BooleanValue showNotification;

        /**
         * 构建客户端配置
         * @param builder 配置构建器
         */
        Client(ForgeConfigSpec.Builder builder) {
            builder.push("audio_visual");
            builder.comment(" SelteRix audio/visual effects (client-side) / SelteRix 视听效果(客户端自行控制是否渲染)");
            showParticles = builder.comment(" Show AOE particle effects / 是否显示 AOE 粒子效果")
                    .define("showParticles", true);
            playSounds = builder.comment(" Play AOE sound effects / 是否播放 AOE 音效")
                    .define("playSounds", true);
            // Unlike the other two switches, the notification defaults to off.
            showNotification = builder.comment(" Show full-screen notification / 是否显示全屏提示消息")
                    .define("showNotification", false);
            builder.pop();
        }

        /**
         * 保存客户端配置到文件
         */
        public static void save() {
            // This writes only the client spec. Forge already saves the file on each set() of a
            // CLIENT field.
            CLIENT_SPEC.save();
        }
    }
}
