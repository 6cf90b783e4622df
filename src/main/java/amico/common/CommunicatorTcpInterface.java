/*
 * Sends template and update commands to the communicator as lines over one TCP socket, and reads
 * its replies line by line.
 */
package amico.common;

import java.io.PrintStream;
import java.net.Socket;
import java.util.Scanner;

/**
 * CommunicatorTcpInterface exchanges lines with the communicator over TCP.
 */
public class CommunicatorTcpInterface
{
	Scanner in;
	PrintStream out;
	
	public CommunicatorTcpInterface(String host, int port)
	{
		try
		{
			Socket socket = new Socket(host, port);
			in = new Scanner(socket.getInputStream());
			// Autoflush sends each command as soon as println ends its line.
			out = new PrintStream(socket.getOutputStream(), true);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public String readLine()
	{
		// Null means the communicator closed the stream.
		return in.hasNextLine() ? in.nextLine() : null;
	}
	
	public void addTemplate(String trigger, String template)
	{
		out.println("template " + trigger + " " + template);
	}
	
	public void updateVariable(String name, String value)
	{
		out.println("update " + name + " " + value);
	}
}
