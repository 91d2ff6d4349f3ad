/*
 * Velocity's entry point for the plug-in: Guice injects the proxy, which is kept in the static
 * SERVER. Once the proxy has initialised, that reference is used to register the punish command.
 */
package com.drarivia.peelocity;

import com.drarivia.peelocity.moderation.Punishing;
import com.google.inject.Inject;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.proxy.ProxyServer;

@Plugin(id = "peelocity", name = "Peelocity", version = "1.0")
public class Peelocity {
    public static ProxyServer SERVER;

    @Inject
    public Peelocity(ProxyServer server) {
        SERVER = server;
    }

    @Subscribe
    public void onProxyInitialization(ProxyInitializeEvent event) {
        // Registers under the alias punish; one Punishing instance is created here and serves
        // every use of the command.
        SERVER.getCommandManager().register("punish", new Punishing());
    }
}
