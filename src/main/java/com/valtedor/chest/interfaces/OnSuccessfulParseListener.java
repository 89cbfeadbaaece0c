package com.valtedor.chest.interfaces;

// INTERFACE
// Tells other classes whether parsing has finished successfully.
public interface OnSuccessfulParseListener {
	/**
	 * The method shares the interface's name, and implementers override it under that name.
	 */
	public void OnSuccessfulParseListener(boolean result);
}
