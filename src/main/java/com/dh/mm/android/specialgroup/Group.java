/*
 * Group of channels kept in a Stack that callers fill directly.
 */
package com.dh.mm.android.specialgroup;

import java.util.Stack;

public class Group
{
	public Stack<Channel> m_channels;
	public Group()
	{
		m_channels = new Stack<Channel>();
	}
	public Stack<Channel> getChannels()
	{
		return m_channels;
	}
}
