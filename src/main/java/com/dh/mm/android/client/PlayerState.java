/*
 * Three player states, declared in ordinal order Stop, Playing, Pause.
 */
package com.dh.mm.android.client;

public enum PlayerState {
	Stop, Playing, Pause
}
