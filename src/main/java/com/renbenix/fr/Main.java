/*
 * Proxy plugin entry point that registers the /msg and /r commands and itself as an event
 * listener, so the partner map shared by both commands loses each player who disconnects.
 */
package com.renbenix.fr;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;

public class Main extends Plugin implements Listener
{
	public void onEnable()
	{
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new PluginCommand());
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new PluginCommandr());
		// Registering this plugin as the listener is what lets onDisconnect receive events.
		ProxyServer.getInstance().getPluginManager().registerListener(this, this);
		super.onEnable();
	}

	@EventHandler
	public void onDisconnect(PlayerDisconnectEvent event)
	{
		// Removing a player who is not in the map leaves it unchanged.
		PluginCommandr.partners.remove(event.getPlayer());
	}
}
