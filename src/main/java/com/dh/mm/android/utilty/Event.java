/*
 * Boolean flag that is set and reset while holding the object's lock; callers read bSet directly.
 */
package com.dh.mm.android.utilty;

public class Event
{
	public boolean					   bSet = false;
	
	public Event(boolean bSet) {
		synchronized (this) {
			this.bSet = bSet;
		}
	}
	
	public void setEvent()
	{
		synchronized(this)
		{
			this.bSet = true;
		}
	}
	
	public void resetEvent()
	{
		synchronized(this)
		{
			this.bSet = false;
		}
	}
}
