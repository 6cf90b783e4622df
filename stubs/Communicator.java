// A plain stand-in for the communicator server: it keeps the variables and sends the one module each
// template of an updated trigger, filled in. Run: java stubs/Communicator.java 4000

import java.io.*;
import java.net.ServerSocket;
import java.util.*;
import java.util.regex.*;

public class Communicator
{
	static Map<String, String> variables = new HashMap<>();
	static Map<String, String> templates = new HashMap<>();
	static PrintStream module;
	
	public static void main(String[] args) throws IOException
	{
		var socket = new ServerSocket(Integer.parseInt(args[0])).accept();
		module = new PrintStream(socket.getOutputStream(), true);
		var in = socket.getInputStream();
		new Thread(() -> read(in)).start();
		read(System.in);
		System.exit(0);
	}
	
	static void read(InputStream stream)
	{
		new BufferedReader(new InputStreamReader(stream)).lines().forEach(Communicator::handle);
	}
	
	static synchronized void handle(String line)
	{
		String[] parts = line.split(" ", 3);
		String value = parts.length > 2 ? parts[2] : "";
		if (parts[0].equals("template"))
		{
			templates.merge(parts[1], value, (a, b) -> a + "\n" + b);
		}
		else if (parts[0].equals("update"))
		{
			variables.put(parts[1], value);
			System.out.println(parts[1] + " = " + value);
			if (templates.containsKey(parts[1]))
			{
				module.println(Pattern.compile("\\$(\\w+)").matcher(templates.get(parts[1]))
					.replaceAll(m -> Matcher.quoteReplacement(variables.getOrDefault(m.group(1), ""))));
			}
		}
	}
}
