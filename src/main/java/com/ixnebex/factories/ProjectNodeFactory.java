/*
 * Builds the tree node that displays a user object, choosing the node class from a static table.
 * The table links object classes or interfaces to node classes. It is seeded with File and with
 * pairs from every ServiceLoader ProjectNodeMappingProvider. getProjectNode resolves the object's
 * class and finds the nearest mapping, searching superclasses first and then declared interfaces.
 * It then creates the node and attaches the object, returning null on any failure. The add and
 * remove methods edit the same table at runtime.
 */
package com.ixnebex.factories;

import com.ixnebex.model.ManagerProxy;
import com.ixnebex.ui.EditorNode;
import com.ixnebex.ui.FileAnalysisNode;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class ProjectNodeFactory {

    private static final Map nodeClassMappings = new HashMap();

    static {
        // File is put first, so a provider that also maps File replaces this entry.
        nodeClassMappings.put(File.class, FileAnalysisNode.class);
        // dynamically register ProjectNodes and supported objects for the ProjectNode factory
        ProjectNodeMappingProvider provider;
        // Providers are discovered once, when this class initialises; pairs registered later must
        // go through addObjectToNodeMapping.
        ServiceLoader<ProjectNodeMappingProvider> themappings = ServiceLoader.load(ProjectNodeMappingProvider.class);
        
        for ( Iterator<ProjectNodeMappingProvider> it = themappings.iterator(); it.hasNext(); ) { 
            provider = it.next();
            nodeClassMappings.put(provider.getObjectClass(), provider.getProjectNodeClass());
        }

        
    }

    /**
     * @param object      the user object that a treenode will contain
     * @param parent the treenode's parent node
     * @return the treenode that can contain the user object
     */
    public static MutableTreeNode getProjectNode(Object object, TreeNode parent) {
        if (object == null) {
            return null;
        }
        Class objClass;
        // A proxy is matched by the class name it reports, not by its own class; a null or
        // unloadable name yields null.
        if (object instanceof ManagerProxy) {
            String className = ((ManagerProxy) object).getClassName();
            if (className == null) {
                return null;
            }
            try {
                objClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                System.out.println("getProjectNode: ClassNotFoundException " + e);
                return null;
            }
        } else {
            objClass = object.getClass();
        }
        Class oclass = objClass;      // retain in case needed for interface lookup
        Object nodeClass = null;
        // first find a match in superclasses
        while (objClass != null) {
            nodeClass = nodeClassMappings.get(objClass);
            if (nodeClass != null) {
                break;
            }
            objClass = objClass.getSuperclass();
        }
        // having not found a match, check superinterfaces
        if (objClass == null) {
            objClass = oclass;
            while (objClass != null && nodeClass == null) {
                Class[] intfc = objClass.getInterfaces();
                for (int i = 0; i < intfc.length; i++) {
                    nodeClass = nodeClassMappings.get(intfc[i]);
                    if (nodeClass != null) {
                        break;
                    }
                }
                objClass = objClass.getSuperclass();
            }
        }
        if (!(nodeClass instanceof Class)) {
            return null;
        }
        Class clazz = (Class) nodeClass;
        Object obj = null;
        try {
            // The node class needs an accessible no-argument constructor.
            obj = clazz.newInstance();
        } catch( InstantiationException e ) {
            System.out.println( "getProjectNode: Exception creating node " 
                + e.getMessage() );
            return null;
        } catch (Exception e) {
            System.out.println("getProjectNode:Exception creating node " + e);
            return null;
        }
        // EditorNodes receive a proxy through setManagerProxy instead of as their user object.
        if (obj instanceof EditorNode && object instanceof ManagerProxy) {
            ((EditorNode) obj).setManagerProxy((ManagerProxy) object);
        } else {
            if (obj instanceof MutableTreeNode) {
                ((MutableTreeNode) obj).setUserObject(object);
            }
        }
        // Provider mappings skip the MutableTreeNode check done in addObjectToNodeMapping, so this
        // guard catches them.
        if (!(obj instanceof MutableTreeNode)) {
            System.out.println("getProjectNode:Node created for " + objClass
                    + " isn't a MutableTreeNode");
            return null;
        }
        return (MutableTreeNode) obj;
    }

    /**
     * Registers the tree node class used for objects of the given class.
     * @param objectClass the object class
     * @param nodeClass the node class that corresponds to the object class
     */
    public static void addObjectToNodeMapping(Class objectClass, Class nodeClass) {
        if (objectClass == null || nodeClass == null) {
            return;
        }
        if (MutableTreeNode.class.isAssignableFrom(nodeClass) == false) {
            System.out.println("addObjectToNodeMapping:invalid node class " + nodeClass);
            return;
        }
        nodeClassMappings.put(objectClass, nodeClass);
    }

    public static void removeObjectToNodeMapping(Class objectClass) {
        nodeClassMappings.remove(objectClass);
    }
}
