// Stand-in for the host's text formatting codes: here the one the mod uses.
package net.minecraft;

public enum ChatFormatting {
    ITALIC
}
