package com.ixnebex.client;

import com.ixnebex.model.Project;
import com.ixnebex.ui.ProjectMenuItem;
import com.ixnebex.util.ScreenUtil;

import hec.lang.annotation.Scriptable;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;

import rma.util.RMAIO;

/**
 * Keeps browser settings in a java.util.prefs node chosen from the package of the browser's class:
 * main window geometry and panel visibility, the reopen-project list, per-project nodes and named
 * window nodes.
 */
public class BrowserPreferences {
private static final String WIDTH_KEY = "Width";
private static final String HEIGHT_KEY = "Height";
private static final String BACKGROUND_IMAGE_KEY = "backgroundImage";
private static final String BROWSER_INFO_KEY = "BrowserInfo";

private Preferences prefs;
private Browser browser;
private BrowserFrame frame;

public BrowserPreferences(Browser browser) {
    this.browser = browser;
    // With the "UseVersionedPrefs" system property set, the node path is the package as a path
    // plus the short version, so each version keeps its own settings. For example, class a.b.App
    // with shortVersion 3.1 gives "/a/b/3.1".
    if (Boolean.getBoolean("UseVersionedPrefs")) {
        String packageName = Browser.getBrowser().getClass().getName();
        packageName = packageName.substring(0, packageName.lastIndexOf('.'));
        String nodePath = "/" + packageName.replace('.', '/');
        Properties browserProps = RMAIO.getAppVersionProperties(Browser.getBrowser().getClass());
        if (browserProps != null) {
            String shortVersion = browserProps.getProperty("shortVersion");
            // A missing or blank short version leaves the path unversioned, shared with every
            // other version.
            if (shortVersion == null || shortVersion.trim().isEmpty()) {
                // no-op
            } else {
                nodePath += "/" + shortVersion;
            }
        }
        prefs = Preferences.userRoot().node(nodePath);
    } else {
        prefs = Preferences.userNodeForPackage(Browser.getBrowser().getClass());
    }
}

/**
 * Walks the entries from the highest index down to 0. An entry missing either its name or its path
 * is skipped rather than ending the loop.
 */
void restoreLastProjectsMenu() {
    if (prefs == null) return;
    int defnMaxProjs = getFrame().getMaxRepopenProjectCnt();
    Preferences pNode = prefs.node("lastProjects");
    int lastProjCnt = pNode.getInt("lastProjectCnt", 0);
    int maxProjCnt = pNode.getInt("maxProjectCnt", defnMaxProjs);
    for (int ii=lastProjCnt-1; ii>=0; --ii) {
        String label = pNode.get("lastProjectName"+ii, null);
        String location = pNode.get("lastProjectPath"+ii, null);
        if (label == null || location == null) {
            continue;
        }
        getFrame().addReloadProjectMenu(label, location, false);
    }
}

/**
 * Writes the count plus index-suffixed name and path keys, the same keys restoreLastProjectsMenu
 * reads. Keys left over from a longer earlier list stay in the node, but restore never reads past
 * the saved count.
 */
public void saveLastProjectsMenu() {
    if (prefs == null) return;
    int defnMaxProjs = getFrame().getMaxRepopenProjectCnt();
    Preferences pNode;
    pNode = prefs.node("lastProjects");
    JMenu rPMenu = getFrame().getReopenMenu();
    if (rPMenu == null) return;
    int projectCnt = rPMenu.getMenuComponentCount();
    pNode.putInt("lastProjectCnt", projectCnt);
    pNode.putInt("maxProjectCnt", defnMaxProjs);
    for (int ii=0; ii<projectCnt; ++ii) {
        // Every component of the reopen menu must be a ProjectMenuItem, or the cast throws. Its
        // text is stored as the label and its component name as the path.
        ProjectMenuItem pr =
            (ProjectMenuItem)rPMenu.getMenuComponent(ii);
        pNode.put("lastProjectName"+ii, pr.getText());
        pNode.put("lastProjectPath"+ii, pr.getName());
    }
}

void restoreMainWindow() {
    Preferences node = prefs.node(BROWSER_INFO_KEY);
    BrowserFrame f = getFrame();
    // Each missing key falls back to the frame's current value, so a first run keeps the existing
    // geometry.
    int bfX = node.getInt("mainWindowX", f.getX());
    int bfY = node.getInt("mainWindowY", f.getY());
    int bfW = node.getInt("mainWindowWidth", f.getWidth());
    int bfH = node.getInt("mainWindowHeight", f.getHeight());
    boolean bfM = node.getBoolean("mainWindowMaximized", false);

    Rectangle2D screenBounds = ScreenUtil.getScreenResolution();
    GraphicsEnvironment g_env_ = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice [] devices = g_env_.getScreenDevices();
    //Place the window on screen(s) in a reasonable fashion
    //Set the location to the position read from the prefs
    for (int ii=0; ii<devices.length; ++ii) {
        // The test does not depend on the device index. With at least one device, the saved point
        // is used if it lies within the reported screen resolution, otherwise the frame goes to
        // 0,0. With no devices the location is left unchanged.
        if (screenBounds.contains(bfX, bfY)) {
            f.setLocation(bfX, bfY);
            break;
        } else {
            f.setLocation(0,0);
        }
    }
    // The size is applied whether or not it fits the screen.
    f.setSize(bfW, bfH);
    if (bfM) f.setExtendedState(BrowserFrame.MAXIMIZED_BOTH);

    // Now grab properties like whether status line is visible or not, etc.
    f.setStatusVisible(node.getBoolean("statusLineShown", true));
    f.setTreesVisible(node.getBoolean("tabbedPaneShown", true));
    f.setMessagesVisible(node.getBoolean("messageAreaShown", true));
    // Yields null when no image was saved, matching the key removal in saveMainWindow.
    f.getDesktop().setBackgroundImageFilename(node.get(BACKGROUND_IMAGE_KEY, null));
}

public void setDividerLocations() {
    Preferences node = prefs.node(BROWSER_INFO_KEY);
    BrowserFrame f = getFrame();
    // The current divider location is the fallback when nothing was saved.
    int val = node.getInt("verticalDividerLoc", f.h().getDividerLocation());
    f.h().setDividerLocation(val);
    val = node.getInt("horizontalDividerLoc", f.i().getDividerLocation());
    f.i().setDividerLocation(val);
}

void saveMainWindow() {
    if (prefs == null) return;
    Preferences node = prefs.node(BROWSER_INFO_KEY);
    // do things to write out props
    BrowserFrame f = getFrame();
    node.putInt("mainWindowX", f.getX());
    node.putInt("mainWindowY", f.getY());
    node.putInt("mainWindowWidth", f.getWidth());
    node.putInt("mainWindowHeight", f.getHeight());
    // Only true when both the horizontal and vertical maximized bits are set. A frame maximized in
    // one direction alone is saved as not maximized.
    node.putBoolean("mainWindowMaximized", (f.getExtendedState() & BrowserFrame.MAXIMIZED_BOTH)
                    == BrowserFrame.MAXIMIZED_BOTH);

    // Now write out properties like whether status line is visible or not,
    // the location of the divider
    node.putInt("verticalDividerLoc", f.h().getDividerLocation());
    node.putInt("horizontalDividerLoc", f.i().getDividerLocation());
    node.putBoolean("statusLineShown", f.j().isVisible());
    node.putBoolean("tabbedPaneShown", f.getTabbedPane().isVisible());
    node.putBoolean("messageAreaShown", f.getMessagesView().isVisible());
    String backgroundImage = f.getDesktop().getBackgroundImageFilename();
    // Preferences.put rejects a null value, so a cleared image is stored as an absent key instead.
    if (backgroundImage != null) {
        node.put(BACKGROUND_IMAGE_KEY, backgroundImage);
    }
    else {
        node.remove(BACKGROUND_IMAGE_KEY);
    }
}

public Preferences getProjectPreferenceNode() {
    return getProjectPreferenceNode(Project.getCurrentProject());
}

public Preferences getProjectPreferenceNode(Project project) {
    // Returns null for no project, a "no project" marker, or a null or empty name. Preferences
    // treats a '/' in the name as a path separator and nests the node.
    if (project == null || project.isNoProject()) return null;
    String name = project.getName();
    if (name != null && !name.isEmpty())
        return prefs.node(Browser.getBrowser().getProjectsLabel()).node(name);
    else
        return null;
}

void noOp() {
}
public void flush() {
    try {
        prefs.flush();
    } catch (BackingStoreException e) {
        // A failed flush is only printed. Callers cannot tell that the values were not persisted.
        System.out.println("flush: BackingStoreException occurred " + e);
    }
}

/**
 * A generic method that will retrieve the preference node named per the nodeName
 * parameter.
 * 
 * @return Preferences
 */
@Scriptable
public Preferences getNode(String nodeName) {
    // The name is relative to this class's node, and Preferences.node creates the node if it does
    // not exist.
    return prefs.node(nodeName);
}
/**
 * Saves the current window x, y location, height and width.  The nodeName
 * is used to retrieve the preference node which the values will be saved under.
 * Each node/window will be capable of saving it's properties to the same
 * general preference space due to the requirement that each node will have a
 * name.
 * 
 * @return Preferences
 */
@Scriptable
public Preferences saveWindowSizeLocation(Window window, String nodeName) {
    // Keys are prefixed with nodeName. For example, "Plot" stores PlotX, PlotY, PlotHeight and
    // PlotWidth. Saving and restoring must use the same name.
    if (window == null || nodeName == null) return null;
    
    Preferences prefNode = getNode(nodeName);
    // do things to write out props
    prefNode.putInt(nodeName+"X", window.getX());
    prefNode.putInt(nodeName+"Y", window.getY());
    prefNode.putInt(nodeName+HEIGHT_KEY, window.getHeight());
    prefNode.putInt(nodeName+WIDTH_KEY, window.getWidth());
    
    return prefNode;
}
/**
 * Retrieves the preference node named per the nodeName parameter and sets
 * the window's x, y location, height and width per the node's preferences.
 * 
 * @return Preferences
 */
@Scriptable
public Preferences setWindowSizeLocation(Window window, String nodeName) {
    if (window == null || nodeName == null) return null;
    
    Preferences prefNode = getNode(nodeName);
    // Missing keys fall back to the window's current geometry.
    int wfX = prefNode.getInt(nodeName+"X", window.getX());
    int wfY = prefNode.getInt(nodeName+"Y", window.getY());
    int wfH = prefNode.getInt(nodeName+HEIGHT_KEY, window.getHeight());
    int wfW = prefNode.getInt(nodeName+WIDTH_KEY, window.getWidth());
 
    GraphicsEnvironment g_env_ = GraphicsEnvironment.getLocalGraphicsEnvironment();
    if (g_env_ == null) return prefNode;
   
    GraphicsDevice [] devices = g_env_.getScreenDevices();
    if (devices == null) return prefNode;
    //get the union of all the devices bounds (so that the window is not resized if it had
    //been on a larger monitor and is now on a smaller monitor)
    Rectangle r = new Rectangle();
    for (int ii=0; ii<devices.length; ++ii) {
        r = r.union(devices[ii].getDefaultConfiguration().getBounds());
    }
    
    // The window is changed only if the whole saved rectangle fits. In the two-screen example,
    // x=3000 with width 1000 ends at 4000, which exceeds 3840, so the window is left as it is.
    if (r.contains(new Rectangle(wfX, wfY, wfW, wfH))) {
        window.setSize(wfW, wfH);
        window.setLocation(wfX, wfY);
        window.invalidate();
        window.validate();
        window.repaint();
    }
    
    return prefNode;
}
/**
 * Saves the current y, x location, height, and width for the indicated internal
 * frame under the indicated preference node.
 * 
 * @return Preferences
 */
@Scriptable
public Preferences saveInternalFrameSizeLocation(JInternalFrame internalFrame, String nodeName) {
    if (internalFrame == null || nodeName == null) return null;
    
    Preferences prefNode = getNode(nodeName);
    // do things to write out props
    prefNode.putInt(nodeName+"X", internalFrame.getX());
    prefNode.putInt(nodeName+"Y", internalFrame.getY());
    prefNode.putInt(nodeName+HEIGHT_KEY, internalFrame.getHeight());
    prefNode.putInt(nodeName+WIDTH_KEY, internalFrame.getWidth());
    
    return prefNode;
}
/**
 * Retrieves the named preference node and sets the location and height/width
 * of the internal frame based on the preference values.
 * 
 * @return Preferences
 */
@Scriptable
public Preferences setInternalFrameSizeLocation(JInternalFrame internalFrame, String nodeName) {
    if (internalFrame == null || nodeName == null) return null;
    
    Preferences prefNode = getNode(nodeName);
    int wfX = prefNode.getInt(nodeName+"X", internalFrame.getX());
    int wfY = prefNode.getInt(nodeName+"Y", internalFrame.getY());
    int wfH = prefNode.getInt(nodeName+HEIGHT_KEY, internalFrame.getHeight());
    int wfW = prefNode.getInt(nodeName+WIDTH_KEY, internalFrame.getWidth());
 
    //We could also check here to see if the window is on the desktop
    //but there is no best way to restore the window without truncating
    //it.  Thus, we will just set the window attributes.
    internalFrame.setSize(wfW, wfH);
    internalFrame.setLocation(wfX, wfY);
    internalFrame.invalidate();
    internalFrame.validate();
    internalFrame.repaint();
    
    return prefNode;
}

public void setFrame(BrowserFrame frame) {
    this.frame = frame;
}

/**
 * A frame registered with Browser always takes precedence; the frame given to setFrame is used
 * only when none is registered.
 */
public BrowserFrame getFrame() {
    if (Browser.getBrowserFrame() == null) {
        return frame;
    } else {
        return Browser.getBrowserFrame();
    }
}
}
