/*
 * Holds one static Bluetooth serial connection to a printer and writes text and control byte
 * sequences to it. connectDevice must succeed before any writer is used, because every writer goes
 * through the shared dos stream it opens, and each new connect closes the previous streams first.
 * The setPrinter overloads pick a command prefix by operation number, append parameter bytes, and
 * hand the array to setCommand, which writes and flushes it.
 */
package com.fenlanix.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.bluetooth.RemoteDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class TPrint {
	//连接代码 
	private static StreamConnection client=null;
	private static DataInputStream dis=null;
	private static DataOutputStream dos=null;
	RemoteDevice btDevice=null;
	
	
  public static int connectDevice(RemoteDevice btDevice)
  {
    String addr =  btDevice.getBluetoothAddress();
    int ret=0;
    //联接到打印机蓝牙的url
    String conURL = new StringBuffer("btspp://").append(addr).append(":1").toString();
    try{
		// Closes the old streams and connection first; an IOException from any close or from
		// opening sets -1 and skips the rest, so the caller sees failure.
		if (dis!=null)
			dis.close();
		if (dos!=null)
			dos.close();
		if (client!=null)
			client.close();
      //建立连接
    client=(StreamConnection)Connector.open(conURL);
		dis=client.openDataInputStream();
		dos=client.openDataOutputStream();		
    }catch(IOException ee){
      ret=-1;
    }
     return(ret);
  }

	public static boolean printContent(String content) {
		try {
			// GB2312 bytes are wrapped one-to-one in ISO-8859-1 chars and turned back into the
			// same bytes, so a two-byte Chinese character reaches the printer as those two GB2312
			// bytes.
			String template = new String(content.getBytes("gb2312"),
					"ISO-8859-1");
			try {
				
	     dos.write(template.getBytes("ISO-8859-1"));
            dos.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			// false covers a missing GB2312 charset as well as a failed write.
			e.printStackTrace();
			return false;
		}
		return true;
	}


//不带参的控制指令(操作参数0-6)
public static boolean setPrinter(int Operation){
	byte[] b=null;
	// Operations 0-6 give one- or two-byte commands with no parameter; any other value matches no
	// case and b stays null when passed on.
	switch (Operation){
        case 0:
          // 初始化打印机 
          b=new byte[] {0x1b,0x40};
        break;
        case 1:
          //打印并进纸 
          b=new byte[] {0x00};
        break;
        case 2:
          //纸张移动到下一页 
          b=new byte[] {0x0c};//FF 
        break;
        case 3:
          //换行 
          b=new byte[] {0x0a};//换行
          break;
        case 4:
          b=new byte[] {0x0d};//回车
        break;
        case 5:
          //水平方向向右移动一定距离(依默认字符为初始值) 
          b=new byte[] {0x09};//TAB 
        break;
        case 6:
          //垂直方向移动一定距离
          b=new byte[2];
          b[0]=0x1b;
          b[1]=0x32;
        break;
    }
	return setCommand(b);
}

  //带一个参数的控制指令(操作参数0-12)
  public static boolean setPrinter(int Operation,int param){
    // Three bytes: a two-byte prefix chosen below, then param; an operation outside 0-12 leaves
    // the prefix as two zero bytes.
    byte[] b=new byte[3];
    switch (Operation){
        case 0:
          //左右移动距离
          b[0]=0x1b;
          b[1]=0x4a;
        break;
        case 1:
          //上下移动距离
          b[0]=0x1b;
          b[1]=0x64;
        break;
        case 2:
          //字符打印方式选择
          b[0]=0x1b;
          b[1]=0x21;
        break;
        case 3:
          //设置下划线
          b[0]=0x1b;
          b[1]=0x55;
        break;
		case 4:
          //切纸
          b[0]=0x1b;
          b[1]=0x56;
        break;
		case 5:
		  //设备打印
		  b[0]=0x1b;
		  b[1]=0x57;
		break;
        case 6:
          //字体下划线
          b[0]=0x1b;
          b[1]=0x2d;
        break;
        case 7:
          //查询打印机状态
          b[0]=0x1b;
          b[1]=0x2b;
        break;
        case 8:
          //倒置字符打印
          b[0]=0x1b;
          b[1]=0x69;
        break;
		case 9:
          //相对行间距的控制
          b[0]=0x1b;
          b[1]=0x63;
        break;
		case 10:
          //绝对行间距的控制
          b[0]=0x1b;
          b[1]=0x33;
        break;
		case 11:
          //右间距	
          b[0]=0x1b;
          b[1]=0x20;
        break;
		case 12:
          //	设置日文字模方式
          b[0]=0x1c;
          b[1]=0x49;
        break;
    }
	// The cast keeps only the low eight bits, so param 300 is sent as 44.
	b[2]=(byte)param;
	return setCommand(b);
  }
  
  public static boolean setPrinter(int Operation,int paramL,int paramH){
    byte[] b=new byte[4];
    switch (Operation){
        		
		case 0:
          // 设置绝对横坐标
          //NUL1用来设置绝对横坐标的低八位字节，NUL2用来设置绝对横坐标的高八位字节。在页模式下，ESC $即为将当前打印位置设置为距起点NUL1+NUL2×256点位置。设置后，后续数据均从设置后位置开始打印。此指令在标准模式下无意义。

          b[0]=0x1b;
          b[1]=0x24;
        break;
        case 1:
          //设置垂直方向相对打印位置
          //NUL1用来设置相对打印位置的低八位，NUL2用来设置相对打印位置的高八位。ESC \即为将纸张从当前位置移动NUL1+NUL2×256点的距离。此指令在标准模式下无意义。

          b[0]=0x1b;
          b[1]=0x5c;
        break;
        case 2:
          // 设置页模式下的区域
          //xL、xH: 设置逻辑区域在横向坐标xL+xH×256处X0+xL+xH×256的位置 yL、yH:设置逻辑区域在纵向坐标yL+yH×256处Y0+yL+yH×256的位置 dxL、dxH:设置逻辑区域的允许存储的横向点数d0+dxL+dxH×256；dyL、dyH:设置逻辑区域的允许存储的纵向点数d1+dyL+dyH×256；

          b[0]=0x1b;
          b[1]=0x4c;
        break;  
     }
	// A 16-bit value is split by the caller: 300 goes as paramL 44 and paramH 1, read back as 44 +
	// 1 × 256.
	b[2]=(byte)paramL;
	b[3]=(byte)paramH;
	return setCommand(b);
  }
  
  public static boolean setPrinter(int Operation,int[] param){
    int len=param.length;
    // Two prefix bytes, one byte per param entry, then a trailing 0; param {8, 16} gives five
    // bytes ending 8, 16, 0.
    byte[] b=new byte[len+3];
    switch (Operation){
        case 0:
          //8901点水平tab位置数据的选择
          //单字节模式下，TAB值为0-255(d0-dn) 多字节模式下，TAB值为0-65535(d0-dn)，直接写TAB值会产生歧义。多字节模式下，将指令的TAB值通过计算转成为ASCII图的（如：字符’a’的ASCII值为0x61,采用多字节模式，选择TAB为：97，对于97的系统实现为先写0x61，后填一个0x00）

          b[0]=0x1b;
          b[1]=0x44;
        break;
     }
	for (int i=0;i<len;i++) b[i+2]=(byte)param[i];
	b[len+2]=0;
	return setCommand(b);
  }

  /**
   * Returns false on an IOException; dos must already be open from connectDevice.
   */
  public static boolean setCommand(byte[] b){
	try {
		dos.write(b);
		dos.flush();
	} catch (IOException e) {
		e.printStackTrace();
		return false;
	}
    return true;
  }

}
