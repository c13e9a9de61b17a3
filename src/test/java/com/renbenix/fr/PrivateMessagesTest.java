/*
 * Drives the PrivateMessages plug-in through StandInProxy.type and checks the exact text each
 * player receives. The proxy and its output buffer are static and shared by all tests, so
 * connected players persist across tests and each test uses names no other test uses. Each call to
 * type returns only the output produced by its own lines.
 */
package com.renbenix.fr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.md_5.bungee.api.ProxyServer;

import proxy.StandInProxy;

/**
 * Loads the built jar through the stand-in proxy, as the start command does; each test has its own players.
 */
public class PrivateMessagesTest
{
	private static final ByteArrayOutputStream received = new ByteArrayOutputStream();
	private static StandInProxy proxy;

	@BeforeAll
	static void start() throws Exception
	{
		// The plug-in jar is loaded from the target folder, so it must be built before the tests
		// run; the proxy is created once because it sets the global ProxyServer instance.
		proxy = new StandInProxy(new File("target"), new PrintStream(received, true, "UTF-8"));
	}

	private static String type(String... lines) throws Exception
	{
		// Clearing first drops output left by earlier calls, including other tests' setup lines.
		received.reset();
		for(String line : lines)
		{
			proxy.type(line);
		}
		// Decoding as UTF-8 matches the PrintStream's encoding, so the § colour code survives.
		return received.toString("UTF-8");
	}

	@Test
	void msgReachesBothPlayersAlsoUnderAnAlias() throws Exception
	{
		assertEquals("[Ann] §bTo Ben : hi there \n[Ben] §bof Ann : hi there \n",
			type("+Ann", "+Ben", "Ann /msg Ben hi there"));
		assertEquals("[Ben] §bTo Ann : yo \n[Ann] §bof Ben : yo \n", type("Ben /w Ann yo"));
	}

	@Test
	void replyAnswersThePartnerBothWaysAndTheNewestConversationWins() throws Exception
	{
		// Only the reply outputs are compared; this line's own output is ignored.
		type("+Cid", "+Dan", "+Eve", "Cid /msg Dan a");
		assertEquals("[Dan] §bà Cid : b \n[Cid] §bde Dan : b \n", type("Dan /r b"));
		assertEquals("[Cid] §bà Dan : c d \n[Dan] §bde Cid : c d \n", type("Cid /r c d"));
		type("Eve /mp Dan e");
		// Eve's later message makes her Dan's newest partner, so Dan's reply goes to her, not to
		// Cid.
		assertEquals("[Dan] §bà Eve : f \n[Eve] §bde Dan : f \n", type("Dan /r f"));
	}

	@Test
	void msgErrors() throws Exception
	{
		// With no message text this is a usage error, even though the target is the sender.
		assertEquals("[Fay] §bError: use /msg (or /w or /t) <player> <messages> !\n", type("+Fay", "Fay /t Fay"));
		// Gus was never connected.
		assertEquals("[Fay] §bError: The player is not connect !\n", type("Fay /message Gus hi"));
		assertEquals("[Fay] §bError: It's not possible of said a pm at you!\n", type("Fay /msg Fay hi"));
	}

	@Test
	void replyErrors() throws Exception
	{
		assertEquals("[Hal] §bError: use /msg (or /w or /t) <player> <messages> !\n", type("+Hal", "Hal /r"));
		assertEquals("[Hal] §bError: you don't have a player to reply a pm !\n", type("Hal /r hi"));
		// Removing Ivy fires a PlayerDisconnectEvent at the plug-in.
		type("+Ivy", "Hal /msg Ivy a", "-Ivy");
		// The partners field is read through the plug-in's own class loader, because that class
		// comes from the loaded jar rather than the test classpath.
		assertFalse(((Map<?, ?>) ProxyServer.getInstance().getPluginManager().getPlugin("PrivateMessages").getClass()
			.getClassLoader().loadClass("com.renbenix.fr.PluginCommandr").getField("partners").get(null)).containsValue("Hal"));
		assertEquals("[Hal] §bError: The player is not connect !\n", type("Hal /r b"));
	}
}
