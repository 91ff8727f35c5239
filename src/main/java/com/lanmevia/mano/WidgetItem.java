/*
 * Wraps one public text string, set through the constructor.
 */
package com.lanmevia.mano;

public class WidgetItem {

	public String text;
	public WidgetItem(String text)
	{
		this.text =text ;
	}

}
