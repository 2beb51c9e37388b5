// Stand-in for the host's book screen: only the book texture's location, which the mod draws its pages from.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.resources.Identifier;

public final class BookViewScreen {
    public static final Identifier BOOK_LOCATION = Identifier.withDefaultNamespace("textures/gui/book.png");

    private BookViewScreen() {
    }
}
