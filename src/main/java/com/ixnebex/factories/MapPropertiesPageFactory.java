package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A factory for creating PropertiesPage objects.
 */
public class MapPropertiesPageFactory 
{ 
	/*
	 * pageFactories is a list of PropertyPageFactory objects that 
	 * should be consulted to get PropertiesPage objects
	 */
	private static ArrayList pageFactories=new ArrayList();
	//no instances of this class
	private MapPropertiesPageFactory()
	{
		super();
	}
	/*
	 * Return a list of PropertiesPage objects created with
	 * the passed commandManager
	 * @param commandManager - the CommandManager to use for this
	 * @return - a list of PropertiesPage objects
	 */
	public static List getPages(CommandManager commandManager)
	{
		List pages=new ArrayList(pageFactories.size());
		// Factories are asked in registration order, and a factory that returns null adds no page.
		// An exception from any factory is not caught here, so it ends the whole call.
		for(int pos=0;pos<pageFactories.size();pos++){
			PropertyPageFactory f=(PropertyPageFactory)pageFactories.get(pos);
			PropertiesPage p=f.createPropertyPage(commandManager);
			if(p!=null){
				pages.add(p);
			}
		}
		return pages;
	}

	public static void addPropertyPageFactory(PropertyPageFactory factory)
	{
		if(factory==null) return;
		// Null and duplicate factories (by equals) are ignored, so each factory is asked at most
		// once.
		if(pageFactories.contains(factory)) return;
		pageFactories.add(factory);
	}

	public static void removePropertyPageFactory(PropertyPageFactory factory)
	{
		pageFactories.remove(factory);
	}
}
