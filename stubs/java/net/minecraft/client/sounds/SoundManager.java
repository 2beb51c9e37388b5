// Stand-in for the host's sound manager. There is no audio device: each sound played is logged and listed.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    private final List<String> played = new ArrayList<>();

    public void play(SimpleSoundInstance sound) {
        played.add(sound.location().toString());
        Minecraft.LOGGER.info("Sound: {}", sound.location());
    }

    /** The names of the sounds played so far, in order. */
    public List<String> played() {
        return played;
    }
}
