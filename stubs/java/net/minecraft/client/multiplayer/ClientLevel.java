// Stand-in for the client's level: the world's enabled features and the entities that have entered it. Each
// entity that enters fires ClientEntityEvents.ENTITY_LOAD.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final FeatureFlagSet features;
    private final List<Entity> entities = new ArrayList<>();

    public ClientLevel(FeatureFlagSet features) {
        this.features = features;
    }

    public FeatureFlagSet enabledFeatures() {
        return features;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
        ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    public List<Entity> entities() {
        return entities;
    }
}
