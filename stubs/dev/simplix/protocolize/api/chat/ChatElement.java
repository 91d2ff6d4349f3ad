// Stand-in for Protocolize's ChatElement: a chat text, written out by adventure's legacy serializer.
package dev.simplix.protocolize.api.chat;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public record ChatElement(Component component) {
    public static ChatElement of(Component component) {
        return new ChatElement(component);
    }

    public String asLegacyText() {
        return LegacyComponentSerializer.legacySection().serialize(component);
    }
}
