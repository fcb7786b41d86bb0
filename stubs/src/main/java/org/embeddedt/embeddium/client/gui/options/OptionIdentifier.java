// Stand-in for Embeddium (org.embeddedt.embeddium): id of an option page, group or option.
package org.embeddedt.embeddium.client.gui.options;

public final class OptionIdentifier<T> {
    private final String modId;
    private final String path;

    private OptionIdentifier(String modId, String path) {
        this.modId = modId;
        this.path = path;
    }

    public static OptionIdentifier<Void> create(String modId, String path) {
        return new OptionIdentifier<>(modId, path);
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return modId + ":" + path;
    }
}
