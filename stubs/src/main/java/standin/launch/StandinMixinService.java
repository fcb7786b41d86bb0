// Stand-in for the mod launcher's Mixin bootstrap (the Mixin service): classes and bytes from the class path.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class StandinMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {

    static final String NAME = "standin";

    IMixinTransformer createTransformer() {
        return getInternal(IMixinTransformerFactory.class).createTransformer();
    }

    private static ClassLoader loader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : StandinMixinService.class.getClassLoader();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    /**
     * The transformer provider, class tracker and audit trail are all absent here (null), while a
     * launcher's service supplies them.
     */
    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(NAME);
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return loader().getResourceAsStream(name);
    }

    @Override
    protected ILogger createLogger(String name) {
        return new Log(name);
    }

    @Override
    @Deprecated
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, loader());
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, StandinMixinService.class.getClassLoader());
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /**
     * runTransformers is ignored: the node is always read from the unchanged class-path bytes, so
     * neither mixins nor any other transformation shows in it.
     */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        String resource = name.replace('.', '/') + ".class";
        try (InputStream in = loader().getResourceAsStream(resource)) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, readerFlags);
            return node;
        }
    }

    private static final class Log extends LoggerAdapterConsole {
        Log(String name) {
            super(name);
        }

        /**
         * Messages below WARN are dropped; ERROR and FATAL ones also go to MixinAgent's failure
         * list, so a Mixin error makes check() throw.
         */
        private static boolean quiet(Level level) {
            return level != Level.WARN && level != Level.ERROR && level != Level.FATAL;
        }

        private static void record(Level level, String message) {
            if (level == Level.ERROR || level == Level.FATAL) MixinAgent.recordFailure(message, null);
        }

        @Override
        public void log(Level level, String message, Object... params) {
            if (quiet(level)) return;
            record(level, new FormattedMessage(message, params).getMessage());
            super.log(level, message, params);
        }

        @Override
        public void log(Level level, String message, Throwable t) {
            if (quiet(level)) return;
            record(level, message + ": " + t);
            super.log(level, message, t);
        }

        @Override
        public void catching(Level level, Throwable t) {
            if (quiet(level)) return;
            record(level, String.valueOf(t));
            super.catching(level, t);
        }
    }
}
