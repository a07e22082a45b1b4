/*
 * Strict point-in-rectangle test: a point on an edge, such as x1 equal to x2, counts as outside.
 */
package com.brivevik.CrunchTimeBasketball;

public  class Rect
{
	public static boolean isPointInRect(float x1, float y1, int x2, int y2, int role_w, int role_h) {   
		  
	    if (x1 > x2 && x1 < x2 + role_w && y1 > y2  && y1 < y2 + role_h) {    
	        return true;    
	    }    
	    return false;    
	}  
}
