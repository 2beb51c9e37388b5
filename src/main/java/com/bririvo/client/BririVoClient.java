/*
 * Client entry point that wires the log into game events. It loads the book theme, registers the
 * open key and an optional screenshot run, records each entity as it loads, and requests stats on
 * joining. Each tick it polls stats and turns key presses into an open bestiary book.
 */
package com.bririvo.client;

import com.bririvo.client.gui.Tab;
import com.bririvo.client.gui.book.BookScreens;
import com.bririvo.client.gui.book.BookTheme;
import com.bririvo.client.hunt.Encounters;
import com.bririvo.client.hunt.HunterStats;
import com.bririvo.client.hunt.StatsPoller;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class BririVoClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BookTheme.load();
        // This must run before the tick handler below first reads BririVoKeys.openLog, which stays
        // null until register() assigns it.
        BririVoKeys.register();
        BririVoScreenshots.registerIfRequested();
        ClientEntityEvents.ENTITY_LOAD.register((entity, level) -> Encounters.sight(entity));
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> HunterStats.request());
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            StatsPoller.tick();
            // Handle every queued press of the open key.
            while (BririVoKeys.openLog.consumeClick()) {
                HunterStats.request();
                // Each press refreshes stats and opens the bestiary tab with no parent screen.
                client.setScreen(BookScreens.open(Tab.BESTIARY, null));
            }
        });
    }
}
