/*
 * Shows the shop's employees in one of two modes, attendance or performance, switched by two
 * buttons. Each switch restyles the buttons, shows the matching header row, clears the list, and
 * fetches rows on a worker thread into the shared empList field. The worker then posts the mode as
 * the message code. The handler dismisses the progress dialog and builds an EmpAdapter in that
 * mode. Attendance rows are first reduced to one UserID and Name each, while performance rows are
 * used as they are. Tapping a row opens the employee detail screen with the ID stored as the tag
 * on the row's name view.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Adapter.EmpAdapter;
import com.veldalor.cjzx.mobileerp.Dao.EmployeeDao;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 员工管理 列表相关
 */
public class EmpList extends BaseActivity2 {

	public static final int EMP_ATTENCE = 0;
	public static final int EMP_PERFORMENCE = 1;

	/**
	 * 上下文环境
	 */
	private Context context;

    /**
     * 出勤按钮
     */
	private Button btnAttence;

    /**
     * 绩效按钮
     */
	private Button btnPerformance;

    /**
     * 员工列表
     */
	private ListView listEmpList;

    /**
     * 出勤 绩效Adapter
     */
	private EmpAdapter empAdapter = null;

    /**
     * 员工信息dao
     */
	private EmployeeDao empDao;

    /**
     * 加载进度条
     */
	private ProgressDialog pd;

    /**
     * 员工列表数据
     */
	private List<Map<String, String>> empList;
	/**
	 * Holds the reduced attendance rows only while the handler builds the adapter; the adapter
	 * keeps its own reference after this field is cleared.
	 */
	private List<Map<String, String>> attendanceList;

    private LinearLayout attendanceTitle;

    private LinearLayout performanceTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emp_list);
		actionBar.setTitle(MySettings.shopName == null ? "员工管理" : "员工管理("+MySettings.shopName+")");
		initInfor();
		initEvent();
		// The screen opens in attendance mode, matching the header row that is shown first.
		loadAttenceInfor();
	}

	/**
	 * @函数功能: 初始化内容
	 */
	private void initInfor() {
		context = this;
		btnAttence = (Button) findViewById(R.id.btn_attence);
		btnPerformance = (Button) findViewById(R.id.btn_performance);
		listEmpList = (ListView) findViewById(R.id.common_list);
        attendanceTitle = (LinearLayout) findViewById(R.id.lv_title1);
        performanceTitle = (LinearLayout) findViewById(R.id.lv_title2);
        attendanceTitle.setBackgroundColor(getResources().getColor(R.color.white));
        performanceTitle.setBackgroundColor(getResources().getColor(R.color.white));
		empDao = new EmployeeDao();
	}

	/**
	 * @函数功能: 初始化事件
	 */
	private void initEvent() {

		btnAttence.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                btnAttence.setTextColor(getResources().getColor(R.color.white));
                btnPerformance.setTextColor(getResources().getColor(R.color.baby_blue));
                btnAttence.setBackgroundDrawable(getResources().getDrawable(R.drawable.emp_button_bg1_babyblue));
                btnPerformance.setBackgroundDrawable(getResources().getDrawable(R.drawable.emp_button_bg2_white));
				loadAttenceInfor();
			}
		});

		btnPerformance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                btnAttence.setTextColor(getResources().getColor(R.color.baby_blue));
                btnPerformance.setTextColor(getResources().getColor(R.color.white));
                btnAttence.setBackgroundDrawable(getResources().getDrawable(R.drawable.emp_button_bg1_white));
                btnPerformance.setBackgroundDrawable(getResources().getDrawable(R.drawable.emp_button_bg2_babyblue));
				loadPerformanceInfor();
			}
		});

		// 行的姓名标签里是员工编号（考勤 UserID，绩效 SalesID）
		listEmpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(context, EmployeeDetailInfor.class)
						.putExtra("id", (String) view.findViewById(R.id.txt_emp_name).getTag()));
			}
		});
	}

	/**
	 * These values are the message codes that each load posts, and the mode that EmpAdapter
	 * receives, so the handler's cases and the adapter must use the same numbers.
	 */
	private final int EMP_ATTENDCE=0;
	private final int EMP_PERFORMANCE=1;
	/**
	 * @函数功能: 加载考勤信息
	 */
	private void loadAttenceInfor() {
        attendanceTitle.setVisibility(View.VISIBLE);
        performanceTitle.setVisibility(View.GONE);
		// Removing the adapter blanks the old rows while the other mode loads; if the fetch
		// returns nothing, the list stays blank.
		listEmpList.setAdapter(null);
		// A dialog is created only when none is open, so quick repeated taps do not stack dialogs;
		// the handler sets pd back to null after dismissing it.
		if (pd == null) {
			pd = ProgressDialog.show(context,
					getResources().getString(R.string.message_title),
					getResources().getString(R.string.message_info));
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				empList = empDao.getEmpAttenceInfor("Get.EmpAttenceInfor");
				myHandler.sendEmptyMessage(EMP_ATTENDCE);
			}
		}).start();
	}

	/**
	 * @函数功能: 加载绩效信息
	 */
	private void loadPerformanceInfor() {
        performanceTitle.setVisibility(View.VISIBLE);
        attendanceTitle.setVisibility(View.GONE);
		listEmpList.setAdapter(null);
		if (pd == null) {
			pd = ProgressDialog
					.show(context, getResources().getString(
							R.string.message_title), getResources()
							.getString(R.string.message_info));
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Performance uses the same DAO call as attendance, and only the method name sent
				// differs.
				empList = empDao.getEmpAttenceInfor("Get.EmpPerformanceInfor");
				myHandler.sendEmptyMessage(EMP_PERFORMANCE);
			}
		}).start();
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed first, whatever the result, so an empty or failed load still
			// ends the wait.
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			switch (msg.what) {
			case EMP_ATTENDCE:
				if (empList != null && empList.size() > 0) {
					attendanceList = new ArrayList<Map<String, String>>();
					for (Map<String, String> map : empList) {
						// A row with no UserID, or the text "null", takes its UserID and Name from
						// UserID1 and Name1. The extra keys are removed either way, so each row in
						// attendanceList holds only UserID and Name.
						if (map.get("UserID")==null||map.get("UserID").equals("null")) {
							//交换一下
							map.put("UserID", map.remove("UserID1"));
							map.put("Name", map.remove("Name1"));
							//删除两个多余的
							map.remove("UserID1");
							map.remove("Name1");
							attendanceList.add(map);
						}else{
							map.remove("UserID1");
							map.remove("Name1");
							attendanceList.add(map);
						}
					}
					empAdapter = new EmpAdapter(context, attendanceList,
							EMP_ATTENDCE);
					listEmpList.setAdapter(empAdapter);
				}
				// Both fields are cleared so that a later response starts from fresh data; the
				// adapter still holds the list it was given.
				attendanceList=null;
				empList=null;
				break;
			case EMP_PERFORMANCE:
				if (empList != null && empList.size() > 0) {
					empAdapter = new EmpAdapter(context, empList,
							EMP_PERFORMANCE);
					listEmpList.setAdapter(empAdapter);
				}
				empList=null;
				break;
			}
		}
	};
}
