package tools.common;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Loads the classes whose names match its pattern from its own class path, before asking the
 * parent, so a class found there is always loaded from there; other classes come from the
 * parent. Made by ClassLoaderManager.
 */
public class TypeClassLoader extends URLClassLoader
{
	private String pattern;

	TypeClassLoader(String pattern, String classPath, ClassLoader parent)
	{
		super(toURLs(classPath), parent);
		this.pattern = pattern;
	}

	private static URL[] toURLs(String classPath)
	{
		Vector urls = new Vector();
		StringTokenizer st = new StringTokenizer(classPath, File.pathSeparator);
		while (st.hasMoreTokens())
		{
			try
			{
				urls.addElement(new File(st.nextToken()).toURI().toURL());
			}
			catch (MalformedURLException e)
			{
			}
		}
		URL[] result = new URL[urls.size()];
		urls.copyInto(result);
		return result;
	}

	private boolean matches(String className)
	{
		if (pattern.endsWith("*"))
			return className.startsWith(pattern.substring(0, pattern.length() - 1));
		return className.equals(pattern);
	}

	protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException
	{
		if (!matches(name))
			return super.loadClass(name, resolve);
		Class c = findLoadedClass(name);
		if (c == null)
		{
			try
			{
				c = findClass(name);
			}
			catch (ClassNotFoundException e)
			{
				c = getParent().loadClass(name);
			}
		}
		if (resolve)
			resolveClass(c);
		return c;
	}

	/** A new object of the named class; throws when the class can't be loaded or made. */
	public Object newInstance(String className) throws Exception
	{
		return loadClass(className).getDeclaredConstructor().newInstance();
	}

	/** Where the named class is loaded from (the class file's URL), or null when it isn't there. */
	public String getLoadedPath(String className)
	{
		String name = className.replace('.', '/') + ".class";
		URL url = matches(className) ? findResource(name) : null;
		if (url == null)
			url = getResource(name);
		return url == null ? null : url.toString();
	}
}
