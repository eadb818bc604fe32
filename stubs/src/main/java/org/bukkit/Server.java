// Stand-in for a Minecraft server: loads the plugin of plugin.yml and runs console lines until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final Map<String, Map<String, String>> commands;
	public final JavaPlugin plugin;
	public final World world = new World();
	public final CommandSender console = new CommandSender(true);
	public final Player steve = new Player(new Location(world, 0.5, 64, 0.5));

	public Server(File folder) throws ReflectiveOperationException {
		this.folder = folder;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init((String) description.get("name"), new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public boolean run(String line) throws IOException {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
			case "stop":
				plugin.onDisable();
				try (PrintWriter out = new PrintWriter(new File(folder, "world.txt"))) {
					world.blocks.forEach((at, block) -> out.println(at + " " + block));
				}
				return false;
			case "op":
			case "deop":
				steve.op = words[0].equals("op");
				break;
			case "tp":
				steve.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
				break;
			default:
				boolean player = words[0].startsWith("/");
				dispatch(player ? steve : console, player ? words[0].substring(1) : words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		return true;
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		Map<String, String> command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, new Command(label), label, args)) {
			sender.sendMessage(command.get("usage").replace("<command>", label));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.run(line)) {
		}
	}
}
