package tools.common;

import java.util.Hashtable;

/**
 * Hands out class loaders for the classes whose names match a pattern ("mvx.db.def.d*": a
 * trailing * matches any rest of the name). There is one manager per pattern and one loader per
 * class path, so every caller asking for the same pattern and path shares the loaded classes.
 */
public class ClassLoaderManager
{
	private static Hashtable managers = new Hashtable();

	private String pattern;
	private Hashtable loaders = new Hashtable();

	private ClassLoaderManager(String pattern)
	{
		this.pattern = pattern;
	}

	public static synchronized ClassLoaderManager getManager(String pattern)
	{
		ClassLoaderManager manager = (ClassLoaderManager) managers.get(pattern);
		if (manager == null)
		{
			manager = new ClassLoaderManager(pattern);
			managers.put(pattern, manager);
		}
		return manager;
	}

	/** The loader of the matching classes on classPath (entries split by the path separator). */
	public synchronized TypeClassLoader getClassLoader(String classPath)
	{
		TypeClassLoader loader = (TypeClassLoader) loaders.get(classPath);
		if (loader == null)
		{
			loader = new TypeClassLoader(pattern, classPath, ClassLoaderManager.class.getClassLoader());
			loaders.put(classPath, loader);
		}
		return loader;
	}
}
