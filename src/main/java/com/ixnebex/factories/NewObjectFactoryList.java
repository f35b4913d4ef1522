/*
 * Static registry of NewObjectFactory instances kept in insertion order, with one entry per
 * concrete class. Both methods synchronize on the class, so registration and lookup can run from
 * any thread.
 */
package com.ixnebex.factories;

import java.util.ArrayList;
import java.util.List;

/**
 * The factories the New and Open dialogs offer, in the order they were added; a factory of the
 * same class added again replaces the earlier one.
 */
public final class NewObjectFactoryList
{
	private static final List<NewObjectFactory> FACTORIES = new ArrayList<NewObjectFactory>();

	private NewObjectFactoryList()
	{
	}

	public static synchronized void addNewObjectFactory(NewObjectFactory factory)
	{
		// Null is ignored rather than stored.
		if (factory == null)
			return;
		for (int i = 0; i < FACTORIES.size(); i++)
		{
			// Classes must match exactly: a subclass counts as a different factory and gets its
			// own entry, while a second instance of the same class takes the first one's place in
			// the order.
			if (FACTORIES.get(i).getClass() == factory.getClass())
			{
				FACTORIES.set(i, factory);
				return;
			}
		}
		FACTORIES.add(factory);
	}

	/** The factories that are available now, projectFactories choosing those that make projects or the others. */
	public static synchronized List<NewObjectFactory> getNewObjectFactories(boolean projectFactories)
	{
		// A new list on every call, so callers can change it without touching the registry.
		List<NewObjectFactory> list = new ArrayList<NewObjectFactory>();
		for (NewObjectFactory f : FACTORIES)
		{
			if (f.isAvailable() && f.isProjectFactory() == projectFactories)
				list.add(f);
		}
		return list;
	}
}
