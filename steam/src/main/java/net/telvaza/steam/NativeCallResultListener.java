/*
 * Base callback contract: every native listener interface here inherits ioError(handler).
 */
package net.telvaza.steam;

interface NativeCallResultListener {
	void ioError(String handler);
}
