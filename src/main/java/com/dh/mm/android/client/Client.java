/*
 * Abstract base for protocol clients that sends Operation requests over an HttpSocket with
 * disconnect detection and reconnection turned on. processAction takes a sequence number from
 * getNextSequence and serializes the request as GBK bytes. It can block until the matching reply
 * sets the event of the RequestResponseItem registered in lstRequestItems. Subclasses provide
 * reconnect, heartBeat and disconnect; DHClientManager calls heartBeat periodically on registered
 * clients.
 */
package com.dh.mm.android.client;

import com.dh.mm.android.utilty.Event;

import dh.android.protocol.dssprotocol.IDHCFLProtocolListener;
import dh.android.protocol.dssprotocol.Operation;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

public abstract class Client implements IDHCFLProtocolListener {
    protected HttpSocket httpClient;
    protected NetEventListener netEventListener;
    /**
     * Empty array used only as the monitor that guards lstRequestItems across the sending thread
     * and the reply thread.
     */
    protected byte[ ] lstRequestItemsLock ;
    /**
     * Requests still awaiting a reply; only calls with bWaitResponse add an item here, and the
     * item is removed once its wait ends.
     */
    protected List<RequestResponseItem> lstRequestItems;
    protected long sequence;
    /**
     * Empty array that serves only as a lock object.
     */
    protected byte[ ] eventListenerLock;

    public Client()
    {
        this.httpClient = new HttpSocket(this);
        this.httpClient.setDetectDisconnect(true);
        this.httpClient.setReconnectEnable(true);
        this.lstRequestItems = new LinkedList<RequestResponseItem>();
        this.lstRequestItemsLock = new byte[]{};

        // Sequence numbers start at 1, so the first request is numbered 1.
        this.sequence = 1;
        this.eventListenerLock = new byte[]{};
    }

    public abstract int reconnect();

    public abstract int heartBeat();

    public abstract int disconnect();

    public void setNetEventListener(NetEventListener netEventListener) {
        this.netEventListener = netEventListener;
    }

    // / <summary>
    // / 向服务端发请求
    // / </summary>
    // / <param name="request">请求项</param>
    // / <param name="nSequence">请求的序号</param>
    // / <param name="bWaitResponse">是否需要等待回应</param>
    // / <param name="waittime">等待回应的时间</param>
    // / <returns></returns>
    protected RequestResponseItem processAction(Operation request, long nSequence, boolean bWaitResponse,
            int waittime) {
        Event event = new Event(false);
        RequestResponseItem ri = new RequestResponseItem(event, nSequence);
        // Registering before the write means a reply that arrives immediately after sending can
        // still find its item.
        if (bWaitResponse) {
            synchronized (this.lstRequestItemsLock) {
                lstRequestItems.add(ri);
            }
        }
        String strToSend = request.serialize().packet();
        byte[] byteToSend = null;
        try {
            byteToSend = strToSend.getBytes("gbk");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // A negative result from write ends the call at once with ret 1002, without waiting.
        if (httpClient.write(0, byteToSend) < 0)
        {
            ri.ret = 1002;
            return ri;
        }
        if (bWaitResponse) {
            // The wait holds ri.event's monitor, so the reply side must notify on that same
            // object. A reply that came before the wait has already set the event.
            synchronized (ri.event) {
                try {
                    // Skipping the wait when bSet is already true avoids sleeping through a reply
                    // that came first. A waittime of 0 makes Object.wait block with no time limit.
                    if (!ri.event.bSet) ri.event.wait(waittime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The item leaves the pending list whatever the outcome, so a late reply no longer
                // finds it.
                synchronized (this.lstRequestItemsLock) {
                    lstRequestItems.remove(ri);
                }

                if (ri.event.bSet) {
                    ri.ret = 0;
                } else {
                    // timeout
                    ri.ret = 1002;
                }
            }
        } else {
            // Without waiting, success only means the write returned non-negative.
            ri.ret = 0;
        }
        return ri;
    }

    /**
     * Synchronized, so concurrent callers get distinct numbers; it returns the value before
     * incrementing, e.g. 1, then 2.
     */
    public synchronized long getNextSequence() {
        return this.sequence++;
    }
}
