// Stand-in for the Fabric loader's host API: a mod's common entrypoint, called once at start.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
