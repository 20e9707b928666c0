// Stand-in for the host (Minecraft 1.12.2): a screen, focused while it is the open one.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiScreen {
    public boolean func_193976_p() {
        return Minecraft.func_71410_x().field_71462_r == this;
    }
}
