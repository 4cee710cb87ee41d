/*
 * Lists nearby Bluetooth devices found by a general inquiry, connects to the one the user picks
 * through TPrint, then shows a form whose text is sent to that device followed by a
 * carriage-return byte. The inquiring flag decides which commands deviceScreen shows and blocks
 * selection while a search runs. Discovery callbacks append to deviceVector and deviceList in the
 * same order, so a list index picks the matching RemoteDevice.
 */
package com.fenlanix.btprint;

import com.fenlanix.util.TPrint;

import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class PrintSample extends MIDlet implements  CommandListener, DiscoveryListener
{
    private TextField content ;
    private Display display = null;
    private LocalDevice local = null;
    private DiscoveryAgent agent = null;
    /**
     * Kept in step with deviceList: each discovered device is appended to both, and both are
     * cleared together before a new inquiry.
     */
    private Vector deviceVector = null;//存放找到的蓝牙
    private List deviceList = null;//显示蓝牙的List

    Command exitCommand = new Command("退出", Command.EXIT, 2);//退出
    Command searchCommand = new Command("搜索", Command.SCREEN, 1);

    //取消查找
    private Command cmdStopSrch = new Command("停止搜索", Command.SCREEN, 1);

    //打印
    private Command cmdPrint = new Command("打印", Command.SCREEN, 1);


    /**
     * Each successful device selection appends another TextField to this same form, and content
     * points at the newest one.
     */
    public Form form= new Form("打印内容");
    //有没有查找
    boolean inquiring = false;

    protected void destroyApp(boolean arg0) throws MIDletStateChangeException
    {
        notifyDestroyed();
    }

    protected void pauseApp(){}

    protected void startApp() throws MIDletStateChangeException
    {
        display = Display.getDisplay(this);
        deviceList = new List("蓝牙设备列表", List.IMPLICIT);
        deviceVector = new Vector();

        //获得本地
        try
        {
            // If this throws, local stays null and startQuiry returns at once, so the list stays
            // empty.
            local = LocalDevice.getLocalDevice();
        }
        catch (BluetoothStateException e)
        {
           
        }
        deviceScreen();//选择蓝牙设备界面
    }

    public void commandAction(Command c, Displayable s)
    {
		if (c == exitCommand)
        {//退出
			try
			{
				destroyApp(true);
			}
			catch (MIDletStateChangeException e)
			{
				e.printStackTrace();
			}
        }
        else if (c == searchCommand)
        {//开始搜索
            startQuiry();
        }
        else if (c == List.SELECT_COMMAND && inquiring == false)
        {
            List list = (List)display.getCurrent();
            //获得选中列表项的序号
            int index = list.getSelectedIndex();
            //获得对应选中蓝牙对象
			
			if (TPrint.connectDevice ((RemoteDevice)deviceVector.elementAt(index)) != 0)
			{
				// A non-zero result means the connection failed; the device list stays on screen
				// so another entry can be picked.
				return;
			}
			content=new TextField("内容:","",200,0);
			form.append(content);
			form.addCommand(exitCommand);
            form.addCommand(cmdPrint);
			form.setCommandListener(this);
			display.setCurrent(form);
			
        }else if (c == cmdPrint)
        {
			String text=content.getString();
			TPrint.printContent(text);
			
			TPrint.setPrinter(4);//回车
			
        }
        else if (c == cmdStopSrch)
        {//停止搜索
            // cancelInquiry returns true when it stops a running inquiry; inquiryCompleted then
            // sets the flag back to false and restores the search command.
            inquiring = agent.cancelInquiry(this);
        }
    }

    //查找到远程设备时被调用
    public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod)
    {

		// Added before the name lookup so that, even when getFriendlyName throws, the catch still
		// appends a list entry and indexes stay aligned.
		deviceVector.addElement(btDevice);
        try
        {
            // false lets a name already fetched be reused instead of asking the device again; an
            // empty name falls back to the address.
            String name = btDevice.getFriendlyName(false);
            if (name.equals(""))
            {
                name = btDevice.getBluetoothAddress();
            }
            deviceList.append(name, null);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            deviceList.append(btDevice.getBluetoothAddress(), null);
        }
    }

    //查找结束或取消时被调用
    public void inquiryCompleted(int discType)
    {
        //查找结束
        inquiring = false;
        deviceScreen();
    }

    public void serviceSearchCompleted(int transID, int respCode){}

    public void servicesDiscovered(int transID, ServiceRecord[] servRecord){}

    //开始查找
    private void startQuiry()
    {
        if (local == null)
        {
            return;
        }
        if (agent == null)
        {
            // Fetched once and kept, so the stop command cancels through the same agent.
            agent = local.getDiscoveryAgent();
        }
        deviceVector.removeAllElements();
        deviceList.deleteAll();
        try
        {
            // GIAC asks for all discoverable devices; a false result or an exception skips the
            // redraw, leaving the just-cleared list with its old commands.
            inquiring = agent.startInquiry(DiscoveryAgent.GIAC, this);
        }
        catch (BluetoothStateException e)
        {
            return;
        }
        if (inquiring == true)
        {
            deviceScreen();
        }
    }

    //选择蓝牙设备界面
    private void deviceScreen()
    {
        // addCommand and removeCommand do nothing for a command already present or absent, so this
        // can run on every state change.
        if (inquiring == true)
        {
            deviceList.setTitle("搜索中...");
            deviceList.addCommand(cmdStopSrch);
            deviceList.removeCommand(searchCommand);
        }
        else
        {
            deviceList.setTitle("蓝牙设备列表");
            deviceList.removeCommand(cmdStopSrch);
            deviceList.addCommand(searchCommand);
        }
        deviceList.addCommand(exitCommand);
        deviceList.setCommandListener(this);
        display.setCurrent(deviceList);
    }
}
