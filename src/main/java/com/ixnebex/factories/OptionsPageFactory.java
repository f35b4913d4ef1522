package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A factory for creating PropertiesPage objects.
 */
public class OptionsPageFactory 
{ 
	/*
	 * pageFactories is a list of PropertyPageFactory objects that 
	 * should be consulted to get PropertiesPage objects for
	 * the displaying of the options dialog
	 */
	private static List<PropertyPageFactory> pageFactories=new ArrayList<PropertyPageFactory>();
	//no instances of this class
	private OptionsPageFactory()
	{
		super();
	}
	/*
	 * Return a list of PropertiesPage objects to be displayed in the 
	 * options dialog with the passed commandManager
	 * @param commandManager - the CommandManager to use for this
	 * @return - a list of PropertiesPage objects
	 */
	public static List getPages(CommandManager commandManager)
	{
		List pages=new ArrayList(pageFactories.size());
		PropertyPageFactory f=null;
		PropertiesPage p=null;
		for(int pos=0;pos<pageFactories.size();pos++){
			f=pageFactories.get(pos);
			// Throwable is caught per factory, so a failing factory is logged and skipped and the
			// other pages are still shown. continue also stops the page from the previous
			// iteration, still held in p, from being added again.
			try{
				p=f.createPropertyPage(commandManager);
			}catch(Throwable t){
				System.out.println("getPages:Exception creating options page for "+f.getClass().getName());
				t.printStackTrace();
				continue;
			}
			if(p!=null){
				pages.add(p);
			}
		}
		return pages;
	}

	/**
	 * position follows ArrayList.add(int, E) and must be from 0 to size. A null or duplicate
	 * factory is dropped before the index is used.
	 */
	public static void addPropertyPageFactory(PropertyPageFactory factory, int position)
	{
		if(factory==null) return;
		if(pageFactories.contains(factory)) return;
		pageFactories.add(position, factory);
	}

	public static void addPropertyPageFactory(PropertyPageFactory factory)
	{
		if(factory==null) return;
		if(pageFactories.contains(factory)) return;
		pageFactories.add(factory);
	}

	public static void removePropertyPageFactory(PropertyPageFactory factory)
	{
		pageFactories.remove(factory);
	}
}
