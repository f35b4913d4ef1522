/*
 * A folder whose manager type and factory are fixed when it is built, in place of FolderNode's
 * lookup through the parent. Folders created inside it inherit both.
 */
package com.ixnebex.ui;

import com.ixnebex.factories.NewObjectFactory;

/**
 * A project tree folder for the managers of one type, made by the factory given.
 */
public class DefaultContainerNode extends FolderNode
{
	private final String managerType;
	private final NewObjectFactory factory;

	public DefaultContainerNode(String label, String managerType, NewObjectFactory factory)
	{
		super(label);
		this.managerType = managerType;
		this.factory = factory;
	}

	@Override
	public String getManagerType()
	{
		return managerType;
	}

	@Override
	public NewObjectFactory getFactory()
	{
		return factory;
	}
}
