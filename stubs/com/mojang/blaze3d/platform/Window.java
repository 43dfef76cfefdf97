// Stand-in for Minecraft 1.20.1's Window, which is not served here.
package com.mojang.blaze3d.platform;

public class Window {
    private boolean fullscreen;

    public boolean m_85440_() {
        return fullscreen;
    }

    public void m_85438_() {
        fullscreen = !fullscreen;
    }
}
