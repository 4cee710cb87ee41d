package com.mm.android.avnetsdk.protocolstack.classstruct;

public class ClassDevDiskState
{
	public int  dwVolume; // Disk volume (MB)
	public int  dwFreeSpace;// Disc free space (MB)
	public byte  dwStatus; // Disk status (normal/faulted/sleeping)
	public byte  bDiskNum; // Disk number
	public byte  bSubareaNum;// Partition number
	public byte  bSignal;// Disk type identifier: 0 local disk; 1 network disk
	
	public ClassDevDiskState()
	{}
	
	public String toString() 
	{
		// Byte fields print signed, so a status byte of 0xFF shows as -1.
		return String.format("dwVolume: %d  dwFreeSpace: %d dwStatus: %d bDiskNum: %d  bSubareaNum: %d bSignal: %d",
				dwVolume,dwFreeSpace,dwStatus,bDiskNum,bSubareaNum,bSignal);
	}
};
