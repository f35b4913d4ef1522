/*
 * Mutable pair of public integer x and y positions, set without any checks.
 */
package com.ixnebex.client;

class PointPair {
    public int xPos,yPos;
    PointPair(int xPos,int yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
    }
}
