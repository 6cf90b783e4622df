/*
 * Evaluates mathematical expressions with JEP and sends each result back over a TCP communicator.
 * The constructor builds the parser, reads the XML config to register one template per expression
 * prefixed with its index, then blocks in the read loop. Each returned line's index selects which
 * update variable receives the evaluated value.
 */
package amico.modules.math;

import amico.common.CommunicatorTcpInterface;
import amico.common.XPathEvaluator;

import org.nfunk.jep.JEP;
import org.w3c.dom.NodeList;

/**
 * MathExpressionParser performs mathematical expressions on numbers. 
 */
public class MathExpressionParser
{
	CommunicatorTcpInterface communicator;
	/**
	 * Indexed by the position of each expression element in the config, matching the prefix added
	 * to its template.
	 */
	String updateVariables[];
	JEP parser;
	
	public MathExpressionParser(String configFileUrl)
	{
		initParser();
		init(configFileUrl);
		// Blocks until readLine returns null, so the constructor only returns then.
		run();
	}
	
	
	
	private void initParser()
	{
		parser = new JEP();
		parser.initFunTab();
		parser.addStandardFunctions();
		parser.setTraverse(false);
	}
	
	
	
	// Each incoming line is "<expression index> <expression>"
	private void run()
	{
		String line;
		
		while ((line = communicator.readLine()) != null)
		{
			int n = line.indexOf(" ");
			// Needs a non-empty index and expression, e.g. "2 x+1" gives n=1, index 2, expression
			// "x+1".
			if (n > 0 && line.length() > n+1)
			{
				try
				{
					int index = Integer.parseInt(line.substring(0, n));
					String expression = line.substring(n+1);
					parseExpression(expression, updateVariables[index]);
				}
				catch (Exception e)
				{
					// A non-numeric or out-of-range index lands here, and the loop keeps reading.
					e.printStackTrace(System.out);
				}
			}
		}
	}
	
	

	public void parseExpression(String expression, String updateVariable)
	{
		parser.parseExpression(expression);
		Object result = parser.getValueAsObject();
		// A null result is sent as an empty string.
		String value = result == null ? "" : result.toString().trim();
		communicator.updateVariable(updateVariable, value);
	}
	
	
	public void init(String configFileUrl)
	{
		XPathEvaluator xpath = new XPathEvaluator();
		xpath.createDocumentFromFile(configFileUrl);
		
		String host = xpath.getString("/mathematical-expressions/communicator/@host");
		int port = xpath.getInteger("/mathematical-expressions/communicator/@port");
		
		communicator = new CommunicatorTcpInterface(host, port);
		
		NodeList expressions = xpath.getNodes("/mathematical-expressions/expression");
		updateVariables = new String[expressions.getLength()];
		
		for (int i = 0; i < expressions.getLength(); i++)
		{
			XPathEvaluator exprDoc = new XPathEvaluator(expressions.item(i));
			String trigger = exprDoc.getString("@trigger");
			updateVariables[i] = exprDoc.getString("@update-variable");
			String mathExpr = exprDoc.getString(".");
			
			communicator.addTemplate(trigger, i + " " + mathExpr);
		}
	}
	
	
	public static void main(String[] args)
	{
		
		// With no argument the default config path is used.
		if (args.length == 0)
		{
			new MathExpressionParser("file:conf/modules/math/config.xml");
		}
		else
		{
			new MathExpressionParser(args[0]);
		}
	}
}
