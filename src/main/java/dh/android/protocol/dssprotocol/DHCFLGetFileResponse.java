/*
 * Tracks the open elements on a stack. Each start event pushes the node it created, or just the
 * element name when it made none, and each end event pops, so the top is always the enclosing
 * element. Nodes attach to their parent by checking that top. So a Device is kept only directly
 * inside a Department, and Channel, Alarm and Alarmout only directly inside a Device. A Department
 * not directly inside another Department fills the organization's single root Department; nested
 * ones become its children.
 */
package dh.android.protocol.dssprotocol;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import org.xml.sax.Attributes;

/**
 * Reply to cuGetFile: the organization file, an Organization holding nested Departments, each
 * with its Devices, and each Device with its Channels, Alarms and Alarmouts, all read from the
 * elements' attributes. The node classes are shared with the org and device tree replies.
 */
public class DHCFLGetFileResponse extends DHCFLResponse {
	private Organization m_organization = new Organization();
	/**
	 * Holds node objects for recognized elements and name strings for the rest, so every pop
	 * matches a push.
	 */
	private Stack<Object> m_nodes = new Stack<Object>();

	public Organization getOrganization() {
		return m_organization;
	}

	public class Organization {
		private Map<String, String> m_mapOrganizationAttr = new HashMap<String, String>();
		/**
		 * Root department, filled from a first-level Department element rather than created per
		 * element.
		 */
		private Department m_department = new Department();
		public Map<String, String> getOrganizationAttr() { return m_mapOrganizationAttr; }
		public Department getDepartment() { return m_department; }
	}

	public class Department {
		private Map<String, String> m_mapDepartmentAttr = new HashMap<String, String>();
		/**
		 * Children are kept in a Stack: iteration gives insertion order, while pop takes the last
		 * added.
		 */
		private Stack<Department> m_department = new Stack<Department>();
		private Stack<Device> m_device = new Stack<Device>();
		/**
		 * Set when a department is nested; stays null for the root.
		 */
		private Department m_parent;
		public Map<String, String> getDepartmentAttr() { return m_mapDepartmentAttr; }
		public Stack<Department> getDepartment() { return m_department; }
		public Stack<Device> getDevice() { return m_device; }
		public Department getParent() { return m_parent; }
		public void setParent(Department parent) { m_parent = parent; }
	}

	public class Device {
		private Map<String, String> m_mapDeviceAttr = new HashMap<String, String>();
		private List<Channel> m_channel = new LinkedList<Channel>();
		private List<Alarm> m_alarm = new LinkedList<Alarm>();
		private List<Alarmout> m_alarmout = new LinkedList<Alarmout>();
		private Department m_parent;
		public Map<String, String> getDeviceAttr() { return m_mapDeviceAttr; }
		public List<Channel> getChannel() { return m_channel; }
		public List<Alarm> getAlarm() { return m_alarm; }
		public List<Alarmout> getAlarmout() { return m_alarmout; }
		public Department getParent() { return m_parent; }
		public void setParent(Department parent) { m_parent = parent; }
	}

	public class Channel {
		public Map<String, String> m_mapChannelAttr = new HashMap<String, String>();
	}

	public class Alarm {
		public Map<String, String> m_mapAlarmAttr = new HashMap<String, String>();
	}

	public class Alarmout {
		public Map<String, String> m_mapAlarmoutAttr = new HashMap<String, String>();
	}

	/**
	 * Keys are qualified names, so prefixed attributes keep their prefix.
	 */
	private static void putAll(Map<String, String> map, Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			map.put(attributes.getQName(i), attributes.getValue(i));
		}
	}

	@Override
	public void onStartElement(String uri, String localName, String qName, Attributes attributes) {
		// Null for the document element; otherwise the node or name of the enclosing element.
		Object parent = m_nodes.isEmpty() ? null : m_nodes.peek();
		Object node = null;
		// Any Organization element fills the same m_organization, so a second one adds to the same
		// attribute map.
		if ("Organization".equalsIgnoreCase(localName)) {
			putAll(m_organization.getOrganizationAttr(), attributes);
			node = m_organization;
		} else if ("Department".equalsIgnoreCase(localName)) {
			Department department = m_organization.getDepartment();
			// Any other Department, e.g. two sibling top-level ones, writes into the root's map,
			// with later values overwriting earlier ones.
			if (parent instanceof Department) {
				department = new Department();
				department.setParent((Department) parent);
				((Department) parent).getDepartment().push(department);
			}
			putAll(department.getDepartmentAttr(), attributes);
			node = department;
		} else if ("Device".equalsIgnoreCase(localName) && parent instanceof Department) {
			Device device = new Device();
			putAll(device.getDeviceAttr(), attributes);
			device.setParent((Department) parent);
			((Department) parent).getDevice().push(device);
			node = device;
		} else if (parent instanceof Device) {
			Device device = (Device) parent;
			if ("Channel".equalsIgnoreCase(localName)) {
				Channel channel = new Channel();
				putAll(channel.m_mapChannelAttr, attributes);
				device.getChannel().add(channel);
			} else if ("Alarm".equalsIgnoreCase(localName)) {
				Alarm alarm = new Alarm();
				putAll(alarm.m_mapAlarmAttr, attributes);
				device.getAlarm().add(alarm);
			} else if ("Alarmout".equalsIgnoreCase(localName)) {
				Alarmout alarmout = new Alarmout();
				putAll(alarmout.m_mapAlarmoutAttr, attributes);
				device.getAlarmout().add(alarmout);
			}
		}
		// Something is pushed for every element, even unknown ones, so the stack depth equals the
		// element depth when onEndElement pops.
		m_nodes.push(node == null ? localName : node);
	}

	@Override
	public void onEndElement(String uri, String localName, String qName) {
		// Relies on matched start and end events; each pop removes what the matching start pushed.
		m_nodes.pop();
	}

	@Override
	public void onStartDocument() {
	}

	@Override
	public void onEndDocument() {
	}

	@Override
	public void onCharacters(char[] ch, int start, int length) {
	}
}
