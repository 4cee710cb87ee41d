/*
 * POST request to cuControlMatrix that sends matrix control parameters plus a TV wall task
 * rendered as XML. formatBody renders the task stored by setTaxk, so that task should be set
 * before the body is built; without one, the task parameter reads null. formatXML walks the task's
 * windows, then each window's sub-TVs, then each sub-TV's channels, and writes one nested element
 * per level.
 */
package dh.android.protocol.dssprotocol;

import java.util.Stack;

/**
 * 电视墙矩阵控制请求
 */
public class DHCFLControlMatrixRequest extends DHCFLRequest
{

	/**
	 * Sent as the clientid parameter of the body.
	 */
	private int						m_UserId;
	private String					m_MatrixId;
	private int						m_Type;
	private int						m_tvIndex;
	private int						m_subTvIndex;
	private int						m_splitNum;
	private DHCFLLoadDataResponse.Task	m_task;

	public void setUserId(int m_UserId)
	{
		this.m_UserId = m_UserId;
	}

	public void setMatrixId(String m_MatrixId)
	{
		this.m_MatrixId = m_MatrixId;
	}

	public void setType(int m_Type)
	{
		this.m_Type = m_Type;
	}

	public void setTvIndex(int m_tvIndex)
	{
		this.m_tvIndex = m_tvIndex;
	}

	public void setSubTvIndex(int m_subTvIndex)
	{
		this.m_subTvIndex = m_subTvIndex;
	}

	public void setSplitNum(int m_splitNum)
	{
		this.m_splitNum = m_splitNum;
	}

	/**
	 * The task is read only when the body is formatted, so it can be replaced up to that point.
	 */
	public void setTaxk(DHCFLLoadDataResponse.Task task)
	{
		m_task = task;
	}

	/**
	 * Renders the task into a TVWallScheme document holding one Tasks element and one Task
	 * element, with getter values placed inside the attribute quotes. Returns null for a null
	 * task.
	 */
	public String formatXML(DHCFLLoadDataResponse.Task task)
	{
		if(task == null)
		{
			return null;
		}
		StringBuffer strBody = new StringBuffer();
		strBody.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		strBody.append("<TVWallScheme>\n");
		strBody.append("<Tasks idCreator=\"" +task.getTasksidCreator() +"\">\n");
		strBody.append("<Task id=\"" + task.getId() + "\" name=\"" + task.getName() + "\" windows=\"" + task.getWindows() + "\" tvWallCfgId=\"" + task.getCfgId() + "\">\n");
		Stack<DHCFLLoadDataResponse.Window> window = task.getWindow();
		// The size check only skips an empty loop; a task with no windows yields an empty Task
		// element.
		if(window.size() > 0)
		{
			for(int i = 0 ; i < window.size() ; i++)
			{
				DHCFLLoadDataResponse.Window windowVar = window.get(i);
				Stack<DHCFLLoadDataResponse.SubTv> subTv = windowVar.getSubTv();
				// A window that has sub-TVs is written as an open element enclosing them, and a
				// window without sub-TVs is written as a self-closing element.
				if(subTv.size() > 0)
				{
					strBody.append("<Window wndNO=\"" + windowVar.getWndNo() + "\" decodeId=\"" + windowVar.getDecodeId() + "\" tvIdx=\"" + windowVar.getTvIdx() + "\" splitNum=\"" + windowVar.getSplitNum() + "\" visitorMode=\"" + windowVar.getVisitorMode() + "\">\n");
					for(int j = 0 ; j < subTv.size() ; j ++)
					{
						DHCFLLoadDataResponse.SubTv subTvVar = subTv.get(j);
						strBody.append("<SubTv id=\"" + subTvVar.getId() + "\">\n");
						Stack<DHCFLLoadDataResponse.Channel> channel = subTvVar.getChannel();
						// A sub-TV with no channels still gets an open and a close SubTv pair.
						if(channel.size() > 0)
						{
							for(int k = 0 ; k < channel.size() ; k ++)
							{
								DHCFLLoadDataResponse.Channel channelVar = channel.get(k);
								strBody.append("<Channel id=\"" + channelVar.getId() + "\" subStream=\"" + channelVar.getSubStream() + "\" timeSpan=\"" + channelVar.getTimeSpan() + "\" presetPos=\"" + channelVar.getPresetPos() + "\" deviceId=\"" + channelVar.getDeviceId() + "\" no=\"" + channelVar.getNo() + "\" devType=\"" + channelVar.getDevType() + "\" alarmType=\"" + channelVar.getAlarmType() + "\" />\n");
							}
						}
						strBody.append("</SubTv>\n");
					}
					strBody.append("</Window>\n");
				}
				else
				{
					strBody.append("<Window wndNO=\"" + windowVar.getWndNo() + "\" decodeId=\"" + windowVar.getDecodeId() + "\" tvIdx=\"" + windowVar.getTvIdx() + "\" splitNum=\"" + windowVar.getSplitNum() + "\" visitorMode=\"" + windowVar.getVisitorMode() + "\" />\n");
				}
				
			}
		}
		strBody.append("</Task>\n");
		strBody.append("</Tasks>\n</TVWallScheme>");
		return strBody.toString();
	}

	public DHCFLControlMatrixRequest()
	{
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put("operation", "cuControlMatrix");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}

	@Override
	protected String formatBody()
	{
		String strData = formatXML(m_task);
		// With client 5, matrix "m1", type 2, indices 0 and 1, split 4 and no task, the body is
		// clientid=5&matrixId=m1&type=2&tvIndex=0&subTvIndex=1&splitNum=4&task=null. When a task
		// is set, its XML is inserted as is.
		return String.format("clientid=%1$d&matrixId=%2$s&type=%3$d&tvIndex=%4$d&subTvIndex=%5$d&splitNum=%6$d&task=%7$s",
				m_UserId, m_MatrixId, m_Type, m_tvIndex, m_subTvIndex, m_splitNum, strData);
	}

	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuControlMatrix");
	}

	@Override
	protected void parseBody(String strBody)
	{
	}
}
