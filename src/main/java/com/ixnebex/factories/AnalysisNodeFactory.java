package com.ixnebex.factories;

import com.ixnebex.model.ManagerProxy;
import com.ixnebex.ui.AnalysisNode;
import com.ixnebex.ui.FileAnalysisNode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * a factory for creating analysis nodes. The factory keeps track of the relationship of Java objects to nodes.
 * 
 */
public class AnalysisNodeFactory {
	/**
	 * map to pairs of Class (key) to MutableTreeNode (value) classs.
	 */
	private static Map nodeClassMapping = new HashMap();

	static {
		// File objects get a FileAnalysisNode by default; modules add further mappings through
		// addObjectToNodeMapping.
		nodeClassMapping.put(File.class, FileAnalysisNode.class);
	}

	/**
	 * Get the MutableTreeNode that is to be created for the given object.
	 * 
	 * @param obj the Object to get the Analysis node for
	 * @param parent The parent node of the new node
	 * @return the MutableTreeNode to use for the object of null if no node can be created.
	 */
	public static MutableTreeNode getAnalysisNode(Object obj, TreeNode parent) {
		if (obj == null) {
			return null;
		}
		Class curtype;
		// A proxy is matched by the class name it carries, not by its own class. This lets a node
		// be chosen before the manager is loaded.
		if (obj instanceof ManagerProxy) {
			String classStr = ((ManagerProxy)obj).getClassName();
			if (classStr == null) {
				return null;
			}
			try {
				curtype = Class.forName(classStr);
			}
			catch (ClassNotFoundException cnfe) {
				System.out.println("getProjectNode: ClassNotFoundException " + cnfe);
				return null;
			}
		}
		else {
			curtype = obj.getClass();
		}
		Class savedtype = curtype;
		Object mapValue = null;
		// Walk up the superclass chain so a subclass reuses the nearest mapped ancestor's node.
		// For example, a subclass of File gets a FileAnalysisNode. Interfaces are not checked.
		while (curtype != null) {
			mapValue = nodeClassMapping.get(curtype);
			if (mapValue != null) {
				break;
			}
			curtype = curtype.getSuperclass();
		}

		// cannot find the class
		if (curtype == null) {
			System.out.println("getProjectNode:no node found for " + savedtype);
			return null;
		}
		// invalid node class type
		if (!(mapValue instanceof Class)) return null;
		Class nodeClass = (Class)mapValue;
		Object newNode;
		try {
			// The node class needs an accessible no-argument constructor. Any failure gives null
			// rather than an exception.
			newNode = nodeClass.newInstance();
		}
		catch (InstantiationException ie) {
			System.out.println("getProjectNode: Exception creating node " + ie.getMessage());
			return null;
		}
		catch (Exception e) {
			System.out.println("getProjectNode:Exception creating node " + e);
			return null;
		}
		// Only an AnalysisNode built for a proxy is given that proxy. Other objects are not
		// attached to their node.
		if (newNode instanceof AnalysisNode && obj instanceof ManagerProxy) {
			((AnalysisNode)newNode).setManagerProxy((ManagerProxy)obj);
		}

		if (!(newNode instanceof MutableTreeNode)) {
			System.out.println("getProjectNode:Node created for " + curtype + " isn't a MutableTreeNode");
			return null;
		}
		return (MutableTreeNode)newNode;
	}

	/**
	 * add a mapping between a Java class Object to a MutableTreeNode class
	 * 
	 * @param objType The Java class Object that represents an Object to be displayed in the tree
	 * @param nodeType the class of the MutableTreeNode to use for the given Java class
	 */
	public static void addObjectToNodeMapping(Class objType, Class nodeType) {
		if (objType == null || nodeType == null) {
			return;
		}
		// Only MutableTreeNode classes are accepted, so getAnalysisNode can cast the new node. A
		// later mapping for the same type replaces the earlier one.
		if (nodeType != null && !MutableTreeNode.class.isAssignableFrom(nodeType)) {
			System.out.println("addObjectToNodeMapping:invalid node class " + nodeType);
			return;
		}
		nodeClassMapping.put(objType, nodeType);
	}

	/**
	 * remove the mapping between a Java class Object and a MutableTreeNode
	 * 
	 * @param objType The Java class Object to remove
	 */
	public static void removeObjectToNodeMapping(Class objType) {
		// After removal, subclasses fall back to the next mapped superclass, if there is one.
		nodeClassMapping.remove(objType);
	}
}
