/*
 * Common mod entry point that logs once at startup and holds the namespace, the shared logger and
 * an identifier builder used by the client classes.
 */
package com.bririvo;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BririVoMod implements ModInitializer {
    public static final String MOD_ID = "bririvo";
    /**
     * Logger named after the namespace; client classes import it statically for their messages.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hunter's Log initialized");
    }

    /**
     * Builds an identifier in this mod's namespace, e.g. id("main") gives bririvo:main.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
