/*
 * Shows a fixed list of six vehicle series and returns the checked names to the caller. getDatas
 * builds carTypes0 and passes it to FocusCarTypeAdapter. The finish button later reads isChecked()
 * from the same objects in carTypes0. The result goes back with result code 998 under the extra
 * "focusCars".
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.ddmail.adapter.FocusCarTypeAdapter;
import com.hc.ddmail.base.BaseActivity;
import com.hc.ddmail.model.CarTypeOLD;

import java.util.ArrayList;

public class FocusCarTypeActivity extends BaseActivity {
	/**页标题*/
	TextView titleTv;
	LayoutInflater inflater;
	TextView tev_finish;
	ListView lv;
	LinearLayout selectedLayout;
	FocusCarTypeAdapter adapter;
	View line;
	ArrayList<CarTypeOLD> carTypes0 = new ArrayList<CarTypeOLD>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus_cartype);
		inflater = LayoutInflater.from(this);
		findViews();
		getDatas();
	}
	private void findViews() {
		titleTv = (TextView) findViewById(R.id.title);
		tev_finish = (TextView) findViewById(R.id.finish);
		lv = (ListView) findViewById(R.id.listView);
		selectedLayout = (LinearLayout) findViewById(R.id.selectedLayout);
		line = findViewById(R.id.line);
		tev_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins the checked names with commas and removes the trailing comma, so checking
				// the first and third entries returns "重卡,东风系列". With nothing checked the buffer
				// stays empty, and a toast asks for a choice instead of returning.
				StringBuffer sb = new StringBuffer();
				for(CarTypeOLD ct:carTypes0){
					if(ct.isChecked()){
						sb.append(ct.getName()).append(",");
					}
				}
				if(TextUtils.isEmpty(sb.toString().trim())){
					Toast.makeText(FocusCarTypeActivity.this, "请选择要关注的车型!", Toast.LENGTH_SHORT).show();
				}else {
					sb.deleteCharAt(sb.length() - 1);
					Intent intent = new Intent();
					intent.putExtra("focusCars",sb.toString());
					FocusCarTypeActivity.this.setResult(998, intent);
					FocusCarTypeActivity.this.back();
				}

			}
		});
	}

	private void getDatas(){
		// The entries are fixed in code in display order and are not loaded from the server.
		carTypes0.add(new CarTypeOLD(1, 0, "重卡"));
		carTypes0.add(new CarTypeOLD(2, 0, "长城系列"));
		carTypes0.add(new CarTypeOLD(3, 0, "东风系列"));
		carTypes0.add(new CarTypeOLD(4, 0, "长征系列"));
		carTypes0.add(new CarTypeOLD(5, 0, "解放系列"));
		carTypes0.add(new CarTypeOLD(6, 0, "中国一汽"));
		adapter = new FocusCarTypeAdapter(this,carTypes0);
		lv.setAdapter(adapter);
	}

	public void btnClick(View view){
		switch(view.getId()){
		case R.id.back:back();break;
		default:
			break;
		}
	}
}
