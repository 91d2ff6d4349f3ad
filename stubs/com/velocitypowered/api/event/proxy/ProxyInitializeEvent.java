// Stand-in for the Velocity API's ProxyInitializeEvent, fired once the proxy has loaded its plug-ins.
package com.velocitypowered.api.event.proxy;

public final class ProxyInitializeEvent {
}
