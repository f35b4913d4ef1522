/*
 * Action handler that, when fired, removes its one node from the plot children list that
 * CandleStickChart.plotChildrenOf returns for the owning chart.
 */
package com.ixnebex.jfx.chart;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;

class ActionNodeRemover implements EventHandler<ActionEvent> {
	
	final Node node;
	final CandleStickChart owner;

	ActionNodeRemover(CandleStickChart owner, Node n){
		this.owner = owner;
		this.node = n;
	}

	@Override
	public void handle(ActionEvent t) {
		CandleStickChart.plotChildrenOf(owner).remove(node);
	}
	


}
