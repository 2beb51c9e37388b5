/*
 * Registers the single key mapping that opens the log, bound to J by default, under a category
 * named bririvo:main.
 */
package com.bririvo.client;

import com.bririvo.BririVoMod;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

public final class BririVoKeys {
    private BririVoKeys() {
    }

    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(BririVoMod.id("main"));

    /**
     * Null until register() runs, so the client tick handler depends on register() being called
     * first.
     */
    public static KeyMapping openLog;

    public static void register() {
        openLog = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.bririvo.open", InputConstants.KEY_J, CATEGORY));
    }
}
