// Stand-in for the host's mouse click: GUI coordinates and the button (0 is the left one).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
