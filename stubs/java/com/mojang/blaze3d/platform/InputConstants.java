// Stand-in for the host's key codes: GLFW's values, as the game uses them.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

/**
 * Only these ten key codes, unlike the game's class, which defines every key and more.
 */
public final class InputConstants {
    public static final int KEY_J = GLFW.GLFW_KEY_J;
    public static final int KEY_BACKSPACE = GLFW.GLFW_KEY_BACKSPACE;
    public static final int KEY_ESCAPE = GLFW.GLFW_KEY_ESCAPE;
    public static final int KEY_RETURN = GLFW.GLFW_KEY_ENTER;
    public static final int KEY_LEFT = GLFW.GLFW_KEY_LEFT;
    public static final int KEY_RIGHT = GLFW.GLFW_KEY_RIGHT;
    public static final int KEY_UP = GLFW.GLFW_KEY_UP;
    public static final int KEY_DOWN = GLFW.GLFW_KEY_DOWN;
    public static final int KEY_HOME = GLFW.GLFW_KEY_HOME;
    public static final int KEY_END = GLFW.GLFW_KEY_END;

    private InputConstants() {
    }
}
