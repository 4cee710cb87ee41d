package com.mm.android.avnetsdk.protocolstack.classstruct;

/**
 * One time section, with start and end each split into hour, minute and second fields.
 */
public class TSECT
{
	public int  State;						// Timetable enable 
	public int  StartHour;					// Start time:hour
	public int  StartMin;                   // Start time:min
	public int  StartSec;                   // Start time:sec
	public int  EndHour;					// End time:hour         
	public int  EndMin;						// End time:min
	public int  EndSec;                      // End time:sec
	public int  Reserve;             		// Reserve,for byte align, eg:4byte next is 8byte, then here is 4byte
}
