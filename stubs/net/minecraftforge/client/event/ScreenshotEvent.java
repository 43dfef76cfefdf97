// Stand-in for Forge 47's ScreenshotEvent, which is not served here.
package net.minecraftforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Event;

public class ScreenshotEvent extends Event {
    private Component resultMessage;

    public void setResultMessage(Component resultMessage) {
        this.resultMessage = resultMessage;
    }

    public Component getResultMessage() {
        return resultMessage;
    }
}
