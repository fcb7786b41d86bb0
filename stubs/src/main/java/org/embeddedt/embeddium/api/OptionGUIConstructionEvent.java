// Stand-in for Embeddium (org.embeddedt.embeddium): posted when the video settings screen is built.
package org.embeddedt.embeddium.api;

import java.util.List;

import me.jellysquid.mods.sodium.client.gui.options.OptionPage;

import org.embeddedt.embeddium.api.eventbus.EventHandlerRegistrar;

public class OptionGUIConstructionEvent {
    public static final EventHandlerRegistrar<OptionGUIConstructionEvent> BUS = new EventHandlerRegistrar<>();

    private final List<OptionPage> pages;

    public OptionGUIConstructionEvent(List<OptionPage> pages) {
        this.pages = pages;
    }

    public void addPage(OptionPage page) {
        pages.add(page);
    }
}
