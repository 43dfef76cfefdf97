// Stand-in for Forge 47's FMLPaths, which is not served here.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** The config folder of the game's folder, which is the working directory. */
    public Path get() {
        return Path.of("config").toAbsolutePath();
    }
}
