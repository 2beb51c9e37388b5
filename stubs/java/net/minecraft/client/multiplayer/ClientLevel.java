// Stand-in for the client's level: the world's enabled features; each entity that enters it fires
// ClientEntityEvents.ENTITY_LOAD.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final FeatureFlagSet features;

    public ClientLevel(FeatureFlagSet features) {
        this.features = features;
    }

    public FeatureFlagSet enabledFeatures() {
        return features;
    }

    public void addEntity(Entity entity) {
        ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }
}
