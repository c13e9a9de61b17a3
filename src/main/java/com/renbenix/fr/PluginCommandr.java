/*
 * Handles /r by sending all of its arguments to the player stored as the sender's last partner in
 * the shared map. Only /msg fills that map; /r reads it but never changes it, so replying keeps
 * the same partner.
 */
package com.renbenix.fr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class PluginCommandr extends Command
{
	/**
	 * Maps a player to the name of their last message partner. /msg fills it, /r reads it, Main drops who leaves.
	 */
	public static Map<ProxiedPlayer, String> partners = new ConcurrentHashMap<ProxiedPlayer, String>();

	public PluginCommandr() 
	{
		super("r");
	}

	public void execute(CommandSender sender, String[] args)
	{
		ProxiedPlayer p = (ProxiedPlayer) sender;
		String nick = partners.get(p);
		// Any single word is enough here, because the recipient comes from the map rather than the
		// arguments.
		if(args.length > 0)
		{
			if(ProxyServer.getInstance().getPlayer(nick) != null)
			{
                ProxiedPlayer target = ProxyServer.getInstance().getPlayer(nick);
                String message = "";
                // Unlike /msg, text starts at index 0 since no name argument precedes it.
                for(int i=0;i!=args.length;i++)
                {
                    message = message + args[i] + " ";
                }
                if(target != sender)
                {
                    p.sendMessage(new TextComponent("§bà " + nick + " : " + message));
                    target.sendMessage(new TextComponent("§bde " + p.getName() + " : " + message));
                }
                else if(target == sender)
                {
    	    	    p.sendMessage(new TextComponent("§bError: It's not possible of said a pm at you!"));
                }
			}
			else
			{
    			// Whether an entry exists separates a partner who went offline from having no
    			// partner at all.
    			if(partners.containsKey(p))
	    		{
		    		p.sendMessage(new TextComponent("§bError: The player is not connect !"));
			    }
				else
				{
                    p.sendMessage(new TextComponent("§bError: you don't have a player to reply a pm !"));
				}
			}
		}
		else
		{
			p.sendMessage(new TextComponent("§bError: use /msg (or /w or /t) <player> <messages> !"));
		}
	}
}
