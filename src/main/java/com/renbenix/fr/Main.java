package com.renbenix.fr;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin
{
	public void onEnable()
	{
		// Registers /msg and /r; /r replies using the partners that /msg records.
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new PluginCommand());
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new PluginCommandr());
		super.onEnable();
	}
}
