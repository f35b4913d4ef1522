/*
 * Makes a UrlLabel act like a link. Hovering turns it blue, and leaving restores the UIManager
 * text field foreground. A click hands its string to java.awt.Desktop: strings starting with http
 * are browsed as URIs, mailto strings go to the mail client, and anything else, including names
 * ending in html, is opened as a file.
 */
package com.ixnebex.swing;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.UIManager;

class UrlLabelMouseListener extends MouseAdapter
{
  final UrlLabel urlLabel;

  UrlLabelMouseListener(final UrlLabel urlLabel)
  {
    super();
    this.urlLabel = urlLabel;
  }

  @Override
  public void mouseClicked(MouseEvent me)
  {

    // Use the url string to open a web browser.
    String url = urlLabel.getUrl();
    if (url == null)
    {
      return;
    }

    String lc = url.toLowerCase();
    if (!(lc.startsWith("http") || lc.endsWith("html")))
    {
      // A mailto link launches the mail client.
      if (lc.startsWith("mailto"))
      {
        try
        {
          URI uri = new URI(url);
          Desktop.getDesktop().mail(uri);
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        catch (URISyntaxException e)
        {
          e.printStackTrace();
        }
        return;
      }

      // A string that neither starts with http or mailto nor ends in html is taken as a file path.
      File f = new File(url);
      try
      {
        Desktop.getDesktop().open(f);
      }
      catch (IOException e)
      {
        System.out.println("Exception opening " + url + " Exception:" + e);
        e.printStackTrace();
      }
      return;
    }
    else
    {

      try
      {
        if (lc.startsWith("http"))
        {
          Desktop.getDesktop().browse(new URI(url));
        }
        else
        {
          // Reached for names ending in html that don't start with http, such as a local page.
          Desktop.getDesktop().open(new File(url));
        }
      }
      catch (IOException e)
      {
        System.out.println("Exception opening " + url + " " + e);
      }
      catch (URISyntaxException e)
      {
        System.out.println("Exception opening " + url + " " + e);
      }
    }
  }

  @Override
  public void mouseEntered(MouseEvent me)
  {
    urlLabel.setForeground(Color.BLUE);
  }

  @Override
  public void mouseExited(MouseEvent me)
  {
    urlLabel.setForeground(UIManager
        .getColor("TextField.foreground"));
  }
}
