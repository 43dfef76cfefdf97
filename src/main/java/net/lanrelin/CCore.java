/*
 * Registers the mod's network packets when Forge constructs the mod, and adds the mod's commands
 * to the dispatcher each time Forge fires the command-registration event.
 */
package net.lanrelin;

import net.lanrelin.command.CCoreCommand;
import net.lanrelin.network.PacketHandler;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("ccore")
@Mod.EventBusSubscriber(modid = "ccore", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CCore {
    public CCore() {
        PacketHandler.register();
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CCoreCommand.register(event.getDispatcher());
    }
}
