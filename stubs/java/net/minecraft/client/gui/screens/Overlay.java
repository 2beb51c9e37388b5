// Stand-in for the host's overlay, such as the loading screen over a resource reload. None is ever shown here.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
