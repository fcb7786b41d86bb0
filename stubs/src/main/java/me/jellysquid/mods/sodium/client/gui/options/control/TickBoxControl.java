// Stand-in for Embeddium (me.jellysquid.mods.sodium): check-box control of a boolean option.
package me.jellysquid.mods.sodium.client.gui.options.control;

import me.jellysquid.mods.sodium.client.gui.options.Option;

public class TickBoxControl {
    private final Option<Boolean> option;

    public TickBoxControl(Option<Boolean> option) {
        this.option = option;
    }
}
