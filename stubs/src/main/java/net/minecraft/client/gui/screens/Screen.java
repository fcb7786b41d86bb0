// Stand-in for Minecraft 1.20.1 (net.minecraft): a GUI screen with a title (nothing drawn).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;

    public Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }
}
