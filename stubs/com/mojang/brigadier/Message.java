// Stand-in for brigadier's Message, which is not served here.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
