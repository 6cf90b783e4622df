/*
 * Plays the communicator on port 4000: it accepts the module's connection, checks the two
 * templates the module registers, feeds it input lines and checks the update commands it sends
 * back.
 */
package amico.modules.math;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.util.Scanner;

import org.junit.Test;

/**
 * Runs the module against a communicator served by the test.
 */
public class MathExpressionParserTest
{
	@Test(timeout = 30000)
	public void evaluatesUpdatesAndSkipsBadLines() throws Exception
	{
		var server = new ServerSocket(4000);
		var module = new Thread(() -> MathExpressionParser.main(new String[0]));
		module.start();
		var socket = server.accept();
		var in = new Scanner(socket.getInputStream());
		assertEquals("template x 0 $x * 2", in.nextLine());
		assertEquals("template y 1 sqrt($y) + $x", in.nextLine());
		// The test expects updates only for the first, fourth and fifth input lines, and the
		// malformed fifth one gives an empty value.
		socket.getOutputStream().write("0 3 * 2\n3*2\n9 1\n1 sqrt(16) + 1\n0 3 +* )\n".getBytes());
		assertEquals("update y 6.0", in.nextLine());
		assertEquals("update z 5.0", in.nextLine());
		assertEquals("update y ", in.nextLine());
		socket.close();
		module.join();
	}
}
