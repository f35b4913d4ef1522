/*
 * Shows short non-modal pop-ups stacked up from the bottom-right corner of the screen holding
 * their owner. showNotification resolves the owning Frame or Dialog; each new window sizes itself,
 * builds its labels, picks icon and border from the message type, positions itself above the
 * windows already listed, and joins a static list shared by all instances. Showing fades the
 * window in on a 100 ms timer and starts a one-shot close timer that later triggers a fade-out.
 * dispose removes a window from the shared list, and that list's size also drives the optional cap
 * on open windows.
 */
package com.ixnebex.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;

import rma.swing.RmaInsets;

/**
 * Class providing the capability to pop up non-modal notifications on the edges of the screen.
 * Similar to toast messages, but appearing on the edge of the screen
 *
 */
public class NotificationWindow extends JWindow
{
	/**
	 * Cap on listed windows, checked in setVisible; a negative value, the default, turns the cap
	 * off.
	 */
	private static int _maxWindows = -1;
	
	private JLabel _iconLabel;
	private JLabel _titleLabel;
	private JLabel _msgLabel;
	/**
	 * Read only when fadeIn starts the close timer, so changes after showing do not affect that
	 * window.
	 */
	private int _secondsToClose = 5;
	/**
	 * Built in buildControls and read by BackgroundPanel on each paint.
	 */
	private LinearGradientPaint _lpg;
	private float _opacityIncrement = 0.1f;
	private int _msgType;

	/**
	 * Every live notification in creation order; positionWindow sums their heights for the stack
	 * offset and setVisible compares the list size with the cap.
	 */
	private static List<NotificationWindow> _windows = new ArrayList<NotificationWindow>();

	public static void setMaxOpenWindows( int num )
	{	
		_maxWindows = num;
	}

	/**
	 * Accepts a window or any component inside one. Owners that are neither Frame nor Dialog,
	 * including a component not yet in a window, produce no notification. A null title becomes
	 * empty. The window is shown at once, so per-window settings such as setSecondsToClose cannot
	 * apply before its close timer starts.
	 */
	public static void showNotification(Component jframeOrJDialogOrJPanel, String title, String text, int msgType)
	{ 
		Window parentWin = null;
		if ( jframeOrJDialogOrJPanel instanceof Window )
			parentWin = (Window)jframeOrJDialogOrJPanel;
		else
			parentWin = SwingUtilities.windowForComponent(jframeOrJDialogOrJPanel);

		if ( title == null )
			title = "";

		if ( parentWin instanceof Frame )
		{
			new NotificationWindow( (Frame)parentWin, title, text, msgType ).setVisible(true);
		}
		else if ( parentWin instanceof Dialog )
		{
			new NotificationWindow( (Dialog)parentWin, title, text, msgType ).setVisible(true);
		}		
	}

	private NotificationWindow( Frame owner, String title, String msg, int msgType )
	{
		super(owner);
		init( title, msg, msgType );
	}
	
	private NotificationWindow( Dialog owner, String title, String msg, int msgType )
	{
		super(owner);
		init( title, msg, msgType );
	}

	/**
	 * Order matters: setSize must precede buildControls, whose gradient spans half the height,
	 * since a zero height would give equal gradient end points, which LinearGradientPaint rejects.
	 * Positioning runs before this window joins the list, so its own height is not part of the
	 * offset.
	 */
	private void init( String title, String msg, int msgType )
	{
		_msgType = msgType;

		setSize(400,100);

		buildControls();

		addListeners();

		setMessage( title, msg, msgType );

		setAlwaysOnTop(true);

		setFocusable(false);

		positionWindow();

		synchronized( _windows )
		{
			_windows.add( NotificationWindow.this );
		}
	}

	/**
	 * Places the window flush with the right edge, above the screen's bottom inset and raised by
	 * the total height of listed windows. Example: bounds 0,0,1920,1080, bottom inset 40, two
	 * listed 100-pixel windows give x = 1920 - 400 = 1520 and y = 1080 - 40 - 100 - 200 = 740.
	 */
	private void positionWindow()
	{
		Container par = getParent();
		Insets insets = null;
		Rectangle rect = null;
		
		Window ownerWin = null;
		if ( par != null ) 
			ownerWin = SwingUtilities.windowForComponent(par);

		// Without an owner window the screen of the first visible frame is used; failing that, the
		// default screen size and this window's own screen insets.
		if(ownerWin == null)
		{
			Frame[] frames = Frame.getFrames();
			if(frames != null)
			{
				for(int i = 0; i < frames.length; i++)
				{
					if(frames[i] != null && frames[i].isVisible() )
					{
						insets = frames[i].getToolkit().getScreenInsets(frames[i].getGraphicsConfiguration());
						rect = frames[i].getGraphicsConfiguration().getBounds();
						break;
					}
				}
			}
		}
		else
		{
			insets = ownerWin.getToolkit().getScreenInsets(ownerWin.getGraphicsConfiguration());
			rect = ownerWin.getGraphicsConfiguration().getBounds();
		}
		
		if(rect == null)
		{
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			rect = new Rectangle(d);
		}
		if(insets == null)
		{
			insets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
		}
		
		int toolBarBottom = insets.bottom;

		int numVisibleWin = 0;
		for ( int i=0; i< _windows.size(); i++)
			numVisibleWin += _windows.get(i).getHeight();

		int x = rect.x + rect.width - getWidth() ;
		int y = rect.y + (rect.height) - toolBarBottom - getHeight() - numVisibleWin;
	
		setLocation( x, y );
	}
	
	protected void buildControls() 
	{
		// Vertical gradient over the top 50 pixels of the 100-pixel window; below that the last
		// colour fills, since no cycling is set.
		_lpg = new LinearGradientPaint(0, 0, 0, getHeight()/2, 
				 new float[] {0.0f,0.3f,1.0f},
				 new Color[] { new Color(0.8f,0.8f,1f), new Color(0.7f,0.7f,1f), new Color(0.6f,0.6f,1f)});
		setContentPane(new BackgroundPanel(NotificationWindow.this));
	    getContentPane().setLayout(new GridBagLayout());

	    
	    _iconLabel = new JLabel();
	    
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.VERTICAL;
		c.insets = RmaInsets.INSETS5505;
		getContentPane().add(_iconLabel, c);
		    	    	
	    // Transparent so the gradient shows through; it stacks title above message and takes the
	    // spare width and height beside the icon.
	    JPanel jp = new JPanel( new GridBagLayout());
    	jp.setOpaque(false);
	    
		c = new GridBagConstraints();
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = RmaInsets.INSETS5505;
		getContentPane().add(jp,c);
	    	    
		_titleLabel = new JLabel();
		Font f = _titleLabel.getFont();
		// The title uses the label's default font, bold and four points larger.
		f = new Font(f.getName(), Font.BOLD, f.getSize()+4);
		_titleLabel.setFont(f);
		c = new GridBagConstraints();
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = RmaInsets.INSETS5505;
		jp.add(_titleLabel,c);

		_msgLabel = new JLabel();
		c = new GridBagConstraints();
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = .01;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = RmaInsets.INSETS5505;
		jp.add(_msgLabel,c);
	}
	
	protected void fadeIn()
	{
		// Repeating 100 ms timer whose listener receives both the window and the timer; opacity is
		// zeroed before showing so the window does not appear at full strength.
		Timer t = new Timer( 100, null );
		t.setRepeats(true);
		t.addActionListener( new NotificationFadeInListener(NotificationWindow.this,t));
		setOpacity(0.0f);
		t.start();
		super.setVisible(true);

		// The close delay counts from the start of the fade-in.
		startCloseTimer();
	}
	
	private void startCloseTimer()
	{
		// Zero or negative seconds disable automatic closing.
		if ( _secondsToClose <= 0 )
			return;

		// With the default 5 seconds this is one 5000 ms delay before NotificationFadeOutListener
		// runs.
		Timer t = new Timer( 1000*_secondsToClose, null );
		t.setRepeats(false);
		t.addActionListener( new NotificationFadeOutListener(NotificationWindow.this) );

		t.start();
	}
	
	protected void fadeOut()
	{
		Timer t = new Timer( 100, null );
		t.setRepeats(true);
		t.addActionListener( new NotificationFadeOutTimerListener(NotificationWindow.this,t) );
		// The fade-out always starts from full opacity, whatever the current value.
		setOpacity(1.0f);
		t.start();
	}

	public void setSecondsToClose( int seconds)
	{
		_secondsToClose = seconds;
	}

	public int getSecondsToClose()
	{
		return _secondsToClose;
	}

	@Override
	public void setVisible( boolean makeVisible )
	{
		// Windows over the limit are never shown, neither faded in nor out. A negative limit, the
		// default, means no limit.
		if ( _maxWindows >= 0 && _windows.size() > _maxWindows )
		{
			// This window is already in the list, so with a cap of 3 a fourth open window makes
			// the size 4 and is disposed at once.
			dispose();
			return;
		}

		// Hiding starts a fade-out instead of hiding at once.
		if(makeVisible)
			fadeIn();
		else
			fadeOut();
	}
	
	protected void addListeners()
	{
		// Clicks on the content pane go to NotificationClickListener.
		getContentPane().addMouseListener( new NotificationClickListener(NotificationWindow.this));
	}
	
	@Override
	public void dispose()
	{
		// Removal shrinks the offset for windows created later and frees a slot under the cap;
		// windows already placed are not moved.
		_windows.remove(this);
		super.dispose();		
	}

	private void setMessage(String title, String text, int msgType) 
	{		
		_titleLabel.setText(title);

		// Wrapping in html makes the label render any markup in the text.
		_msgLabel.setText("<html>" + text + "</html>");
	    
		Icon icon = null;
		Border border = null;
		int borderSz = 4;
		// Error and warning types get their option-pane icon and a red or orange 4-pixel border;
		// any other type gets the information icon and a black border.
		switch(msgType)
		{
			case JOptionPane.ERROR_MESSAGE:
				icon = UIManager.getIcon("OptionPane.errorIcon");
				border = BorderFactory.createLineBorder(Color.RED, borderSz);
				break;
			case JOptionPane.WARNING_MESSAGE:
				icon = UIManager.getIcon("OptionPane.warningIcon");
				border = BorderFactory.createLineBorder(Color.ORANGE, borderSz);
				break;
			default:
				icon = UIManager.getIcon("OptionPane.informationIcon");
				border = BorderFactory.createLineBorder(Color.BLACK, borderSz);
				break;
		}
		
		((JComponent)getContentPane()).setBorder(border);		    

	    _iconLabel.setIcon(icon);
	}
	
	/**
	 * Demo entry point: a frame whose button is wired to NotificationDemoListener.
	 */
	public static void main(String[] args)
	{
		JFrame jf = new JFrame();
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JButton jb = new JButton("Show Notifications");
		jf.getContentPane().add(jb);
		jb.addActionListener(new NotificationDemoListener());
		jf.setSize(400,200);
		jf.setVisible(true);
	}

	//Accessors for the helper panel and listener classes
	static float getOpacityIncrement(NotificationWindow notify){ return notify._opacityIncrement; }
	static LinearGradientPaint getGradientPaint(NotificationWindow notify){ return notify._lpg; }
}
