/*
 * Starts a sample application on top of the Browser base class. main stores splash and map-window
 * settings and the default project name before constructing the browser. The constructor then
 * registers a project factory and the map panel class. createFrame fills projectLabel and
 * projectsLabel, so getProjectLabel and getProjectsLabel return null until it has run.
 */
package com.ixnebex.examples.sampleApp;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.ConfigurationStore;
import com.ixnebex.client.StartupConfig;
import com.ixnebex.examples.sampleApp.factory.GeoLabelProjectFactory;
import com.ixnebex.examples.sampleApp.client.SampleAppFrame;
import com.ixnebex.examples.sampleApp.client.SampleAppI18n;
import com.ixnebex.examples.sampleApp.map.SampleAppMapPanel;
import com.ixnebex.factories.MapPanelFactory;
import com.ixnebex.factories.NewObjectFactoryList;
import com.ixnebex.model.Project;

import java.awt.Image;

import rma.swing.RmaImage;

public final class SampleAppBrowser extends Browser
{

    /**
     * Assigned in createFrame, not in the constructor.
     */
    private String projectLabel;

    private String projectsLabel;


    protected SampleAppBrowser(String[] args)
    {
        // The factory and map panel class are registered only after the base constructor returns.
        super(args);

        // Add project factory
        NewObjectFactoryList.addNewObjectFactory(new GeoLabelProjectFactory());

        // Add map factory
        MapPanelFactory.setMapPanelClass(SampleAppMapPanel.class);
    }


    public static void main(String[] s)
    {
        // These settings and the default project name are stored before the browser is
        // constructed, so they are in place while super(args) runs.
        ConfigurationStore.putString("SplashScreen.LowerLeftUrl", "");
        ConfigurationStore.putString("SplashScreen.LowerLeftIcon", "");
        ConfigurationStore.putString("SplashScreen.LowerLeftCompanyName", "");
        ConfigurationStore.putBoolean("DetachableMapWindows", true);

        // The localized text under the Project.DefaultLabel key becomes the name for new projects.
        String nameProject = SampleAppI18n.getI18n("Project.DefaultLabel").getText();

        Project.setDefaultName(nameProject);

        // The instance is not kept, and the constructor alone starts the application.
        new SampleAppBrowser(s);
    }


    @Override
    protected BrowserFrame createFrame()
    {
        // Both labels are read here so the label getters return localized text once the frame has
        // been created.
        this.projectLabel   = SampleAppI18n.getI18n("Project.Label").getText();
        this.projectsLabel  = SampleAppI18n.getI18n("Project.Labels").getText();

        BrowserFrame browserFrame = new SampleAppFrame();

        // If the image fails to load and null comes back, the frame keeps its default icon.
        Image icon = RmaImage.loadURLImage(browserFrame, "Images/rmaIcon.gif");

        if (icon != null)
            browserFrame.setIconImage(icon);

        String titleApp = SampleAppI18n.getI18n("Sample.AppTitle").getText();

        // Localized application title used as the frame's default title.
        browserFrame.setDefaultTitle(titleApp);

        return browserFrame;
    }


    @Override
    public StartupConfig getSplashInformation()
    {
        // Every text field is filled from an i18n key, except host, which holds the splash image
        // path, and server and parentFrame, which are set to null.
        StartupConfig s     = new StartupConfig();
        s.title             = SampleAppI18n.getI18n("About.AppName").getText();
        s.readTimeout       = 5000;
        s.connectTimeout    = 3000;
        s.host              = "Images/sspSplash.gif";
        s.mainClass         = SampleAppBrowser.class;
        s.user              = SampleAppI18n.getI18n("About.CompanyName1").getText();
        s.password          = SampleAppI18n.getI18n("About.CompanyName2").getText();
        s.server            = null;
        s.proxy             = SampleAppI18n.getI18n("About.Address1").getText();
        s.proxyUser         = SampleAppI18n.getI18n("About.Address2").getText();
        // Widens the splash by 100 from whatever width StartupConfig starts with.
        s.splashWidth       += 100;
        s.proxyPassword     = SampleAppI18n.getI18n("About.Address3").getText();
        s.homePage          = SampleAppI18n.getI18n("About.Website").getText();
        s.parentFrame       = null;

        return s;
    }


    @Override
    public String getProjectLabel()
    {
        // Null before createFrame has run.
        return this.projectLabel;
    }


    @Override
    public String getProjectsLabel()
    {
        return this.projectsLabel;
    }

}
