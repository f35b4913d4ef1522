/*
 * Options dialog whose pages come from a static registry: registerPages fills OptionsPageFactory,
 * and whenever the dialog asks for pages the registry builds them for the command manager it is
 * given. The base dialog supplies the frame, the tabs and the buttons, and takes its title and
 * type name from the overrides here.
 */
package com.ixnebex.ui;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.factories.AnimationOptionsPageFactory;
import com.ixnebex.factories.DebugPageFactory;
import com.ixnebex.factories.FileInfoPageFactory;
import com.ixnebex.factories.OptionsPageFactory;
import com.ixnebex.factories.PluginPageFactory;
import com.ixnebex.factories.ProjectLibraryPageFactory;
import com.ixnebex.factories.SystemPropertiesPageFactory;
import com.ixnebex.factories.ThreadPropertyPanelFactory;

import java.util.List;

/**
 * The program's options dialog (Edit > Options...): one tab for each page that the factories
 * registered with OptionsPageFactory make, in the order they were registered.
 */
public class OptionsDialog extends AbstractOptionsDialog
{
	/**
	 * Registers the options pages, in tab order; the program's start calls it once, after the
	 * main window is made. A page is added with one line here.
	 */
	public static void registerPages()
	{
		// A constructor reference serves as the factory and makes a new GeneralOptionsPanel each
		// time it is called.
		OptionsPageFactory.addPropertyPageFactory(GeneralOptionsPanel::new);
		OptionsPageFactory.addPropertyPageFactory(new AnimationOptionsPageFactory());
		OptionsPageFactory.addPropertyPageFactory(new DebugPageFactory());
		OptionsPageFactory.addPropertyPageFactory(new PluginPageFactory());
		OptionsPageFactory.addPropertyPageFactory(new ProjectLibraryPageFactory());
		OptionsPageFactory.addPropertyPageFactory(new SystemPropertiesPageFactory());
		OptionsPageFactory.addPropertyPageFactory(new ThreadPropertyPanelFactory());
		OptionsPageFactory.addPropertyPageFactory(new FileInfoPageFactory());
		OptionsPageFactory.addPropertyPageFactory(new com.ixnebex.factories.ComputeMessageColorPageFactory());
	}

	public OptionsDialog(BrowserFrame frame)
	{
		super(frame);
	}

	@Override
	protected List<?> getPages(CommandManager cmdManager)
	{
		// Delegates to the registry, so the tab order is the order of the calls in registerPages.
		return OptionsPageFactory.getPages(cmdManager);
	}

	@Override
	protected String getOptionsTitle(String projectLabel)
	{
		// The project label fills the placeholder in the translated title.
		return BrowserI18n.getI18n("OptionsDialog.Title").format(projectLabel);
	}

	@Override
	protected String getOptionsTypeName()
	{
		return "OptionsDialog";
	}
}
