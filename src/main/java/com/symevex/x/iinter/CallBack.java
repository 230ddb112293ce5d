/*
 * Receives a click with a list position and an integer tag.
 */
package com.symevex.x.iinter;

public interface CallBack {
	public void onClick(final int position,final int tag);
}
