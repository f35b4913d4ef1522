/*
 * Maps a number to a colour along a ramp. The range and the ramp come from the constructor, and
 * min and max can be changed later. getColor blends the two ramp colours either side of the
 * value's position, channel by channel.
 */
package com.ixnebex.animation.map;

import com.ixnebex.model.NamedColor;

import java.awt.Color;
import java.util.List;

/**
 * Display properties that colour a value by a ramp: the colours are spread evenly from the
 * minimum to the maximum, and a value between two of them gets a blend of both.
 */
public class ValueDisplayProperties extends AbstractDisplayProperties
{
	private double _min;
	private double _max;

	public ValueDisplayProperties(String name, double min, double max, Color... ramp)
	{
		super(name);
		_min = min;
		_max = max;
		for (int i = 0; i < ramp.length; i++)
		{
			// Colours are named 1, 2, 3 and so on in ramp order.
			getColors().add(new NamedColor(String.valueOf(i + 1), ramp[i]));
		}
	}

	public double getMin()
	{
		return _min;
	}

	public void setMin(double min)
	{
		_min = min;
	}

	public double getMax()
	{
		return _max;
	}

	public void setMax(double max)
	{
		_max = max;
	}

	/** The ramp's colour for the value; values outside the range get the end colours. */
	public Color getColor(double value)
	{
		List<NamedColor> colors = getColors();
		if (colors.isEmpty())
		{
			// An empty ramp gives gray rather than failing.
			return Color.GRAY;
		}
		// A zero or inverted range puts every value at the first colour.
		double f = _max > _min ? (value - _min) / (_max - _min) : 0;
		f = Math.max(0, Math.min(1, f)) * (colors.size() - 1);
		// Example: three colours, min 0, max 10, value 7.5. f is 0.75 times 2, so 1.5, i is 1 and
		// t is 0.5, halfway from the second colour to the third.
		int i = (int) Math.floor(f);
		// Reached only when f equals the last index, at or beyond the maximum, since the clamp
		// keeps f from exceeding it; a one-colour ramp always ends here.
		if (i >= colors.size() - 1)
		{
			return colors.get(colors.size() - 1).getColor();
		}
		Color a = colors.get(i).getColor();
		Color b = colors.get(i + 1).getColor();
		double t = f - i;
		// Each channel is rounded separately; alpha is not blended and comes out opaque.
		return new Color((int) Math.round(a.getRed() + t * (b.getRed() - a.getRed())),
			(int) Math.round(a.getGreen() + t * (b.getGreen() - a.getGreen())),
			(int) Math.round(a.getBlue() + t * (b.getBlue() - a.getBlue())));
	}
}
