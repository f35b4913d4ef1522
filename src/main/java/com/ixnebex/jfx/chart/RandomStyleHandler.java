/*
 * On each mouse event it handles, draws new random stroke settings for indices 0 and 1 and passes
 * them, with the data chart, to the styler. The settings are an RGB colour, a width from 0 to 9
 * and a dash array of four integers from 0 to 19.
 */
package com.ixnebex.jfx.chart;

import com.ixnebex.jfx.CSSDash;

import java.util.Random;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

class RandomStyleHandler implements EventHandler<MouseEvent> {
	
	Random random;
	final ChartStyler styler;
	final DataChart chart;

	RandomStyleHandler(ChartStyler styler, DataChart chart) {
		super();
		this.styler = styler;
		this.chart = chart;
		
		// One Random is created per handler, so successive events draw from one sequence.
		this.random = new Random();
		
	}
	
	@Override
	public void handle(MouseEvent t) {
		Color firstColor = Color.color(random.nextDouble(), random.nextDouble(), random.nextDouble());
		Color secondColor = Color.color(random.nextDouble(), random.nextDouble(), random.nextDouble());
		
		styler.setStrokeColor(firstColor, 0, chart);
		styler.setStrokeColor(secondColor, 1, chart);
		
		styler.setStrokeWidth(random.nextInt(10), 0, chart);
		styler.setStrokeWidth(random.nextInt(10), 1, chart);
		
		CSSDash val = CSSDash.DASHDASH;
		val.cssString();
		
		// Each dash string holds four space-separated integers, the same form as the CSSDash
		// patterns.
		styler.setStrokeDashArray(random.nextInt(20) + " " + random.nextInt(20) + " " + random.nextInt(20) + " " + random.nextInt(20), 0, chart);
		styler.setStrokeDashArray(random.nextInt(20) + " " + random.nextInt(20) + " " + random.nextInt(20) + " " + random.nextInt(20), 1, chart);
	}




}
