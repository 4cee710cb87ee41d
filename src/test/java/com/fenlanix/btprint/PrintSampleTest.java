/*
 * Drives the PrintSample MIDlet through its screens inside a headless MicroEmulator, while a
 * BtPrinter started once for the class accepts its Bluetooth connections and records what it
 * receives. Each test starts a fresh MIDlet and reaches the device list or the print form by
 * pressing soft keys. It then checks screen titles, commands, and the printer's connection, close
 * and received-byte counts. Presses go through press(Command), which runs the screen's listener on
 * the display's serial queue and waits for it. waitFor polls conditions that other threads settle.
 * After each test, TPrint's static connection fields are closed and cleared, and the teardown
 * waits until the printer has counted as many closes as connections.
 */
package com.fenlanix.btprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

import com.fenlanix.util.TPrint;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.bluetooth.RemoteDevice;
import javax.microedition.io.Connection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

import printer.BtPrinter;

/** PrintSample in MicroEmulator (headless) against the stand-in printer on BlueCove's emulated stack. */
public class PrintSampleTest {
    /**
     * Shared by every test, so its connection and close counts grow across tests; tests compare
     * against a count taken before they act.
     */
    private static BtPrinter printer;
    private PrintSample midlet;

    @BeforeClass
    public static void startPrinter() throws Exception {
        // Started once for the class; the emulated stack it runs on is stopped only after the last
        // test.
        printer = BtPrinter.start();
    }

    @AfterClass
    public static void stopStack() {
        EmulatorTestsHelper.stopInProcessServer();
    }

    @Before
    public void startMidlet() throws Exception {
        // Each call launches a new MIDlet instance, and the field below is replaced with it; the
        // cast needs the emulator to have loaded PrintSample through the system class loader, as
        // the flag asks.
        Headless.main(new String[] {"--usesystemclassloader", PrintSample.class.getName()});
        midlet = (PrintSample) MIDletBridge.getCurrentMIDlet();
        // The first screen is set after launch, and the tests cast current() to a List, so they
        // need it to be present first.
        waitFor(() -> current() != null);
    }

    /** The sample keeps its connection until it connects again, and the printer takes one at a time from a phone. */
    @After
    public void closeConnection() throws Exception {
        // TPrint's private static fields are reached by reflection; each is closed if it is a
        // stream or a connection and then nulled, and a null value passes both instanceof checks
        // untouched.
        for (String name : new String[] {"dis", "dos", "client"}) {
            Field f = TPrint.class.getDeclaredField(name);
            f.setAccessible(true);
            Object c = f.get(null);
            if (c instanceof Closeable) ((Closeable) c).close();
            if (c instanceof Connection) ((Connection) c).close();
            f.set(null, null);
        }
        waitFor(() -> printer.closed() == printer.connections()); // the printer has seen it end
    }

    @Test
    public void searchListsThePrinterAndStops() throws Exception {
        // The same List object is held because the search results are added to it in place.
        List list = (List) current();
        press("搜索");
        assertEquals("搜索中...", list.getTitle());
        // Discovery reports on another thread, so the entry is polled for rather than checked at
        // once.
        waitFor(() -> list.size() == 1);
        assertEquals("BT-Printer", list.getString(0));
        press("停止搜索");
        // deviceScreen sets the title before it swaps the commands
        waitFor(() -> {
            // find throws checked exceptions, which a BooleanSupplier cannot, so they are rethrown
            // unchecked.
            try {
                return list.getTitle().equals("蓝牙设备列表") && find("搜索") != null && find("停止搜索") == null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void choosingThePrinterConnects() throws Exception {
        // Taken before choosing, because earlier tests have already raised the printer's count.
        int before = printer.connections();
        choosePrinter();
        assertEquals("打印内容", current().getTitle());
        // The form can show before the printer has counted the connection, so the count is polled.
        waitFor(() -> printer.connections() == before + 1);
    }

    @Test
    public void printsTypedChineseTextThenCarriageReturn() throws Exception {
        choosePrinter();
        String text = "合计 12.50 元";
        ((TextField) midlet.form.get(0)).setString(text);
        press("打印");
        // The expected bytes are the text in GB2312 plus one trailing 0x0D; here the two Chinese
        // pairs and the final character take 2 bytes each, and the digits, dot and two spaces take
        // 1 each, giving 13 bytes plus 1, so 14.
        byte[] gb = text.getBytes("GB2312");
        byte[] expected = java.util.Arrays.copyOf(gb, gb.length + 1);
        expected[gb.length] = 0x0D;
        // Bytes may arrive in several pieces, so the full length is awaited before the content is
        // compared.
        waitFor(() -> printer.received().length == expected.length);
        assertArrayEquals(expected, printer.received());
    }

    @Test
    public void searchWithoutBluetoothKeepsTheList() throws Exception {
        // The current stack id is saved and the default cleared, so the MIDlet started on the new
        // thread is not bound to the emulated stack.
        Object stack = BlueCoveImpl.getThreadBluetoothStackID();
        BlueCoveImpl.setDefaultThreadBluetoothStackID(null);
        Thread t = new Thread(() -> {
            BlueCoveImpl.setConfigProperty("bluecove.stack", "bluez"); // no BlueZ library here
            try {
                // startMidlet sets midlet to the instance launched on this thread, which the rest
                // of the test then drives.
                startMidlet();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        t.start();
        t.join();
        // Restored so that the teardown and later tests run on the emulated stack again.
        BlueCoveImpl.setDefaultThreadBluetoothStackID(stack);
        press("搜索");
        // The title stays the list's title because the search could not start.
        assertEquals("蓝牙设备列表", current().getTitle());
    }

    @Test
    public void aPrinterOutOfRangeIsListedByAddressAndChoosingItKeepsTheList() throws Exception {
        List list = (List) current();
        // deviceDiscovered is called directly with a device whose friendly-name lookup fails; the
        // device-class argument is null.
        midlet.deviceDiscovered(new RemoteDevice("0012F3000099") {
            public String getFriendlyName(boolean alwaysAsk) throws IOException {
                throw new IOException("out of range");
            }
        }, null);
        // With no name available, the list shows the address as given.
        assertEquals("0012F3000099", list.getString(0));
        press(List.SELECT_COMMAND);
        // Choosing that entry leaves the very same list showing.
        assertSame(list, current());
    }

    @Test
    public void connectingAgainClosesTheFirstConnection() throws Exception {
        int before = printer.connections();
        choosePrinter();
        // RemoteDevice's constructor is protected, hence the empty subclass; a second connect to
        // the same address returns 0.
        assertEquals(0, TPrint.connectDevice(new RemoteDevice(BtPrinter.ADDRESS) {}));
        // With before = 3, the printer must reach 5 connections and 4 closes, so the first link
        // was closed when the second opened.
        waitFor(() -> printer.connections() == before + 2 && printer.closed() == before + 1);
    }

    @Test
    public void printingAfterTheLinkDropsFails() throws Exception {
        int before = printer.connections();
        choosePrinter();
        // Waits until the printer holds the link, so drop() has one to cut.
        waitFor(() -> printer.connections() == before + 1);
        printer.drop();
        // A print and a printer setting must both report failure once the link is gone.
        assertFalse(TPrint.printContent("x"));
        assertFalse(TPrint.setPrinter(4));
    }

    @Test
    public void exitClosesTheMidlet() throws Exception {
        press("退出");
        // Exiting hands the emulator back to its launcher, which becomes the current MIDlet.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    /**
     * Leaves the print form showing with a connection opened.
     */
    private void choosePrinter() throws Exception {
        List list = (List) current();
        press("搜索");
        waitFor(() -> list.size() == 1);
        press("停止搜索");
        // inquiryCompleted shows the list again on BlueCove's inquiry thread: a choice made before it
        // returns would be covered by the list
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("DeviceInquiryThread")));
        assertEquals("蓝牙设备列表", list.getTitle());
        // Selecting index 0 and then pressing SELECT_COMMAND is how a list choice reaches the
        // listener.
        list.setSelectedIndex(0, true);
        press(List.SELECT_COMMAND);
        waitFor(() -> current() == midlet.form);
    }

    private Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Presses the soft key that the current screen shows under this label. */
    private void press(String label) throws Exception {
        Command c = find(label);
        // fail throws, so press(c) below never receives a null command.
        if (c == null) fail(label + " is not on " + current().getTitle());
        press(c);
    }

    private Command find(String label) throws Exception {
        // Displayable keeps its commands in a Vector reached only through its non-public
        // getCommands; the first command with an equal label is returned.
        for (Object c : (Vector<?>) call(current(), "getCommands")) {
            if (((Command) c).getLabel().equals(label)) return (Command) c;
        }
        return null;
    }

    /** On the event thread, as a key press comes: MicroEmulator's paint queue is not safe from others. */
    private void press(Command c) throws Exception {
        // The screen and its listener are read before the queued call runs, so the action goes to
        // the screen that was current at the press.
        Displayable d = current();
        CommandListener listener = (CommandListener) call(d, "getCommandListener");
        CompletableFuture<Void> done = new CompletableFuture<>();
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                listener.commandAction(c, d);
                done.complete(null);
            } catch (Throwable e) {
                done.completeExceptionally(e);
            }
        });
        // Rethrows a listener failure wrapped in ExecutionException; an action taking over 20
        // seconds ends the test with a TimeoutException.
        done.get(20, TimeUnit.SECONDS);
    }

    private static Object call(Displayable d, String name) throws Exception {
        // getDeclaredMethod looks only at Displayable itself, so the named no-argument method must
        // be declared there.
        Method m = Displayable.class.getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(d);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks up to 400 times, 50 ms apart (about 20 seconds), and once more after the loop, so
        // a condition met during the last sleep still passes.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) Thread.sleep(50);
        if (!done.getAsBoolean()) fail("timed out");
    }
}
