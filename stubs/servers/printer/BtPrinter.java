/*
 * Stand-in for a Bluetooth receipt printer, the device that com.fenlanix.util.TPrint prints to.
 * On BlueCove's emulated stack, hosted in this JVM (no ports), it takes its own address, named
 * "BT-Printer" by bluecove.emulator.properties, registers a serial port (SPP) service, accepts
 * each connection and keeps the bytes it receives; it logs them as hex and as GB2312 text.
 * main() starts it, then MicroEmulator with the given arguments (the MIDlet) on a stack of its own.
 */
package printer;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public class BtPrinter {
    public static final String ADDRESS = "0012F3000001";
    private final CountDownLatch ready = new CountDownLatch(1);
    private volatile ByteArrayOutputStream last;
    private volatile int connections, closed;
    private volatile Closeable link;

    /** Starts the emulated stack, the printer on it, and a stack that every other thread uses. */
    public static BtPrinter start() throws Exception {
        EmulatorTestsHelper.startInProcessServer();
        BtPrinter printer = new BtPrinter();
        Thread t = new Thread(printer::serve, "BT-Printer");
        t.setDaemon(true);
        t.start();
        printer.ready.await();
        EmulatorTestsHelper.useThreadLocalEmulator();
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
        return printer;
    }

    private void serve() {
        try {
            EmulatorTestsHelper.useThreadLocalEmulator(null, ADDRESS);
            LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
            StreamConnectionNotifier service = (StreamConnectionNotifier) Connector.open(
                    "btspp://localhost:" + new UUID(0x1101) + ";name=Printer");
            ready.countDown();
            while (true) {
                StreamConnection c = service.acceptAndOpen();
                InputStream in = c.openInputStream();
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                last = job;
                link = () -> { c.close(); in.close(); };
                connections++;
                log("connected");
                new Thread(() -> receive(in, job), "BT-Printer-job").start();
            }
        } catch (Exception e) {
            log("stopped: " + e);
            ready.countDown();
        }
    }

    private void receive(InputStream in, ByteArrayOutputStream job) {
        byte[] buf = new byte[512];
        try (in) {
            for (int n; (n = in.read(buf)) != -1; ) {
                synchronized (job) {
                    job.write(buf, 0, n);
                }
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < n; i++) hex.append(String.format(" %02X", buf[i]));
                log("received" + hex + " | " + new String(buf, 0, n, "GB2312"));
            }
            log("connection closed");
        } catch (Exception e) {
            log("connection lost: " + e);
        }
        closed++;
    }

    private static void log(String s) {
        System.out.println("BT-Printer: " + s);
    }

    /** How many connections the printer has accepted. */
    public int connections() {
        return connections;
    }

    /** How many of them have ended. */
    public int closed() {
        return closed;
    }

    /** Drops the latest connection, as a printer that is switched off. */
    public void drop() throws Exception {
        link.close();
    }

    /** The bytes received on the latest connection. */
    public byte[] received() {
        ByteArrayOutputStream job = last;
        if (job == null) return new byte[0];
        synchronized (job) {
            return job.toByteArray();
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        org.microemu.app.Main.main(args);
    }
}
