/*
 * Action handler that, when fired, removes its one node from the list
 * CandleStickChart.chartChildrenOf returns for the owner, rather than from the plot children.
 */
package com.ixnebex.jfx.chart;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;

class ActionNodeRemoverAlt implements EventHandler<ActionEvent> {
	
	final Node node;
	final CandleStickChart owner;

	ActionNodeRemoverAlt(CandleStickChart owner, Node n){
		this.owner = owner;
		this.node = n;
	}

	@Override
	public void handle(ActionEvent t) {
		CandleStickChart.chartChildrenOf(owner).remove(node);
	}
	


}
