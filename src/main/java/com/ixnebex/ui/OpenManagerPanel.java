/*
 * Lists the current project's managers of one class as proxies without loading them; only the
 * proxies the user selects are loaded, when getSelectedManagers is called. With no current project
 * the list is empty.
 */
package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;

/**
 * The panel of the Open step for managers of one class: the current project's managers of that
 * class, to choose one (or several where allowed).
 */
public class OpenManagerPanel extends JPanel
{
	private final JList<ManagerProxy> _list;

	public OpenManagerPanel(Class<?> managerClass, boolean allowMultiple)
	{
		super(new BorderLayout());
		Project p = Project.getCurrentProject();
		List<ManagerProxy> proxies = p == null ? new ArrayList<ManagerProxy>() : p.getManagerProxyListForType(managerClass);
		// The list is fixed when the panel is built; managers added later appear only in a new
		// panel.
		_list = new JList<ManagerProxy>(proxies.toArray(new ManagerProxy[0]));
		// Single selection unless allowMultiple is set, in which case getSelectedManagers can
		// return several managers.
		_list.setSelectionMode(allowMultiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		add(new JScrollPane(_list), BorderLayout.CENTER);
	}

	/** The chosen managers, each loaded; those that can't be loaded are left out. */
	public List<Manager> getSelectedManagers()
	{
		List<Manager> list = new ArrayList<Manager>();
		for (ManagerProxy proxy : _list.getSelectedValuesList())
		{
			Manager m = proxy.loadManager();
			if (m != null)
				list.add(m);
		}
		return list;
	}
}
