package dh.android.protocol.dssprotocol;

/**
 * Callbacks for a finished operation and for parse progress, given as current and total data
 * lengths.
 */
public interface IDHCFLProtocolListener {
	
	int onOperation(Operation op);
	
	int onParseProgress(int nCurDataLen, int nTotalDataLen);
}
