// Stand-in for the Fabric loader's host API: a mod's client entrypoint, called once after the common ones.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
