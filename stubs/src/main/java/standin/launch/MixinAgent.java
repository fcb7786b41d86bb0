// Stand-in for the mod launcher's Mixin bootstrap (java agent): starts the real Mixin and applies it at class load.
package standin.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {

    public static final String CONFIG = "selterix.mixins.json";

    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "standin/launch/"
    };
    private static final List<String> FAILURES = new ArrayList<>();
    private static volatile boolean active;

    private MixinAgent() {
    }

    public static boolean active() {
        return active;
    }

    public static List<String> failures() {
        synchronized (FAILURES) {
            return List.copyOf(FAILURES);
        }
    }

    public static void check() {
        if (!active) throw new IllegalStateException("Mixin agent not loaded: add -javaagent:target/standin-standin-agent.jar");
        List<String> failures = failures();
        if (!failures.isEmpty()) throw new IllegalStateException("Mixin failures: " + String.join("; ", failures));
    }

    static void recordFailure(String message, Throwable t) {
        synchronized (FAILURES) {
            FAILURES.add(t == null ? message : message + ": " + t);
        }
    }

    public static void premain(String args, Instrumentation inst) {
        active = true;
        String config = args == null || args.isBlank() ? CONFIG : args.trim();
        try {
            System.setProperty("mixin.debug.countInjections", "true");
            MixinBootstrap.init();
            // The side is fixed to CLIENT, while a launcher sets it from the side being started.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Mixins.addConfiguration(config);
            // The phases are forced by reflection straight to INIT and then DEFAULT when the agent
            // starts, rather than moved along as a launcher's startup proceeds.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            if (Mixins.getConfigs().isEmpty()) recordFailure("mixin config not registered: " + config, null);
            IMixinTransformer transformer = ((StandinMixinService) MixinService.getService()).createTransformer();
            inst.addTransformer(new ClassFileTransformer() {
                @Override
                public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                        ProtectionDomain domain, byte[] bytes) {
                    // Classes from the bootstrap loader and the SKIPPED prefixes pass through
                    // untouched, and a null return keeps the original bytes.
                    if (loader == null || className == null || skipped(className)) return null;
                    String name = className.replace('/', '.');
                    try {
                        byte[] out = transformer.transformClassBytes(name, name, bytes);
                        return out == bytes ? null : out;
                    } catch (Throwable t) {
                        recordFailure("applying mixins to " + name, t);
                        System.err.println("[standin mixin] failed on " + name);
                        t.printStackTrace();
                        return null;
                    }
                }
            });
        } catch (Throwable t) {
            recordFailure("Mixin bootstrap", t);
            System.err.println("[standin mixin] bootstrap failed");
            t.printStackTrace();
        }
    }

    private static boolean skipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) return true;
        }
        return false;
    }
}
