/*
 * Stand-in for the BungeeCord proxy program, built with Mockito. It loads the plug-in jars of a
 * folder through the API's own PluginManager, connects players typed on standard input, hands
 * their chat commands to the plug-ins and prints each message that a player receives.
 */
package proxy;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy
{
	private final Map<String, ProxiedPlayer> players = new HashMap<String, ProxiedPlayer>();
	private final PluginManager pluginManager;
	private final PrintStream out;

	/**
	 * Loads and enables the plug-ins in folder. The API allows one proxy in a JVM.
	 */
	public StandInProxy(File folder, PrintStream out)
	{
		this.out = out;
		ProxyServer proxy = mock(ProxyServer.class);
		when(proxy.getLogger()).thenReturn(Logger.getLogger("Proxy"));
		pluginManager = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(pluginManager);
		when(proxy.getPlayer(any(String.class))).thenAnswer(call -> players.get(call.getArgument(0)));
		when(proxy.getConfig()).thenReturn(mock(ProxyConfig.class));
		ProxyServer.setInstance(proxy);
		pluginManager.detectPlugins(folder);
		pluginManager.loadPlugins();
		pluginManager.enablePlugins();
	}

	/**
	 * "+Name" connects a player, "-Name" disconnects one, "Name /command args" is a chat line of Name.
	 */
	public void type(String line)
	{
		if(line.startsWith("+"))
		{
			String name = line.substring(1);
			ProxiedPlayer player = mock(ProxiedPlayer.class);
			when(player.getName()).thenReturn(name);
			doAnswer(call -> {
				out.println("[" + name + "] " + call.<BaseComponent>getArgument(0).toPlainText());
				return null;
			}).when(player).sendMessage(any(BaseComponent.class));
			players.put(name, player);
		}
		else if(line.startsWith("-") && players.containsKey(line.substring(1)))
		{
			pluginManager.callEvent(new PlayerDisconnectEvent(players.remove(line.substring(1))));
		}
		else
		{
			String[] chat = line.split(" ", 2);
			if(chat.length == 2 && chat[1].startsWith("/") && players.containsKey(chat[0]))
			{
				pluginManager.dispatchCommand(players.get(chat[0]), chat[1].substring(1));
			}
		}
	}

	/**
	 * Usage: StandInProxy <plug-in folder>, then one line a step on standard input.
	 */
	public static void main(String[] args) throws Exception
	{
		StandInProxy proxy = new StandInProxy(new File(args[0]), new PrintStream(System.out, true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line = in.readLine(); line != null; line = in.readLine())
		{
			proxy.type(line);
		}
		System.exit(0);
	}
}
