/*
 * Receives a click with a position and an integer tag.
 */
package com.symevex.x.iinter;

public interface IGZListe {
	public void Click(final int position,final int tag);
}
