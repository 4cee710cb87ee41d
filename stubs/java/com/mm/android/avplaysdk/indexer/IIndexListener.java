/* Stand-in for the video player SDK (decoder and renderer, not available here); see AVPlaySDK. */
package com.mm.android.avplaysdk.indexer;

public interface IIndexListener {
}
