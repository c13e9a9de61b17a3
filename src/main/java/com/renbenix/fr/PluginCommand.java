/*
 * Handles /msg and its aliases: the first argument names the recipient and the remaining words
 * form the text, which is echoed to the sender and delivered to the recipient. After a successful
 * send it records each side as the other's partner in the shared map that /r reads, so either
 * player can reply without typing a name.
 */
package com.renbenix.fr;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class PluginCommand extends Command
{
	public PluginCommand() 
	{
		// Registers under the name msg with a null permission and four aliases.
		super("msg", null, new String[] { "mp" , "t" , "w" , "message" });
	}

	public void execute(CommandSender sender, String[] args)
	{
		ProxiedPlayer p = (ProxiedPlayer) sender;
		String nick = args.length > 0 ? args[0] : null;
		// A name and at least one word are required, e.g. /msg Bob hi gives two arguments.
		if(args.length > 1)
		{
            if(ProxyServer.getInstance().getPlayer(nick) != null)
		    {
            	ProxiedPlayer target = ProxyServer.getInstance().getPlayer(nick);
                String message = "";
		        // Words from index 1 onward are each followed by a space, so [Bob, hi, there]
		        // becomes "hi there ".
		        for(int i=1;i!=args.length;i++)
		        {
			        message = message + args[i] + " ";
		        }
	            if(sender != target)
	            {
		            p.sendMessage(new TextComponent("§bTo " + nick + " : " + message));
                    target.sendMessage(new TextComponent("§bof " + p.getName() + " : " + message));
                    // The sender's partner is stored as the name exactly as typed, not the
                    // target's own name.
                    if(PluginCommandr.partners.containsKey(p))
                    {
                    	PluginCommandr.partners.remove(p);
                    	PluginCommandr.partners.put(p, nick);
                    }
                    else
                    {
                    	PluginCommandr.partners.put(p, nick);
                    }
                    // The target's entry is overwritten too, so a later /r from the target goes
                    // back to this sender.
                    if(PluginCommandr.partners.containsKey(target))
                    {
                    	PluginCommandr.partners.remove(target);
                    	PluginCommandr.partners.put(target, p.getName());
                    }
                    else
                    {
                    	PluginCommandr.partners.put(target, p.getName());
                    }
                }
                else if(sender == target)
                {
        	        p.sendMessage(new TextComponent("§bError: It's not possible of said a pm at you!"));
                }
			}
			else
			{
				p.sendMessage(new TextComponent("§bError: The player is not connect !"));
			}
		}
		else
		{
			p.sendMessage(new TextComponent("§bError: use /msg (or /w or /t) <player> <messages> !"));
		}
	}
}
