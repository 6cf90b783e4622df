/*
 * Runs XPath queries against one held node, which is either passed in or parsed from an XML file,
 * so an instance made with no arguments needs createDocumentFromFile first. All getters go through
 * evaluate, which wraps checked XPath errors in RuntimeException.
 */
package amico.common;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XPathEvaluator evaluates XPath expressions against a document or one of its nodes.
 */
public class XPathEvaluator
{
	Node node;
	
	public XPathEvaluator()
	{
	}
	
	public XPathEvaluator(Node node)
	{
		this.node = node;
	}
	
	public void createDocumentFromFile(String url)
	{
		try
		{
			node = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public String getString(String path)
	{
		return (String) evaluate(path, XPathConstants.STRING);
	}
	
	public int getInteger(String path)
	{
		// A path that matches nothing yields an empty string, so parseInt throws
		// NumberFormatException, as it does for non-numeric text.
		return Integer.parseInt(getString(path));
	}
	
	public NodeList getNodes(String path)
	{
		return (NodeList) evaluate(path, XPathConstants.NODESET);
	}
	
	private Object evaluate(String path, QName type)
	{
		try
		{
			return XPathFactory.newInstance().newXPath().evaluate(path, node, type);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
